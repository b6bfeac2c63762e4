/*
 * Shows a cancelable dialog from version_dialog whose single text field displays the given version
 * string. The code wires no buttons or callback, so cancelling it, for example with back, is what
 * closes it.
 */
package com.brarotro.gsmplus.Activity.Activity.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.brarotro.gsmplus.R;

public class VersionDialog {

    Dialog dialog;
    private TextView txtVersion;



    public VersionDialog(Context context, String version) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.version_dialog);
        dialog.setCancelable(true);


        txtVersion = dialog.findViewById(R.id.txtVersion);

        txtVersion.setText(version);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }



}
