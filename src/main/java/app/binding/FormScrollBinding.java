/*
 * Wraps an inflated form layout with a ConstraintLayout root and exposes typed references to its
 * twelve children, among them a Barrier, four text labels, a NestedScrollView, an input field and
 * a toolbar. Instances are built only through the static bind method. It fetches each child by id
 * in field declaration order and fails on the first absent one, naming it in a
 * NullPointerException. Once built, the instance simply holds the references and neither
 * re-queries nor updates them.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import cl.lorviria.safeui.buttons.SFButton;
import cl.lorviria.safeui.inputs.SFInputView;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdResources;

/**
 * View binding for a scrolling form with labels, an input field and a
 * button.
 */
public final class FormScrollBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    /**
     * A Barrier is a ConstraintLayout helper that positions itself from other views rather than
     * drawing content, yet it still needs its id in the layout or bind fails.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final SFButton button;

    @NonNull
    public final MaterialTextView label1;

    @NonNull
    public final MaterialTextView label2;

    @NonNull
    public final MaterialTextView label3;

    @NonNull
    public final MaterialTextView label4;

    @NonNull
    public final View separator;

    @NonNull
    public final MaterialTextView hint;

    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final SFInputView input;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    /**
     * Only bind calls this, after each argument has passed its null check, so the fields are
     * non-null from construction on.
     */
    private FormScrollBinding(@NonNull ConstraintLayout root, @NonNull Barrier barrier,
                              @NonNull SFButton button, @NonNull MaterialTextView label1,
                              @NonNull MaterialTextView label2, @NonNull MaterialTextView label3,
                              @NonNull MaterialTextView label4, @NonNull View separator,
                              @NonNull MaterialTextView hint, @NonNull NestedScrollView scroll,
                              @NonNull SFInputView input, @NonNull Toolbar toolbar,
                              @NonNull View divider) {
        this.root = root;
        this.barrier = barrier;
        this.button = button;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.separator = separator;
        this.hint = hint;
        this.scroll = scroll;
        this.input = input;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FormScrollBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception below with its id.
        int id;
        // Every step below follows the same pattern: set id, search the root's descendants, and
        // break to the error path on null. Adding a view means adding a field, a constructor
        // parameter and one such step before the return.
        missingId: {
            // Looked up under IdResources.formBarrier, while the scroll view below uses
            // IdResources.nestedScroll; these ids must match the layout even though the field
            // names differ.
            id = IdResources.formBarrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = IdResources.button;
            SFButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = IdResources.label1;
            MaterialTextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = IdResources.label2;
            MaterialTextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = IdResources.label3;
            MaterialTextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = IdResources.label4;
            MaterialTextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = IdResources.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = IdResources.hint;
            MaterialTextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = IdResources.nestedScroll;
            NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = IdResources.input;
            SFInputView input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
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

            // Arguments must stay in the constructor's parameter order; several share the
            // MaterialTextView or View type, so a swap would compile but bind the wrong view to a
            // field.
            return new FormScrollBinding((ConstraintLayout) rootView, barrier, button, label1, label2,
                    label3, label4, separator, hint, scroll, input, toolbar, divider);
        }
        // For example, if the first five lookups succeed and label4 is missing, id holds
        // IdResources.label4 and the thrown message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
