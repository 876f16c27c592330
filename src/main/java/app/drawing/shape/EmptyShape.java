/*
 * A Shape that does nothing: drawing, stroke width and bounds changes are all ignored, and its
 * height is always zero.
 */
package app.drawing.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import target.TargetDrawable;

public class EmptyShape implements Shape {

    @Override
    public void setStrokeWidth(int strokeWidth) {
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int x, int y) {
    }

    @Override
    public void onBoundsChange(TargetDrawable drawable) {
    }

    @Override
    public int getHeight() {
        return 0;
    }
}
