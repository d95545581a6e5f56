package com.norvaro.lzys;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the user agreement, opened from its link in the privacy dialog.
 */
public class TermsActivity extends Activity {

    protected int text = R.string.terms_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setText(text);
        setContentView(tv);
    }
}
