/*
 * Drives double-tap and single-tap handling for a photo view through the a_2 object in controller,
 * which supplies every value and receiver used here. A double tap picks one of three values from
 * it and passes that value to Y() with the tap point. A single tap inside the rectangle from o()
 * is reported as fractions of that rectangle; any other tap goes out as raw view coordinates.
 */
package app.photo.gesture;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.c_2;

import drawee.ImageHierarchy;
import me.relex.photodraweeview.a_2;

public class PhotoTapListener implements GestureDetector.OnDoubleTapListener {

    /**
     * May be null, in which case both tap handlers return false.
     */
    protected a_2 controller;

    public PhotoTapListener(a_2 zoomeableDraweeView) {
        setController(zoomeableDraweeView);
    }

    public void setController(a_2 zoomeableDraweeView) {
        controller = zoomeableDraweeView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (controller == null) {
            return false;
        }

        try {
            float scale = controller.H();
            float x = e.getX();
            float y = e.getY();

            // Three bands: below D() goes to D(), from D() up to but not including u() goes to
            // u(), and u() or above goes to E().
            if (scale < controller.D()) {
                controller.Y(controller.D(), x, y, true);
            } else if (scale >= controller.D() && scale < controller.u()) {
                controller.Y(controller.u(), x, y, true);
            } else {
                controller.Y(controller.E(), x, y, true);
            }
        } catch (Exception e1) {
            // Ignored
        }
        // Returns true even when a call above threw, because the catch swallows the exception.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (controller == null) {
            return false;
        }

        c_2<ImageHierarchy> draweeView = controller.r();
        if (draweeView == null) {
            return false;
        }

        if (controller.F() != null) {
            RectF displayRect = controller.o();
            if (null != displayRect) {
                final float x = e.getX(), y = e.getY();

                // Check to see if the user tapped on the photo
                if (displayRect.contains(x, y)) {
                    // For example, a rect at left 100 and top 50 that is 200 wide and 400 tall,
                    // with a tap at (150, 250), gives 0.25 and 0.5. The contains() check keeps
                    // both values between 0 and 1.
                    float xResult = (x - displayRect.left) / displayRect.width();
                    float yResult = (y - displayRect.top) / displayRect.height();
                    controller.F().onViewTap(draweeView, xResult, yResult);
                    return true;
                }
            }
        }

        // Reached when F() is null, o() is null, or the tap falls outside the rect.
        if (controller.G() != null) {
            controller.G().onOutsidePhotoTap(draweeView, e.getX(), e.getY());
            return true;
        }

        return false;
    }
}
