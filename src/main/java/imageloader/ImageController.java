/*
 * Interface for attaching, detaching and handling touch on a swappable DrawableHolder.
 */
package imageloader;

import android.view.MotionEvent;

public interface ImageController {
  void attach();

  void detach();

  boolean onTouchEvent(MotionEvent event);

  DrawableHolder getDrawableHolder();

  void setDrawableHolder(DrawableHolder drawableHolder);
}
