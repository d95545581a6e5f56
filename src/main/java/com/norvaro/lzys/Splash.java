/*
 * Gates entry to MainActivity behind a privacy-consent dialog and then a permission-explanation
 * dialog, remembering each answer through SPUtil. When the splash stops, checkPrivacy reads both
 * stored flags and picks one of three paths: the privacy dialog, the permission dialog, or
 * MainActivity directly. Accepting privacy stores its flag and chains straight into the permission
 * dialog. Either permission button stores that flag and requests storage access, and both request
 * callbacks open MainActivity. Declining privacy stores false and closes the activity.
 */
package com.norvaro.lzys;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.jksuc.GameSplashActivity;

import java.util.List;

public class Splash extends GameSplashActivity {


    /**
     * Storage keys for the two flags; renaming them makes previously stored answers unreadable, so
     * returning users would see the dialogs again.
     */
    private String SP_PRIVACY = "sp_privacy";
    private String SP_PERMISSION = "sp_permission";

    /**
     * Filled by checkPrivacy from storage, defaulting to false when nothing has been stored yet.
     */
    private boolean isCheckPrivacy = false;
    private boolean isCheckPermission = false;

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        // The consent checks begin only after the base splash reports it has stopped.
        checkPrivacy();
    }

    private void checkPermission() {
        // Both callbacks call enterMainActivity, so a denied or cancelled request still lets the
        // user into the app.
        QSPermissionUtil.requestPermission(this, new QSPermissionUtil.PermissionListener() {
            @Override
            public void onPermissionSucceed(int requestCode, List<String> permissions) {
                // 权限允许通过回调
                enterMainActivity();
            }

            @Override
            public void onPermissionFailed(int requestCode, List<String> permissions) {
                //拒绝或者取消授权的权限的回调
                enterMainActivity();
            }
        }, QSPermissionUtil.SDCARD);
    }


    private void checkPrivacy() {
        // The casts expect SPUtil.get to hand back a Boolean when given a boolean default.
        isCheckPrivacy = (boolean) SPUtil.get(this, SP_PRIVACY, false);
        isCheckPermission = (boolean) SPUtil.get(this, SP_PERMISSION, false);
        // Privacy is checked first; for example, privacy true and permission false shows only the
        // permission dialog, while both true skips every dialog.
        if (!isCheckPrivacy) {
            showPrivacy();
        } else {
            if (!isCheckPermission) {
                showPermissionDialog();
            } else {
                enterMainActivity();
            }
        }
    }

    private void enterMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    private void showPrivacy() {
        final PrivacyDialog dialog = new PrivacyDialog(this);
        TextView tv_privacy_tips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = dialog.findViewById(R.id.btn_exit);
        TextView btn_enter = dialog.findViewById(R.id.btn_enter);

        dialog.show();

        String privacy_tips = getResources().getString(R.string.privacy_tips);
        final String privacy_tips_key1 = getResources().getString(R.string.privacy_tips_key1);
        final String privacy_tips_key2 = getResources().getString(R.string.privacy_tips_key2);
        // Each key phrase is located inside the full tips text, and every span below covers
        // exactly that phrase's characters.
        int start1 = privacy_tips.indexOf(privacy_tips_key1);
        int start2 = privacy_tips.indexOf(privacy_tips_key2);

        SpannableString spannableString = new SpannableString(privacy_tips);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), start1, start1 + privacy_tips_key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), start2, start2 + privacy_tips_key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The second argument marks the size as density-independent, so the phrases render at
        // 18dp.
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), start1, start1 + privacy_tips_key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), start2, start2 + privacy_tips_key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The first phrase opens TermsActivity; removing the underline leaves the blue colour span
        // as the only visual link cue.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(Splash.this, TermsActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start1, start1 + privacy_tips_key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The second phrase opens PrivacyPolicyActivity, styled the same way.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(Splash.this, PrivacyPolicyActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start2, start2 + privacy_tips_key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what routes taps to the ClickableSpans, and the transparent
        // highlight hides the press background on them.
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(spannableString);

        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The dialog takes 80% of the display width, e.g. 1080 px gives 864 px.
        p.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Storing false means the next launch shows the privacy dialog again, and
                // finishing exits without opening MainActivity.
                SPUtil.put(Splash.this, SP_PRIVACY, false);
                finish();
            }
        });

        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The flag is saved before chaining, so a restart after accepting skips straight
                // to the permission step.
                SPUtil.put(Splash.this, SP_PRIVACY, true);
                Toast.makeText(Splash.this, getString(R.string.confirmed), Toast.LENGTH_SHORT).show();
                showPermissionDialog();
            }
        });
    }

    private void showPermissionDialog() {
        final PermissionDialog dialog = new PermissionDialog(this);
        TextView tv_permission_tips = dialog.findViewById(R.id.tv_permission_tips);
        TextView btn_exit = dialog.findViewById(R.id.btn_exit);
        TextView btn_enter = dialog.findViewById(R.id.btn_enter);

        dialog.show();

        String permission_tips = getResources().getString(R.string.permission_tips);
        SpannableString spannableString = new SpannableString(permission_tips);

        tv_permission_tips.setText(spannableString);

        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Both buttons behave identically, so any tap marks the explanation as seen and
                // moves on to the real permission request.
                SPUtil.put(Splash.this, SP_PERMISSION, true);
                checkPermission();
            }
        });

        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SPUtil.put(Splash.this, SP_PERMISSION, true);
                checkPermission();
            }
        });
    }
}
