/*
 * Builds a wallpaper home screen with a swipeable pager and horizontal rows for recent, latest,
 * popular and category items, and turns taps into a WallPaperDetailsActivity intent or a fragment
 * transaction. onCreateView opens the database, creates an ApiClient with a selection listener,
 * wires the views and the "see all" buttons, sizes the pager and then calls loadHome. loadHome
 * fills the shared lists either from a HomeLoader request or, with no network, from the local
 * database. Both paths end in setupAdapters, which binds every list and then sets each section's
 * visibility. The lists are fields that the adapters, the pager adapter and the selection listener
 * read when they run, and AppData.wallpaperDetails is refilled from one of them just before
 * details open.
 */
package com.dorvaza.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.a.a.a.a_2;
import b.a.a.a.c_2;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.like.LikeButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sonic.wallpaper91.R;
import com.squareup.picasso.Picasso;
import com.dorvaza.adapters.CategoryAdapter;
import com.dorvaza.adapters.WallpaperAdapter;
import com.dorvaza.tasks.HomeLoader;
import com.dorvaza.interfaces.HomeLoadListener;
import com.dorvaza.interfaces.ItemClickCallback;
import com.dorvaza.interfaces.OnItemSelectedListener;
import com.dorvaza.items.Category;
import com.dorvaza.items.Slide;
import com.dorvaza.items.Wallpaper;
import com.dorvaza.hdwallpaper.MainActivity;
import com.dorvaza.hdwallpaper.SearchWallActivity;
import com.dorvaza.hdwallpaper.WallPaperDetailsActivity;
import com.dorvaza.utils.ApiClient;
import com.dorvaza.utils.AppData;
import com.dorvaza.utils.AppPreferences;
import com.dorvaza.utils.DatabaseHelper;
import com.dorvaza.utils.RecyclerItemClickListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class HomeFragment extends androidx.fragment.app.Fragment {

    private View recentView, latestView, popularView;
    private LinearLayout recentLayout, latestLayout, popularLayout, categoryLayout;
    private Button recentAllButton, latestAllButton, popularAllButton, categoryAllButton;
    private LinearLayout mainLayout;
    private CircularProgressBar progressBar;

    /**
     * These backing lists are shared by the section adapters, the pager adapter and the selection
     * listener, which all read them through the field. If a list object is replaced, each of them
     * sees the new object on its next read.
     */
    private ArrayList<Wallpaper> recentList, latestList, popularList, featuredList;
    private ArrayList<Category> categoryList;
    private DatabaseHelper database;
    private AppPreferences settings;

    private RecyclerView recentRecycler, latestRecycler, popularRecycler, categoryRecycler;

    private WallpaperAdapter recentAdapter, latestAdapter, popularAdapter;
    private CategoryAdapter categoryAdapter;

    /**
     * Starts false, and setupAdapters posts the delayed orientation hint only while it is still
     * false.
     */
    private Boolean loadedOnce = false;

    private ApiClient navigator;

    private HorizontalInfiniteCycleViewPager pager;
    /**
     * Created on the first setupAdapters call and reused after that. It is null until the first
     * load finishes, which is why onLoadStart checks it before use.
     */
    HomePagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // Opened once per created view, and the same helper serves offline loads, recent
        // wallpapers and the favourite state shown on pager pages.
        database = new DatabaseHelper(p());
        database.openDatabase();

        settings = new AppPreferences(p());

        // The from key picks the source list. The four wallpaper keys copy their list into
        // AppData.wallpaperDetails and pass pos along, so pos indexes that copied list, while
        // "cat" builds a category fragment instead. Any other key leaves i null, so nothing is
        // started.
        navigator = new ApiClient(p(), new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int pos, String from) {
                Intent i = null;
                switch (from) {
                    case "featured":
                        i = new Intent(p(), WallPaperDetailsActivity.class);

                        // Clearing first keeps items from a previously opened list out of the
                        // details list. For example, tapping the third latest item gives pos 2 and
                        // a details list equal to latestList.
                        AppData.wallpaperDetails.clear();
                        AppData.wallpaperDetails.addAll(featuredList);
                        break;
                    case "recent":
                        i = new Intent(p(), WallPaperDetailsActivity.class);

                        AppData.wallpaperDetails.clear();
                        AppData.wallpaperDetails.addAll(recentList);
                        break;
                    case "latest":
                        i = new Intent(p(), WallPaperDetailsActivity.class);

                        AppData.wallpaperDetails.clear();
                        AppData.wallpaperDetails.addAll(latestList);
                        break;
                    case "popular":
                        i = new Intent(p(), WallPaperDetailsActivity.class);

                        AppData.wallpaperDetails.clear();
                        AppData.wallpaperDetails.addAll(popularList);
                        break;
                    case "cat":
                        CategoryWallpaperFragment fm = new CategoryWallpaperFragment();
                        Bundle bundle = new Bundle();
                        // Here pos indexes categoryList, so it must come from the category row
                        // built from that same list, and an index at or past its size throws. The
                        // category name is reused as the fragment tag and in the two calls that
                        // follow.
                        bundle.putString("cid", categoryList.get(pos).getId());
                        bundle.putString("cname", categoryList.get(pos).getName());
                        bundle.putString("from", "");
                        fm.g(bundle);
                        FragmentTransaction fragmentTransaction = t().a();
                        fragmentTransaction.b(t().e().get(t().d()));
                        fragmentTransaction.a(R.id.frame_layout, fm, categoryList.get(pos).getName());
                        fragmentTransaction.a(categoryList.get(pos).getName());
                        fragmentTransaction.b();

                        ((MainActivity) p()).f().a(categoryList.get(pos).getName());
                        break;
                }
                // Only the four wallpaper keys reach this point with an intent, and their pos is
                // sent as the "pos" extra. The "cat" branch never builds an intent.
                if (i != null) {
                    i.putExtra("pos", pos);
                    a(i);
                }
            }
        });

        // The lists start empty so setupAdapters and the listener never meet null before a load.
        // The offline path may later replace them with new objects.
        featuredList = new ArrayList<>();

        recentList = new ArrayList<>();
        latestList = new ArrayList<>();
        popularList = new ArrayList<>();
        categoryList = new ArrayList<>();

        // The orientation written here is read back by every getOrientation call below: the URL,
        // the database queries, the adapters and the hint switch.
        settings.setOrientation("");

        recentLayout = rootView.findViewById(R.id.ll_recent);
        latestLayout = rootView.findViewById(R.id.ll_latest);
        popularLayout = rootView.findViewById(R.id.ll_popular);
        categoryLayout = rootView.findViewById(R.id.ll_cat);

        categoryAllButton = rootView.findViewById(R.id.button_cat_all);
        recentAllButton = rootView.findViewById(R.id.button_recent_all);
        latestAllButton = rootView.findViewById(R.id.button_latest_all);
        popularAllButton = rootView.findViewById(R.id.button_popular_all);

        recentView = rootView.findViewById(R.id.view_recent);
        latestView = rootView.findViewById(R.id.view_latest);
        popularView = rootView.findViewById(R.id.view_popular);

        LinearLayout adView1 = rootView.findViewById(R.id.ll_adView1);
        navigator.loadAd(adView1);

        recentRecycler = rootView.findViewById(R.id.rv_home_recent);
        // Each row uses a horizontal, non-reversed LinearLayoutManager with setHasFixedSize(true),
        // and the three rows below repeat the same setup.
        recentRecycler.setHasFixedSize(true);
        LinearLayoutManager recentLayoutManager
                = new LinearLayoutManager(p(), LinearLayoutManager.HORIZONTAL, false);
        recentRecycler.setLayoutManager(recentLayoutManager);

        latestRecycler = rootView.findViewById(R.id.rv_home_latest);
        latestRecycler.setHasFixedSize(true);
        LinearLayoutManager latestLayoutManager
                = new LinearLayoutManager(p(), LinearLayoutManager.HORIZONTAL, false);
        latestRecycler.setLayoutManager(latestLayoutManager);

        popularRecycler = rootView.findViewById(R.id.rv_home_popular);
        popularRecycler.setHasFixedSize(true);
        LinearLayoutManager popularLayoutManager
                = new LinearLayoutManager(p(), LinearLayoutManager.HORIZONTAL, false);
        popularRecycler.setLayoutManager(popularLayoutManager);

        categoryRecycler = rootView.findViewById(R.id.rv_home_cat);
        categoryRecycler.setHasFixedSize(true);
        LinearLayoutManager catLayoutManager
                = new LinearLayoutManager(p(), LinearLayoutManager.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(catLayoutManager);

        mainLayout = rootView.findViewById(R.id.ll_main_home);
        progressBar = rootView.findViewById(R.id.pb_home);

        // This flag is cleared here, just before loadHome runs at the end of this method.
        AppData.reloadHome = false;

        // The recent "see all" button opens WallpaperFragment2 with pos 3. The popular button
        // below opens the same class with pos 1, and the latest button uses WallpaperFragment with
        // pos 0.
        recentAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WallpaperFragment2 fm = new WallpaperFragment2();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("pos", 3);
                fm.g(bundle2);
                FragmentTransaction fragmentTransaction = t().a();
                // The value of a(R.string.recent_wallpaper) is used three times: as the third
                // argument of the first a call, as the argument of the second, and in the final
                // f().a call. The other buttons follow the same pattern with their own strings.
                fragmentTransaction.b(t().e().get(t().d()));
                fragmentTransaction.a(R.id.frame_layout, fm,
                        a(R.string.recent_wallpaper));
                fragmentTransaction.a(a(R.string.recent_wallpaper));
                fragmentTransaction.b();

                ((MainActivity) p()).f().a(a(R.string.recent_wallpaper));
            }
        });
        latestAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WallpaperFragment fm = new WallpaperFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("pos", 0);
                fm.g(bundle1);
                FragmentTransaction fragmentTransaction = t().a();
                fragmentTransaction.b(t().e().get(t().d()));
                fragmentTransaction.a(R.id.frame_layout, fm,
                        a(R.string.latest));
                fragmentTransaction.a(a(R.string.latest));
                fragmentTransaction.b();

                ((MainActivity) p()).f().a(a(R.string.latest));
            }
        });
        popularAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WallpaperFragment2 fm = new WallpaperFragment2();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("pos", 1);
                fm.g(bundle2);
                FragmentTransaction fragmentTransaction = t().a();
                fragmentTransaction.b(t().e().get(t().d()));
                fragmentTransaction.a(R.id.frame_layout, fm,
                        a(R.string.popular));
                fragmentTransaction.a(a(R.string.popular));
                fragmentTransaction.b();

                ((MainActivity) p()).f().a(a(R.string.popular));
            }
        });
        categoryAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the three wallpaper buttons, the categories "see all" button passes no
                // bundle to its fragment.
                CategoriesFragment fragment = new CategoriesFragment();
                FragmentTransaction fragmentTransaction = t().a();
                fragmentTransaction.b(t().e().get(t().d()));
                fragmentTransaction.a(R.id.frame_layout, fragment,
                        a(R.string.categories));
                fragmentTransaction.a(a(R.string.categories));
                fragmentTransaction.b();

                ((MainActivity) p()).f().a(a(R.string.categories));
            }
        });

        // Category taps use the same "cat" key that the ApiClient listener above switches on, with
        // pos taken from the row's item index.
        categoryRecycler.a(new RecyclerItemClickListener(p(),
                new RecyclerItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        navigator.openDetails(pos, "cat");
                    }
                }));

        pager = rootView.findViewById(R.id.infinitViewPager);
        pager.setInterpolator(new OvershootInterpolator());
        // The pager's height is 60% of the screen height. For
        // example, a 1920 px tall screen gives a 1152 px pager. The 50 px side margins are raw
        // pixels, not dp.
        double pagerHeight = navigator.getScreenHeight() * 0.6;
        LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) pagerHeight);
        rlParams.setMargins(50, 0, 50, 0);
        pager.setLayoutParams(rlParams);

        // Loading starts only after every row, the pager and the progress views exist. Both load
        // paths end in setupAdapters and updateSectionVisibility, which use all of them.
        loadHome();
        c(true);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the search item in this menu, however many items it held
        // before.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(searchListener);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Method a stores the query in the shared AppData.searchQuery, then builds the
     * SearchWallActivity intent and returns true. Method b returns false for every newText, so
     * nothing here reacts to it.
     */
    private SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean a(String query) {
            AppData.searchQuery = query;
            Intent i = new Intent(p(), SearchWallActivity.class);
            HomeFragment.this.a(i);
            return true;
        }

        @Override
        public boolean b(String newText) {
            return false;
        }
    };

    /**
     * With a network, listener callbacks fill the lists in place. Without one, database results
     * replace the lists and the adapters are set up right away within this call.
     */
    private void loadHome() {
        if (navigator.isNetworkAvailable()) {

            HomeLoadListener listener = new HomeLoadListener() {
                @Override
                public void onLoadStart() {
                    // Every list is emptied before the request so old items never mix with new
                    // ones. The main layout stays hidden behind the progress bar until
                    // setupAdapters makes it visible again.
                    AppData.slides.clear();
                    featuredList.clear();
                    recentList.clear();
                    latestList.clear();
                    popularList.clear();
                    categoryList.clear();

                    if (pagerAdapter != null) {
                        pagerAdapter.c();
                    }

                    mainLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFinished(String result, ArrayList<Wallpaper> featured,
                                           ArrayList<Wallpaper> latest, ArrayList<Wallpaper> popular,
                                           ArrayList<Category> category, ArrayList<Slide> slide) {
                    // Results are applied only while p() is non-null. Otherwise the lists stay
                    // empty, setupAdapters is not called and the progress bar stays shown.
                    if (p() != null) {
                        featuredList.addAll(featured);
                        latestList.addAll(latest);
                        popularList.addAll(popular);
                        categoryList.addAll(category);

                        try {
                            // Recent items always come from the local database, capped by the "10"
                            // argument. A failure here is printed and leaves recentList empty, so
                            // the recent row is hidden while the other sections still load.
                            recentList.addAll(database.getRecentWallpapers(settings.getOrientation(), "", "10"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        AppData.slides.addAll(slide);
                        setupAdapters();
                    }
                }
            };
            // The only non-empty inputs to this URL are the get_home key, the 0 and the stored
            // orientation.
            String url = navigator.buildUrl("get_home", 0, "", settings.getOrientation(),
                    "", "", "", "", "", "", "", "", "", "");
            new HomeLoader(p(), listener, url).execute();
        } else {
            // These assignments swap in new list objects. The adapters built next, and the
            // listener, read the fields, so they use these new lists.
            recentList = database.getRecentWallpapers(settings.getOrientation(), "", "10");
            featuredList = database.getWallpapers("featured", "", settings.getOrientation(), "");
            latestList = database.getWallpapers("latest", "", settings.getOrientation(), "");
            popularList = database.getWallpapers("latest", "views", settings.getOrientation(), "");
            categoryList = database.getCategories();
            setupAdapters();
        }
    }

    /**
     * Builds fresh adapters on every call, so it can run again after a reload. Each section
     * adapter carries its own key for navigator.openDetails, and those keys match the listener's
     * cases.
     */
    private void setupAdapters() {

        recentAdapter = new WallpaperAdapter(p(), settings.getOrientation(), recentList,
                new ItemClickCallback() {
                    @Override
                    public void onClick(int pos) {
                        navigator.openDetails(pos, "recent");
                    }
                });
        // Each wrapper gets the same settings: a(true), d(500) and an OvershootInterpolator with
        // tension 0.9. The three wrappers below repeat them exactly.
        a_2 mRecycleAdapter = new c_2(recentAdapter);
        mRecycleAdapter.a(true);
        mRecycleAdapter.d(500);
        mRecycleAdapter.a(new OvershootInterpolator(.9f));
        recentRecycler.setAdapter(mRecycleAdapter);

        latestAdapter = new WallpaperAdapter(p(), settings.getOrientation(), latestList,
                new ItemClickCallback() {
                    @Override
                    public void onClick(int pos) {
                        navigator.openDetails(pos, "latest");
                    }
                });
        a_2 mRecycleAdapter2 = new c_2(latestAdapter);
        mRecycleAdapter2.a(true);
        mRecycleAdapter2.d(500);
        mRecycleAdapter2.a(new OvershootInterpolator(.9f));
        latestRecycler.setAdapter(mRecycleAdapter2);

        popularAdapter = new WallpaperAdapter(p(), settings.getOrientation(), popularList,
                new ItemClickCallback() {
                    @Override
                    public void onClick(int pos) {
                        navigator.openDetails(pos, "popular");
                    }
                });
        a_2 mRecycleAdapter3 = new c_2(popularAdapter);
        mRecycleAdapter3.a(true);
        mRecycleAdapter3.d(500);
        mRecycleAdapter3.a(new OvershootInterpolator(.9f));
        popularRecycler.setAdapter(mRecycleAdapter3);

        // CategoryAdapter takes no click callback, because category taps come from the item-click
        // listener attached in onCreateView.
        categoryAdapter = new CategoryAdapter(p(), categoryList);
        a_2 mRecycleAdapter4 = new c_2(categoryAdapter);
        mRecycleAdapter4.a(true);
        mRecycleAdapter4.d(500);
        mRecycleAdapter4.a(new OvershootInterpolator(.9f));
        categoryRecycler.setAdapter(mRecycleAdapter4);

        // The pager adapter reads popularList through the field on every call, so reusing it after
        // a reload still serves the current list. The pager then goes back to item 0.
        if (pagerAdapter == null) {
            pagerAdapter = new HomePagerAdapter();
            pager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.c();
            pager.setCurrentItem(0);
        }

        // Runs last so the visibility reflects the lists that were just bound.
        updateSectionVisibility();

        if (!loadedOnce) {
            // Hint about another available orientation, chosen from the current one
            new Handler().postDelayed(new Runnable() {
                // Runs 2000 ms later on a Handler bound to the looper of the thread that called
                // setupAdapters.
                @Override
                public void run() {
                    // A fragment that has left its activity by then shows no hint.
                    if (p() == null) {
                        return;
                    }
                    // Each orientation offers the first enabled one of the other two: Portrait
                    // tries landscape then square, Landscape tries square then portrait, and
                    // Square tries portrait then landscape. For example, Portrait with only square
                    // enabled shows the square hint. Any other orientation value, or no enabled
                    // alternative, shows nothing.
                    switch (settings.getOrientation()) {
                        case "Portrait":
                            if (AppData.landscapeEnabled) {
                                navigator.showSnackbar(mainLayout, a(R.string.click_chage_landscape));
                            } else if (AppData.squareEnabled) {
                                navigator.showSnackbar(mainLayout, a(R.string.click_chage_square));
                            }
                            break;
                        case "Landscape":
                            if (AppData.squareEnabled) {
                                navigator.showSnackbar(mainLayout, a(R.string.click_chage_square));
                            } else if (AppData.portraitEnabled) {
                                navigator.showSnackbar(mainLayout, a(R.string.click_chage_portrait));
                            }
                            break;
                        case "Square":
                            if (AppData.portraitEnabled) {
                                navigator.showSnackbar(mainLayout, a(R.string.click_chage_portrait));
                            } else if (AppData.landscapeEnabled) {
                                navigator.showSnackbar(mainLayout, a(R.string.click_chage_landscape));
                            }
                            break;
                        default:
                            break;
                    }
                }
            }, 2000);

        }
    }

    /**
     * Shows the content and hides the progress bar, then hides each section that has too little
     * data to show.
     */
    private void updateSectionVisibility() {
        mainLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        // The recent row needs at least two items: with one recent wallpaper it is hidden, and
        // with two it shows. The latest, popular and category rows hide only when their list is
        // empty.
        if (recentList.size() < 2) {
            recentLayout.setVisibility(View.GONE);
        } else {
            recentLayout.setVisibility(View.VISIBLE);
        }

        if (latestList.size() == 0) {
            latestLayout.setVisibility(View.GONE);
        } else {
            latestLayout.setVisibility(View.VISIBLE);
        }

        if (popularList.size() == 0) {
            popularLayout.setVisibility(View.GONE);
        } else {
            popularLayout.setVisibility(View.VISIBLE);
        }

        if (categoryList.size() == 0) {
            categoryLayout.setVisibility(View.GONE);
        } else {
            categoryLayout.setVisibility(View.VISIBLE);
        }

        // The pager's visibility follows popularList, because its pages are built from
        // popularList, not from featuredList.
        if (popularList.size() == 0) {
            pager.setVisibility(View.GONE);
        } else {
            pager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serves one page per popularList entry and reads the outer field on every call, so it always
     * works from the current list.
     */
    private class HomePagerAdapter extends androidx.viewpager.widget.a_2 {

        private LayoutInflater inflater;

        public HomePagerAdapter() {
            inflater = HomeFragment.this.B();
        }

        @Override
        public int b() {
            return popularList.size();
        }

        @Override
        public boolean a(View view, Object obj) {
            return view.equals(obj);
        }

        @Override
        public Object a(ViewGroup container, final int position) {

            View view = inflater.inflate(R.layout.layout_viewpager_home, container, false);

            RoundedImageView imageView = view.findViewById(R.id.iv_vp_home);
            TextView categoryTV = view.findViewById(R.id.tv_pager_cat);
            RelativeLayout rlButton = view.findViewById(R.id.rl);
            LikeButton likeButton = view.findViewById(R.id.button_pager_fav);

            // The heart's first state comes from the database by wallpaper id. Liking stores the
            // whole wallpaper, unliking removes it by id, and each shows a snackbar anchored on
            // rlButton.
            likeButton.setLiked(database.isFavourite(popularList.get(position).getId()));

            likeButton.setOnLikeListener(new com.like.d() {
                @Override
                public void a(LikeButton likeButton) {
                    database.addFavourite(popularList.get(position));
                    navigator.showSnackbar(rlButton, HomeFragment.this.p()
                            .getString(R.string.added_to_fav));
                }

                @Override
                public void b(LikeButton likeButton) {
                    database.removeFavourite(popularList.get(position).getId());
                    navigator.showSnackbar(rlButton, HomeFragment.this.p()
                            .getString(R.string.removed_from_fav));
                }
            });

            categoryTV.setText(popularList.get(position).getTitle());

            // The image URL comes from getImageUrl with the image name and the value of
            // a(R.string.home). placeholder_wall shows until the image arrives.
            Picasso.get().load(
                    navigator.getImageUrl(
                            popularList.get(position).getImageName(), HomeFragment.this.a(R.string.home)))
                    .placeholder(R.drawable.placeholder_wall).into(imageView);

            rlButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the pager's getRealItem() index rather than this page's own position,
                    // under the "popular" key. The listener then indexes popularList with that
                    // value.
                    navigator.openDetails(pager.getRealItem(), "popular");
                }
            });

            container.addView(view);

            return view;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            // Removes the page view from container. That view is the same object returned when the
            // page was built.
            container.removeView((View) object);
        }

        @Override
        public int a(Object object) {
            return POSITION_NONE;
        }
    }

}
