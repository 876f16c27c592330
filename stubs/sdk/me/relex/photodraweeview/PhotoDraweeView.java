// Stand-in for PhotoDraweeView (me.relex.photodraweeview.PhotoDraweeView), a library not served here:
// a Fresco SimpleDraweeView that is told the decoded image's size through update(width, height).
// Only the members the app calls; no zoom gestures.
package me.relex.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {
    private int imageWidth = -1;
    private int imageHeight = -1;

    public PhotoDraweeView(Context context) {
        super(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Records the size of the image now shown and lays the view out again. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        imageWidth = imageInfoWidth;
        imageHeight = imageInfoHeight;
        requestLayout();
        invalidate();
    }
}
