package com.videogo;

import android.app.Activity;

/** Stand-in for the EZVIZ sample layer's activity base. */
public class RootActivity extends Activity {
}
