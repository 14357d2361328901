// Plain stand-in for the recyclerview-animators class jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter (shrunk name b.a.a.a.c_2).
package b.a.a.a;

import androidx.recyclerview.widget.RecyclerView;

public class c_2 extends a_2 {
    @SuppressWarnings("rawtypes")
    public c_2(RecyclerView.Adapter adapter) { super(adapter); }
}
