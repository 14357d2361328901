// Plain stand-in for the AndroidX Fragment library class androidx.fragment.app.FragmentTransaction (shrunk member names).
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private final FragmentManager fm;
    private final ArrayList<Fragment> frags = new ArrayList<>();
    private final ArrayList<Integer> containers = new ArrayList<>(); // null = hide op
    private boolean addToBackStack;
    FragmentTransaction(FragmentManager fm) { this.fm = fm; }

    /** Hide. */
    public FragmentTransaction b(Fragment f) { frags.add(f); containers.add(null); return this; }

    /** Add into the container with the given id. */
    public FragmentTransaction a(int containerId, Fragment f, String tag) { f.tag = tag; frags.add(f); containers.add(containerId); return this; }

    /** Add to back stack. */
    public FragmentTransaction a(String name) { addToBackStack = true; return this; }

    /** Commit: runs the ops synchronously. */
    public int b() {
        for (int i = 0; i < frags.size(); i++) {
            Integer id = containers.get(i);
            if (id == null) fm.show(frags.get(i), false);
            else fm.add(fm.container(id), frags.get(i));
        }
        if (addToBackStack) fm.backStack.add(this);
        fm.invalidateMenu();
        return 0;
    }

    void undo() {
        for (int i = frags.size() - 1; i >= 0; i--) {
            if (containers.get(i) == null) fm.show(frags.get(i), true);
            else fm.remove(frags.get(i));
        }
    }
}
