// Plain stand-in for the AndroidX Fragment library class androidx.fragment.app.FragmentActivity.
package androidx.fragment.app;

import android.app.Activity;
import android.view.Menu;
import java.util.ArrayList;

/**
 * This stub builds its fragment manager on first use and never saves or restores fragment state,
 * unlike the library's FragmentActivity.
 */
public class FragmentActivity extends Activity {
    private FragmentManager fm;

    public FragmentManager getSupportFragmentManager() {
        if (fm == null) fm = new FragmentManager(this, null);
        return fm;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dispatchMenu(getSupportFragmentManager(), menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void dispatchMenu(FragmentManager m, Menu menu) {
        for (Fragment f : new ArrayList<>(m.added)) {
            if (!f.added || f.hidden) continue;
            if (f.hasMenu && f.userVisible) f.onCreateOptionsMenu(menu, getMenuInflater());
            if (f.child != null) dispatchMenu(f.child, menu);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        if (fm != null && fm.d() > 0) fm.pop();
        else super.onBackPressed();
    }
}
