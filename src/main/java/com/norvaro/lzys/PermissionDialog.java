package com.norvaro.lzys;

import android.content.Context;

/**
 * The notice shown before the storage permission request.
 */
public class PermissionDialog extends PrivacyDialog {

    public PermissionDialog(Context context) {
        super(context, R.layout.dialog_permission);
    }
}
