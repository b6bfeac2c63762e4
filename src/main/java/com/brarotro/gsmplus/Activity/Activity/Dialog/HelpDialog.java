/*
 * Shows a cancelable help dialog with a plain-text title and a detail body rendered from HTML,
 * closed by its exit image button. It reports nothing back to the caller and only displays text
 * until dismissed.
 */
package com.brarotro.gsmplus.Activity.Activity.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarotro.gsmplus.R;

public class HelpDialog {

    Dialog dialog;
    private TextView txtTitle,txtDitail;
    private ImageView btnExit;


    public HelpDialog(Context context, String title, String ditail) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_help);
        dialog.setCancelable(true);


        txtTitle = dialog.findViewById(R.id.txtTitle);
        txtDitail = dialog.findViewById(R.id.txtDitail);
        btnExit = dialog.findViewById(R.id.btn_exit);

        txtTitle.setText(title);

        // The detail string is parsed as HTML, so tags format the text and literal angle brackets
        // or ampersands must be escaped.
        txtDitail.setText(Html.fromHtml(ditail));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();








        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


}
