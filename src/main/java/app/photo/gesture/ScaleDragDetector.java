/*
 * Turns raw touch events into drag, fling and scale callbacks on a MoveScaleFlingListener.
 * onTouchEvent first feeds each event to a platform ScaleGestureDetector, whose onScale and
 * onScaleEnd go straight to the listener. It then updates which pointer is tracked and runs the
 * drag and fling logic on that pointer. Between calls it keeps the last tracked position, the
 * dragging flag and a VelocityTracker that lives from ACTION_DOWN to ACTION_UP or ACTION_CANCEL.
 */
package app.photo.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;


public class ScaleDragDetector implements ScaleGestureDetector.OnScaleGestureListener {


    private final ScaleGestureDetector scaleDetector;

    private VelocityTracker velocityTracker;
    private boolean dragging;

    /**
     * Last position of the tracked pointer. It moves only while dragging or when the tracked
     * pointer changes, so the slop test measures from the touch-down point.
     */
    float lastX;
    float lastY;

    /**
     * Pointer id, -1 when no gesture is in progress; activePointerIndex is refreshed for each
     * event by updatePointers.
     */
    private int activePointerId = -1;
    private int activePointerIndex = 0;

    // Initialized in the constructor but never changes after.
    private final float touchSlop;
    private final float minFlingVelocity;

    private final MoveScaleFlingListener listener;

    public ScaleDragDetector(Context context, MoveScaleFlingListener listener) {
        scaleDetector = new ScaleGestureDetector(context, this);

        this.listener = listener;

        // Slop and minimum fling velocity come scaled to the screen density by ViewConfiguration.
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * If the stored index is not valid for this event, getX throws and the first pointer's x is
     * used instead; getActiveY does the same.
     */
    private float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }


    private void updatePointers(int action, MotionEvent ev) {
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = ev.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // When the tracked pointer lifts, tracking moves to the other of the first two
                    // pointers. Resetting lastX and lastY here keeps the next move from jumping by
                    // the gap between the fingers.
                    final int newPointerIndex = (pointerIndex == 0 ? 1 : 0);
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
        }

        // Looks up the tracked id, or id 0 when none, in this event. A result of -1 makes the
        // coordinate getters fall back to the first pointer.
        final int pointerIndex = (activePointerId != -1 ? activePointerId : 0);
        activePointerIndex = ev.findPointerIndex(pointerIndex);
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    private void handleTouchAction(int action, MotionEvent ev) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Reset states
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                }
                dragging = false;

                lastX = getActiveX(ev);
                lastY = getActiveY(ev);

                break;

            case MotionEvent.ACTION_MOVE:
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - lastX, dy = y - lastY;

                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than touch slop
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }

                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (null != velocityTracker) {
                        lastX = getActiveX(ev);
                        lastY = getActiveY(ev);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        // Units of 1000 give velocities in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(),
                                vY = velocityTracker.getYVelocity();

                        // If the velocity reaches minVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // Give the touch event to scale gesture detector
        scaleDetector.onTouchEvent(ev);
        // Pointers are updated before the action handler reads coordinates, so every read uses the
        // current tracked pointer.
        final int action = ev.getActionMasked();
        updatePointers(action, ev);
        handleTouchAction(action, ev);
        // Always reports the event as consumed.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        final float scaleFactor = detector.getScaleFactor();

        // Returning false skips the listener, and the scale detector then keeps accumulating until
        // a later event is handled.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }

        listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        listener.onScaleEnd();
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to deliver onScale.
        return true;
    }
}
