// Plain stand-in for the AndroidX RecyclerView library class androidx.recyclerview.widget.LinearLayoutManager (shrunk member names).
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0, VERTICAL = 1;
    final int orientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) { this.orientation = orientation; }
    private boolean horizontal() { return orientation == HORIZONTAL; }

    /** First visible item position: first child whose end edge is past the scroll offset, else -1. */
    public int o() {
        if (rv == null) return -1;
        int offset = horizontal() ? rv.getScrollX() : rv.getScrollY();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            if ((horizontal() ? c.getRight() : c.getBottom()) > offset) return i;
        }
        return -1;
    }

    /** Last child whose start edge is before the visible end; the last child if the RecyclerView has no size yet; else -1. */
    public int findLastVisibleItemPosition() {
        if (rv == null) return -1;
        int size = horizontal() ? rv.getWidth() : rv.getHeight();
        if (size == 0) return rv.getChildCount() - 1;
        int end = (horizontal() ? rv.getScrollX() : rv.getScrollY()) + size;
        for (int i = rv.getChildCount() - 1; i >= 0; i--) {
            View c = rv.getChildAt(i);
            if ((horizontal() ? c.getLeft() : c.getTop()) < end) return i;
        }
        return -1;
    }
}
