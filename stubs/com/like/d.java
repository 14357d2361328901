// Plain stand-in for the LikeButton library interface com.like.OnLikeListener (shrunk name d).
package com.like;

public interface d {
    /** Liked. */
    void a(LikeButton likeButton);

    /** Unliked. */
    void b(LikeButton likeButton);
}
