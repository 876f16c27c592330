// Stand-in for LikeButton (com.like.OnLikeListener), a library not served here.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
