package target;

import android.graphics.Rect;

/**
 * What a shape is drawn around: it gives the bounds the shape sizes itself from.
 */
public interface TargetDrawable {
    Rect getBounds();
}
