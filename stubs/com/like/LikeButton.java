// Plain stand-in for the LikeButton library class com.like.LikeButton (no animation; state shown as a solid colour).
package com.like;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LikeButton extends ImageView {
    private boolean liked;
    private d listener;

    public LikeButton(Context context) { this(context, null); }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setLiked(false);
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setImageDrawable(new ColorDrawable(liked ? 0xFFE91E63 : 0xFFBDBDBD));
    }

    public boolean isLiked() { return liked; }
    public void setOnLikeListener(d listener) { this.listener = listener; }

    /** A click toggles the state and tells the listener. */
    @Override
    public boolean performClick() {
        setLiked(!liked);
        if (listener != null) {
            if (liked) listener.a(this);
            else listener.b(this);
        }
        return super.performClick();
    }
}
