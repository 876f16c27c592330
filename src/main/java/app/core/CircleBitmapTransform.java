/*
 * A Picasso transformation that paints the source into a circle on a new bitmap of the same size
 * and outlines it in white. A BitmapShader fills the circle with the source pixels. The source is
 * recycled once copied, as Picasso expects when a new bitmap is returned. key() gives the cache
 * key for this result.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.squareup.picasso.Transformation;

/**
 * Crops the bitmap to a circle with a white outline.
 */
public class CircleBitmapTransform implements Transformation {
  @Override
  public Bitmap transform(@NonNull Bitmap source) {
    int size = Math.min(source.getWidth(), source.getHeight());

    Paint avatarPaint = new Paint();
    avatarPaint.setAntiAlias(true);
    Shader backgroundShader = new BitmapShader(
        source,
        Shader.TileMode.CLAMP,
        Shader.TileMode.CLAMP);
    avatarPaint.setShader(backgroundShader);

    Bitmap toReturn = Bitmap.createBitmap(
        source.getWidth(),
        source.getHeight(),
        Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(toReturn);
    // The radius comes from the shorter side: a 200x100 source gives a circle of radius 48 centred
    // at (100, 50), and the rest of the bitmap stays transparent.
    canvas.drawCircle(source.getWidth() / 2,
        source.getHeight() / 2,
        size / 2F - 2F,
        avatarPaint);

    if (source != toReturn) { source.recycle(); }

    Paint strokePaint = new Paint();
    strokePaint.setColor(Color.WHITE);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setAntiAlias(true);
    strokePaint.setStrokeWidth(2F);
    canvas.drawCircle(source.getWidth() / 2,
        source.getHeight() / 2,
        size / 2F - 2F,
        strokePaint);

    return toReturn;
  }

  @Override
  public String key() {
    return "circle";
  }
}
