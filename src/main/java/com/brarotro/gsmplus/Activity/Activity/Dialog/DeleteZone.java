/*
 * Shows a dialog where the user picks one of nine zones and an action, then hands a short command
 * string to setYesDialog. The constructor must bind views in initView before initSpinner fills the
 * zone spinner, since that step and the click listeners both use the bound fields. The action
 * button builds the command from the chosen radio option and the spinner position. Close dismisses
 * the dialog and reports false with an empty command.
 */
package com.brarotro.gsmplus.Activity.Activity.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.brarotro.gsmplus.R;

import java.util.ArrayList;
import java.util.List;

public class DeleteZone {
    Dialog dialog;

    private Button btnClose;
    private Button btnDeleteZone;
    private RadioButton chkEnable, chkDelete;
    private Spinner spZones;

    public interface setYesDialog {
        void setOkDialog(Dialog dialog, boolean ok, String command);
    }

    public DeleteZone(Activity activity, final setYesDialog setYesDialog) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_zone_dialog);
        dialog.setCancelable(true);


        initView(dialog);


        initSpinner(activity);


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


        btnDeleteZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String type;

                // chkEnable is tested first, so it decides the code when both options report
                // checked. With neither checked, a toast is shown and no callback runs.
                if(chkEnable.isChecked()){
                    type = "9";
                }
                else{
                    if(chkDelete.isChecked()){
                        type = "8";
                    }
                    else{
                        Toast.makeText(activity, "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // For enable and the third spinner entry (position 2), typecode becomes 9code and
                // then 93. Delete with the ninth entry gives 89.
                String command = "typecode".replace("type",type).replace("code",String.valueOf(spZones.getSelectedItemPosition()+1));
                // This path does not dismiss the dialog; the listener receives it and decides
                // whether to close it.
                setYesDialog.setOkDialog(dialog, true, command);
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setYesDialog.setOkDialog(dialog, false, "");
            }
        });
    }


    private void initSpinner(Activity activity) {
        List<String> list = new ArrayList<>();

        list.add("زون 1");
        list.add("زون 2");
        list.add("زون 3");
        list.add("زون 4");
        list.add("زون 5");
        list.add("زون 6");
        list.add("زون 7");
        list.add("زون 8");
        list.add("زون 9");

        // Spinner positions 0 to 8 hold zones 1 to 9, matching the plus-one mapping used to build
        // the command.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(R.layout.spinnet_text);

        spZones.setAdapter(dataAdapter);
    }

    private void initView(Dialog dialog) {
        spZones = dialog.findViewById(R.id.sp_zones);
        chkEnable = dialog.findViewById(R.id.chk_enable);
        chkDelete = dialog.findViewById(R.id.chk_delete);
        btnClose = dialog.findViewById(R.id.btn_close);
        btnDeleteZone = dialog.findViewById(R.id.btn_delete_zone);
    }
}
