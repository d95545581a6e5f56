package com.norvaro.lzys;

import android.app.Activity;

/**
 * The app's main screen, opened by Splash.
 */
public class MainActivity extends Activity {
}
