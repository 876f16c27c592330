/*
 * View binding for the contact_bottom_card layout. bind looks up fourteen child views by id under
 * a ConstraintLayout root, stopping at the first one missing and throwing a NullPointerException
 * that names its id. Unlike card_content, contentLayout here is a separate child found by id, not
 * the root. The two inflate overloads both inflate without attaching, optionally add the result to
 * a parent, then bind it.
 */
package contactbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.safeui.marker.MyUserMarkerView;
import cl.lorviria.renvetra.presentation.ReportBalloonView;
import cl.lorviria.renvetra.presentation.ui.contactcard.ContactBottomCardView;

import contact.R;

public final class ContactBottomCardBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    /**
     * The Barrier and both Guidelines are ConstraintLayout helpers. They are views, so bind
     * requires them like any other child.
     */
    public final Barrier barrier;
    public final AppCompatImageButton closeButton;

    public final AppCompatImageView iconView;

    public final TextView nameView;

    public final TextView phoneView;

    /**
     * The custom views contactCard, reportBalloon and markerView are typed by their own classes,
     * so each id must map to a view of that class or the assignment in bind fails with
     * ClassCastException.
     */
    public final ContactBottomCardView contactCard;

    public final TextView titleView;

    public final AppCompatImageView avatarView;

    /**
     * A child ConstraintLayout looked up by id, distinct from rootLayout.
     */
    public final ConstraintLayout contentLayout;

    public final Guideline startGuide;

    public final Guideline endGuide;

    public final Space spacer;

    public final ReportBalloonView reportBalloon;

    public final MyUserMarkerView markerView;

    /**
     * Parameters follow bind's lookup order, not the field declaration order. The two
     * AppCompatImageViews, icon and avatar, and the three TextViews are told apart only by
     * position here, so reordering can silently swap them.
     */
    private ContactBottomCardBinding(ConstraintLayout constraintLayout, Barrier barrier, AppCompatImageButton appCompatImageButton, ContactBottomCardView contactBottomCardView, TextView textView, TextView textView2, Guideline guideline, Guideline guideline2, ConstraintLayout constraintLayout2, Space space, AppCompatImageView appCompatImageView, ReportBalloonView reportBalloonView, TextView textView3, MyUserMarkerView myUserMarkerView, AppCompatImageView appCompatImageView2) {
        this.rootLayout = constraintLayout;
        this.barrier = barrier;
        this.closeButton = appCompatImageButton;
        this.contactCard = contactBottomCardView;
        this.nameView = textView;
        this.phoneView = textView2;
        this.startGuide = guideline;
        this.endGuide = guideline2;
        this.contentLayout = constraintLayout2;
        this.spacer = space;
        this.iconView = appCompatImageView;
        this.reportBalloon = reportBalloonView;
        this.titleView = textView3;
        this.markerView = myUserMarkerView;
        this.avatarView = appCompatImageView2;
    }

    /**
     * The view must be the root of contact_bottom_card. ViewBindings.findChildViewById searches
     * only below it, and the root is cast to ConstraintLayout after all fourteen lookups succeed.
     */
    public static ContactBottomCardBinding bind(View view) {
        Barrier barrier;
        AppCompatImageButton closeButton;
        ContactBottomCardView contactCard;
        TextView nameView;
        TextView phoneView;
        Guideline startGuide;
        Guideline endGuide;
        ConstraintLayout contentLayout;
        Space spacer;
        AppCompatImageView iconView;
        ReportBalloonView reportBalloon;
        TextView titleView;
        MyUserMarkerView markerView;
        AppCompatImageView avatarView;
        // i holds the id of the last looked-up view, reported if it is missing
        int i = R.id.barrier;
        // i is reassigned just before each lookup, so when one returns null, i is that view's id.
        // For example, if report_balloon is absent, i is R.id.report_balloon and the ten views
        // before it were found.
        if ((barrier = ViewBindings.findChildViewById(view, i)) != null
                && (closeButton = ViewBindings.findChildViewById(view, (i = R.id.close_button))) != null
                && (contactCard = ViewBindings.findChildViewById(view, (i = R.id.contact_card))) != null
                && (nameView = ViewBindings.findChildViewById(view, (i = R.id.name))) != null
                && (phoneView = ViewBindings.findChildViewById(view, (i = R.id.phone))) != null
                && (startGuide = ViewBindings.findChildViewById(view, (i = R.id.start_guide))) != null
                && (endGuide = ViewBindings.findChildViewById(view, (i = R.id.end_guide))) != null
                && (contentLayout = ViewBindings.findChildViewById(view, (i = R.id.content_layout))) != null
                && (spacer = ViewBindings.findChildViewById(view, (i = R.id.spacer))) != null
                && (iconView = ViewBindings.findChildViewById(view, (i = R.id.icon))) != null
                && (reportBalloon = ViewBindings.findChildViewById(view, (i = R.id.report_balloon))) != null
                && (titleView = ViewBindings.findChildViewById(view, (i = R.id.title))) != null
                && (markerView = ViewBindings.findChildViewById(view, (i = R.id.marker))) != null
                && (avatarView = ViewBindings.findChildViewById(view, (i = R.id.avatar))) != null) {
            // A root that is not a ConstraintLayout throws ClassCastException here instead of the
            // missing-view exception.
            return new ContactBottomCardBinding((ConstraintLayout) view, barrier, closeButton, contactCard, nameView, phoneView, startGuide, endGuide, contentLayout, spacer, iconView, reportBalloon, titleView, markerView, avatarView);
        }
        // The message holds the full package:type/entry resource name of the first id not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * This overload only delegates, so every path still goes through the three-argument inflate
     * and then bind.
     */
    public static ContactBottomCardBinding inflate(LayoutInflater layoutInflater) {
        // With no parent and attachToParent false, nothing is attached, and the root's layout attributes are
        // not turned into parent layout params.
        return ContactBottomCardBinding.inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup only supplies layout params unless attachToParent is true, and then it must be
     * non-null.
     */
    public static ContactBottomCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // false keeps inflate from attaching, so root is the layout's own root and bind searches
        // below it rather than below viewGroup.
        View root = layoutInflater.inflate(R.layout.contact_bottom_card, viewGroup, false);
        if (attachToParent) {
            // If attachToParent is true, viewGroup must not be null, or addView throws.
            viewGroup.addView(root);
        }
        // bind runs after addView, so if a child is missing the root is already attached when the
        // exception is thrown.
        return ContactBottomCardBinding.bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
