/*
 * Lists every location stored in the database in a dialog, and a tap makes that location the
 * app-wide selection. The tap loads the location's ports from the database and stores the location
 * in ConstantsValue.selectedLocation. It then saves the location's id as the last one chosen,
 * which SmsReceiver falls back on when no location is selected. Finally it tells the registered
 * screen through ClassLocationListener and closes the dialog.
 */
package com.brarotro.gsmplus.Activity.Activity.Dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.brarotro.gsmplus.Activity.Activity.Adapter.SelectLocationAdapter;
import com.brarotro.gsmplus.Activity.Activity.DBManager.DatabaseHandler;
import com.brarotro.gsmplus.Activity.Activity.DataManager.DataManager;
import com.brarotro.gsmplus.Activity.Activity.Interface.ClassLocationListener;
import com.brarotro.gsmplus.Activity.Activity.model.Location;
import com.brarotro.gsmplus.Activity.Activity.utils.ConstantsValue;
import com.brarotro.gsmplus.R;

import java.util.ArrayList;

/**
 * Lists the saved locations; the one picked becomes the selected location.
 */
public class DialogShowLocationList extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_location_list, container, false);
        final DatabaseHandler db = new DatabaseHandler(getActivity());
        // The list is read once, when the view is built, so a location added while the dialog is
        // open does not appear in it.
        final ArrayList<Location> locations = db.getAllLocations();
        ListView list = rootView.findViewById(R.id.list_location);
        list.setAdapter(new SelectLocationAdapter(getActivity(), R.layout.item_location, locations));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Location location = locations.get(position);
                // Ports are loaded before the location is published, so a listener woken a few
                // lines later already sees them.
                location.setPorts(db.getPorts(location.getId()));
                ConstantsValue.selectedLocation = location;
                new DataManager(getActivity()).setLastLocationSelected(location.getId());
                // The global and the saved id are set before the listener is told, so a screen
                // that reads ConstantsValue.selectedLocation in its callback gets the new
                // location.
                ClassLocationListener.getInstance().changeLocation();
                dismiss();
            }
        });
        return rootView;
    }
}
