/*
 * Sets up the app's shell: resource flags and colours are copied into AppData, HomeFragment fills
 * frame_layout, and four navigation buttons share one listener. Each tap picks a fragment and a
 * title string and commits them in one transaction, giving that title to the transaction and to
 * f().a. A back press recomputes the title from the fragment manager.
 */
package com.dorvaza.hdwallpaper;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorvaza.fragments.CategoriesFragment;
import com.dorvaza.fragments.FavouritesTabsFragment;
import com.dorvaza.fragments.GifsFragment2;
import com.dorvaza.fragments.HomeFragment;
import com.dorvaza.fragments.WallpaperFragment2;
import com.dorvaza.utils.AppData;
import com.sonic.wallpaper91.R;

import java.util.Arrays;

/**
 * The start: home screen first, other screens added over the top one with their name on the
 * back stack, as the fragments' own buttons do.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Copied into static AppData fields on every creation so that other screens can read them
        // from AppData.
        AppData.showColors = getResources().getBoolean(R.bool.show_colors);
        AppData.isGifEnabled = getResources().getBoolean(R.bool.gif_enabled);
        AppData.portraitEnabled = getResources().getBoolean(R.bool.portrait_enabled);
        AppData.landscapeEnabled = getResources().getBoolean(R.bool.landscape_enabled);
        AppData.squareEnabled = getResources().getBoolean(R.bool.square_enabled);
        // Cleared first because the list is static and outlives the activity; a re-created
        // activity would otherwise add the colours twice.
        AppData.colorList.clear();
        AppData.colorList.addAll(Arrays.asList(getResources().getStringArray(R.array.colors)));

        getSupportFragmentManager().a().a(R.id.frame_layout, new HomeFragment(), getString(R.string.home)).b();

        findViewById(R.id.button_nav_categories).setOnClickListener(navigation);
        findViewById(R.id.button_nav_gifs).setOnClickListener(navigation);
        findViewById(R.id.button_nav_favourites).setOnClickListener(navigation);
        findViewById(R.id.button_nav_most_rated).setOnClickListener(navigation);
        // Only hidden; its click listener is still set above.
        if (!AppData.isGifEnabled) {
            findViewById(R.id.button_nav_gifs).setVisibility(View.GONE);
        }
    }

    /**
     * Field initialisers run before onCreate, so navigation is ready when the buttons receive it,
     * even though it is declared later.
     */
    private final View.OnClickListener navigation = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Favourites is the default, used for button_nav_favourites and for any view id not
            // matched below.
            Fragment fragment = new FavouritesTabsFragment();
            String title = getString(R.string.favourites);
            if (v.getId() == R.id.button_nav_categories) {
                fragment = new CategoriesFragment();
                title = getString(R.string.categories);
            } else if (v.getId() == R.id.button_nav_gifs) {
                fragment = new GifsFragment2();
                title = getString(R.string.gifs);
            } else if (v.getId() == R.id.button_nav_most_rated) {
                fragment = new WallpaperFragment2();
                Bundle bundle = new Bundle();
                bundle.putInt("pos", 2);
                fragment.g(bundle);
                title = getString(R.string.most_rated);
            }
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.a();
            transaction.b(manager.e().get(manager.d()));
            transaction.a(R.id.frame_layout, fragment, title);
            transaction.a(title);
            transaction.b();
            f().a(title);
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FragmentManager manager = getSupportFragmentManager();
        // super runs first, so the title is chosen after the back press is handled: the app name
        // when d() is 0, otherwise the tag of the fragment at index d() of e().
        f().a(manager.d() == 0 ? getString(R.string.app_name) : manager.e().get(manager.d()).getTag());
    }
}
