// Plain stand-in for the AndroidX AppCompat class androidx.appcompat.widget.SearchView, built on the framework SearchView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {
    public interface OnQueryTextListener {
        /** Query submitted. */
        boolean a(String query);

        /** Query text changed. */
        boolean b(String newText);
    }

    public SearchView(Context context) { super(context); }
    public SearchView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnQueryTextListener(final OnQueryTextListener l) {
        super.setOnQueryTextListener(l == null ? null : new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) { return l.a(query); }

            @Override
            public boolean onQueryTextChange(String newText) { return l.b(newText); }
        });
    }

    /** Is iconified. */
    public boolean c() { return isIconified(); }
}
