package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity (not served on the registries reached):
 * the plain framework Activity, whose members the app calls.
 */
public class AppCompatActivity extends Activity {
}
