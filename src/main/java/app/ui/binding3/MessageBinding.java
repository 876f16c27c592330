package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import screenres.ScreenIdRes;
import screenres.ScreenLayoutRes;

/**
 * View binding for a message item layout.
 */
public final class MessageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final TextView messageText;

    private MessageBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull TextView messageText
    ) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the layout and returns its binding.
     */
    @NonNull
    public static MessageBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean attach
    ) {
        // Inflate the view corresponding to the layout file
        final View view = inflater.inflate(ScreenLayoutRes.tk_item_message, group, false);

        // Automatically attach the view to a view group (if `attach` is set to `true`)
        if (attach) {
            // Precondition: attach true needs a non-null group. Inflating with attachToRoot false
            // keeps view as the layout root for the FrameLayout cast.
            group.addView(view);
        }

        // Bind the view to the layout file
        return bind(view);
    }

    /**
     * Binds an already inflated root view; throws if the required child view is missing.
     */
    @NonNull
    public static MessageBinding bind(@NonNull View view) {
        // There is only one child, so no chain is needed and i can be final. The search covers
        // descendants of view, not view itself.
        final int i = ScreenIdRes.text_message_body;
        final TextView messageText = ViewBindings.findChildViewById(view, i);
        if (messageText == null) {
            final String name = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        // The root must be a FrameLayout, or this throws ClassCastException after the child check
        // has passed.
        return new MessageBinding((FrameLayout) view, messageText);
    }
}
