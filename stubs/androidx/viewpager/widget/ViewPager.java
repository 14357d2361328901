// Plain stand-in for the AndroidX ViewPager library class androidx.viewpager.widget.ViewPager (no scrolling or animation).
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;

public class ViewPager extends FrameLayout {
    public interface f {
        void a(int position, float positionOffset, int positionOffsetPixels);
        void a(int position);
        void b(int state);
    }

    private a_2 adapter;
    private final ArrayList<Object> keys = new ArrayList<>();
    private final ArrayList<f> listeners = new ArrayList<>();
    private int current, offscreenLimit = 1;

    public ViewPager(Context context) { super(context); }
    public ViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdapter(a_2 a) {
        if (adapter != null) {
            for (int i = keys.size() - 1; i >= 0; i--) adapter.a(this, i, keys.get(i));
            adapter.pager = null;
        }
        keys.clear();
        current = 0;
        adapter = a;
        if (a == null) return;
        a.pager = this;
        // Every page is created here and kept, whatever setOffscreenPageLimit set; the library
        // keeps only pages within that limit of the current one.
        for (int i = 0; i < a.b(); i++) keys.add(a.a(this, i));
        showCurrent();
    }

    public void setOffscreenPageLimit(int limit) { offscreenLimit = limit; }
    public int getCurrentItem() { return current; }

    public void setCurrentItem(int item) {
        if (adapter == null || item == current || item < 0 || item >= keys.size()) return;
        current = item;
        showCurrent();
        for (f l : new ArrayList<>(listeners)) l.a(item, 0f, 0);
        for (f l : new ArrayList<>(listeners)) l.a(item);
    }

    public void a(f listener) { listeners.add(listener); }

    void dataSetChanged() {
        int count = adapter.b();
        Object[] next = new Object[count];
        for (int i = 0; i < keys.size(); i++) {
            Object k = keys.get(i);
            // A page keeps its index unless getItemPosition gives POSITION_NONE. Any other
            // position it returns is not used, where the library would move the page there.
            if (i >= count || adapter.a(k) == a_2.POSITION_NONE) adapter.a(this, i, k);
            else next[i] = k;
        }
        keys.clear();
        for (int i = 0; i < count; i++) keys.add(next[i] != null ? next[i] : adapter.a(this, i));
        current = Math.max(0, Math.min(current, count - 1));
        showCurrent();
    }

    private void showCurrent() {
        Object key = current < keys.size() ? keys.get(current) : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(key != null && adapter.a(child, key) ? VISIBLE : GONE);
        }
        if (key != null) adapter.setPrimaryItem(this, current, key);
    }
}
