/*
 * Binds a form layout with a text input, a button, images, several texts, a toolbar and a divider:
 * inflate builds it from LayoutIds.TEXT_FORM and bind resolves ten required children in a fixed
 * sequence. Lookup halts at the first absent id, whose resource name goes into a
 * NullPointerException, so no partly filled binding is ever built. IMAGE_START, IMAGE_END, TOOLBAR
 * and DIVIDER are the same ids other bindings in this package look up.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.icons.LayoutIds;
import app.resources.icons.ViewIds;

public final class TextFormBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final TextView title;

    /**
     * A Material TextInputLayout; the edit text inside it is reached through this view, for
     * example with getEditText, rather than bound as a field of its own.
     */
    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * A ConstraintLayout Guideline, an invisible anchor that other views constrain to; it is bound
     * like any other view.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageView imageStart;

    @NonNull
    public final AppCompatImageView imageEnd;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView caption;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    /**
     * Private; bind is the only path to an instance, and it passes views only after each has
     * passed its null check.
     */
    private TextFormBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
            @NonNull TextView title, @NonNull TextInputLayout inputLayout,
            @NonNull Guideline guideline, @NonNull AppCompatImageView imageStart,
            @NonNull AppCompatImageView imageEnd, @NonNull TextView subtitle,
            @NonNull TextView caption, @NonNull Toolbar toolbar, @NonNull View divider) {
        this.rootView = rootView;
        this.button = button;
        this.title = title;
        this.inputLayout = inputLayout;
        this.guideline = guideline;
        this.imageStart = imageStart;
        this.imageEnd = imageEnd;
        this.subtitle = subtitle;
        this.caption = caption;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but false sizes the root for that parent without adding it
        // yet.
        View root = inflater.inflate(LayoutIds.TEXT_FORM, parent, false);
        // Requires a non-null parent when true, since addView is called on it unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextFormBinding bind(@NonNull View rootView) {
        // Each step writes the id here before searching, so that on failure it identifies the
        // missing view.
        int id;
        // A break from any step jumps past the return to the throw; for example, if CAPTION is
        // absent, the first seven lookups succeed, id ends as CAPTION and the message names it.
        missingId: {
            id = ViewIds.TEXT_BUTTON;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.TEXT_TITLE;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.INPUT_LAYOUT;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = ViewIds.TEXT_GUIDELINE;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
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

            id = ViewIds.TEXT_SUBTITLE;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.CAPTION;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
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

            // The inflated root must be a ConstraintLayout or this cast throws ClassCastException.
            return new TextFormBinding((ConstraintLayout) rootView, button, title, inputLayout,
                    guideline, imageStart, imageEnd, subtitle, caption, toolbar, divider);
        }
        // The resource name lookup gives a readable id for the exception; an id missing from the
        // resources would raise Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
