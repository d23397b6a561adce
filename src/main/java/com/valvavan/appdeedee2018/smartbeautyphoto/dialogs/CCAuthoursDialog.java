/*
 * Shows a title-less dialog whose text view is filled with the contents of the asset file
 * license/credit, read line by line when the dialog is created; the OK button only dismisses it.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valvavan.appdeedee2018.smartbeautyphoto.AppConfigs;
import com.valvavan.appdeedee2018.smartbeautyphoto.R;
import com.valvavan.appdeedee2018.smartbeautyphoto.utils.ViewUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CCAuthoursDialog extends Dialog {
    private TextView okButton, creditText;
    private Context context;
    public CCAuthoursDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cc_authours);
        creditText = (TextView) findViewById(R.id.txtCredit);
        ViewUtils.setTypeface(findViewById(R.id.container),
                AppConfigs.getInstance().APP_TYPE_FACE);
        okButton = (TextView) findViewById(R.id.btnOK);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        BufferedReader reader = null;
        InputStream is = null;
        try {
            is = context.getAssets().open("license/credit");
            reader = new BufferedReader(new InputStreamReader(is));
            // Each line gets a trailing newline, including the last, because readLine strips line
            // terminators; an empty asset leaves the text empty.
            String line, text = "";
            while ((line = reader.readLine()) != null) {
                text += line;
                text += "\n";
            }
            creditText.setText(text);

        } catch (IOException ex) {
            // On a read failure the text view keeps whatever text the layout gave it.
            ex.printStackTrace();
        } finally {
            // Closing the reader also closes the wrapped asset stream; reader stays null when the
            // asset could not be opened.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
