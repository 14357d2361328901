// Plain stand-in for the recyclerview-animators class jp.wasabeef.recyclerview.adapters.AnimationAdapter (shrunk name b.a.a.a.a_2; no animation).
package b.a.a.a;

import android.view.ViewGroup;
import android.view.animation.Interpolator;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class a_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter inner;
    private boolean firstOnly = true;
    private int duration = 300;
    private Interpolator interpolator;

    public a_2(RecyclerView.Adapter inner) {
        this.inner = inner;
        inner.registerObserver(this::c);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return inner.onCreateViewHolder(parent, viewType); }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { inner.onBindViewHolder(holder, position); }

    @Override
    public int getItemCount() { return inner.getItemCount(); }

    @Override
    public int a(int position) { return inner.a(position); }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) { inner.onAttachedToRecyclerView(recyclerView); }

    /** First-only flag (stored only). */
    public void a(boolean firstOnly) { this.firstOnly = firstOnly; }

    /** Duration (stored only). */
    public void d(int duration) { this.duration = duration; }

    /** Interpolator (stored only). */
    public void a(Interpolator interpolator) { this.interpolator = interpolator; }
}
