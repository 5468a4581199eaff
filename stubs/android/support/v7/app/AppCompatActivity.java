/*
 * Stand-in for the support library's AppCompatActivity (not served as a jar): the stand-in
 * FragmentActivity, so screens run as framework activities with framework themes.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
