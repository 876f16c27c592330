// Stand-in for android-maps-utils (com.google.maps.android.ui.IconGenerator), served here only
// together with the stand-in maps: draws a content view, over an optional background, into a bitmap
// for use as a marker icon. Only the members the app calls.
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class IconGenerator {
    private final FrameLayout container;
    private Drawable background;

    public IconGenerator(Context context) {
        container = new FrameLayout(context);
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setContentView(View contentView) {
        container.removeAllViews();
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        container.addView(contentView);
    }

    /** Measures the content at its wanted size and draws background and content into a bitmap. */
    public Bitmap makeIcon() {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(spec, spec);
        int width = Math.max(1, container.getMeasuredWidth());
        int height = Math.max(1, container.getMeasuredHeight());
        container.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (background != null) {
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        }
        container.draw(canvas);
        return bitmap;
    }
}
