/*
 * Renders Report entries as rows with time, date, description and number fields. Unlike the other
 * adapters, it reads from its own list. ArrayAdapter is built without data, so getCount and
 * getItem are overridden to read the constructor's list, and getView uses getItem to fill each
 * row.
 */
package com.brarotro.gsmplus.Activity.Activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brarotro.gsmplus.Activity.Activity.model.Report;
import com.brarotro.gsmplus.Activity.Activity.utils.AppSettings;
import com.brarotro.gsmplus.R;

import java.util.ArrayList;
import java.util.List;

public class ShowReportAdapter extends ArrayAdapter<Report> {

    private Context context;
    private final List<Report> items;
    private int itemLayoutResource;

    public ShowReportAdapter(Context context, int layoutResourceId, ArrayList<Report> objects) {
        // No objects are passed here, so ArrayAdapter's internal list stays empty. Its add, remove
        // or clear calls do not change what is shown.
        super(context, layoutResourceId);
        this.itemLayoutResource = layoutResourceId;
        this.context = context;
        this.items = objects;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Report getItem(int position) {
        // A position outside 0 to size minus one throws IndexOutOfBoundsException from the list.
        return this.items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(itemLayoutResource, null);
        }

        Report item = getItem(position);

        //--------------------------------------------------------------------------------------- get sources
        TextView txtTime = convertView.findViewById(R.id.txt_time);
        TextView txtDate = convertView.findViewById(R.id.txt_date);
        TextView txtDescription = convertView.findViewById(R.id.txt_description);
        TextView txtNumber = convertView.findViewById(R.id.txt_number);



        //--------------------------------------------------------------------------------------- set values
        txtDescription.setText(item.getDescription());
        txtDate.setText(item.getDate());
        txtTime.setText(item.getTime());
        // Appending an empty string turns the value into text, so setText never takes the
        // resource-id overload meant for an int.
        txtNumber.setText(item.getNumber() + "");




        AppSettings.AD();


        return convertView;
    }

}
