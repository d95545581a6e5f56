/*
 * Finds which of the given permissions the activity lacks. It then either reports success at once
 * or adds a headless fragment that asks the system for them and passes the answer to a listener.
 * Every path uses request code 1. Success lists all asked permissions, failure only the refused
 * ones.
 */
package com.norvaro.lzys;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for the permissions not held yet; a fragment receives the answer.
 */
public class QSPermissionUtil {

    public static final String[] SDCARD = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public interface PermissionListener {
        void onPermissionSucceed(int requestCode, List<String> permissions);

        void onPermissionFailed(int requestCode, List<String> permissions);
    }

    public static void requestPermission(Activity activity, PermissionListener listener, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // All held, or an empty array, succeeds with the full input list and no fragment; for
            // example, SDCARD already granted gives both names.
            listener.onPermissionSucceed(1, Arrays.asList(permissions));
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.listener = listener;
        // commitNow attaches the fragment at once, which matters because requestPermissions on a
        // fragment not yet attached throws IllegalStateException.
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    public static class PermissionFragment extends Fragment {

        private PermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> refused = new ArrayList<>();
            // Pairs each result with its name by index, so an empty result array counts as
            // success.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(permissions[i]);
                }
            }
            if (refused.isEmpty()) {
                listener.onPermissionSucceed(requestCode, Arrays.asList(permissions));
            } else {
                listener.onPermissionFailed(requestCode, refused);
            }
        }
    }
}
