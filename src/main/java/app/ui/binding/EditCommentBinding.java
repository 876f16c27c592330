/*
 * Binds the comment-editing layout and exposes its root, an EditText and a Toolbar as typed
 * fields. The inflate overloads create the view hierarchy and hand it to bind, which checks the
 * two children in order and throws if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

/** ViewBinding for {@code activity_edit_comment.xml}. */
public final class EditCommentBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;

    @NonNull public final EditText content;
    @NonNull public final Toolbar toolbar;

    /**
     * Private, so instances come only from bind after both lookups have succeeded.
     */
    private EditCommentBinding(@NonNull ConstraintLayout root,
            @NonNull EditText content,
            @NonNull Toolbar toolbar) {
        this.root = root;
        this.content = content;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /** Inflates a new layout. */
    @NonNull
    public static EditCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    /** Inflates a new layout. */
    @NonNull
    public static EditCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never delegated to the inflater; when attachToParent is true the root is
        // added here, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_edit_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the given root view, and its children, to a new instance. */
    @NonNull
    public static EditCommentBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // Checked first, so if both content and toolbar are missing the exception names
            // content.
            id = R.id.content;
            EditText content = ViewBindings.findChildViewById(view, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            return new EditCommentBinding((ConstraintLayout) view, content, toolbar);
        }
        String missingId = view.getResources().getResourceName(id);
        // Example: content is found but toolbar is missing, so id is left at R.id.toolbar and the
        // message is the fixed prefix followed by that ID's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
