package app.photo.gesture;

import android.view.View;

/**
 * PhotoTapListener passes x and y as fractions of the display rect's width and height, each
 * between 0 and 1.
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a photo. You will only receive a callback if
     * the user taps on the actual photo, tapping on 'whitespace' will be ignored.
     *
     * @param view - View the user tapped.
     * @param x    - where the user tapped from the left of the photo. This is relative to the
     *             left of the photo, not screen pixels.
     * @param y    - where the user tapped from the top of the photo.
     */
    void onViewTap(View view, float x, float y);
}
