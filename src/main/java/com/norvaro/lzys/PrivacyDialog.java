package com.norvaro.lzys;

import android.app.Dialog;
import android.content.Context;

/**
 * The privacy consent dialog, ready for findViewById before show(); only its buttons close it.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        this(context, R.layout.dialog_privacy);
    }

    PrivacyDialog(Context context, int layout) {
        super(context);
        setContentView(layout);
        setCancelable(false);
    }
}
