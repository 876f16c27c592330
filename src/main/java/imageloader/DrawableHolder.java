/*
 * Interface giving a drawable together with its bounds rectangle.
 */
package imageloader;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public interface DrawableHolder {

  Drawable getDrawable();

  Rect getBounds();
}
