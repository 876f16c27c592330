/*
 * Gives typed access to the media preview in fragment_report_detail_media_preview: an image view,
 * a progress bar, a shadow, an ops icon, and groups for error, loading and uploading. The error
 * group has a title and message; the loading and uploading groups each have their own text and
 * icon. bind checks all thirteen children in a fixed order and throws on the first one absent. The
 * single inflate overload builds the tree under an optional parent and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public final class ReportDetailMediaPreviewBinding implements ViewBinding {
    /**
     * The RelativeLayout passed to bind and returned by getRoot; it is not one of the thirteen
     * looked-up children.
     */
    private final RelativeLayout rootView;

    public final RelativeLayout errorLayout;

    public final TextView errorMessage;

    public final TextView errorTitle;

    public final ImageView icDetailOps;

    public final ImageView icMediaLoading;

    public final ImageView icMediaUploading;

    public final RelativeLayout loadingLayout;

    public final TextView loadingText;

    /**
     * A SmoothProgressBar from the smoothprogressbar library rather than a platform ProgressBar,
     * so its API is that library's.
     */
    public final SmoothProgressBar mediaProgress;

    public final View shadow;

    /**
     * A Fresco SimpleDraweeView, the library's image view that loads images from a URI.
     */
    public final SimpleDraweeView simpleDraweeView;

    public final RelativeLayout uploadingLayout;

    public final TextView uploadingText;

    private ReportDetailMediaPreviewBinding(RelativeLayout rootView, RelativeLayout errorLayout,
            TextView errorMessage, TextView errorTitle, ImageView icDetailOps,
            ImageView icMediaLoading, ImageView icMediaUploading, RelativeLayout loadingLayout,
            TextView loadingText, SmoothProgressBar mediaProgress, View shadow,
            SimpleDraweeView simpleDraweeView, RelativeLayout uploadingLayout,
            TextView uploadingText) {
        this.rootView = rootView;
        this.errorLayout = errorLayout;
        this.errorMessage = errorMessage;
        this.errorTitle = errorTitle;
        this.icDetailOps = icDetailOps;
        this.icMediaLoading = icMediaLoading;
        this.icMediaUploading = icMediaUploading;
        this.loadingLayout = loadingLayout;
        this.loadingText = loadingText;
        this.mediaProgress = mediaProgress;
        this.shadow = shadow;
        this.simpleDraweeView = simpleDraweeView;
        this.uploadingLayout = uploadingLayout;
        this.uploadingText = uploadingText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ReportDetailMediaPreviewBinding bind(View view) {
        int id;
        // All thirteen lookups write id before searching, so the break at any null leaves id on
        // the failing one. The order is alphabetical by id name, so a layout lacking both shadow
        // and uploading_text reports shadow.
        missingId: {
            id = R.id.error_layout;
            RelativeLayout errorLayout = ViewBindings.findChildViewById(view, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.error_message;
            TextView errorMessage = ViewBindings.findChildViewById(view, id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.error_title;
            TextView errorTitle = ViewBindings.findChildViewById(view, id);
            if (errorTitle == null) {
                break missingId;
            }

            id = R.id.ic_detail_ops;
            ImageView icDetailOps = ViewBindings.findChildViewById(view, id);
            if (icDetailOps == null) {
                break missingId;
            }

            id = R.id.ic_media_loading;
            ImageView icMediaLoading = ViewBindings.findChildViewById(view, id);
            if (icMediaLoading == null) {
                break missingId;
            }

            id = R.id.ic_media_uploading;
            ImageView icMediaUploading = ViewBindings.findChildViewById(view, id);
            if (icMediaUploading == null) {
                break missingId;
            }

            // The id here is R.id.loading while the field is loadingLayout, so a missing group is
            // reported under the name loading. Renaming either side means keeping the other in
            // step.
            id = R.id.loading;
            RelativeLayout loadingLayout = ViewBindings.findChildViewById(view, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.loading_text;
            TextView loadingText = ViewBindings.findChildViewById(view, id);
            if (loadingText == null) {
                break missingId;
            }

            id = R.id.media_progress;
            SmoothProgressBar mediaProgress = ViewBindings.findChildViewById(view, id);
            if (mediaProgress == null) {
                break missingId;
            }

            id = R.id.shadow;
            // Each typed lookup throws ClassCastException at the assignment if a view with the
            // right id has another class. shadow is typed as View and accepts any view class.
            View shadow = ViewBindings.findChildViewById(view, id);
            if (shadow == null) {
                break missingId;
            }

            id = R.id.simpleDraweeView;
            SimpleDraweeView simpleDraweeView = ViewBindings.findChildViewById(view, id);
            if (simpleDraweeView == null) {
                break missingId;
            }

            id = R.id.uploading_layout;
            RelativeLayout uploadingLayout = ViewBindings.findChildViewById(view, id);
            if (uploadingLayout == null) {
                break missingId;
            }

            id = R.id.uploading_text;
            TextView uploadingText = ViewBindings.findChildViewById(view, id);
            if (uploadingText == null) {
                break missingId;
            }

            // Reached only with all thirteen children found. The root cast to RelativeLayout can
            // still throw ClassCastException if the layout's root is another type.
            return new ReportDetailMediaPreviewBinding((RelativeLayout) view, errorLayout,
                    errorMessage, errorTitle, icDetailOps, icMediaLoading, icMediaUploading,
                    loadingLayout, loadingText, mediaProgress, shadow, simpleDraweeView,
                    uploadingLayout, uploadingText);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ReportDetailMediaPreviewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With only this overload, callers always pass a parent argument, which may be null when
        // attachToParent is false. With attachToParent true, a null parent makes addView throw.
        View root = inflater.inflate(R.layout.fragment_report_detail_media_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
