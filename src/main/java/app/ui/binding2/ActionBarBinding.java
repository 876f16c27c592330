/*
 * Gives typed access to the six views of the AppLayouts.actionBar layout: an action button, three
 * text views, an icon and a close button. inflate adds that layout's views straight into a
 * caller's parent and then calls bind on the parent, so the parent becomes the binding's root.
 * bind looks up each child by ID in a fixed order. It either builds the binding with all six views
 * or throws a NullPointerException naming the first ID it did not find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.safeui.buttons.SFButton;

import com.google.android.material.textview.MaterialTextView;

import app.ui.extensions.AppIds;
import app.ui.extensions.AppLayouts;

public final class ActionBarBinding implements ViewBinding {
    /**
     * The view that bind searched. After inflate this is the caller's parent, not a view created
     * by the layout.
     */
    private final View root;

    public final SFButton actionButton;

    public final ImageButton closeButton;

    public final ImageView iconImage;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    public final MaterialTextView valueText;

    private ActionBarBinding(@NonNull View root, @NonNull SFButton actionButton,
                             @NonNull MaterialTextView titleText, @NonNull ImageView iconImage,
                             @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView valueText,
                             @NonNull ImageButton closeButton) {
        this.root = root;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Inflate layout AppLayouts.actionBar inside the {@code parent} view.
     *
     */
    @NonNull
    public static ActionBarBinding inflate(@NonNull LayoutInflater inflater,
                                           @NonNull ViewGroup parent) {
        // Kept although parent is annotated @NonNull, because the annotation does not stop a null
        // at runtime. A null fails here, before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent the two-argument inflate attaches the views to parent and returns
        // parent. The return value is therefore not needed, and bind searches parent itself,
        // including any children it already had.
        inflater.inflate(AppLayouts.actionBar, parent);
        return bind(parent);
    }

    /**
     * Bind layout AppLayouts.actionBar.
     */
    @NonNull
    public static ActionBarBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID still set.
        int id;
        // Lookups run in constructor-argument order: action button, title, icon, subtitle, value,
        // close. If several are absent, only the first in this order is reported.
        missingId: {
            id = AppIds.actionButton;
            SFButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = AppIds.actionTitle;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = AppIds.actionIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = AppIds.actionSubtitle;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = AppIds.actionValue;
            MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = AppIds.actionClose;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            return new ActionBarBinding(rootView, actionButton, titleText, iconImage, subtitleText,
                    valueText, closeButton);
        }
        // getResourceName maps the numeric ID to its full resource name for the message. It throws
        // Resources.NotFoundException instead if the ID is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
