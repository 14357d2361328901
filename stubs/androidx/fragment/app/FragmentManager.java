// Plain stand-in for the AndroidX Fragment library class androidx.fragment.app.FragmentManager (shrunk member names).
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity host;
    final Fragment parent;
    final ArrayList<Fragment> added = new ArrayList<>();
    final ArrayList<FragmentTransaction> backStack = new ArrayList<>();

    FragmentManager(FragmentActivity host, Fragment parent) {
        this.host = host;
        this.parent = parent;
    }

    FragmentActivity activity() { return parent != null ? parent.activity : host; }
    public FragmentTransaction a() { return new FragmentTransaction(this); }

    /** Live list of added fragments, in the order they were added. */
    public List<Fragment> e() { return added; }

    /** Back-stack entry count. */
    public int d() { return backStack.size(); }

    ViewGroup container(int id) {
        View v = parent != null ? (parent.view == null ? null : parent.view.findViewById(id))
                : activity() == null ? null : activity().findViewById(id);
        if (!(v instanceof ViewGroup)) throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id));
        return (ViewGroup) v;
    }

    /**
     * Makes the view at once through onCreateView alone; unlike the library, no onAttach,
     * onCreate, onViewCreated or other lifecycle callback is called here.
     */
    void add(ViewGroup container, Fragment f) {
        f.activity = activity();
        f.manager = this;
        f.added = true;
        f.hidden = false;
        f.view = f.onCreateView(LayoutInflater.from(f.activity), container, null);
        if (f.view != null && container != null) container.addView(f.view);
        added.add(f);
    }

    void show(Fragment f, boolean show) {
        f.hidden = !show;
        if (f.view != null) f.view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Likewise no onDestroyView or onDetach runs here.
     */
    void remove(Fragment f) {
        if (f.view != null && f.view.getParent() instanceof ViewGroup) ((ViewGroup) f.view.getParent()).removeView(f.view);
        added.remove(f);
        f.added = false;
        f.activity = null;
    }

    /** Pops the last back-stack transaction, undoing its ops in reverse. */
    boolean pop() {
        if (backStack.isEmpty()) return false;
        backStack.remove(backStack.size() - 1).undo();
        invalidateMenu();
        return true;
    }

    void invalidateMenu() {
        if (activity() != null) activity().invalidateOptionsMenu();
    }
}
