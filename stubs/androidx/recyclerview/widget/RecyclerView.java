// Plain stand-in for the AndroidX RecyclerView library class androidx.recyclerview.widget.RecyclerView (one view per item, no recycling).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import java.util.ArrayList;

/**
 * Items are plain LinearLayout children moved with scrollTo, without the library's fling or item
 * animations.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends LinearLayout {

    // Observers here are plain Runnables, and each notification rebuilds the whole list at once.
    // The library's adapter observers get ranged change events, and its rebinding waits for the
    // next layout pass.
    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<Runnable> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
        public abstract int getItemCount();

        /** View type. */
        public int a(int position) { return 0; }

        /** Notify data set changed: runs every registered observer. */
        public void c() { for (Runnable r : new ArrayList<>(observers)) r.run(); }
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {}
        public void registerObserver(Runnable observer) { if (!observers.contains(observer)) observers.add(observer); }
        public void unregisterObserver(Runnable observer) { observers.remove(observer); }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int type;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}
    }

    public abstract static class LayoutManager {
        RecyclerView rv;

        public int getItemCount() { return rv == null || rv.adapter == null ? 0 : rv.adapter.getItemCount(); }
    }

    private Adapter adapter;
    private LayoutManager layout;
    private boolean rebuilt;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final Runnable rebuild = this::rebuild;
    private final ArrayList<OnItemTouchListener> touchListeners = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();

    public RecyclerView(Context context) { super(context); }
    public RecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdapter(Adapter a) {
        if (adapter != null) adapter.unregisterObserver(rebuild);
        adapter = a;
        removeAllViews();
        holders.clear();
        if (a != null) {
            a.registerObserver(rebuild);
            a.onAttachedToRecyclerView(this);
        }
        rebuild();
    }


    /** Binds each item again into the view that shows its position, making views only where needed. */
    private void rebuild() {
        // Every item is bound, including those off screen, which the library never does. A child's
        // index therefore equals its adapter position, which getChildAdapterPosition relies on.
        rebuilt = true;
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) removeView(holders.remove(holders.size() - 1).itemView);
        for (int i = 0; i < count; i++) {
            int type = adapter.a(i);
            if (i == holders.size() || holders.get(i).type != type) {
                ViewHolder vh = adapter.onCreateViewHolder(this, type);
                vh.type = type;
                if (i < holders.size()) removeView(holders.set(i, vh).itemView);
                else holders.add(vh);
                addView(vh.itemView, i);
            }
            adapter.onBindViewHolder(holders.get(i), i);
        }
    }

    public void setLayoutManager(LayoutManager lm) {
        layout = lm;
        if (lm == null) return;
        lm.rv = this;
        setOrientation(lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).orientation == LinearLayoutManager.HORIZONTAL
                ? HORIZONTAL : VERTICAL);
    }

    /** A match_parent child of a horizontal list takes the list's whole width, side by side, as in the real widget. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (getOrientation() != HORIZONTAL) return;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getLayoutParams().width == LayoutParams.MATCH_PARENT) c.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(c.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    public LayoutManager getLayoutManager() { return layout; }
    // The flag is ignored here. The library uses it to skip measuring the list again when adapter
    // changes cannot alter the list's size.
    public void setHasFixedSize(boolean hasFixedSize) {}
    public void a(OnItemTouchListener listener) { touchListeners.add(listener); }
    public void a(OnScrollListener listener) { scrollListeners.add(listener); }

    /** Scroll to position: child {@code position} goes to the start; scroll listeners are told (0, 0 if nothing moved). */
    public void c(int position) {
        View child = getChildAt(position);
        if (child == null && position != 0) return;
        boolean horizontal = getOrientation() == HORIZONTAL;
        int start = position > 0 ? (horizontal ? child.getLeft() : child.getTop()) : 0;
        int x = horizontal ? start : getScrollX(), y = horizontal ? getScrollY() : start;
        if (x == getScrollX() && y == getScrollY()) dispatchScrolled(0, 0);
        else scrollTo(x, y);
    }

    /** After a layout of new items the scroll listeners are told (0, 0), as in the real widget. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (rebuilt) {
            rebuilt = false;
            post(() -> dispatchScrolled(0, 0));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        dispatchScrolled(l - oldl, t - oldt);
    }

    private void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) l.onScrolled(this, dx, dy);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        for (OnItemTouchListener l : new ArrayList<>(touchListeners)) if (l.onInterceptTouchEvent(this, e)) return true;
        return super.onInterceptTouchEvent(e);
    }

    /** Events not taken by a child (after DOWN) also go to the item touch listeners, as in the real widget. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
            for (OnItemTouchListener l : new ArrayList<>(touchListeners)) if (l.onInterceptTouchEvent(this, e)) return true;
        }
        return !touchListeners.isEmpty() || super.onTouchEvent(e);
    }

    public View findChildViewUnder(float x, float y) {
        float cx = x + getScrollX(), cy = y + getScrollY();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View c = getChildAt(i);
            if (cx >= c.getLeft() && cx <= c.getRight() && cy >= c.getTop() && cy <= c.getBottom()) return c;
        }
        return null;
    }

    public int getChildAdapterPosition(View child) { return indexOfChild(child); }
}
