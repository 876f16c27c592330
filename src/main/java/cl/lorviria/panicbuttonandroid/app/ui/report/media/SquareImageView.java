package cl.lorviria.panicbuttonandroid.app.ui.report.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * When exactly one side is EXACTLY, its size is copied to the other; width EXACTLY 120px with
 * height AT_MOST 300px gives 120x120. If both sides or neither are EXACTLY, the default measure
 * runs, so the view may not be square.
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //
        // Make the view square along whichever dimension is fixed.
        //
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            //
            // Width is fixed, height not... make the height the same as the width.
            //
            setMeasuredDimension(widthSize, widthSize);
        } else if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
            //
            // Height is fixed, width isn't... make the width the same as the height.
            //
            setMeasuredDimension(heightSize, heightSize);
        } else {
            //
            // If both width and the height are fixed, or neither are fixed,
            // just use the default onMeasure.
            //
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
