/*
 * Extends DrawableHolder with error, failure, progress, placeholder and reset callbacks for a
 * drawable.
 */
package imageloader;

import android.graphics.drawable.Drawable;

public interface DrawableTarget extends DrawableHolder {

  void onLoadError(Throwable e);

  void onLoadFailure(Throwable e);

  void setProgress(float progress, boolean immediate);

  void setDrawableWithProgress(Drawable drawable, float progress, boolean immediate);

  void setPlaceholder(Drawable placeholderDrawable);

  void reset();
}
