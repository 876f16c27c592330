/*
 * Binds the report-type chooser screen, whose root is a CoordinatorLayout with an app bar layout,
 * a toolbar, a view pager, a bar, a geographical error text, a Lottie loading animation and a
 * custom snackbar. Both inflate overloads funnel into bind, which resolves the seven children in a
 * fixed order and throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.snackbar.SFSnackbar;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

/** ViewBinding for {@code activity_report_choose_type.xml}. */
public final class ReportChooseTypeBinding implements ViewBinding {
    /**
     * Unlike most bindings here, the root is a CoordinatorLayout, so getRoot returns that type.
     */
    @NonNull private final CoordinatorLayout root;

    @NonNull public final LinearLayout bar;
    @NonNull public final TextView geographicalError;
    /**
     * Typed as LottieAnimationView; the layout must declare that type under geographical_loading,
     * or the assignment in bind throws ClassCastException.
     */
    @NonNull public final LottieAnimationView geographicalLoading;
    @NonNull public final Toolbar toolbar;
    @NonNull public final AppBarLayout toolbarLayout;
    /**
     * SFSnackbar is looked up as an ordinary child view, so it must be declared in the layout for
     * bind to succeed.
     */
    @NonNull public final SFSnackbar verifyPhoneSnackbar;
    @NonNull public final ViewPager viewpager;

    private ReportChooseTypeBinding(@NonNull CoordinatorLayout root,
            @NonNull LinearLayout bar,
            @NonNull TextView geographicalError,
            @NonNull LottieAnimationView geographicalLoading,
            @NonNull Toolbar toolbar,
            @NonNull AppBarLayout toolbarLayout,
            @NonNull SFSnackbar verifyPhoneSnackbar,
            @NonNull ViewPager viewpager) {
        this.root = root;
        this.bar = bar;
        this.geographicalError = geographicalError;
        this.geographicalLoading = geographicalLoading;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.verifyPhoneSnackbar = verifyPhoneSnackbar;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /** Inflates a new layout. */
    @NonNull
    public static ReportChooseTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    /** Inflates a new layout. */
    @NonNull
    public static ReportChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root; it is added below when requested, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_report_choose_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the given root view, and its children, to a new instance. */
    @NonNull
    public static ReportChooseTypeBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // Lookup order is bar, geographical_error, geographical_loading, toolbar,
            // toolbarLayout, verify_phone_snackbar, viewpager; the first absent one stops binding.
            id = R.id.bar;
            LinearLayout bar = ViewBindings.findChildViewById(view, id);
            if (bar == null) {
                break missingId;
            }

            // Some layout IDs use snake case while the fields use camel case, e.g.
            // geographical_error becomes geographicalError.
            id = R.id.geographical_error;
            TextView geographicalError = ViewBindings.findChildViewById(view, id);
            if (geographicalError == null) {
                break missingId;
            }

            id = R.id.geographical_loading;
            LottieAnimationView geographicalLoading = ViewBindings.findChildViewById(view, id);
            if (geographicalLoading == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            AppBarLayout toolbarLayout = ViewBindings.findChildViewById(view, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.verify_phone_snackbar;
            SFSnackbar verifyPhoneSnackbar = ViewBindings.findChildViewById(view, id);
            if (verifyPhoneSnackbar == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = ViewBindings.findChildViewById(view, id);
            if (viewpager == null) {
                break missingId;
            }

            // Casts the root to CoordinatorLayout; a layout with another root type throws
            // ClassCastException.
            return new ReportChooseTypeBinding((CoordinatorLayout) view, bar, geographicalError,
                    geographicalLoading, toolbar, toolbarLayout, verifyPhoneSnackbar, viewpager);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
