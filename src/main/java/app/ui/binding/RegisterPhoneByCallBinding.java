/*
 * Binds the phone-registration-by-call screen and exposes its toolbar, cover and alert images,
 * country selector, phone-number input with error text, two numbered steps with labels, layout
 * barriers and receive-call button as typed fields. Both inflate overloads create the hierarchy
 * unattached, attach it only on request, then call bind. bind looks up eighteen children one at a
 * time in a fixed order, stops at the first missing one and throws a NullPointerException naming
 * its ID. The root is reused as rootContainer without a lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.avatar.SFCircularStepView;

/** ViewBinding for {@code activity_register_phone_by_call.xml}. */
public final class RegisterPhoneByCallBinding implements ViewBinding {
    /**
     * Exposed through getRoot; it is the view passed to bind, cast to ConstraintLayout.
     */
    @NonNull private final ConstraintLayout root;

    @NonNull public final ImageView alertImageView;
    /**
     * Barrier helpers are still required children: bind fails if either barrier ID is absent.
     */
    @NonNull public final Barrier barrierCoverBottom;
    @NonNull public final Barrier barrierStepsBottom;
    @NonNull public final TextView countryCode;
    /**
     * Held as a plain View, so bind accepts any view type declared under this ID.
     */
    @NonNull public final View countryTouchableArea;
    @NonNull public final ImageView coverImageView;
    @NonNull public final ImageView flag;
    @NonNull public final TextView phoneCallWarnView;
    /**
     * A ConstraintLayout nested inside the root, distinct from rootContainer.
     */
    @NonNull public final ConstraintLayout phoneFieldLayout;
    @NonNull public final TextView phoneNumberErrorView;
    @NonNull public final EditText phoneNumberText;
    /**
     * Same object as root; bind assigns it from the root cast rather than from a lookup.
     */
    @NonNull public final ConstraintLayout rootContainer;
    @NonNull public final Button receiveCallButton;
    @NonNull public final View separator;
    @NonNull public final TextView step1LabelView;
    /**
     * Both step number views use SFCircularStepView; the layout must declare that type under these
     * IDs, or the assignment from findChildViewById throws ClassCastException.
     */
    @NonNull public final SFCircularStepView step1NumberView;
    @NonNull public final TextView step2LabelView;
    @NonNull public final SFCircularStepView step2NumberView;
    @NonNull public final Toolbar toolbar;

    /**
     * Private, so instances come only from bind, which guarantees that all twenty arguments are
     * non-null.
     */
    private RegisterPhoneByCallBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView alertImageView,
            @NonNull Barrier barrierCoverBottom,
            @NonNull Barrier barrierStepsBottom,
            @NonNull TextView countryCode,
            @NonNull View countryTouchableArea,
            @NonNull ImageView coverImageView,
            @NonNull ImageView flag,
            @NonNull TextView phoneCallWarnView,
            @NonNull ConstraintLayout phoneFieldLayout,
            @NonNull TextView phoneNumberErrorView,
            @NonNull EditText phoneNumberText,
            @NonNull ConstraintLayout rootContainer,
            @NonNull Button receiveCallButton,
            @NonNull View separator,
            @NonNull TextView step1LabelView,
            @NonNull SFCircularStepView step1NumberView,
            @NonNull TextView step2LabelView,
            @NonNull SFCircularStepView step2NumberView,
            @NonNull Toolbar toolbar) {
        this.root = root;
        this.alertImageView = alertImageView;
        this.barrierCoverBottom = barrierCoverBottom;
        this.barrierStepsBottom = barrierStepsBottom;
        this.countryCode = countryCode;
        this.countryTouchableArea = countryTouchableArea;
        this.coverImageView = coverImageView;
        this.flag = flag;
        this.phoneCallWarnView = phoneCallWarnView;
        this.phoneFieldLayout = phoneFieldLayout;
        this.phoneNumberErrorView = phoneNumberErrorView;
        this.phoneNumberText = phoneNumberText;
        this.rootContainer = rootContainer;
        this.receiveCallButton = receiveCallButton;
        this.separator = separator;
        this.step1LabelView = step1LabelView;
        this.step1NumberView = step1NumberView;
        this.step2LabelView = step2LabelView;
        this.step2NumberView = step2NumberView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /** Inflates a new layout. */
    @NonNull
    public static RegisterPhoneByCallBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    /** Inflates a new layout. */
    @NonNull
    public static RegisterPhoneByCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater; the root is added below instead, and a
        // true flag requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_register_phone_by_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the given root view, and its children, to a new instance. */
    @NonNull
    public static RegisterPhoneByCallBinding bind(@NonNull View view) {
        // Holds the ID of the lookup in progress so the exception after the block can name it.
        int id;
        missingId: {
            id = R.id.alertImageView;
            ImageView alertImageView = ViewBindings.findChildViewById(view, id);
            if (alertImageView == null) {
                break missingId;
            }

            id = R.id.barrierCoverBottom;
            Barrier barrierCoverBottom = ViewBindings.findChildViewById(view, id);
            if (barrierCoverBottom == null) {
                break missingId;
            }

            id = R.id.barrierStepsBottom;
            Barrier barrierStepsBottom = ViewBindings.findChildViewById(view, id);
            if (barrierStepsBottom == null) {
                break missingId;
            }

            id = R.id.countryCode;
            TextView countryCode = ViewBindings.findChildViewById(view, id);
            if (countryCode == null) {
                break missingId;
            }

            id = R.id.countryTouchableArea;
            View countryTouchableArea = ViewBindings.findChildViewById(view, id);
            if (countryTouchableArea == null) {
                break missingId;
            }

            id = R.id.coverImageView;
            ImageView coverImageView = ViewBindings.findChildViewById(view, id);
            if (coverImageView == null) {
                break missingId;
            }

            id = R.id.flag;
            ImageView flag = ViewBindings.findChildViewById(view, id);
            if (flag == null) {
                break missingId;
            }

            id = R.id.phoneCallWarnView;
            TextView phoneCallWarnView = ViewBindings.findChildViewById(view, id);
            if (phoneCallWarnView == null) {
                break missingId;
            }

            id = R.id.phoneFieldLayout;
            // Assigned to a ConstraintLayout variable, so a different view type under this ID
            // throws ClassCastException at this assignment.
            ConstraintLayout phoneFieldLayout = ViewBindings.findChildViewById(view, id);
            if (phoneFieldLayout == null) {
                break missingId;
            }

            id = R.id.phoneNumberErrorView;
            TextView phoneNumberErrorView = ViewBindings.findChildViewById(view, id);
            if (phoneNumberErrorView == null) {
                break missingId;
            }

            id = R.id.phoneNumberText;
            EditText phoneNumberText = ViewBindings.findChildViewById(view, id);
            if (phoneNumberText == null) {
                break missingId;
            }

            // No lookup here: id still holds R.id.phoneNumberText, but that lookup already
            // succeeded, so the next break can only come from a later ID.
            ConstraintLayout rootContainer = (ConstraintLayout) view;

            id = R.id.receiveCallButton;
            // The first lookup after the root-container assignment; a missing button is reported
            // under receiveCallButton's ID.
            Button receiveCallButton = ViewBindings.findChildViewById(view, id);
            if (receiveCallButton == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(view, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.step1LabelView;
            TextView step1LabelView = ViewBindings.findChildViewById(view, id);
            if (step1LabelView == null) {
                break missingId;
            }

            id = R.id.step1NumberView;
            SFCircularStepView step1NumberView = ViewBindings.findChildViewById(view, id);
            if (step1NumberView == null) {
                break missingId;
            }

            id = R.id.step2LabelView;
            TextView step2LabelView = ViewBindings.findChildViewById(view, id);
            if (step2LabelView == null) {
                break missingId;
            }

            id = R.id.step2NumberView;
            SFCircularStepView step2NumberView = ViewBindings.findChildViewById(view, id);
            if (step2NumberView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list; the rootContainer slot
            // receives the same view as the first argument.
            return new RegisterPhoneByCallBinding((ConstraintLayout) view, alertImageView,
                    barrierCoverBottom, barrierStepsBottom, countryCode, countryTouchableArea,
                    coverImageView, flag, phoneCallWarnView, phoneFieldLayout, phoneNumberErrorView,
                    phoneNumberText, rootContainer, receiveCallButton, separator, step1LabelView,
                    step1NumberView, step2LabelView, step2NumberView, toolbar);
        }
        // For example, a missing step2LabelView leaves id at R.id.step2LabelView, which
        // getResourceName renders as a package:id/step2LabelView name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
