/*
 * Wraps the activity_edit_report_address layout, an address screen with a search field, a
 * suggestions list, a map container and a pin, in one holder with a public field per view. inflate
 * creates the tree and delegates to bind, which looks up twelve ids in a fixed order and builds
 * the instance only when every one is found. The first id that cannot be found ends the search and
 * is reported in a NullPointerException. Callers are expected to attach listeners and adapters to
 * the exposed fields themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class EditReportAddressBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, cast to RelativeLayout. getRoot returns it, and it is the
     * view to hand to setContentView or to a parent.
     */
    private final RelativeLayout root;

    public final EditText addressEditText;

    public final ProgressBar addressLoading;

    public final TextView closeIcon;

    public final TextView confirmButton;

    public final TextView locationIcon;

    public final FragmentContainerView mapContainer;

    public final RelativeLayout myLocationButton;

    public final ImageView reportPin;

    public final FrameLayout searchBar;

    public final TextView searchIcon;

    public final RecyclerView suggestionsRecyclerView;

    public final Toolbar toolbar;

    private EditReportAddressBinding(RelativeLayout root, EditText addressEditText,
            ProgressBar addressLoading, TextView closeIcon, TextView confirmButton,
            TextView locationIcon, FragmentContainerView mapContainer,
            RelativeLayout myLocationButton, ImageView reportPin, FrameLayout searchBar,
            TextView searchIcon, RecyclerView suggestionsRecyclerView, Toolbar toolbar) {
        this.root = root;
        this.addressEditText = addressEditText;
        this.addressLoading = addressLoading;
        this.closeIcon = closeIcon;
        this.confirmButton = confirmButton;
        this.locationIcon = locationIcon;
        this.mapContainer = mapContainer;
        this.myLocationButton = myLocationButton;
        this.reportPin = reportPin;
        this.searchBar = searchBar;
        this.searchIcon = searchIcon;
        this.suggestionsRecyclerView = suggestionsRecyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static EditReportAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates with no parent and no attaching, leaving the root's
        // layout_ attributes unresolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditReportAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed so the returned View is the inflated root itself. When
        // attachToParent is true it is added afterwards, which requires a non-null parent or
        // addView throws.
        View root = inflater.inflate(R.layout.activity_edit_report_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditReportAddressBinding bind(@NonNull View rootView) {
        // Each id is assigned before its lookup, so after any break the variable names exactly the
        // view that failed.
        int id;
        missingId: {
            // Lookups run in the order written, and only the first missing id is reported. For
            // example, if both searchBar and toolbar were absent, the block is left at searchBar,
            // toolbar is never searched, and the message names searchBar.
            id = R.id.addressEditText;
            EditText addressEditText = ViewBindings.findChildViewById(rootView, id);
            if (addressEditText == null) {
                break missingId;
            }

            id = R.id.addressLoading;
            ProgressBar addressLoading = ViewBindings.findChildViewById(rootView, id);
            if (addressLoading == null) {
                break missingId;
            }

            id = R.id.closeIcon;
            TextView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.locationIcon;
            TextView locationIcon = ViewBindings.findChildViewById(rootView, id);
            if (locationIcon == null) {
                break missingId;
            }

            id = R.id.mapContainer;
            // Only the container view is captured. Whatever fragment is later placed in it is not
            // reachable through this binding.
            FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
            if (mapContainer == null) {
                break missingId;
            }

            id = R.id.myLocationButton;
            RelativeLayout myLocationButton = ViewBindings.findChildViewById(rootView, id);
            if (myLocationButton == null) {
                break missingId;
            }

            id = R.id.reportPin;
            ImageView reportPin = ViewBindings.findChildViewById(rootView, id);
            if (reportPin == null) {
                break missingId;
            }

            id = R.id.searchBar;
            FrameLayout searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.searchIcon;
            TextView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.suggestionsRecyclerView;
            RecyclerView suggestionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (suggestionsRecyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout. It runs only
            // once all twelve children were found.
            return new EditReportAddressBinding((RelativeLayout) rootView, addressEditText,
                    addressLoading, closeIcon, confirmButton, locationIcon, mapContainer,
                    myLocationButton, reportPin, searchBar, searchIcon, suggestionsRecyclerView,
                    toolbar);
        }
        // The message is the fixed prefix followed by the full resource name of the id left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
