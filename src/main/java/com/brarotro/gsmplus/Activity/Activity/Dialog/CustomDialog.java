/*
 * Shows a cancelable yes/no dialog from R.layout.dialog whose image buttons close it and then
 * report the answer through setYesDialog. Because each button dismisses before calling back, the
 * listener receives an already closed Dialog. Cancelling it, for example with back, sends no
 * callback.
 */
package com.brarotro.gsmplus.Activity.Activity.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.brarotro.gsmplus.R;

public class CustomDialog {
    Dialog dialog;
    protected ImageView dialogYesBtn, dialogNoBtn;


    /**
     * Receives the dialog and true for yes, false for no.
     */
    public interface setYesDialog {
        void setOkDialog(Dialog dialog, boolean ok);
    }

    public CustomDialog(Context context, final setYesDialog setYesDialog) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        dialog.setCancelable(true);

        dialogYesBtn = dialog.findViewById(R.id.btn_yes);
        dialogNoBtn = dialog.findViewById(R.id.btn_no);

        // Clearing the window background removes the default frame, so only the layout's drawn
        // shape is visible.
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
