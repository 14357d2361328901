// Plain stand-in for the AndroidX AppCompat class androidx.appcompat.app.AppCompatActivity (shrunk member names).
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    /** Support action bar: wraps the framework getActionBar() (which may be null). */
    public ActionBar f() { return new ActionBar(getActionBar()); }
}
