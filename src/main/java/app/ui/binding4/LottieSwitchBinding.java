/*
 * Binds a layout with two Lottie animations, a button, images, texts, a toolbar and a divider:
 * inflate creates it from LayoutIds.LOTTIE_SWITCH and bind looks up ten required children one
 * after another. A missing child ends the lookups at once and is named in the thrown
 * NullPointerException, so callers get either a complete binding or an exception. The ids
 * ANIMATION_END, GROUP, IMAGE_START, IMAGE_END, TOOLBAR and DIVIDER are also read by other
 * bindings in this package, so changing one of those constants affects each binding that reads it.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import app.resources.icons.LayoutIds;
import app.resources.icons.ViewIds;

public final class LottieSwitchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView animationStart;

    @NonNull
    public final LottieAnimationView animationEnd;

    @NonNull
    public final MaterialButton button;

    /**
     * A ConstraintLayout Group, which applies visibility to all the views it references at once.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final AppCompatImageView imageStart;

    @NonNull
    public final AppCompatImageView imageEnd;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    private LottieSwitchBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView animationStart, @NonNull LottieAnimationView animationEnd,
            @NonNull MaterialButton button, @NonNull Group group,
            @NonNull AppCompatImageView imageStart, @NonNull AppCompatImageView imageEnd,
            @NonNull TextView title, @NonNull TextView subtitle, @NonNull Toolbar toolbar,
            @NonNull View divider) {
        this.rootView = rootView;
        this.animationStart = animationStart;
        this.animationEnd = animationEnd;
        this.button = button;
        this.group = group;
        this.imageStart = imageStart;
        this.imageEnd = imageEnd;
        this.title = title;
        this.subtitle = subtitle;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LottieSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params for the root here; the addView below performs
        // attachment when requested.
        View root = inflater.inflate(LayoutIds.LOTTIE_SWITCH, parent, false);
        // Attaching requires a parent; with null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LottieSwitchBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so the throw after the block reports the right view.
        int id;
        // Lookup order fixes which id is reported when several are missing: the first in this
        // order wins. For example, if both the button and the toolbar were absent, the message
        // would name LOTTIE_BUTTON.
        missingId: {
            id = ViewIds.ANIMATION_START;
            LottieAnimationView animationStart = ViewBindings.findChildViewById(rootView, id);
            if (animationStart == null) {
                break missingId;
            }

            id = ViewIds.ANIMATION_END;
            LottieAnimationView animationEnd = ViewBindings.findChildViewById(rootView, id);
            if (animationEnd == null) {
                break missingId;
            }

            id = ViewIds.LOTTIE_BUTTON;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.GROUP;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = ViewIds.IMAGE_START;
            AppCompatImageView imageStart = ViewBindings.findChildViewById(rootView, id);
            if (imageStart == null) {
                break missingId;
            }

            id = ViewIds.IMAGE_END;
            AppCompatImageView imageEnd = ViewBindings.findChildViewById(rootView, id);
            if (imageEnd == null) {
                break missingId;
            }

            // title is read from LOTTIE_TITLE, and subtitle below from the id TITLE.
            id = ViewIds.LOTTIE_TITLE;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.TITLE;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.TOOLBAR;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.DIVIDER;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // Casting requires the root to be a ConstraintLayout; otherwise ClassCastException.
            return new LottieSwitchBinding((ConstraintLayout) rootView, animationStart, animationEnd,
                    button, group, imageStart, imageEnd, title, subtitle, toolbar, divider);
        }
        // Converts the failing id into its resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
