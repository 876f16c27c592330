/*
 * Binds the header row of a report's detail list: the description, the author's name and avatar,
 * the date badge tinted with the report type color, the address split into street and city lines,
 * and spacers chosen by whether the report has media. render runs these binders in order and only
 * then stores the presenter. The pin-menu and author click handlers read that presenter field at
 * click time, so they rely on render having run first. The adapter calls
 * renderByCanSendDirectMessageToAuthor separately to show or hide the direct-message button.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportCommentItemUiModel;
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailPresenter;
import cl.lorviria.panicbuttonandroid.app.ui.custom.CircleTransformation;
import cl.lorviria.safeui.avatar.SFAvatarWithLabelView;
import cl.lorviria.shared.data.database.entities.reports.Report;

import com.squareup.picasso.Picasso;

import java.util.List;

import app.core.DateFormatterKt;

import app.ui.binding.ReportHeaderBinding;

public class ReportHeaderViewHolder extends CommentsAndThanksViewHolder implements ContactReportAuthorViewHolderContract {

    private final ReportHeaderBinding viewBinding;
    private final CommentsAndThanksAdapter.Actions actions;

    /**
     * Null until the first render call; every presenter-calling listener in this class reads this
     * field when clicked.
     */
    private ReportDetailPresenter presenter;

    /**
     * The binding is inflated with attachToParent false because the RecyclerView attaches the row
     * itself.
     */
    public ReportHeaderViewHolder(ViewGroup parent,
                                  CommentsAndThanksAdapter.Actions actions) {
        this(ReportHeaderBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        ), actions);
    }

    public ReportHeaderViewHolder(ReportHeaderBinding viewBinding,
                                  CommentsAndThanksAdapter.Actions actions) {
        super(viewBinding.getRoot());

        this.viewBinding = viewBinding;
        this.actions = actions;

        // The presenter is looked up when the click happens, not when the listener is set, so it
        // needs render to have stored one.
        viewBinding.showPinMenu.setOnClickListener(v -> {
            presenter.showPinButtonClicked();
        });
    }

    /**
     * Example: a report with two media objects and an empty description shows the media bottom
     * spacer and hides both no-media spacers. A null or empty media list hides the media spacer
     * and shows the two no-media spacers.
     */
    private void fixMargins(Report report) {
        View marginBottomWithMediaContent = viewBinding.marginBottomWithMediaContent;
        View marginBottomWithoutMediaContent = viewBinding.marginBottomWithoutMediaContent;
        View marginTopWithoutMediaContent = viewBinding.marginTopWithoutMediaContent;

        List mediaObjects = report.getMediaObjects();
        if (mediaObjects != null && mediaObjects.size() > 0) {
            if (report.getDescription() == null || report.getDescription().isEmpty()) {
                marginBottomWithMediaContent.setVisibility(View.VISIBLE);
            }
            marginBottomWithoutMediaContent.setVisibility(View.GONE);
            marginTopWithoutMediaContent.setVisibility(View.GONE);
        } else {
            marginBottomWithMediaContent.setVisibility(View.GONE);
            marginBottomWithoutMediaContent.setVisibility(View.VISIBLE);
            marginTopWithoutMediaContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares against the signed-in user's uuid held by AuthenticationStore.
     */
    private boolean isMyReport(String userUuid) {
        return userUuid.equals(AuthenticationStore.getUserUuid());
    }

    private void showAddress(String location) {
        TextView addressView = viewBinding.addressView;
        TextView cityView = viewBinding.cityView;

        // First segment is the street address; the remaining segments form the city line.
        try {
            String[] address = location.split(",");
            addressView.setText(address[0]);
            // Example: "Main St 12, Springfield, North" gives "Main St 12" on the address line and
            // " Springfield, North", trimmed to "Springfield, North", on the city line. A location
            // with no comma throws here.
            String city = address[1];
            if (address.length > 2) {
                for (int i = 2; i < address.length; i++) {
                    city += "," + address[i];
                }
            }
            cityView.setText(city.trim());
            cityView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Reached when there is no comma (index out of bounds) or the location is null; the
            // whole string goes on one line and the city line is hidden.
            addressView.setText(location);
            cityView.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing the listener with null matters because views are recycled and may still hold a
     * handler from an earlier report.
     */
    private void showAuthor(Report report) {
        SFAvatarWithLabelView authorView = viewBinding.author;

        // Anonymous reports link to the profile only when the viewer wrote the report, so others
        // can't reach the hidden author.
        if (report.isReportAnonymous()) {
            authorView.setText(R.string.anonymous_user_nickname);
            authorView.setImage(R.drawable.anonymous_avatar);
            String userUuid = report.getUser().getUuid();
            if (isMyReport(userUuid)) {
                authorView.setOnClickListener((l) -> presenter.viewUserProfile(userUuid));
            } else {
                authorView.setOnClickListener(null);
            }
        } else {
            authorView.setText(report.getUser().getFirst_name());
            int size = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.small_icon_width);
            String path = report.getUser().getCover();
            // Picasso rejects an empty path string but treats null as a missing image and shows
            // the placeholder.
            if (path.isEmpty()) {
                path = null;
            }

            Picasso.get()
                    .load(path)
                    .resize(size, size)
                    .transform(new CircleTransformation(size, 0.0f))
                    .centerCrop()
                    .placeholder(R.drawable.profile_photo_placeholder)
                    .into(authorView.getImageView());

            String userUuid = report.getUser().getUuid();
            if (!userUuid.isEmpty()) {
                authorView.setOnClickListener((l) -> presenter.viewUserProfile(userUuid));
            } else {
                authorView.setOnClickListener(null);
            }
        }
    }

    private void showDate(Report report) {
        View dateMenu = viewBinding.dateMenu;
        ImageView pinIcon = viewBinding.showPinIcon;
        TextView day = viewBinding.monthAndDay;
        TextView week = viewBinding.timeView;

        if (report.getTypeColor() != null) {
            // Color.parseColor expects a string such as "#RRGGBB"; the badge background and pin
            // icon share the same tint.
            int color = Color.parseColor(report.getTypeColor());
            dateMenu.setBackgroundColor(color);
            pinIcon.setColorFilter(color);
        }
        // The month and day-of-month are joined with one space on a single line, and the time goes
        // on the second view.
        day.setText(DateFormatterKt.getReportMonth(report) + " " + DateFormatterKt.getReportDayOfMonth(report));
        week.setText(DateFormatterKt.getReportTime(report));
    }

    private void showDescription(Report report) {
        View descriptionContainer = viewBinding.descriptionContainer;

        String message = report.getDescription();
        if (message != null && !message.isEmpty()) {
            descriptionContainer.setVisibility(View.VISIBLE);
            viewBinding.descriptionView.setText(message);
        } else {
            descriptionContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        actions.onClick();
    }

    @Override
    public void render(int position,
                       List<ReportCommentItemUiModel> commentModels,
                       Report report,
                       ReportDetailPresenter presenter) {

        // With a null report no view is rebound, but the presenter is still stored below.
        if (report != null) {
            showDescription(report);
            showAuthor(report);
            showDate(report);
            showAddress(report.getLocation());
            fixMargins(report);
        }

        this.presenter = presenter;
    }

    @Override
    public void renderByCanSendDirectMessageToAuthor(boolean canSendDirectMessageToAuthor, View.OnClickListener onClickListener) {
        SFAvatarWithLabelView messageSfUi = viewBinding.message;

        messageSfUi.setVisible(canSendDirectMessageToAuthor);

        if (onClickListener != null) {
            messageSfUi.setOnClickListener(onClickListener);
        }
    }
}
