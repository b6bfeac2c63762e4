/*
 * Builds and immediately shows a full-width dialog from layout_dialog with a text OK button and an
 * image No button, passing each choice and the Dialog to SetOnButtonClickListener. It is not
 * cancelable and neither button dismisses it, so the listener must call dismiss or the dialog
 * stays on screen.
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

public class MyDialog {

    TextInputLayout rootLastParam;
    private TextView btnOk;
    private ImageView btnNo;
    Dialog dialog;


    public interface SetOnButtonClickListener {
        void GetResponse(Dialog dialog, boolean respnse);
    }

    /**
     * ok must be non-null because equals is called on it. An empty string leaves the layout's own
     * button label.
     */
    public MyDialog(Activity activity, String title, String message, String ok, String no, final SetOnButtonClickListener setOnButtonClickListener) {


        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.setCancelable(false);

        // A transparent background removes the default dialog frame, and the width is stretched to
        // match the screen.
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
