/*
 * Builds and immediately shows a borderless, full-width dialog from layout_dialog_bluetooth with a
 * text OK button and an image No button. Each button reports its choice to
 * SetOnButtonClickListener together with the Dialog. Neither button closes the dialog, so the
 * listener decides when to dismiss. Cancelling it, for example with back, closes it without any
 * callback.
 */
package com.brarotro.gsmplus.Activity.Activity.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.brarotro.gsmplus.R;

public class BluetoothDialog {

    TextInputLayout rootLastParam;
    private TextView btnOk;
    private ImageView btnNo;
    Dialog dialog;


    public interface SetOnButtonClickListener {
        void GetResponse(Dialog dialog, boolean respnse);
    }

    /**
     * ok must be non-null because equals is called on it. An empty string keeps the label from the
     * layout.
     */
    public BluetoothDialog(Activity activity, String title, String message, String ok, String no, final SetOnButtonClickListener setOnButtonClickListener) {


        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_bluetooth);
        dialog.setCancelable(true);

        // A transparent window background lets the layout's own shape show without the default
        // dialog frame, and the width is stretched to the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        btnOk = dialog.findViewById(R.id.btnOk);
        btnNo = dialog.findViewById(R.id.btnNo);

        dialog.show();

        //<editor-fold defaultstate="collapsed" desc="Button Listener And Other actions">




        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnButtonClickListener.GetResponse(dialog, true);
            }
        });

        if (!ok.equals("")) {
            btnOk.setText(ok);
        }


        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnButtonClickListener.GetResponse(dialog, false);
            }
        });


        //</editor-fold>


    }

}
