// Stand-in for Google Mobile Ads (MediaView): a FrameLayout that records the media content and scale type.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    private MediaContent mediaContent;
    private ImageView.ScaleType scaleType;

    public MediaView(Context context) { super(context); }

    public MediaView(Context context, AttributeSet attrs) { super(context, attrs); }

    public MediaContent getMediaContent() { return mediaContent; }

    public void setMediaContent(MediaContent content) { mediaContent = content; }

    public void setImageScaleType(ImageView.ScaleType type) { scaleType = type; }
}
