/*
 * Gives typed access to the views of one chat screen layout. inflateWithParent inflates
 * ScreenLayoutRes.tk_fragment_screen, adds it to a parent if asked, and passes the root to bind.
 * bind looks up each required child by ID in a fixed order and builds the holder only when all of
 * them are present. Along the way it hands two included sub-layouts to ThumbnailBinding.bind and
 * SummaryBinding.bind, so an exception thrown inside either one comes out of this call. The
 * constructor is private and only bind calls it, so every field refers to a view that existed when
 * binding ran.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.messages.presentation.components.MessageInputView;
import cl.lorviria.messages.presentation.components.MessageListView;
import cl.lorviria.safeui.avatar.SFAvatarView;
import cl.lorviria.safeui.emptystates.SFEmptyState;

import com.google.android.material.textview.MaterialTextView;

import app.ui.binding2.ThumbnailBinding;
import screenres.ScreenIdRes;
import screenres.ScreenLayoutRes;

/**
 * View binding for the chat screen layout.
 */
public final class ChatScreenBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout. It is kept private and exposed through
     * getRoot, as ViewBinding requires.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Looked up under ScreenIdRes.barrier. This is the first ID bind checks, so a layout without
     * it fails before any other lookup.
     */
    @NonNull
    public final Barrier barrier;

    /**
     * Looked up under ScreenIdRes.frame.
     */
    @NonNull
    public final FrameLayout frame;

    /**
     * Looked up under ScreenIdRes.tk_header_text_view.
     */
    @NonNull
    public final MaterialTextView headerText;

    /**
     * Looked up under ScreenIdRes.vEmptyState.
     */
    @NonNull
    public final SFEmptyState emptyState;

    /**
     * Binding of the included thumbnail layout.
     */
    @NonNull
    public final ThumbnailBinding thumbnail;

    /**
     * Looked up under ScreenIdRes.vInputBar. This lookup runs only after the thumbnail include has
     * been bound.
     */
    @NonNull
    public final MessageInputView inputBar;

    /**
     * Binding of the included summary block.
     */
    @NonNull
    public final SummaryBinding summaryBlock;

    /**
     * Looked up under ScreenIdRes.vListView.
     */
    @NonNull
    public final MessageListView messageList;

    /**
     * Looked up under ScreenIdRes.vProgressLoadingDrawer. It is a different ProgressBar from
     * secondaryProgress, which uses vProgressLoadMore.
     */
    @NonNull
    public final ProgressBar loadingBar;

    /**
     * Looked up under ScreenIdRes.vAvatarImage.
     */
    @NonNull
    public final SFAvatarView avatar;

    /**
     * Looked up under ScreenIdRes.tk_name_text_view, the same ID that ProfileHeaderBinding uses
     * for its nameText.
     */
    @NonNull
    public final MaterialTextView nameText;

    /**
     * Looked up under ScreenIdRes.tk_thumbnail_divider as a plain View. SummaryBinding.bind also
     * looks up this ID, inside the summary include.
     */
    @NonNull
    public final View divider;

    /**
     * Looked up under ScreenIdRes.tk_menu_icon.
     */
    @NonNull
    public final AppCompatImageView menuIcon;

    /**
     * Looked up under ScreenIdRes.vProgressLoadMore.
     */
    @NonNull
    public final ProgressBar secondaryProgress;

    /**
     * Looked up under ScreenIdRes.toolbar_top, the last of the fifteen lookups in bind. Finding it
     * means every earlier check passed.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so bind is the only way to build a binding. bind checks each looked-up view for
     * null before it gets here.
     */
    private ChatScreenBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Barrier barrier,
            @NonNull FrameLayout frame,
            @NonNull MaterialTextView headerText,
            @NonNull SFEmptyState emptyState,
            @NonNull ThumbnailBinding thumbnail,
            @NonNull MessageInputView inputBar,
            @NonNull SummaryBinding summaryBlock,
            @NonNull MessageListView messageList,
            @NonNull ProgressBar loadingBar,
            @NonNull SFAvatarView avatar,
            @NonNull MaterialTextView nameText,
            @NonNull View divider,
            @NonNull AppCompatImageView menuIcon,
            @NonNull ProgressBar secondaryProgress,
            @NonNull Toolbar toolbar
    ) {
        this.rootLayout = rootLayout;
        this.barrier = barrier;
        this.frame = frame;
        this.headerText = headerText;
        this.emptyState = emptyState;
        this.thumbnail = thumbnail;
        this.inputBar = inputBar;
        this.summaryBlock = summaryBlock;
        this.messageList = messageList;
        this.loadingBar = loadingBar;
        this.avatar = avatar;
        this.nameText = nameText;
        this.divider = divider;
        this.menuIcon = menuIcon;
        this.secondaryProgress = secondaryProgress;
        this.toolbar = toolbar;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast. It returns
     * the same root for the binding's whole lifetime.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the layout without a parent and returns its binding.
     */
    @NonNull
    public static ChatScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attach set to false. With no parent, no parent layout
        // params are applied, and the caller must add getRoot() to a hierarchy itself.
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflates the layout and returns its binding.
     */
    @NonNull
    public static ChatScreenBinding inflateWithParent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean attach
    ) {
        // Inflate the view corresponding to the layout file
        final View view = inflater.inflate(ScreenLayoutRes.tk_fragment_screen, group, false);

        // Automatically attach the view to a view group (if `attach` is set to `true`)
        if (attach) {
            // The view is added here instead of passing true to inflate, because inflate would
            // then return the parent rather than the layout root that bind needs. When attach is
            // true, group must not be null, since addView is called on it.
            group.addView(view);
        }

        // Bind the view to the layout file
        return bind(view);
    }

    /**
     * Binds an already inflated root view; throws if a required child view is missing.
     */
    @NonNull
    public static ChatScreenBinding bind(@NonNull View view) {
        // i always holds the ID of the latest lookup. When a check fails, control falls out of the
        // nested ifs and the error names the first missing view. For example, if barrier and frame
        // exist but tk_header_text_view does not, i ends at ScreenIdRes.tk_header_text_view.
        int i = ScreenIdRes.barrier;
        Barrier barrier = ViewBindings.findChildViewById(view, i);
        if (barrier != null) {
            i = ScreenIdRes.frame;
            FrameLayout frame = ViewBindings.findChildViewById(view, i);
            if (frame != null) {
                i = ScreenIdRes.tk_header_text_view;
                MaterialTextView headerText = ViewBindings.findChildViewById(view, i);
                if (headerText != null) {
                    i = ScreenIdRes.vEmptyState;
                    SFEmptyState emptyState = ViewBindings.findChildViewById(view, i);
                    if (emptyState != null) {
                        i = ScreenIdRes.tk_thumbnail;
                        // The thumbnail include is fetched as a plain View and wrapped by
                        // ThumbnailBinding.bind before the remaining lookups go on.
                        final View thumbnailView = ViewBindings.findChildViewById(view, i);
                        if (thumbnailView != null) {
                            ThumbnailBinding thumbnail = ThumbnailBinding.bind(thumbnailView);
                            i = ScreenIdRes.vInputBar;
                            MessageInputView inputBar = ViewBindings.findChildViewById(view, i);
                            if (inputBar != null) {
                                i = ScreenIdRes.summary_include;
                                // SummaryBinding.bind checks five more IDs inside this view and
                                // throws its own NullPointerException if one is missing. That
                                // error comes from the nested binding, not from the fall-through
                                // below.
                                final View summaryView = ViewBindings.findChildViewById(view, i);
                                if (summaryView != null) {
                                    SummaryBinding summaryBlock = SummaryBinding.bind(summaryView);
                                    i = ScreenIdRes.vListView;
                                    MessageListView messageList = ViewBindings.findChildViewById(view, i);
                                    if (messageList != null) {
                                        i = ScreenIdRes.vProgressLoadingDrawer;
                                        ProgressBar loadingBar = ViewBindings.findChildViewById(view, i);
                                        if (loadingBar != null) {
                                            i = ScreenIdRes.vAvatarImage;
                                            SFAvatarView avatar = ViewBindings.findChildViewById(view, i);
                                            if (avatar != null) {
                                                i = ScreenIdRes.tk_name_text_view;
                                                MaterialTextView nameText = ViewBindings.findChildViewById(view, i);
                                                if (nameText != null) {
                                                    i = ScreenIdRes.tk_thumbnail_divider;
                                                    View divider = ViewBindings.findChildViewById(view, i);
                                                    if (divider != null) {
                                                        i = ScreenIdRes.tk_menu_icon;
                                                        AppCompatImageView menuIcon = ViewBindings.findChildViewById(view, i);
                                                        if (menuIcon != null) {
                                                            i = ScreenIdRes.vProgressLoadMore;
                                                            ProgressBar secondaryProgress = ViewBindings.findChildViewById(view, i);
                                                            if (secondaryProgress != null) {
                                                                i = ScreenIdRes.toolbar_top;
                                                                Toolbar toolbar = ViewBindings.findChildViewById(view, i);
                                                                if (toolbar != null) {
                                                                    // This cast throws ClassCastException if the root is
                                                                    // not a ConstraintLayout, even when every child was
                                                                    // found.
                                                                    return new ChatScreenBinding(
                                                                            (ConstraintLayout) view,
                                                                            barrier,
                                                                            frame,
                                                                            headerText,
                                                                            emptyState,
                                                                            thumbnail,
                                                                            inputBar,
                                                                            summaryBlock,
                                                                            messageList,
                                                                            loadingBar,
                                                                            avatar,
                                                                            nameText,
                                                                            divider,
                                                                            menuIcon,
                                                                            secondaryProgress,
                                                                            toolbar
                                                                    );
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. getResourceName turns the numeric ID left in
        // i into a readable resource name for the message.
        final String name = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
