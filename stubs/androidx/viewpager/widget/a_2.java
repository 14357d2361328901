// Plain stand-in for the AndroidX ViewPager library class androidx.viewpager.widget.PagerAdapter (shrunk name a_2).
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;
    ViewPager pager;

    /** Page count. */
    public abstract int b();

    /** Is view from object. */
    public abstract boolean a(View view, Object object);

    /** Instantiate page. */
    public abstract Object a(ViewGroup container, int position);

    /** Destroy page. */
    public abstract void a(ViewGroup container, int position, Object object);

    /** Item position. */
    public int a(Object object) { return POSITION_UNCHANGED; }

    /** Notify data set changed. */
    public void c() { if (pager != null) pager.dataSetChanged(); }
    public void setPrimaryItem(ViewGroup container, int position, Object object) {}
}
