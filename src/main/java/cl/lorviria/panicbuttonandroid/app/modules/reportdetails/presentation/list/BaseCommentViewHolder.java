/*
 * Binds one comment row of a report's detail list: render finds the comment behind the adapter
 * position, switches among the hidden, deleted, blocked and normal layouts, fills author, avatar,
 * seal, group and date, and wires the menu, profile taps and likes to the ReportDetailPresenter. A
 * like can come from tapping the LikeButton or from double-tapping the row; both routes end in the
 * OnLikeListener, which updates the Comment, calls ReportApi and refreshes the like views. A
 * "LIKES" SharedPreferences file records whether the user has ever double-tapped, and that flag
 * decides whether the double-tap hint fades in. likedWithDoubleClick carries state from the
 * gesture to the listener.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication;
import cl.lorviria.panicbuttonandroid.app.data.network.apis.report.ReportApi;
import cl.lorviria.panicbuttonandroid.app.models.CommentExtensions;
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportCommentItemUiModel;
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailPresenter;
import cl.lorviria.panicbuttonandroid.app.ui.custom.CircleTransformation;
import cl.lorviria.shared.data.database.entities.Comment;
import cl.lorviria.shared.data.database.entities.reports.Report;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shared row binding for comment items; subclasses call render through super and then fill their
 * own content.
 */
public class BaseCommentViewHolder extends CommentsAndThanksViewHolder {
    /**
     * Delay in milliseconds after a like before the double-tap hint fades out again.
     */
    public static final int FOUR_SECONDS_DELAY = 4 * 1000;
    public static final String LIKES_COUNT_PREFERENCE = "likesCount";
    public static final String DOUBLE_TAPPED_PREFERENCE = "doubleTapped";
    /**
     * Set only by the double-tap path just before it clicks the like button, then sent with the
     * like request and reset to false, so a later manual tap reports false.
     */
    private boolean likedWithDoubleClick = false;

    CommentsAndThanksAdapter.Actions actions;
    TextView authorView;
    TextView dateView;
    TextView deletedCommentDateView;
    ImageView avatarView;
    TextView contentView;
    ImageView seal;
    TextView groupName;
    FrameLayout menuComment;

    View commentUserDataHeader;
    View hiddenLayout;
    View commentLayout;
    View deletedLayout;
    View blockedLayout;
    View editedGroup;
    View topLine;

    LikeButton likeIcon;
    TextView likeCount;
    View likeLayout;
    TextView doubleTapHint;

    /**
     * Looks up every view once. commentUserDataHeader, contentView, doubleTapHint, likeLayout,
     * likeCount and likeIcon are null-checked later, so a row layout may leave them out.
     */
    public BaseCommentViewHolder(@NonNull final View itemView, CommentsAndThanksAdapter.Actions actions) {
        super(itemView);
        this.actions = actions;
        authorView = itemView.findViewById(R.id.item_text_view_author);
        dateView = itemView.findViewById(R.id.item_text_view_date);
        deletedCommentDateView = itemView.findViewById(R.id.deleted_comment_date);
        avatarView = itemView.findViewById(R.id.item_image_view_avatar);
        seal = itemView.findViewById(R.id.item_seal);
        menuComment = itemView.findViewById(R.id.menu_comment);
        groupName = itemView.findViewById(R.id.group_name);
        hiddenLayout = itemView.findViewById(R.id.report_comment_hidden_layout);
        commentLayout = itemView.findViewById(R.id.comment_layout);
        deletedLayout = itemView.findViewById(R.id.report_comment_deleted_layout);
        blockedLayout = itemView.findViewById(R.id.report_comment_blocked_layout);
        commentUserDataHeader = itemView.findViewById(R.id.user_data);
        editedGroup = itemView.findViewById(R.id.edited_group);
        topLine = itemView.findViewById(R.id.top_line);
        likeIcon = itemView.findViewById(R.id.like_icon);
        likeCount = itemView.findViewById(R.id.like_count);
        likeLayout = itemView.findViewById(R.id.like_layout);
        doubleTapHint =  itemView.findViewById(R.id.double_tap_hint);
        contentView = itemView.findViewById(R.id.item_text_view_content);
    }

    @Override
    public void render(int position, List<ReportCommentItemUiModel> uiModels, Report report, ReportDetailPresenter presenter) {
        // Two rows come before the comments in the list, so adapter position 2 maps to uiModels
        // index 0; items with no legacy comment are skipped.
        Comment comment = uiModels.get(position - 2).legacyCommentOrNull();
        if (comment == null) return;

        // INVISIBLE rather than GONE keeps the line's space, so the first comment and later ones
        // line up the same.
        topLine.setVisibility(isTheFirstComment(position) ? View.VISIBLE : View.INVISIBLE);

        // Runs first so the fields set below land in whichever layout this state leaves visible.
        changeVisibilityAccordingToState(comment);

        int loggedInUserId = AuthenticationStore.getUserId(MainApplication.getInstance());
        // The loggedInUserId captured here is used at tap time to tell the presenter whether the
        // comment is the user's own.
        menuComment.setOnClickListener(v ->
                presenter.showReportCommentMenu(comment.getId(), comment.getUser().getId() == loggedInUserId, comment.hasMedia()));

        // The menu appears only for a sent, undeleted, unverified comment whose user has an id;
        // INVISIBLE keeps its slot in the header.
        if (mustShowCommentMenu(comment)) {
            menuComment.setVisibility(View.VISIBLE);
        } else {
            menuComment.setVisibility(View.INVISIBLE);
        }

        // Anonymous only when the report is anonymous and this comment's author is the report's
        // author; then the name and avatar are replaced.
        if (isAnonymousComment(report, comment)) {
            showAnonymousAvatar();
        } else {
            authorView.setText(comment.getAuthor());
            Picasso.get().load(comment.getAvatarUrl())
                    .transform(new CircleTransformation(120, 0.0F))
                    .placeholder(R.drawable.profile_photo_placeholder)
                    .fit()
                    .centerCrop()
                    .into(avatarView);
        }

        setInteractionWithAuthorIfRequired(report, comment, presenter);

        if (comment.isVerified()) {
            seal.setVisibility(View.VISIBLE);
        } else {
            seal.setVisibility(View.GONE);
        }

        // The group label is shown only on other users' comments, never on the logged-in user's
        // own.
        if ((comment.getGroup() != null) && !Integer.valueOf(loggedInUserId).equals(comment.getUser().getId())) {
            groupName.setVisibility(View.VISIBLE);
            groupName.setText(comment.getGroup());
        } else {
            groupName.setVisibility(View.GONE);
        }
        // The same date text goes into both the normal and the deleted layout, since either may be
        // the one shown.
        String date = CommentExtensions.getCommentDate(comment, itemView.getContext());
        dateView.setText(date);
        deletedCommentDateView.setText(date);

        setupLikesBehaviour(comment, presenter);
    }

    private boolean isTheFirstComment(int position) {
        return position - 2 == 0;
    }

    /**
     * Any state other than HIDDEN, DELETED or BLOCKED falls through to the normal layout.
     */
    private void changeVisibilityAccordingToState(Comment comment) {
        Comment.CommentVisibilityState state = comment.getCommentState();

        switch (state) {
            case HIDDEN:
                showHiddenStateForComment(comment);
                break;
            case DELETED:
                showDeletedStateForComment();
                break;
            case BLOCKED:
                showBlockedStateForComment();
                break;
            default:
                showNormalStateForComment(comment);
                break;
        }
    }

    private void showBlockedStateForComment() {
        hiddenLayout.setVisibility(View.GONE);
        deletedLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
        editedGroup.setVisibility(View.GONE);
        blockedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the hidden and blocked states, deleted also hides the user header;
     * showNormalStateForComment shows it again when the row is rebound.
     */
    private void showDeletedStateForComment() {
        hiddenLayout.setVisibility(View.GONE);
        blockedLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
        editedGroup.setVisibility(View.GONE);
        deletedLayout.setVisibility(View.VISIBLE);
        if(commentUserDataHeader != null) {
            commentUserDataHeader.setVisibility(View.GONE);
        }
    }

    private void showHiddenStateForComment(Comment comment) {
        blockedLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
        deletedLayout.setVisibility(View.GONE);
        editedGroup.setVisibility(View.GONE);
        hiddenLayout.setVisibility(View.VISIBLE);

        if (contentView != null) contentView.setVisibility(View.GONE);

        // Tapping the hidden placeholder clears the comment's hidden flag, marks it as having been
        // hidden, fades the placeholder out over 200 ms and only then shows the normal layout and
        // fades it in.
        hiddenLayout.setOnClickListener(v -> {
            comment.setHidden(false);
            comment.wasHidden(true);

            YoYo.with(Techniques.FadeOut)
                    .duration(200)
                    .onEnd(animator -> {
                        showNormalStateForComment(comment);
                        YoYo.with(Techniques.FadeIn)
                                .duration(200)
                                .playOn(commentLayout);
                    })
                    .playOn(hiddenLayout);
        });

    }

    private void showNormalStateForComment(Comment comment) {
        hiddenLayout.setVisibility(View.GONE);
        deletedLayout.setVisibility(View.GONE);
        blockedLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.VISIBLE);
        if (commentUserDataHeader != null) commentUserDataHeader.setVisibility(View.VISIBLE);
        if (contentView != null) contentView.setVisibility(View.VISIBLE);
        // The "edited" marker shows only for comments whose edited flag is set.
        editedGroup.setVisibility(comment.getEdited() ? View.VISIBLE : View.GONE);
    }

    private boolean mustShowCommentMenu(Comment comment) {
        return comment.getUser() != null && comment.getUser().getId() != null && !comment.isVerified() && comment.getState() == Comment.State.SENT && !comment.getDeleted();
    }

    private void setInteractionWithAuthorIfRequired(Report report, Comment comment, ReportDetailPresenter presenter) {
        String userUuid = comment.getUser().getUuid();
        // -1 stands for a missing user id, and isMyComment never matches it.
        int userId = comment.getUser().getId() != null ? comment.getUser().getId() : -1;

        // Without a uuid there is no profile to open, so taps are turned off.
        if (TextUtils.isEmpty(userUuid)) {
            disableInteractionWithAuthor();
            return;
        }

        boolean isAnonymousComment = isAnonymousComment(report, comment);
        boolean isMyComment = isMyComment(userId);
        boolean isCompanyComment = isCompanyComment(comment);

        // Examples: an anonymous comment by the logged-in user is enabled; an anonymous one by
        // someone else is disabled; a verified comment that is not anonymous is disabled; an
        // ordinary unverified comment is enabled.
        if ((isAnonymousComment && isMyComment) || (!isCompanyComment && !isAnonymousComment)) {
            enableInteractionWithAuthor(presenter, userUuid);
        } else {
            disableInteractionWithAuthor();
        }
    }

    private boolean isMyComment(int userId) {
        return userId != -1 && userId == AuthenticationStore.getUserId();
    }

    private boolean isCompanyComment(Comment comment) {
        return comment.isVerified();
    }

    /**
     * Clearing the listeners matters because rows are recycled and would otherwise keep the
     * previous comment's profile target.
     */
    private void disableInteractionWithAuthor() {
        authorView.setOnClickListener(null);
        avatarView.setOnClickListener(null);
        authorView.setClickable(false);
        avatarView.setClickable(false);
    }

    private void enableInteractionWithAuthor(ReportDetailPresenter presenter, String userUuid) {
        authorView.setOnClickListener(view -> presenter.viewUserProfile(userUuid));
        avatarView.setOnClickListener(view -> presenter.viewUserProfile(userUuid));
    }

    private boolean isAnonymousComment(Report report, Comment comment) {
        return isAnonymousReport(report) && isReportUserEqualsToCommentUser(report, comment);
    }

    private boolean isReportUserEqualsToCommentUser(Report report, Comment comment) {
        // Compares boxed values, so a null comment user id gives false instead of failing on
        // unboxing.
        return Integer.valueOf(report.getUser().getId()).equals(comment.getUser().getId());
    }

    private boolean isAnonymousReport(Report report) {
        // A null report counts as not anonymous.
        return report != null && report.isReportAnonymous();
    }

    private void showAnonymousAvatar() {
        // Cancels any pending Picasso load for this recycled view so it cannot replace the
        // anonymous avatar afterwards.
        Picasso.get().cancelRequest(avatarView);
        authorView.setText(authorView.getContext().getString(R.string.anonymous_user_nickname));
        avatarView.setImageResource(R.drawable.anonymous_avatar);
    }

    private void setupLikesBehaviour(Comment comment, ReportDetailPresenter presenter) {

        if (doubleTapHint != null) {
            // The hint string is parsed as HTML so markup in the resource shows as formatting.
            Spanned string = Html.fromHtml(doubleTapHint.getContext().getString(R.string.double_tap_suggestion));
            SpannableStringBuilder spannableText = new SpannableStringBuilder(string);
            doubleTapHint.setText(spannableText);
        }

        // Rows without a like layout skip all like wiring, including the double-tap gesture.
        if (likeLayout == null) return;
        if (likeIcon != null) likeIcon.setLiked(comment.getLikes().getFavorited());
        updateLikeViews(comment);

        // The detector is built on each bind so its double-tap callback holds the comment now
        // bound to this row.
        GestureDetector gesture = new GestureDetector(itemView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector receive the rest of the touch
                // sequence; without it no double tap would be seen.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                likeCommentOnDoubleTap(comment);
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return true;
            }
        });

        // Each touch on the row goes to the detector, and its result tells the view whether the
        // event was consumed.
        itemView.setOnTouchListener((view, motionEvent) -> gesture.onTouchEvent(motionEvent));

        likeIcon.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                SharedPreferences preferences = getLikesPreferences();
                // A missing preferences file is read as "never double-tapped".
                boolean doubleTapped = preferences != null ? preferences.getBoolean(DOUBLE_TAPPED_PREFERENCE, false) : false;
                if (preferences != null) {
                    preferences.getInt(LIKES_COUNT_PREFERENCE, 0);
                }

                // With the count passed as 0, the hint shows whenever the user has never
                // double-tapped.
                if (mustShowDoubleTapHint(doubleTapped, 0)) {
                    showDoubleTapHint();

                    new Handler().postDelayed(() -> hideDoubleTapHint(), FOUR_SECONDS_DELAY);

                    SharedPreferences.Editor editor = getLikesPreferences().edit();
                    editor.putInt(LIKES_COUNT_PREFERENCE, 1);
                    editor.apply();
                }

                comment.like();
                // Only the first media object decides the type: a JPEG gives "image", a video
                // gives "video", and anything else or no media gives "text".
                final String mediaType;
                if (comment.hasMedia()) {
                    if (comment.getMediaObjects().get(0).isJpeg()) {
                        mediaType = "image";
                    } else if (comment.getMediaObjects().get(0).isVideo()) {
                        mediaType = "video";
                    } else {
                        mediaType = "text";
                    }
                } else {
                    mediaType = "text";
                }

                // The double-tap flag is sent with this request and then cleared before the views
                // refresh.
                ReportApi.likeComment(presenter.getReportId(), comment.getId(), mediaType, likedWithDoubleClick, presenter.getReport());
                likedWithDoubleClick = false;
                updateLikeViews(comment);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Unliking hides the hint at once instead of waiting for the delayed fade-out.
                hideDoubleTapHint();
                comment.dislike();

                ReportApi.dislikeComment(presenter.getReportId(), comment.getId());

                updateLikeViews(comment);
            }
        });
    }

    /**
     * True when the count is at most 3 and the user has not double-tapped; for example (false, 0)
     * gives true and (true, 0) gives false.
     */
    private boolean mustShowDoubleTapHint(boolean doubleTapped, int likesCount) {
        return likesCount <= 3 && !doubleTapped;
    }

    /**
     * Returns null when there is no like icon; callers treat that as having no stored preferences.
     */
    private SharedPreferences getLikesPreferences() {
        if (likeIcon == null) return null;
        return likeIcon.getContext().getSharedPreferences("LIKES", Context.MODE_PRIVATE);
    }

    /**
     * Records that the user has double-tapped, then, if the comment is not liked yet, raises
     * likedWithDoubleClick and clicks the like button so the like goes through the same listener
     * as a manual tap.
     */
    protected void likeCommentOnDoubleTap(Comment comment) {
        SharedPreferences preferences = getLikesPreferences();
        if (preferences == null) return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(DOUBLE_TAPPED_PREFERENCE, true);
        editor.apply();


        if (!comment.getLikes().getFavorited()) {
            likedWithDoubleClick = true;
            if (likeIcon != null) likeIcon.performClick();
        }
    }

    private void showDoubleTapHint() {
        if (doubleTapHint == null) return;
        YoYo.with(Techniques.FadeIn)
                .duration(250)
                .playOn(doubleTapHint);
        // Visibility is set after the fade-in starts, so a hint left GONE by an earlier fade-out
        // appears again.
        doubleTapHint.setVisibility(View.VISIBLE);
    }

    private void hideDoubleTapHint() {
        if (doubleTapHint == null) return;
        // The hint becomes GONE only when the fade-out ends, so the animation stays visible.
        YoYo.with(Techniques.FadeOut)
                .duration(250)
                .onEnd(animator -> doubleTapHint.setVisibility(View.GONE))
                .playOn(doubleTapHint);
    }

    private void updateLikeViews(Comment comment) {
        int visibility = comment.shouldShowTheLikeSection() ? View.VISIBLE : View.GONE;
        if (likeLayout != null) likeLayout.setVisibility(visibility);

        if (likeCount == null) return;

        // The count hides when no other user has liked the comment, yet when shown it displays the
        // total count; the color marks whether the user liked it.
        int visibilityCount = comment.getOtherUsersLikes() <= 0 ? View.GONE : View.VISIBLE;
        int heartColor = comment.getLikes().getFavorited() ? R.color.liked_red : R.color.unliked_grey;

        likeCount.setVisibility(visibilityCount);
        likeCount.setTextColor(likeCount.getResources().getColor(heartColor));
        likeCount.setText(String.valueOf(comment.getLikes().getCount()));
    }

    @Override
    public void onClick(View v) {
        // The base constructor registers this holder as the row's click listener, so row clicks
        // arrive here and go to the adapter's actions.
        actions.onClick();
    }
}
