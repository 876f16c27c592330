// Stand-in for LikeButton (com.like.LikeButton), a library not served here: a heart that a click toggles
// between liked and not liked, telling its OnLikeListener; no animation.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LikeButton extends FrameLayout {
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context) { this(context, null); }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        super.setOnClickListener(v -> toggle());
    }

    private void toggle() {
        liked = !liked;
        setActivated(liked);
        if (listener == null) return;
        if (liked) listener.liked(this);
        else listener.unLiked(this);
    }

    public void setOnLikeListener(OnLikeListener listener) { this.listener = listener; }

    public void setLiked(Boolean status) {
        liked = Boolean.TRUE.equals(status);
        setActivated(liked);
    }

    public boolean isLiked() { return liked; }
}
