package app.photo.gesture;

import android.view.View;

/**
 * Interface definition for callback when a tap is not handled as a tap on the
 * currently displayed photo.
 */
public interface OnOutsidePhotoTapListener {
    /**
     * A callback to receive where the user taps when the tap was not handled
     * as a tap on the photo.
     *
     * @param view - View the user tapped.
     * @param x    - where the user tapped from the left of the view. This is relative to the
     *             left of the view, not screen pixels.
     * @param y    - where the user tapped from the top of the view.
     */
    void onOutsidePhotoTap(View view, float x, float y);
}
