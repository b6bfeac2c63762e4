/*
 * Shows a non-cancelable dialog that asks for a password and reports through setYesDialog. The
 * entered text must equal the value AppSettings.getString returns for key admin_pass, which falls
 * back to a fixed value when none is stored. A match reports true while the dialog stays open, a
 * mismatch only shows a toast, and the no button dismisses the dialog and reports false.
 */
package com.brarotro.gsmplus.Activity.Activity.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brarotro.gsmplus.Activity.Activity.utils.AppSettings;
import com.brarotro.gsmplus.R;

public class PasswordDialog {
    Dialog dialog;
    private Button dialogYesBtn,dialogNoBtn;
    private EditText editPass;


    public interface setYesDialog {
        void setOkDialog(Dialog dialog, boolean ok);
    }

    public PasswordDialog(final Context context, final setYesDialog setYesDialog) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_password);
        dialog.setCancelable(false);


        dialogYesBtn = dialog.findViewById(R.id.dialog_yes_btn);
        dialogNoBtn = dialog.findViewById(R.id.dialog_no_btn);
        editPass = dialog.findViewById(R.id.edit_password);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


        dialogYesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comparison is exact and case-sensitive with no trimming, so a trailing space
                // fails the check.
                if(editPass.getText().toString().equals(AppSettings.getString(context, "admin_pass", "1111"))){
                    // The dialog is not dismissed here, so the listener must close it after a
                    // correct entry.
                    setYesDialog.setOkDialog(dialog, true);
                }
                else{
                    Toast.makeText(context, "رمز ورود نامعتبر", Toast.LENGTH_SHORT).show();
                }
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
