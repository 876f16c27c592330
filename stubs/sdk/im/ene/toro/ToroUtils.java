// Stand-in for Toro (im.ene.toro.ToroUtils), a library not served here: the share of a player's view
// that is visible on screen, as Toro computes it.
package im.ene.toro;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

public final class ToroUtils {
    private ToroUtils() {}

    public static float visibleAreaOffset(ToroPlayer player, ViewParent container) {
        View playerView = player.getPlayerView();
        Rect drawRect = new Rect();
        playerView.getDrawingRect(drawRect);
        int drawArea = drawRect.width() * drawRect.height();
        Rect playerRect = new Rect();
        boolean visible = playerView.getGlobalVisibleRect(playerRect, new Point());
        if (!visible || drawArea <= 0) return 0f;
        return playerRect.width() * playerRect.height() / (float) drawArea;
    }
}
