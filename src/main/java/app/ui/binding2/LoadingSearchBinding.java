/*
 * Gives typed handles to the seven views of the AppLayouts.loadingSearch layout: an image, a
 * FrameLayout, a ProgressBar, a CardView, an EditText, a thumbnail and a clear icon. inflate pours
 * the layout into a required parent and binds that parent, so the parent is the root. bind
 * resolves every child by ID. It either constructs the binding with all seven references or throws
 * a NullPointerException naming the first missing ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.extensions.AppIds;
import app.ui.extensions.AppLayouts;

public final class LoadingSearchBinding implements ViewBinding {
    /**
     * The searched root. After inflate it is the caller's parent, and it is typed as View because
     * bind accepts any View.
     */
    private final View root;

    public final EditText input;

    public final ImageView image;

    public final FrameLayout frame;

    public final CardView card;

    public final ProgressBar progress;

    public final ImageView thumbnail;

    public final ImageView clearIcon;

    /**
     * Parameter order matches the lookup order in bind, not the field declaration order. The
     * assignments below pair each parameter with its field by name.
     */
    private LoadingSearchBinding(@NonNull View root, @NonNull ImageView image,
                                 @NonNull FrameLayout frame, @NonNull ProgressBar progress, @NonNull CardView card,
                                 @NonNull EditText input, @NonNull ImageView thumbnail,
                                 @NonNull ImageView clearIcon) {
        this.root = root;
        this.clearIcon = clearIcon;
        this.image = image;
        this.frame = frame;
        this.progress = progress;
        this.card = card;
        this.input = input;
        this.thumbnail = thumbnail;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static LoadingSearchBinding inflate(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent) {
        // Fails fast before inflating, because the @NonNull annotation alone does not stop a null
        // at runtime.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent the two-argument inflate attaches the views to it, so nothing
        // else needs adding.
        inflater.inflate(AppLayouts.loadingSearch, parent);
        return bind(parent);
    }

    /**
     * Bind layout AppLayouts.loadingSearch.
     */
    @NonNull
    public static LoadingSearchBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID still set.
        int id;
        // All seven views are required and are checked in this order. With several missing, only the
        // earliest is named, so the clear icon is reported only when everything else is present.
        missingId: {
            id = AppIds.loadingImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = AppIds.loadingFrame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = AppIds.loadingProgress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = AppIds.loadingCard;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null){
                break missingId;
            }

            id = AppIds.loadingInput;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = AppIds.loadingThumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }


            id = AppIds.loadingClearIcon;
            ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
            if (clearIcon == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null, so every public field is set.
            return new LoadingSearchBinding(rootView, image, frame, progress, card, input, thumbnail,
                    clearIcon);
        }
        // id still holds the failing lookup's ID here. getResourceName turns it into the resource
        // name, or throws Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
