/*
 * Displays one wallpaper's title and full-size image from AppData.wallpaperDetails and saves it to
 * the database's "recent" list each time onCreate runs.
 */
package com.dorvaza.hdwallpaper;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvaza.items.Wallpaper;
import com.dorvaza.utils.ApiClient;
import com.dorvaza.utils.AppData;
import com.dorvaza.utils.DatabaseHelper;
import com.sonic.wallpaper91.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the wallpaper at the "pos" extra of AppData.wallpaperDetails and records it as recent.
 */
public class WallPaperDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Callers must fill the list first; a missing extra means 0, and an empty list or an
        // out-of-range pos throws.
        Wallpaper wallpaper = AppData.wallpaperDetails.get(getIntent().getIntExtra("pos", 0));
        ((TextView) findViewById(R.id.tv_details_title)).setText(wallpaper.getTitle());
        Picasso.get().load(new ApiClient(this, null).getImageUrl(wallpaper.getImageName(), "full"))
                .placeholder(R.drawable.placeholder_wall).into((ImageView) findViewById(R.id.iv_details));
        // Opened and closed around the single write, since nothing else here uses the database.
        DatabaseHelper database = new DatabaseHelper(this);
        database.addWallpaper(wallpaper, "recent");
        database.close();
    }
}
