/*
 * Shows a cancelable confirmation dialog from dialog_send_message with text buttons for yes and
 * no. Each button dismisses the dialog before calling setYesDialog with the Dialog and true or
 * false, so the listener gets an already closed dialog. Cancelling it, for example with back,
 * sends no callback.
 */
package com.brarotro.gsmplus.Activity.Activity.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brarotro.gsmplus.R;

public class SendDialog {
    Dialog dialog;
    protected TextView dialogYesBtn,dialogNoBtn;


    /**
     * Called once per button press with the closed dialog and the chosen answer.
     */
    public interface setYesDialog {
        void setOkDialog(Dialog dialog, boolean ok);
    }

    public SendDialog(Context context, final setYesDialog setYesDialog) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_send_message);
        dialog.setCancelable(true);


        dialogYesBtn = dialog.findViewById(R.id.dialog_yes_btn);
        dialogNoBtn = dialog.findViewById(R.id.dialog_no_btn);

        // A transparent window background lets only the layout's drawn shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


        dialogYesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setYesDialog.setOkDialog(dialog, true);
            }
        });

        dialogNoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setYesDialog.setOkDialog(dialog, false);
            }
        });
    }
}
