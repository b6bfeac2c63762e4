/*
 * Renders Zone objects as checkable rows whose text is the zone name and whose check mark mirrors
 * the zone's selected flag. ArrayAdapter holds the list passed to the constructor and supplies
 * items by position. getView only reads a Zone and never changes it, so a changed flag shows only
 * after the list is redrawn.
 */
package com.brarotro.gsmplus.Activity.Activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.brarotro.gsmplus.Activity.Activity.model.Zone;
import com.brarotro.gsmplus.Activity.Activity.utils.AppSettings;
import com.brarotro.gsmplus.R;

import java.util.List;

public class SelectZoneAdapter extends ArrayAdapter<Zone> implements AdapterView.OnItemSelectedListener {

    private Context context;
    private final List<Zone> items;
    private int itemLayoutResource;




    public SelectZoneAdapter(Context context, int layoutResourceId, List<Zone> objects) {
        super(context, layoutResourceId, objects);
        this.itemLayoutResource = layoutResourceId;
        this.context = context;
        this.items = objects;
    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflation happens only when no recycled row is offered.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(itemLayoutResource, null);
        }

        Zone item = getItem(position);

        TextView txt = convertView.findViewById(R.id.name);
        CheckedTextView cb = convertView.findViewById(R.id.cbox);



        cb.setText(item.getName());
        // Both branches set the check state because a recycled row keeps whatever state the
        // previous Zone left on it.
        if(item.isSelected()){
            cb.setChecked(true);
        }
        else{
            cb.setChecked(false);
        }



        AppSettings.AD();

        return convertView;
    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


}
