/*
 * Renders Location objects as list rows, each showing the item's name in a font loaded from the
 * app's assets. The constructor hands the list to ArrayAdapter, which supplies the count and the
 * item at each position, and getView inflates or recycles a row and fills its name field. The row
 * layout must contain a TextView with id name.
 */
package com.brarotro.gsmplus.Activity.Activity.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brarotro.gsmplus.Activity.Activity.model.Location;
import com.brarotro.gsmplus.Activity.Activity.utils.AppSettings;
import com.brarotro.gsmplus.R;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationAdapter extends ArrayAdapter<Location> implements AdapterView.OnItemSelectedListener {

    private Context context;
    private final List<Location> items;
    private int itemLayoutResource;




    public SelectLocationAdapter(Context context, int layoutResourceId, ArrayList<Location> objects) {
        super(context, layoutResourceId, objects);
        this.itemLayoutResource = layoutResourceId;
        this.context = context;
        this.items = objects;
    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a null convertView triggers inflation, and a recycled row is reused as is. The null
        // parent means the layout root's own layout params are not applied.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(itemLayoutResource, null);
        }

        Location item = getItem(position);

        TextView txt = convertView.findViewById(R.id.name);
        // The asset path must exist in the app's assets, and the typeface is built anew on every
        // bind.
        txt.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/b_yekan.ttf"));



        txt.setText(item.getName());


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
