// Plain stand-in for the AndroidX class androidx.fragment.app.FragmentPagerAdapter (shrunk name n).
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class n extends androidx.viewpager.widget.a_2 {
    private final FragmentManager fm;
    private Fragment primary;

    public n(FragmentManager fm) { this.fm = fm; }
    public abstract Fragment getItem(int position);
    public abstract int getCount();

    @Override
    public int b() { return getCount(); }

    /**
     * Unlike the library, which first reattaches a fragment it finds by tag, this always calls
     * getItem and adds the result anew.
     */
    @Override
    public Object a(ViewGroup container, int position) {
        Fragment f = getItem(position);
        f.e(false);
        fm.add(container, f);
        return f;
    }

    @Override
    public boolean a(View view, Object object) { return object instanceof Fragment && ((Fragment) object).view == view; }

    /**
     * The page's fragment is removed here, whereas the library only detaches it and keeps it in
     * the manager.
     */
    @Override
    public void a(ViewGroup container, int position, Object object) { fm.remove((Fragment) object); }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;
        if (f == primary) return;
        if (primary != null) primary.e(false);
        if (f != null) f.e(true);
        primary = f;
        fm.invalidateMenu(); // as the library's setMenuVisibility: the menu comes from the shown page
    }
}
