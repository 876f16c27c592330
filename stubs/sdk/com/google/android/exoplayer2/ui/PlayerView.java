// Stand-in for ExoPlayer 2.x (PlayerView): the view a player is shown in, with its controller's
// switch and visibility (reported to the visibility listener). Nothing is rendered here.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private Player player;
    private boolean useController = true;
    private int controllerVisibility = View.GONE;
    private PlayerControlView.VisibilityListener controllerVisibilityListener;

    public PlayerView(Context context) { this(context, null); }

    public PlayerView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public Player getPlayer() { return player; }

    public void setPlayer(Player player) { this.player = player; }

    public boolean getUseController() { return useController; }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) hideController();
    }

    /**
     * Nothing here shows the controller, so this returns at once and the listener never fires; the
     * library shows it on touch.
     */
    public void hideController() {
        if (controllerVisibility == View.GONE) return;
        controllerVisibility = View.GONE;
        if (controllerVisibilityListener != null) controllerVisibilityListener.onVisibilityChange(View.GONE);
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        controllerVisibilityListener = listener;
    }
}
