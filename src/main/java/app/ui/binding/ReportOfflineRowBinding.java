/*
 * Binds one row layout made of fifteen TextViews under a LinearLayout root. Only the
 * three-argument inflate exists, so callers pass the parent and an attach flag. bind then resolves
 * every TextView by its tv-prefixed ID in alphabetical order and throws a NullPointerException
 * naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

/** ViewBinding for {@code row_report_offline.xml}. */
public final class ReportOfflineRowBinding implements ViewBinding {
    /**
     * The row's root is a LinearLayout, so getRoot returns that type and bind casts to it.
     */
    @NonNull private final LinearLayout root;

    /**
     * Every field is a plain TextView; field names drop the tv prefix of their layout IDs, e.g.
     * tvAddress becomes address.
     */
    @NonNull public final TextView address;
    @NonNull public final TextView authorUser;
    @NonNull public final TextView createdAt;
    @NonNull public final TextView description;
    @NonNull public final TextView deviceLocation;
    /**
     * isAnonymous and isPrivate are TextViews, not boolean flags; they hold the views rather than
     * any value.
     */
    @NonNull public final TextView isAnonymous;
    @NonNull public final TextView isPrivate;
    @NonNull public final TextView item;
    @NonNull public final TextView localUuid;
    @NonNull public final TextView notifierNeighbours;
    @NonNull public final TextView remoteUuid;
    @NonNull public final TextView reportLocation;
    @NonNull public final TextView reportTypeId;
    @NonNull public final TextView syncedAt;
    @NonNull public final TextView title;

    /**
     * Private: bind is the only caller, and it passes all sixteen views non-null in the field
     * order above.
     */
    private ReportOfflineRowBinding(@NonNull LinearLayout root,
            @NonNull TextView address,
            @NonNull TextView authorUser,
            @NonNull TextView createdAt,
            @NonNull TextView description,
            @NonNull TextView deviceLocation,
            @NonNull TextView isAnonymous,
            @NonNull TextView isPrivate,
            @NonNull TextView item,
            @NonNull TextView localUuid,
            @NonNull TextView notifierNeighbours,
            @NonNull TextView remoteUuid,
            @NonNull TextView reportLocation,
            @NonNull TextView reportTypeId,
            @NonNull TextView syncedAt,
            @NonNull TextView title) {
        this.root = root;
        this.address = address;
        this.authorUser = authorUser;
        this.createdAt = createdAt;
        this.description = description;
        this.deviceLocation = deviceLocation;
        this.isAnonymous = isAnonymous;
        this.isPrivate = isPrivate;
        this.item = item;
        this.localUuid = localUuid;
        this.notifierNeighbours = notifierNeighbours;
        this.remoteUuid = remoteUuid;
        this.reportLocation = reportLocation;
        this.reportTypeId = reportTypeId;
        this.syncedAt = syncedAt;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /** Inflates a new layout, optionally adding it to {@code parent}, and binds its views. */
    @NonNull
    public static ReportOfflineRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The flag is never forwarded to the inflater; when attachToParent is true the root is
        // added here, so parent must then be non-null. With false, the parent only supplies layout
        // parameters.
        View root = inflater.inflate(R.layout.row_report_offline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the given root view, and its children, to a new instance. */
    @NonNull
    public static ReportOfflineRowBinding bind(@NonNull View view) {
        // Carries the ID being resolved so the code after the labeled block can report which child
        // was absent.
        int id;
        missingId: {
            // Each step sets id, looks up the view and breaks out on null; once one fails, the
            // later lookups are skipped.
            id = R.id.tvAddress;
            TextView address = ViewBindings.findChildViewById(view, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.tvAuthorUser;
            TextView authorUser = ViewBindings.findChildViewById(view, id);
            if (authorUser == null) {
                break missingId;
            }

            id = R.id.tvCreatedAt;
            TextView createdAt = ViewBindings.findChildViewById(view, id);
            if (createdAt == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView description = ViewBindings.findChildViewById(view, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.tvDeviceLocation;
            TextView deviceLocation = ViewBindings.findChildViewById(view, id);
            if (deviceLocation == null) {
                break missingId;
            }

            id = R.id.tvIsAnonymous;
            TextView isAnonymous = ViewBindings.findChildViewById(view, id);
            if (isAnonymous == null) {
                break missingId;
            }

            id = R.id.tvIsPrivate;
            TextView isPrivate = ViewBindings.findChildViewById(view, id);
            if (isPrivate == null) {
                break missingId;
            }

            id = R.id.tvItem;
            TextView item = ViewBindings.findChildViewById(view, id);
            if (item == null) {
                break missingId;
            }

            id = R.id.tvLocalUuid;
            TextView localUuid = ViewBindings.findChildViewById(view, id);
            if (localUuid == null) {
                break missingId;
            }

            id = R.id.tvNotifierNeighbours;
            TextView notifierNeighbours = ViewBindings.findChildViewById(view, id);
            if (notifierNeighbours == null) {
                break missingId;
            }

            id = R.id.tvRemoteUuid;
            TextView remoteUuid = ViewBindings.findChildViewById(view, id);
            if (remoteUuid == null) {
                break missingId;
            }

            id = R.id.tvReportLocation;
            TextView reportLocation = ViewBindings.findChildViewById(view, id);
            if (reportLocation == null) {
                break missingId;
            }

            id = R.id.tvReportTypeId;
            TextView reportTypeId = ViewBindings.findChildViewById(view, id);
            if (reportTypeId == null) {
                break missingId;
            }

            id = R.id.tvSyncedAt;
            TextView syncedAt = ViewBindings.findChildViewById(view, id);
            if (syncedAt == null) {
                break missingId;
            }

            // The last lookup; reaching the return below means all fifteen TextViews were found.
            id = R.id.tvTitle;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            // The argument order must match the constructor exactly: every argument is a TextView,
            // so swapping two would compile without error.
            return new ReportOfflineRowBinding((LinearLayout) view, address, authorUser, createdAt,
                    description, deviceLocation, isAnonymous, isPrivate, item, localUuid,
                    notifierNeighbours, remoteUuid, reportLocation, reportTypeId, syncedAt, title);
        }
        // Example: if tvSyncedAt is missing, id equals R.id.tvSyncedAt and the message ends with
        // id/tvSyncedAt; tvTitle is never checked.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
