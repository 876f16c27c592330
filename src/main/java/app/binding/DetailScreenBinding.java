/*
 * Wraps an already inflated screen layout whose root is a ConstraintLayout and hands out typed
 * references to its nine child views. The static bind method resolves every child by id in a fixed
 * order and stops at the first one that is absent, reporting it by resource name. When all are
 * found, it passes them, with the root, to the private constructor. Instances hold only final
 * references and do no further lookups.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import cl.lorviria.safeui.inputs.SFInputView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdResources;

/**
 * View binding for a scrolling detail screen with an input field and a
 * button.
 */
public final class DetailScreenBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot, which returns the same object bind received as
     * rootView.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final SFInputView input;

    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitle;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    @NonNull
    public final MaterialTextView footer;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private DetailScreenBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton submitButton,
                                @NonNull SFInputView input, @NonNull ScrollView scroll,
                                @NonNull ImageView icon, @NonNull MaterialTextView titleText,
                                @NonNull MaterialTextView subtitle, @NonNull Toolbar toolbar,
                                @NonNull View divider, @NonNull MaterialTextView footer) {
        this.root = root;
        this.submitButton = submitButton;
        this.input = input;
        this.scroll = scroll;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitle = subtitle;
        this.toolbar = toolbar;
        this.divider = divider;
        this.footer = footer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DetailScreenBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception below with its id.
        int id;
        // id is reassigned just before each lookup, so the shared error path after the block
        // reports the view that failed rather than an earlier one; the label and break avoid
        // repeating the throw nine times.
        missingId: {
            id = IdResources.submitButton;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // This view is looked up under IdResources.detailInput rather than a plain input id,
            // and that id must match the one the layout gives the view.
            id = IdResources.detailInput;
            SFInputView input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = IdResources.scroll;
            ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = IdResources.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = IdResources.titleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdResources.subtitle;
            MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = IdResources.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = IdResources.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = IdResources.footer;
            MaterialTextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null; the cast assumes the root is a
            // ConstraintLayout and throws ClassCastException otherwise.
            return new DetailScreenBinding((ConstraintLayout) rootView, submitButton, input, scroll,
                    icon, titleText, subtitle, toolbar, divider, footer);
        }
        // For example, if submitButton and input are found but scroll is not, id still holds
        // IdResources.scroll here, and getResourceName converts it to a readable resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
