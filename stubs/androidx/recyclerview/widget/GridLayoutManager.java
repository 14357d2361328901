// Plain stand-in for the AndroidX RecyclerView library class androidx.recyclerview.widget.GridLayoutManager (one child per row, no real grid).
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    private int spanCount;
    private SpanSizeLookup lookup;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        this.spanCount = spanCount;
    }

    /** Set span count. */
    public void a(int spanCount) { this.spanCount = spanCount; }

    /** Span count. */
    public int b() { return spanCount; }
    public void setSpanSizeLookup(SpanSizeLookup lookup) { this.lookup = lookup; }
}
