/*
 * Gives typed access to a rating view already inflated by the caller: company name, titles, five
 * star images, a stars LinearLayout, a FlowLayout for tags and a nested MembersCountBinding. bind
 * resolves the circleCompanies view first and wraps it by calling MembersCountBinding.bind. It
 * then checks the remaining ten children in order and throws naming the first missing id. No
 * inflate method is offered, so the binding is always built from an existing view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import com.nex3z.flowlayout.FlowLayout;

public final class ReviewRatingBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * A nested binding rather than a plain view, built from the view found under
     * R.id.circleCompanies.
     */
    public final MembersCountBinding circleCompanies;

    public final TextView companyName;

    public final TextView rateTitle;

    public final TextView selectTags;

    /**
     * The five stars are separate fields, star1 to star5, each found by its own id star_1 to
     * star_5; they are not read from the stars container's children.
     */
    public final ImageView star1;

    public final ImageView star2;

    public final ImageView star3;

    public final ImageView star4;

    public final ImageView star5;

    public final LinearLayout stars;

    public final FlowLayout tagsContainer;

    private ReviewRatingBinding(FrameLayout rootView, MembersCountBinding circleCompanies,
            TextView companyName, TextView rateTitle, TextView selectTags, ImageView star1,
            ImageView star2, ImageView star3, ImageView star4, ImageView star5,
            LinearLayout stars, FlowLayout tagsContainer) {
        this.rootView = rootView;
        this.circleCompanies = circleCompanies;
        this.companyName = companyName;
        this.rateTitle = rateTitle;
        this.selectTags = selectTags;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.stars = stars;
        this.tagsContainer = tagsContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ReviewRatingBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.circleCompanies;
            // Looked up as a plain View because only its presence is checked here; the wrapping is
            // left to MembersCountBinding.bind.
            View circleCompaniesView = ViewBindings.findChildViewById(view, id);
            if (circleCompaniesView == null) {
                break missingId;
            }
            // Runs before the later lookups, so any exception MembersCountBinding.bind throws
            // propagates from here even if a later child of this layout is also missing.
            MembersCountBinding circleCompanies = MembersCountBinding.bind(circleCompaniesView);

            id = R.id.company_name;
            TextView companyName = ViewBindings.findChildViewById(view, id);
            if (companyName == null) {
                break missingId;
            }

            id = R.id.rateTitle;
            TextView rateTitle = ViewBindings.findChildViewById(view, id);
            if (rateTitle == null) {
                break missingId;
            }

            id = R.id.selectTags;
            TextView selectTags = ViewBindings.findChildViewById(view, id);
            if (selectTags == null) {
                break missingId;
            }

            id = R.id.star_1;
            ImageView star1 = ViewBindings.findChildViewById(view, id);
            if (star1 == null) {
                break missingId;
            }

            id = R.id.star_2;
            ImageView star2 = ViewBindings.findChildViewById(view, id);
            if (star2 == null) {
                break missingId;
            }

            id = R.id.star_3;
            ImageView star3 = ViewBindings.findChildViewById(view, id);
            if (star3 == null) {
                break missingId;
            }

            id = R.id.star_4;
            ImageView star4 = ViewBindings.findChildViewById(view, id);
            if (star4 == null) {
                break missingId;
            }

            id = R.id.star_5;
            ImageView star5 = ViewBindings.findChildViewById(view, id);
            if (star5 == null) {
                break missingId;
            }

            id = R.id.stars;
            LinearLayout stars = ViewBindings.findChildViewById(view, id);
            if (stars == null) {
                break missingId;
            }

            id = R.id.tagsContainer;
            FlowLayout tagsContainer = ViewBindings.findChildViewById(view, id);
            if (tagsContainer == null) {
                break missingId;
            }

            // The root cast to FrameLayout is the last step; a different root type throws
            // ClassCastException only after all eleven lookups succeed.
            return new ReviewRatingBinding((FrameLayout) view, circleCompanies, companyName,
                    rateTitle, selectTags, star1, star2, star3, star4, star5, stars,
                    tagsContainer);
        }
        // Names only the first missing id; for example, with star_3 and tagsContainer both absent,
        // the message reports star_3.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
