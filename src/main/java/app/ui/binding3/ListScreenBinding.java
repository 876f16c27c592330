/*
 * Gives typed access to the list screen layout. inflateWithParent inflates
 * ScreenLayoutRes.fdi_fragment_screen_list and passes the root to bind. bind resolves the direct
 * child views and hands two included sub-layouts to FormScreenBinding.bind and
 * ToolbarBinding.bind. An exception thrown inside either nested bind propagates out before any
 * later ID is checked. The result holds the root, two nested bindings and three views.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import screenres.ScreenIdRes;
import screenres.ScreenLayoutRes;

/**
 * View binding for the list screen layout.
 */
public final class ListScreenBinding implements ViewBinding {
    /**
     * The ConstraintLayout root cast in bind and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Binding of the included form.
     *
     * @see FormScreenBinding
     */
    @NonNull
    public final FormScreenBinding formBinding;

    /**
     * Receives the ProgressBar found under ScreenIdRes.fdi_fragment_pb_list_progress. It arrives
     * through the constructor parameter named list.
     */
    @NonNull
    public final ProgressBar loadingBar;

    /**
     * Receives the RecyclerView found under ScreenIdRes.fdi_fragment_list_view.
     */
    @NonNull
    public final RecyclerView list;

    /**
     * Binding of the included footer toolbar.
     *
     * @see ToolbarBinding
     */
    @NonNull
    public final ToolbarBinding footerBinding;

    /**
     * Looked up under ScreenIdRes.fdi_fragment_tv_list_empty as a plain View, so a view of any
     * type with that ID is accepted.
     */
    @NonNull
    public final View emptyView;

    /**
     * The parameter names differ from the field names, and arguments are assigned by position. So
     * the ProgressBar parameter named list goes into loadingBar, and fdiFragmentListView goes into
     * list.
     */
    private ListScreenBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull FormScreenBinding form,
            @NonNull ProgressBar list,
            @NonNull RecyclerView fdiFragmentListView,
            @NonNull ToolbarBinding toolbarBinding,
            @NonNull View fdiFragmentTvListEmpty
    ) {
        this.rootLayout = rootLayout;
        this.formBinding = form;
        this.loadingBar = list;
        this.list = fdiFragmentListView;
        this.footerBinding = toolbarBinding;
        this.emptyView = fdiFragmentTvListEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the layout without a parent and returns its binding.
     */
    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must add getRoot() to a
        // hierarchy.
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflates the layout and returns its binding.
     */
    @NonNull
    public static ListScreenBinding inflateWithParent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean attach
    ) {
        // Inflate the view corresponding to the layout file
        final View view = inflater.inflate(ScreenLayoutRes.fdi_fragment_screen_list, group, false);

        // Automatically attach the view to a view group (if `attach` is set to `true`)
        if (attach) {
            // The view is added here rather than through inflate, which keeps view as the layout
            // root that bind needs. If attach is true, group must be non-null.
            group.addView(view);
        }

        // Bind the view to the layout file
        return bind(view);
    }

    /**
     * Binds an already inflated root view; throws if a required child view is missing.
     */
    @NonNull
    public static ListScreenBinding bind(@NonNull View view) {
        // The form include is found under ScreenIdRes.vEmptyState and bound as a
        // FormScreenBinding. i starts at that ID, so a missing include is reported under that
        // name.
        int i = ScreenIdRes.vEmptyState;
        final View form = ViewBindings.findChildViewById(view, i);
        if (form != null) {
            FormScreenBinding formBinding = FormScreenBinding.bind(form);
            i = ScreenIdRes.fdi_fragment_pb_list_progress;
            ProgressBar list = ViewBindings.findChildViewById(view, i);
            if (list != null) {
                i = ScreenIdRes.fdi_fragment_list_view;
                RecyclerView fdiFragmentListView = ViewBindings.findChildViewById(view, i);
                if (fdiFragmentListView != null) {
                    i = ScreenIdRes.fdi_fragment_toolbar_bottom;
                    final View footerView = ViewBindings.findChildViewById(view, i);
                    if (footerView != null) {
                        // ToolbarBinding.bind runs before the empty-view lookup, so an error in
                        // the footer include is thrown from there first.
                        ToolbarBinding footerBinding = ToolbarBinding.bind(footerView);
                        i = ScreenIdRes.fdi_fragment_tv_list_empty;
                        View fdiFragmentTvListEmpty = ViewBindings.findChildViewById(view, i);
                        if (fdiFragmentTvListEmpty != null) {
                            return new ListScreenBinding(
                                    (ConstraintLayout) view,
                                    formBinding,
                                    list,
                                    fdiFragmentListView,
                                    footerBinding,
                                    fdiFragmentTvListEmpty
                            );
                        }
                    }
                }
            }
        }
        // Reached after any failed direct lookup. At that point i holds the ID that was not found.
        final String name = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + name);
    }

}
