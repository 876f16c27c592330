package app.photo.gesture;

/**
 * ScaleDragDetector calls onFling with the pointer position at ACTION_UP and both velocities in
 * pixels per second, with their signs flipped.
 */
public interface MoveScaleFlingListener {
    /**
     * A callback when the user performs a fling on the image
     *
     * @param startX    - the x coordinate where the fling ended
     * @param startY    - the y coordinate where the fling ended
     * @param velocityX - the negated horizontal velocity
     * @param velocityY - the negated vertical velocity
     */
    public void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * A call back when a drag is performed.
     *
     * @param dx - Change in the x coordinate
     * @param dy - Change in the y coordinate
     */
    public void onDrag(float dx, float dy);

    /**
     * A callback when a scale is performed.
     *
     * @param scaleFactor - the scale factor for the scale
     * @param focusX      - the x coordinate of the center of the scale action
     * @param focusY      - the y coordinate of the center of the scale action
     */
    public void onScale(float scaleFactor, float focusX, float focusY);

    /**
     * Called when the scale gesture ends. onScale never receives a NaN or infinite factor.
     */
    public void onScaleEnd();
}
