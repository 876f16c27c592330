/*
 * Contract for an outline that takes a stroke width, draws at a point, resizes when a target's
 * bounds change, and reports its height.
 */
package app.drawing.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import target.TargetDrawable;

public interface Shape {

    void setStrokeWidth(int i);

    void draw(Canvas canvas, Paint paint, int x, int y);

    void onBoundsChange(TargetDrawable drawable);

    int getHeight();
}
