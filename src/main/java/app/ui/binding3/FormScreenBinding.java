/*
 * Gives typed access to a form layout whose root is a ScrollView. The class has no inflate
 * methods, so it is built only by calling bind on a view that is already inflated, as
 * ListScreenBinding.bind does with its included form. bind checks five child IDs in order and
 * throws on the first one that is missing.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.safeui.buttons.SFButton;
import cl.lorviria.safeui.buttons.SFOutlinedButton;

import com.google.android.material.textview.MaterialTextView;

import screenres.ScreenIdRes;

/**
 * View binding for the form included in the list screen.
 *
 * @see ListScreenBinding
 */
public final class FormScreenBinding implements ViewBinding {
    /**
     * The ScrollView root taken from the cast in bind and returned by getRoot.
     */
    @NonNull
    private final ScrollView rootLayout;

    /**
     * Looked up under ScreenIdRes.fdi_fragment_btn_form_primary. It is an SFButton, while
     * secondaryButton is an SFOutlinedButton.
     */
    @NonNull
    public final SFButton primaryButton;

    /**
     * Looked up under ScreenIdRes.fdi_fragment_tv_form_title.
     */
    @NonNull
    public final MaterialTextView titleText;

    /**
     * Looked up under ScreenIdRes.fdi_fragment_iv_form_central_icon.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final SFOutlinedButton secondaryButton;

    /**
     * Looked up under ScreenIdRes.fdi_fragment_tv_form_footer_text, the last ID checked.
     */
    @NonNull
    public final MaterialTextView footerText;

    private FormScreenBinding(
            @NonNull ScrollView rootLayout,
            @NonNull SFButton primaryButton,
            @NonNull MaterialTextView titleText,
            @NonNull ImageView icon,
            @NonNull SFOutlinedButton secondaryButton,
            @NonNull MaterialTextView footerText
    ) {
        this.rootLayout = rootLayout;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.icon = icon;
        this.secondaryButton = secondaryButton;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootLayout;
    }

    /**
     * Binds an already inflated root view; throws if a required child view is missing.
     */
    @NonNull
    public static FormScreenBinding bind(@NonNull View view) {
        // i tracks the ID being checked, so the exception below names the first missing view. If
        // only the footer text is absent, i ends at fdi_fragment_tv_form_footer_text.
        int i = ScreenIdRes.fdi_fragment_btn_form_primary;
        SFButton primaryButton = ViewBindings.findChildViewById(view, i);
        if (primaryButton != null) {
            i = ScreenIdRes.fdi_fragment_tv_form_title;
            MaterialTextView titleText = ViewBindings.findChildViewById(view, i);
            if (titleText != null) {
                i = ScreenIdRes.fdi_fragment_iv_form_central_icon;
                ImageView icon = ViewBindings.findChildViewById(view, i);
                if (icon != null) {
                    i = ScreenIdRes.fdi_fragment_btn_form_secondary;
                    SFOutlinedButton secondaryButton = ViewBindings.findChildViewById(view, i);
                    if (secondaryButton != null) {
                        i = ScreenIdRes.fdi_fragment_tv_form_footer_text;
                        MaterialTextView footerText = ViewBindings.findChildViewById(view, i);
                        if (footerText != null) {
                            // This cast throws ClassCastException, after all lookups have
                            // succeeded, if the root is not a ScrollView.
                            return new FormScreenBinding((ScrollView) view,
                                    primaryButton,
                                    titleText,
                                    icon,
                                    secondaryButton,
                                    footerText
                            );
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. The resource name of i makes the message readable.
        final String name = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
