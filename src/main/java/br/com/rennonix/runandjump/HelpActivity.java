/*
 * Builds the whole help screen in code: a single TextView, padded on every side, shows the help
 * string, with no layout file involved.
 */
package br.com.rennonix.runandjump;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows how to use the app.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView txHelp = new TextView(this);
        // These padding values are raw pixels, not dp.
        txHelp.setPadding(32, 32, 32, 32);
        txHelp.setText(R.string.txhelp);
        setContentView(txHelp);
    }
}
