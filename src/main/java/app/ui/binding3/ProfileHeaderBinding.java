/*
 * Gives typed access to a profile header layout inflated from
 * ScreenLayoutRes.tk_profile_header_include. inflate inflates against the given group without
 * attaching, adds the result to that group if asked, and passes the root to bind. bind checks
 * eight child IDs in a fixed order and builds the holder only if all of them are present. There is
 * no parent-less inflate overload, so callers who want no parent pass null and false themselves.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.safeui.avatar.SFAvatarView;

import com.google.android.material.textview.MaterialTextView;

import screenres.ScreenIdRes;
import screenres.ScreenLayoutRes;

/**
 * View binding for the profile header layout.
 */
public final class ProfileHeaderBinding implements ViewBinding {
    /**
     * The ConstraintLayout root cast in bind and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Looked up under ScreenIdRes.tk_title_text_view, the first ID bind checks.
     */
    @NonNull
    public final MaterialTextView titleText;

    /**
     * Looked up under ScreenIdRes.barrier4.
     */
    @NonNull
    public final Barrier barrier;

    /**
     * Looked up under ScreenIdRes.tk_subtitle_text_view.
     */
    @NonNull
    public final MaterialTextView subtitleText;

    /**
     * Looked up under ScreenIdRes.tk_details_text_view.
     */
    @NonNull
    public final MaterialTextView detailText;

    /**
     * Looked up under ScreenIdRes.tk_icon_image_view.
     */
    @NonNull
    public final AppCompatImageView iconImage;

    /**
     * Looked up under ScreenIdRes.tk_avatar_image_view.
     */
    @NonNull
    public final SFAvatarView avatar;

    /**
     * Looked up under ScreenIdRes.tk_name_text_view, the same ID ChatScreenBinding uses for its
     * nameText.
     */
    @NonNull
    public final MaterialTextView nameText;

    /**
     * Looked up under ScreenIdRes.tk_frame_profile_container, the last ID checked.
     */
    @NonNull
    public final FrameLayout container;
    
    /**
     * Private, so bind is the only way to create a binding, and bind calls it only after every
     * lookup has returned non-null.
     */
    private ProfileHeaderBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull MaterialTextView titleText,
            @NonNull Barrier barrier,
            @NonNull MaterialTextView subtitleText,
            @NonNull MaterialTextView detailText,
            @NonNull AppCompatImageView iconImage,
            @NonNull SFAvatarView avatar,
            @NonNull MaterialTextView nameText,
            @NonNull FrameLayout container
    ) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.barrier = barrier;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.iconImage = iconImage;
        this.avatar = avatar;
        this.nameText = nameText;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the layout and returns its binding.
     */
    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean attach) {
        // Inflate the view corresponding to the layout file
        final View view = inflater.inflate(ScreenLayoutRes.tk_profile_header_include, group, false);

        // Automatically attach the view to a view group (if `attach` is set to `true`)
        if (attach) {
            // The view is added manually so that view stays the inflated root passed to bind. If
            // attach is true, group must not be null.
            group.addView(view);
        }

        // Bind the view to the layout file
        return bind(view);
    }

    /**
     * Binds an already inflated root view; throws if a required child view is missing.
     */
    @NonNull
    public static ProfileHeaderBinding bind(@NonNull View view) {
        // i is reassigned before each lookup, so on failure it holds the missing ID. For example,
        // if every view up to the avatar exists but tk_name_text_view does not, the message names
        // tk_name_text_view.
        int i = ScreenIdRes.tk_title_text_view;
        MaterialTextView titleText = ViewBindings.findChildViewById(view, i);
        if (titleText != null) {
            i = ScreenIdRes.barrier4;
            Barrier barrier = ViewBindings.findChildViewById(view, i);
            if (barrier != null) {
                i = ScreenIdRes.tk_subtitle_text_view;
                MaterialTextView subtitleText = ViewBindings.findChildViewById(view, i);
                if (subtitleText != null) {
                    i = ScreenIdRes.tk_details_text_view;
                    MaterialTextView detailText = ViewBindings.findChildViewById(view, i);
                    if (detailText != null) {
                        i = ScreenIdRes.tk_icon_image_view;
                        AppCompatImageView iconImage = ViewBindings.findChildViewById(view, i);
                        if (iconImage != null) {
                            i = ScreenIdRes.tk_avatar_image_view;
                            SFAvatarView avatar = ViewBindings.findChildViewById(view, i);
                            if (avatar != null) {
                                i = ScreenIdRes.tk_name_text_view;
                                MaterialTextView nameText = ViewBindings.findChildViewById(view, i);
                                if (nameText != null) {
                                    i = ScreenIdRes.tk_frame_profile_container;
                                    FrameLayout container = ViewBindings.findChildViewById(view, i);
                                    if (container != null) {
                                        // This cast throws ClassCastException if the root is not a
                                        // ConstraintLayout.
                                        return new ProfileHeaderBinding(
                                                (ConstraintLayout) view,
                                                titleText,
                                                barrier,
                                                subtitleText,
                                                detailText,
                                                iconImage,
                                                avatar,
                                                nameText,
                                                container
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message carries the full resource name of
        // i.
        final String name = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
