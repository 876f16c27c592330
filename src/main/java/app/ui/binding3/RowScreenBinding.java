package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import screenres.ScreenIdRes;
import screenres.ScreenLayoutRes;

/**
 * View binding for the row layout.
 */
public final class RowScreenBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootLayout;

    @NonNull
    public final ImageView iconImage;

    /**
     * The root view itself, exposed as the row container.
     */
    @NonNull
    public final LinearLayoutCompat rowContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * rootLayout and rowContainer receive the same object from bind(), so getRoot() and
     * rowContainer are always identical.
     */
    private RowScreenBinding(
            @NonNull LinearLayoutCompat rootLayout,
            @NonNull ImageView iconImage,
            @NonNull LinearLayoutCompat rowContainer,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText
    ) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.rowContainer = rowContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the layout without a parent and returns its binding.
     */
    @NonNull
    public static RowScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no LayoutParams are made for the root and nothing is attached.
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflates the layout and returns its binding.
     */
    @NonNull
    public static RowScreenBinding inflateWithParent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean attach
    ) {
        // Inflate the view corresponding to the layout file
        final View view = inflater.inflate(ScreenLayoutRes.fdi_fragment_screen_row, group, false);

        // Automatically attach the view to a view group (if `attach` is set to `true`)
        if (attach) {
            group.addView(view);
        }

        // Bind the view to the layout file
        return bind(view);
    }

    /**
     * Binds an already inflated root view; throws if a required child view is missing.
     */
    @NonNull
    public static RowScreenBinding bind(@NonNull View view) {
        int i = ScreenIdRes.fdi_fragment_iv_row_icon;
        ImageView iconImage = ViewBindings.findChildViewById(view, i);
        if (iconImage != null) {
            // The root is cast rather than looked up, because findChildViewById never matches view
            // itself. The cast runs after the icon is found but before the title and caption are
            // checked. A root of another type throws ClassCastException, even if those views are
            // also missing.
            LinearLayoutCompat rowContainer = (LinearLayoutCompat) view;
            i = ScreenIdRes.fdi_fragment_tv_row_title;
            TextView titleText = ViewBindings.findChildViewById(view, i);
            if (titleText != null) {
                i = ScreenIdRes.fdi_fragment_tv_row_caption;
                TextView subtitleText = ViewBindings.findChildViewById(view, i);
                if (subtitleText != null) {
                    return new RowScreenBinding(rowContainer, iconImage, rowContainer, titleText, subtitleText);
                }
            }
        }
        // This is reached only when a lookup returned null. i holds that lookup's id.
        String name = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
