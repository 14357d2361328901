// Plain stand-in for the recyclerview-animators class jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter (shrunk name b.a.a.a.b_2).
package b.a.a.a;

import androidx.recyclerview.widget.RecyclerView;

public class b_2 extends a_2 {
    @SuppressWarnings("rawtypes")
    public b_2(RecyclerView.Adapter adapter) { super(adapter); }
}
