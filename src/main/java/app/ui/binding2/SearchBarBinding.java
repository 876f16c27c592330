/*
 * Gives typed access to the AppLayouts.searchBar views: title and subtitle text, a search icon, an
 * EditText, two ConstraintLayouts, an image, a counter and an assistive text view. inflate puts
 * the layout's views into a required parent and binds that parent, which therefore becomes the
 * root. bind looks up the nine IDs in order and builds the binding once all are found. The first
 * missing ID is named in a NullPointerException.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.ui.extensions.AppIds;
import app.ui.extensions.AppLayouts;

public final class SearchBarBinding implements ViewBinding {
    /**
     * Held as View because bind does not cast it. After inflate it is the caller's parent.
     */
    private final View root;

    public final ConstraintLayout container;

    public final EditText searchInput;

    public final ImageView searchIcon;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    public final ConstraintLayout outlined;

    public final ImageView image;

    public final TextView counter;

    public final TextView assistiveText;

    /**
     * Parameters follow the lookup order in bind, while the assignments below follow a different
     * order. Each is matched by name, so the order of the assignments has no effect.
     */
    private SearchBarBinding(@NonNull View root, @NonNull MaterialTextView titleText,
                             @NonNull MaterialTextView subtitleText, @NonNull ImageView searchIcon,
                             @NonNull EditText searchInput, @NonNull ConstraintLayout container,
                             @NonNull ConstraintLayout outlined, @NonNull ImageView image,
                             @NonNull TextView counter, @NonNull TextView assistiveText) {
        this.root = root;
        this.outlined = outlined;
        this.image = image;
        this.counter = counter;
        this.assistiveText = assistiveText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.searchIcon = searchIcon;
        this.searchInput = searchInput;
        this.container = container;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
                                           @NonNull ViewGroup parent) {
        // Explicit check so that a null parent fails with a clear message before inflation starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The return value is parent itself, since a non-null parent makes the two-argument
        // inflate attach the views.
        inflater.inflate(AppLayouts.searchBar, parent);
        return bind(parent);
    }

    /**
     * Bind layout AppLayouts.searchBar.
     */
    @NonNull
    public static SearchBarBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID still set.
        int id;
        missingId: {
            id = AppIds.searchTitle;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = AppIds.searchSubtitle;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The search icon uses the shared AppIds.cardIcon ID, which PostItemBinding also uses
            // for its card container. This lookup only sees views below this rootView.
            id = AppIds.cardIcon;
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = AppIds.searchInput;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = AppIds.searchContainer;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The remaining four IDs, all named with an input prefix, are checked after the search
            // views. A missing one is therefore reported only when the five views above are
            // present.
            id = AppIds.inputOutlined;
            ConstraintLayout outlined = ViewBindings.findChildViewById(rootView, id);
            if (outlined == null) {
                break missingId;
            }

            id = AppIds.inputImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = AppIds.inputCounter;
            TextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            id = AppIds.inputAssistiveText;
            TextView assistiveText = ViewBindings.findChildViewById(rootView, id);
            if (assistiveText == null) {
                break missingId;
            }

            // rootView is kept without a cast, so any View works as root as long as the nine
            // children are found below it.
            return new SearchBarBinding(rootView, titleText, subtitleText, searchIcon, searchInput,
                    container, outlined, image, counter, assistiveText);
        }
        // getResourceName gives the full resource name for the message. It throws
        // Resources.NotFoundException if the ID is not a resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
