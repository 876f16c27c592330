/*
 * Draws an oval centred on a given point that is twice as wide as it is tall. Like CircleShape, it
 * is sized from a given radius or from half the larger side of a target's bounds, and that size is
 * recomputed on each bounds change.
 */
package app.drawing.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import target.TargetDrawable;

public class OvalShape implements Shape {
    private int radius;
    private int strokeWidth;
    private boolean autoSize = true;

    public OvalShape(Rect rect){
        this(radiusFromBounds(rect));
    }

    public OvalShape(int radius){
        this.radius = radius;
    }

    public OvalShape(TargetDrawable drawable){
        this(drawable.getBounds());
    }

    @Override
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int x, int y) {
        if (radius > 0){
            // This is a float, so the half-height below keeps fractions. Radius 40 with stroke 5
            // gives 45, an oval spanning x±45 and y±22.5.
            float width = radius + this.strokeWidth;
            canvas.drawOval(new RectF(
                    x - width,
                    y - width / 2,
                    x + width,
                    y + width / 2
            ), paint);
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
        // The radius equals the oval's drawn height before stroke, because the vertical
        // half-extent is radius / 2.
        return radius;
    }

    public static int radiusFromBounds(Rect bounds){
        // Same rule as CircleShape, so bounds of 100 by 61 give 50.
        return Math.max(bounds.width(), bounds.height()) / 2;
    }
}
