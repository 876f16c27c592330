/*
 * Gives typed access to the views of the activity_join_group layout: a code label and input,
 * assistive text, a join button, a separator and the toolbar. Either inflate overload creates the
 * tree and routes it through bind. bind resolves the six children in declaration order and stops
 * at the first that is missing. The resulting object holds only final references to those views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.buttons.SFButton;
import cl.lorviria.safeui.inputs.SFInputView;

import com.google.android.material.textview.MaterialTextView;

public final class JoinGroupBinding implements ViewBinding {
    /**
     * The bound root, exposed through getRoot; it is the view bind received, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final MaterialTextView assistiveText;

    public final SFInputView codeInput;

    public final MaterialTextView codeLabel;

    public final SFButton joinButton;

    public final View separator;

    public final Toolbar toolbar;

    private JoinGroupBinding(ConstraintLayout rootView, MaterialTextView assistiveText,
            SFInputView codeInput, MaterialTextView codeLabel, SFButton joinButton, View separator,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.assistiveText = assistiveText;
        this.codeInput = codeInput;
        this.codeLabel = codeLabel;
        this.joinButton = joinButton;
        this.separator = separator;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static JoinGroupBinding bind(View view) {
        int id;
        // All lookups share one labeled block, and each writes id first, so a break leaves id
        // holding the failing lookup. For example, with codeLabel absent, assistiveText and
        // codeInput are found, the break fires at the third check and the message names codeLabel.
        missingId: {
            id = R.id.assistiveText;
            MaterialTextView assistiveText = ViewBindings.findChildViewById(view, id);
            if (assistiveText == null) {
                break missingId;
            }

            id = R.id.codeInput;
            SFInputView codeInput = ViewBindings.findChildViewById(view, id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.codeLabel;
            MaterialTextView codeLabel = ViewBindings.findChildViewById(view, id);
            if (codeLabel == null) {
                break missingId;
            }

            id = R.id.joinButton;
            SFButton joinButton = ViewBindings.findChildViewById(view, id);
            if (joinButton == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(view, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens only after all six children are found, so a layout
            // with the wrong root type still reports a missing id first if any child is absent.
            return new JoinGroupBinding((ConstraintLayout) view, assistiveText, codeInput, codeLabel, joinButton, separator, toolbar);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static JoinGroupBinding inflate(LayoutInflater inflater) {
        // Passing no parent means the root gets no layout params from a container and is left
        // unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    public static JoinGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_join_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
