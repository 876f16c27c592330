package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdResources;
import res.LayoutIds;

/**
 * View binding for a scrolling screen with a list, a progress bar and
 * three included layouts.
 */
public final class ListScreenBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot. It is the same view passed to bind, cast to
     * NestedScrollView.
     */
    @NonNull
    private final NestedScrollView root;

    @NonNull
    public final HeaderBinding header;

    @NonNull
    public final ContentBinding content;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Filled from the divider id, not from an id named footer.
     */
    @NonNull
    public final View footer;

    /**
     * Wraps the included summary layout. Its icon, text and divider were already required when
     * IconTextItemBinding.bind ran.
     */
    @NonNull
    public final IconTextItemBinding summary;

    private ListScreenBinding(@NonNull NestedScrollView root, @NonNull HeaderBinding header,
                              @NonNull ContentBinding content, @NonNull ProgressBar progress,
                              @NonNull RecyclerView recycler, @NonNull Toolbar toolbar,
                              @NonNull View footer, @NonNull IconTextItemBinding summary) {
        this.root = root;
        this.header = header;
        this.content = content;
        this.progress = progress;
        this.recycler = recycler;
        this.toolbar = toolbar;
        this.footer = footer;
        this.summary = summary;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    /**
     * Inflates {@link ListScreenBinding} by calling
     * {@link #inflate(LayoutInflater, ViewGroup, boolean)} with
     * {@code attachToParent=false}.
     *
     * @param inflater The layout inflater used to inflate the view.
     * @return The new instance of binding.
     */
    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no layout params come from a parent and nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link ListScreenBinding} by inflating
     * {@link LayoutIds#listScreen} and passing it to
     * {@link #bind(View)}.
     *
     * @param inflater The layout inflater used to inflate the view.
     * @param parent If {@code attachToParent} is {@code true}, this is
     * used as the parent to which the new view hierarchy is added. This
     * value may be {@code null} to use defaults.
     * @param attachToParent {@code true} to add the new view hierarchy
     * to {@code parent}.
     * @return The new instance of binding.
     */
    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the root pick up layout params from
        // that parent. Attaching is left to addView below.
        final View view = inflater.inflate(LayoutIds.listScreen, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks the children in a fixed order and throws for the first one that is absent. rootView
     * must be a NestedScrollView, or the final cast throws ClassCastException.
     */
    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception below with its id.
        int id;
        missingId: {
            id = IdResources.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // Included layouts are bound as soon as they are found. An exception from a nested
            // bind therefore propagates before the later ids are checked.
            final HeaderBinding headerBinding = HeaderBinding.bind(header);

            id = IdResources.content;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            final ContentBinding contentBinding = ContentBinding.bind(content);

            id = IdResources.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = IdResources.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = IdResources.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = IdResources.divider;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = IdResources.summary;
            View summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }
            final IconTextItemBinding summaryBinding = IconTextItemBinding.bind(summary);

            return new ListScreenBinding((NestedScrollView) rootView, headerBinding,
                    contentBinding, progress, recycler, toolbar, footer, summaryBinding
            );
        }
        // Reached only through a break. At that point id holds the value assigned just before the
        // failing check, so the message names the first missing view in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
