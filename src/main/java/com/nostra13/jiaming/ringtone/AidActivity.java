/*
 * Shows the help text from the string resources as the whole screen, in one TextView built in code
 * instead of a layout.
 */
package com.nostra13.jiaming.ringtone;

import android.os.Bundle;
import android.widget.TextView;

/** The help screen. */
public class AidActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(R.string.help_text);
        setContentView(textView);
    }
}
