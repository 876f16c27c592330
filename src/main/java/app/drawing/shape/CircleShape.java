/*
 * Draws a circle centred on a given point. Its radius is either given directly or taken from half
 * the larger side of a target's bounds, and it is recomputed from the new bounds on each bounds
 * change.
 */
package app.drawing.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import target.TargetDrawable;

public class CircleShape implements Shape {
    private int radius;
    private int strokeWidth;
    private boolean autoSize = true;

    public CircleShape(Rect rect){
        this(radiusFromBounds(rect));
    }

    public CircleShape(int radius){
        this.radius = radius;
    }

    public CircleShape(TargetDrawable drawable){
        this(drawable.getBounds());
    }

    @Override
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int x, int y) {
        if (radius > 0){
            // The stroke width widens the radius, so radius 40 with stroke 4 draws a circle of
            // radius 44.
            canvas.drawCircle(x, y, radius + this.strokeWidth, paint);
        }
    }

    @Override
    public void onBoundsChange(TargetDrawable drawable) {
        if (autoSize){
            radius = radiusFromBounds(drawable.getBounds());
        }
    }

    @Override
    public int getHeight() {
        // Returns the diameter without stroke, so radius 40 reports 80.
        return radius * 2;
    }

    public static int radiusFromBounds(Rect bounds){
        // Integer division of the larger side, so bounds of 100 by 61 give 50.
        return Math.max(bounds.width(), bounds.height()) / 2;
    }
}
