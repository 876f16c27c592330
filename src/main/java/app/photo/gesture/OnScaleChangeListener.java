package app.photo.gesture;

/**
 * scaleFactor is relative, not absolute: 1.5 reported at a scale of 2 gives a new scale of 3.
 */
public interface OnScaleChangeListener {

	/**
	 * A callback to receive notification of when the user adjusts the size of the
	 * displayed image with their fingers.
	 *
	 * @param scaleFactor - amount to multiply the current scale of the image by to see the new scale of
	 *                    the image
	 * @param focusX      - The x focal point of the scale on the screen
	 * @param focusY      - The y focal point of the scale on the screen
	 */
	public void onScaleChange(float scaleFactor, float focusX, float focusY);
}
