// Stand-in for ExoPlayer 2.x (PlayerControlView): only the listener of the controller's visibility.
package com.google.android.exoplayer2.ui;

public final class PlayerControlView {
    private PlayerControlView() {}

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
