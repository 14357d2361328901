// Plain stand-in for the AndroidX Fragment library class androidx.fragment.app.Fragment (shrunk member names).
package androidx.fragment.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity activity;
    FragmentManager manager, child;
    View view;
    Bundle args;
    String tag;
    boolean hidden, added, hasMenu, userVisible = true;

    public Fragment() {}
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {}

    /** Activity this fragment is attached to, null once removed. */
    public FragmentActivity p() { return activity; }

    /** FragmentManager that added this fragment. */
    public FragmentManager t() { return manager; }
    public final String getTag() { return tag; }
    public Bundle k() { return args; }
    public void g(Bundle arguments) { args = arguments; }

    /** Has-options-menu; invalidates the activity's menu when attached. */
    public void c(boolean hasOptionsMenu) {
        hasMenu = hasOptionsMenu;
        if (activity != null) activity.invalidateOptionsMenu();
    }

    public String a(int resId) { return p().getString(resId); }
    public void a(Intent intent) { p().startActivity(intent); }

    /** Child FragmentManager; its container lookups search this fragment's view. */
    public FragmentManager v() {
        if (child == null) child = new FragmentManager(null, this);
        return child;
    }

    public boolean x() { return added; }
    public LayoutInflater B() { return LayoutInflater.from(p()); }

    /** User-visible hint (default true). */
    public void e(boolean isVisibleToUser) { userVisible = isVisibleToUser; }
}
