/*
 * Displays one GIF's title and image from the shared AppData.gifList and lets the user toggle it
 * as a favourite, keeping the LikeButton in step with the database.
 */
package com.dorvaza.hdwallpaper;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvaza.items.Gif;
import com.dorvaza.utils.ApiClient;
import com.dorvaza.utils.AppData;
import com.dorvaza.utils.DatabaseHelper;
import com.like.LikeButton;
import com.sonic.wallpaper91.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the GIF at the "pos" extra of AppData.gifList, with a button that makes it a favourite.
 */
public class GIFsDetailsActivity extends AppCompatActivity {

    private DatabaseHelper database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // The list must already hold the caller's GIFs; a missing extra gives 0, and an empty list
        // or a too-large pos throws.
        final Gif gif = AppData.gifList.get(getIntent().getIntExtra("pos", 0));
        // Kept open as a field because the like listener writes to it after onCreate; onDestroy
        // closes it.
        database = new DatabaseHelper(this);
        ((TextView) findViewById(R.id.tv_details_title)).setText(gif.getTitle());
        Picasso.get().load(new ApiClient(this, null).getImageUrl(gif.getImageName(), "gif"))
                .placeholder(R.drawable.placeholder_wall).into((ImageView) findViewById(R.id.iv_details));

        LikeButton likeButton = findViewById(R.id.button_details_fav);
        likeButton.setVisibility(View.VISIBLE);
        // Starts from the stored state, so a GIF that is already saved shows as liked.
        likeButton.setLiked(database.isFavouriteGif(gif.getId()));
        likeButton.setOnLikeListener(new com.like.d() {
            @Override
            public void a(LikeButton likeButton) {
                // Saves the GIF under the "fav" list name.
                database.addGif(gif, "fav");
            }

            @Override
            public void b(LikeButton likeButton) {
                database.removeFavouriteGif(gif.getId());
            }
        });
    }

    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }
}
