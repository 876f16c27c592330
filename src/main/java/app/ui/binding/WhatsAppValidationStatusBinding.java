/*
 * Gives typed access to the activity_whatsapp_validation_status layout: back arrow, title,
 * toolbar, logo, a guideline, three step rows and a button to open WhatsApp. The inflate overloads
 * build the tree and call bind. bind checks nine children in order and throws naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.buttons.SFButton;

import com.google.android.material.textview.MaterialTextView;

public final class WhatsAppValidationStatusBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView backArrow;

    /**
     * A Guideline is a ConstraintLayout positioning helper that is not drawn. It is still a
     * required lookup, so removing it from the layout breaks bind.
     */
    public final Guideline guideline;

    public final SFButton openWhatsAppButton;

    /**
     * One of three separate rows, step1Layout to step3Layout, each with its own id; bind fails on
     * whichever is first absent.
     */
    public final LinearLayout step1Layout;

    public final LinearLayout step2Layout;

    public final LinearLayout step3Layout;

    public final MaterialTextView title;

    public final Toolbar toolbar;

    public final ImageView whatsappLogo;

    private WhatsAppValidationStatusBinding(ConstraintLayout rootView, ImageView backArrow,
            Guideline guideline, SFButton openWhatsAppButton, LinearLayout step1Layout,
            LinearLayout step2Layout, LinearLayout step3Layout, MaterialTextView title,
            Toolbar toolbar, ImageView whatsappLogo) {
        this.rootView = rootView;
        this.backArrow = backArrow;
        this.guideline = guideline;
        this.openWhatsAppButton = openWhatsAppButton;
        this.step1Layout = step1Layout;
        this.step2Layout = step2Layout;
        this.step3Layout = step3Layout;
        this.title = title;
        this.toolbar = toolbar;
        this.whatsappLogo = whatsappLogo;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static WhatsAppValidationStatusBinding bind(View view) {
        int id;
        // Every lookup writes id before searching, and breaking out keeps that id so the message
        // after the block names it. The lookup order is backArrow, guideline, openWhatsAppButton,
        // the three steps, title, toolbar, whatsappLogo.
        missingId: {
            id = R.id.backArrow;
            ImageView backArrow = ViewBindings.findChildViewById(view, id);
            if (backArrow == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(view, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.openWhatsAppButton;
            SFButton openWhatsAppButton = ViewBindings.findChildViewById(view, id);
            if (openWhatsAppButton == null) {
                break missingId;
            }

            id = R.id.step1Layout;
            LinearLayout step1Layout = ViewBindings.findChildViewById(view, id);
            if (step1Layout == null) {
                break missingId;
            }

            id = R.id.step2Layout;
            LinearLayout step2Layout = ViewBindings.findChildViewById(view, id);
            if (step2Layout == null) {
                break missingId;
            }

            id = R.id.step3Layout;
            LinearLayout step3Layout = ViewBindings.findChildViewById(view, id);
            if (step3Layout == null) {
                break missingId;
            }

            // This id comes from cl.lorviria.shared.data.R, not the app R used for the other views;
            // the layout's title must carry that id.
            id = cl.lorviria.shared.data.R.id.title;
            // If the layout's title carries a different id, this returns null and the failure
            // message names the shared title id.
            MaterialTextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.whatsappLogo;
            ImageView whatsappLogo = ViewBindings.findChildViewById(view, id);
            if (whatsappLogo == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes last, so a wrong root type throws ClassCastException
            // only once all nine children are found.
            return new WhatsAppValidationStatusBinding((ConstraintLayout) view, backArrow,
                    guideline, openWhatsAppButton, step1Layout, step2Layout, step3Layout, title,
                    toolbar, whatsappLogo);
        }
        // For example, with step2Layout absent, backArrow through step1Layout succeed and the
        // break leaves id at R.id.step2Layout. The message then ends with that resource's full
        // name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static WhatsAppValidationStatusBinding inflate(LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): an unattached root with no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    public static WhatsAppValidationStatusBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attachment is done by addView after inflation, not by inflate itself, which with true
        // would return the parent and not the root bind expects.
        View root = inflater.inflate(R.layout.activity_whatsapp_validation_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
