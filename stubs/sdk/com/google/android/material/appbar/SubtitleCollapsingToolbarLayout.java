// Stand-in for collapsingtoolbarlayout-subtitle (SubtitleCollapsingToolbarLayout), a library not served
// here: Material's CollapsingToolbarLayout that also keeps a subtitle.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import androidx.annotation.Nullable;

public class SubtitleCollapsingToolbarLayout extends CollapsingToolbarLayout {
    private CharSequence subtitle;

    public SubtitleCollapsingToolbarLayout(Context context) { super(context); }

    public SubtitleCollapsingToolbarLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setSubtitle(@Nullable CharSequence subtitle) { this.subtitle = subtitle; }

    @Nullable
    public CharSequence getSubtitle() { return subtitle; }
}
