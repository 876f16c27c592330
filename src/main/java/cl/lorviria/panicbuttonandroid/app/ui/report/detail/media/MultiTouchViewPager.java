/*
 * Remembers the latest request to disallow parent interception. When an event has two or more
 * pointers while interception is disallowed, it re-allows interception for that single dispatch
 * and then restores the request, so multi-touch gestures still reach the pager.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.detail.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Adds workaround for multi-pointer TouchEvent.
 */
public class MultiTouchViewPager extends ViewPager {

    private boolean mIsDisallowIntercept = false;

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //If there are 2 or more pointers allow ViewPager to intercept and handle the TouchEvent
        if (event.getPointerCount() > 1 && mIsDisallowIntercept) {
            // The overridden request method updates the flag too, so it reads false during the
            // dispatch and true again afterwards. The child's request therefore still holds for
            // later single-pointer events.
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(event);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Tracking the flag here lets dispatchTouchEvent know the current state, and calling super
        // keeps normal propagation to the parents.
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
