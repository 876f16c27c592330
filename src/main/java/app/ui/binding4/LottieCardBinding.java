/*
 * Binds a card layout built around a Lottie animation: inflate creates the tree from
 * LayoutIds.LOTTIE_CARD and bind resolves six required children in a fixed order, from the
 * animation through the two images to the title and subtitle texts. The first id not found stops
 * the lookups and is reported by resource name in a NullPointerException, so a returned binding
 * always holds every view. The group field is a ConstraintLayout Group, which shows or hides its
 * referenced views together.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.resources.icons.LayoutIds;
import app.resources.icons.ViewIds;

public final class LottieCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView animation;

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

    private LottieCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView animation, @NonNull Group group,
            @NonNull AppCompatImageView imageStart, @NonNull AppCompatImageView imageEnd,
            @NonNull TextView title, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.animation = animation;
        this.group = group;
        this.imageStart = imageStart;
        this.imageEnd = imageEnd;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LottieCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params from that
        // parent; attachment, if asked for, happens just below.
        View root = inflater.inflate(LayoutIds.LOTTIE_CARD, parent, false);
        // Calls addView on parent directly, so a null parent with this flag set throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LottieCardBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the error path can name whichever id failed.
        int id;
        missingId: {
            // The animation field is read from the view with id ANIMATION_END.
            id = ViewIds.ANIMATION_END;
            LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
            if (animation == null) {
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

            id = ViewIds.CARD_TITLE;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.CARD_SUBTITLE;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // ClassCastException results if the inflated root is any type other than
            // ConstraintLayout.
            return new LottieCardBinding((ConstraintLayout) rootView, animation, group, imageStart,
                    imageEnd, title, subtitle);
        }
        // For the message, the int id is resolved to its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
