package com.norvaro.lzys;

/**
 * Shows the privacy policy, opened from its link in the privacy dialog.
 */
public class PrivacyPolicyActivity extends TermsActivity {

    public PrivacyPolicyActivity() {
        text = R.string.privacy_policy_text;
    }
}
