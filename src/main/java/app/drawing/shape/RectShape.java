/*
 * Draws a rectangle centred on a given point, sized from a target's bounds at construction and
 * again on each bounds change. The size is kept as a Rect centred on the origin. It is shifted by
 * the draw position and grown by the stroke width on every side. In unbounded mode the width is
 * Integer.MAX_VALUE, so the stored bounds run from about -1073741823 to 1073741823 horizontally.
 */
package app.drawing.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import target.TargetDrawable;

public class RectShape implements Shape {
    private Rect bounds;
    private int width = 0, height = 0, strokeWidth;
    /**
     * unbounded is set once in the constructor and reapplied on every bounds change.
     */
    private boolean autoSize = true, unbounded;

    public RectShape(Rect rect, boolean unbounded){
        this.unbounded = unbounded;
        height = rect.height();
        if (unbounded){
            width = Integer.MAX_VALUE;
        } else {
            width = rect.width();
        }
        updateBounds();
    }

    private void updateBounds() {
        // Halving truncates toward zero, so an odd size loses a pixel: width 101 gives left -50
        // and right 50.
        bounds = new Rect(-width / 2, -height / 2, width / 2, height / 2);
    }

    @Override
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int x, int y) {
        // isEmpty holds when the width or height is zero or less, for example a target with zero
        // height, and then nothing is drawn.
        if (!bounds.isEmpty()){
            // Bounds of 100 by 50 drawn at (200, 100) with stroke 2 give a rectangle from (148,
            // 73) to (252, 127).
            canvas.drawRect(
                    bounds.left + x - this.strokeWidth,
                    bounds.top + y - this.strokeWidth,
                    bounds.right + x + this.strokeWidth,
                    bounds.bottom + y + this.strokeWidth,
                    paint
            );
        }
    }

    @Override
    public void onBoundsChange(TargetDrawable drawable) {
        if (autoSize){
            Rect rect = drawable.getBounds();
            height = rect.height();
            if (unbounded){
                width = Integer.MAX_VALUE;
            } else {
                width = rect.width();
            }
            updateBounds();
        }
    }

    @Override
    public int getHeight() {
        // This is the height of the target bounds, not counting stroke.
        return height;
    }
}
