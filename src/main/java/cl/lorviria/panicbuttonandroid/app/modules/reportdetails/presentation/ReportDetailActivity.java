/*
 * Shows a single report: a media pager under a collapsing toolbar tinted by report type, plus one
 * list holding the report body, thanks, comments and ads. The activity is the view for a
 * ReportDetailPresenter built in onCreate. The presenter pushes data back through the
 * ReportDetailView callbacks such as showReportDetails, updateCommentsFromSources, newComment and
 * updateComment, while taps here go to the presenter or straight to ReportApi. Comments can be
 * text, an item from a roll of recent gallery files, a pick from the full gallery, or a camera
 * photo, and phone verification gates each of these through a bottom sheet. Results from launched
 * screens come back by request code in onActivityResult, and a MediaStore observer watches for
 * screenshots while the screen is resumed.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import cl.lorviria.navigation.reportdetails.EmergencyContactModel;
import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.PostCommentCallback;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ErrorUtil;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.PostCommentResponse;
import cl.lorviria.panicbuttonandroid.app.data.network.apis.report.ReportApi;
import cl.lorviria.panicbuttonandroid.app.data.preferences.TrackingPreferences;
import cl.lorviria.panicbuttonandroid.app.infrastructure.analytics.AnalyticsProvider;
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.AssetRepository;
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.GetReportTypeListener;
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.ReportCategoryRepository;
import cl.lorviria.panicbuttonandroid.app.models.room.ReportTypeExtensions;
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem;
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItem;
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.presentation.phonecall.RegisterPhoneByCallActivity;
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.di.VeldeTorViewModelProvider;
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.di.ReportDetailPresenterFactory;
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list.CommentsAndThanksAdapter;
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list.ads.LorviriaAdTapListener;
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list.ads.ThirdPartyAdReportCommentViewHolderFactory;
import cl.lorviria.panicbuttonandroid.app.modules.subscriptions.presentation.PremiumResources;
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity;
import cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.ValidatePhoneNumberFragment;
import cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp.WhatsAppPhoneValidationFragment;
import cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp.WhatsAppValidationStatusActivity;
import cl.lorviria.panicbuttonandroid.app.presentation.report.pindetail.ReportPinDetailActivity;
import cl.lorviria.panicbuttonandroid.app.ui.BaseActivity;
import cl.lorviria.panicbuttonandroid.app.ui.animations.AnimationUtils;
import cl.lorviria.panicbuttonandroid.app.ui.layers.Layer;
import cl.lorviria.panicbuttonandroid.app.ui.profile.ProfileActivity;
import cl.lorviria.panicbuttonandroid.app.ui.report.CreateReportActivity;
import cl.lorviria.panicbuttonandroid.app.ui.report.MediaPreviewDetailPagerAdapter;
import cl.lorviria.panicbuttonandroid.app.ui.report.ReportDetailMediaPreviewFragment;
import cl.lorviria.panicbuttonandroid.app.ui.report.ReportSubscriptionListener;
import cl.lorviria.panicbuttonandroid.app.ui.report.adapter.CommentGalleryAdapter;
import cl.lorviria.panicbuttonandroid.app.ui.report.comment.DetailMediaCommentActivity;
import cl.lorviria.panicbuttonandroid.app.ui.report.comments.EditCommentActivity;
import cl.lorviria.panicbuttonandroid.app.ui.report.detail.media.DetailMediaPreviewActivity;
import cl.lorviria.panicbuttonandroid.app.ui.report.detail.model.ReportDetailUiModel;
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject;
import cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery.MediaGalleryActivity;
import cl.lorviria.panicbuttonandroid.app.ui.report.media.preview.MediaPreviewActivity;
import cl.lorviria.panicbuttonandroid.app.ui.report.media.preview.fullscreenvideo.FullScreenVideoFragment;
import cl.lorviria.panicbuttonandroid.app.utils.FloatingActionImageView;
import cl.lorviria.safeui.bottomsheet.SFOptionsMenuItem;
import cl.lorviria.safeui.buttons.SFButton;
import cl.lorviria.safeui.snackbar.SFSnackbar;
import cl.lorviria.shared.data.database.entities.Comment;
import cl.lorviria.shared.data.database.entities.reports.Report;
import cl.lorviria.shared.data.database.entities.reports.ReportType;
import cl.lorviria.shared.data.models.common.Media;
import cl.lorviria.renvetra.presentation.ui.contactcard.ContactBottomCardView;
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorAction;
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorState;
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorViewModel;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;

import adfactory.AdManagerFactory;
import ads.options.AdOptionsSheet;
import ads.AdManager;
import ads.AdPlacement;
import ads.google.AdsInitializer;
import ads.LorviriaAd;
import analytics.Analytics;
import analytics2.AnalyticsProvider2;
import analytics2.PermissionStatus;
import analytics2.UserProperties;
import app.subscription2.BenefitsLauncher;
import app.ui.dynamicsheet.DynamicBottomSheet;
import camera.CameraLauncher;
import app.photocapture.PhotoCaptureActivity;
import app.contactcard.ContactCardFactory;
import app.crash.CrashReporter;
import reports.deletion.ReportDeletionState;
import reportoptions.ReportDetailsEmergencyContactOption;
import navigation.EntryPoints;
import app.events.EventObserver;
import map.model.GeoPoint;
import app.ui.util.ExternalIntents;
import app.ui.util.PermissionHelper;
import app.home.intent.AppHomeIntents;
import app.reportdetails.ReportDetailsIntents;
import app.ui.view.KeyboardUtils;
import app.media2.AppMediaDirectories;
import app.media2.AppMediaPaths;
import app.messaging.MessageNavigator;
import app.tracking.MobileServiceResolver;
import app.tracking.MobileServiceState;
import veldetor.ui.ModalFactory;
import veldetor.ui.ModalListener;
import veldetor.ui.NotificationModal;
import veldetor.ui.SingleButtonDialog;
import veldetor.ui.TwoButtonDialog;
import ui.optionmenu.OptionsMenuDialog;
import progressview.ProgressOverlayView;
import app.remoteconfig.RemoteConfigHelper;
import result.Result;
import app.pusher.SessionManager;
import app.util.BitmapSaver;
import app.util.Logger2;
import app.webview.WebViewLauncher;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import im.ene.toro.widget.Container;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import me.relex.circleindicator.CircleIndicator;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

/**
 * Almost every method dereferences presenter, commentsAndThanksAdapter or scrollController. All
 * three are assigned only during onCreate, so presenter callbacks and click handlers depend on
 * onCreate having finished first.
 */
@SuppressWarnings("ConstantConditions")
public class ReportDetailActivity extends BaseActivity implements
        ReportDetailView, ReportSubscriptionListener, ReportDetailMediaPreviewFragment.Actions,
        CommentGalleryAdapter.Actions, CommentsAndThanksAdapter.Actions {


    /**
     * Tag passed to Logger2 and to Timber for this screen's log lines.
     */
    private static final String TAG = ReportDetailActivity.class.getSimpleName();
    /**
     * Source labels handed to the phone-verification sheet, so the validation fragments know which
     * action (flagging a comment, writing a comment, flagging the report) needed a verified phone.
     */
    private static final String SOURCE_COMMENT_ISSUE = "comment issue";
    private static final String SOURCE_CREATE_COMMENT = "create comment";
    private static final String SOURCE_REPORT_ISSUE = "report issue";

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them.
     * MEDIA_GALLERY_INTENT is shared by the full gallery picker and the long-press preview, so
     * both results go through the same branch.
     */
    private static final int EDIT_REPORT = 99;
    private static final int DETAIL_MEDIA = 100;
    /**
     * Maximum number of recent files the presenter is asked to read when the inline media roll
     * opens.
     */
    private static final int MEDIA_GALLERY_LIMIT = 30;
    public static final int MEDIA_GALLERY_INTENT = 18;
    private static final int RC_READ_FILES = 1;
    private static final int RC_CAMERA = 2;
    /**
     * Issue type and reason ids sent to ReportApi.reportIssue. Reasons 1 to 3 go with
     * ISSUE_TYPE_REPORT and reasons 4 to 6 go with ISSUE_TYPE_COMMENT.
     */
    private static final int ISSUE_TYPE_REPORT = 1;
    private static final int ISSUE_TYPE_COMMENT = 2;
    private static final int ISSUE_REASON_REPORT_INAPPROPIATE = 1;
    private static final int ISSUE_REASON_REPORT_OFFENSIVE = 2;
    private static final int ISSUE_REASON_REPORT_FRAUD = 3;
    private static final int ISSUE_REASON_COMMENT_INAPPROPIATE = 4;
    private static final int ISSUE_REASON_COMMENT_OFFENSIVE = 5;
    private static final int ISSUE_REASON_COMMENT_SPAM = 6;
    private static final int REQUEST_CODE_EDIT_COMMENT = 102;
    /**
     * Value of the "source" extra that marks an entry from a dynamic link. onBackPressed then
     * rebuilds the home task instead of simply popping this screen.
     */
    public static final String DYNAMIC_LINK_SOURCE_KEY = "dynamic_link";
    private static final int REQUEST_CODE_EDIT_PHONE = 91;
    private static final int REQUEST_CODE_EDIT_PHONE_USING_WHATSAPP = 92;

    /**
     * These dialogs are kept so the view model's DISMISS_* effects can reach the instance that was
     * shown. Each stays null until its SHOW_* effect has arrived.
     */
    private TwoButtonDialog veldeTorDialog;
    private NotificationModal veldeTorFailureDialog;
    private SingleButtonDialog veldeTorSuccessDialog;

    private VeldeTorViewModel veldeTorViewModel;

    /**
     * Read from the launch extras. showReportDetails consumes it once, opening the comment input
     * as soon as the report is displayed.
     */
    private boolean userWantCommentFromNewsfeed = false;

    /**
     * Toolbar texts set by setUpReportType and exposed through getToolbarTitle and
     * getToolbarSubtitle.
     */
    private String subtitle = "";
    private String title = "";

    /**
     * Report id from the "reportId" extra. It stays 0 when the extra is missing, and several paths
     * check for 0 before calling the API.
     */
    private int reportId;

    private ReportDetailPresenter presenter;
    /**
     * Report passed in the launch extras. When the intent has none, the first showReportDetails
     * call fills it in. The edit flow and the analytics helpers read it, and they skip their work
     * while it is null.
     */
    private Report receivedReport;
    private MediaPreviewDetailPagerAdapter mediaAdapter;
    private String fromSource;
    private ConstraintLayout galleryContainer;
    private ProgressBar loading;
    private View issueSuccessful;
    /**
     * Tracks whether the inline media roll is open. onMediaFilesRead sets it true; resetMediaRoll
     * and setupViewsForCommentInputFocus set it false. showGallery reads it to decide between
     * opening and closing.
     */
    private Boolean mediaRollVisible = false;
    /**
     * Comment id from the "commentId" extra, with -1 meaning none. updateCommentsFromSources
     * scrolls to that comment once the comments load.
     */
    private int commentIdLiked;
    private FloatingActionImageView fab;
    /**
     * Parsed report type color used for the FAB and the toolbar scrim. It stays 0 until a report
     * with a type color arrives.
     */
    private int reportToolbarColor;
    private TrackingPreferences trackingPreferences;
    /**
     * A back press returns the thanks and comment counts to the caller only when both flags are
     * true, so the result is never built from partial data.
     */
    private boolean remoteLikesInfoReceived = false;
    private boolean remoteCommentsInfoReceived = false;
    /**
     * String resource for the subscribe menu item, toggled by setupSubscribeOrUnsubscribeOption.
     */
    private int messageSubscribeUser = R.string.report_receive_notifications;
    /**
     * Cleared after the first showReportDetails call, so "Viewed Report View" is tracked once per
     * activity instance even though the presenter may deliver the report several times.
     */
    private boolean mustTrackViewedReportEvent = true;
    private CommentGalleryAdapter commentGalleryAdapter;
    /**
     * The screenshot observer and its thread are created lazily in listenForNewFiles. onPause
     * unregisters the observer, and onDestroy quits the thread.
     */
    private ContentObserver screenshotsContentObserver;
    private HandlerThread screenshotsHandlerThread;
    private View emptyState;
    private View forbiddenAccessState;
    /**
     * Blocks a second DetailMediaCommentActivity launch from repeated taps. It is reset in
     * onResume when the user comes back.
     */
    private boolean openingMedia;
    private EditText commentInput;
    private ImageView sendButton;
    private View newCommentView;
    private CommentsAndThanksAdapter commentsAndThanksAdapter;
    private ViewPager viewPager;
    private CircleIndicator viewPagerIndicator;
    private SubtitleCollapsingToolbarLayout collapsingToolbarLayout;
    private ImageView itemShare;
    private ImageView itemMore;
    Toolbar toolbar;
    private RelativeLayout commentFieldComponent;
    private View buttonCommentGallery;
    private View buttonCommentCamera;
    private Container commentsGallery;
    private Container commentsView;
    private ImageView galleryImage;
    private SFSnackbar errorSnackbar;
    private SFSnackbar restrictedCommentsSnackbar;
    private View restrictedCommentsDisclaimer;
    private View maxVideoLength;
    private ViewGroup rootView;
    private DynamicBottomSheet verificationPhoneNumberBottomSheet;
    private ViewGroup deletedReportStateView;
    /**
     * Supplies the "deleting report" progress view that onDeleteReportStateChanged shows and
     * hides.
     */
    private DeletingReportViewLauncher deletingReportViewLauncher;

    @Nullable
    private ContactBottomCardView contactBottomCardView = null;

    /**
     * Helper for opening external apps, handed to ReportDetailsEmergencyContactHandler when an
     * emergency contact option is picked.
     */
    private final ExternalIntents appIntentUtils = new ExternalIntents(this, true);

    /**
     * Looks up the views from activity_report_detail and wires the click handlers that need no
     * presenter state. It must run after setContentView, and before setupRecyclerView and the
     * scroll controller touch these fields.
     */
    private void bindViews() {
        rootView = findViewById(R.id.parent);
        commentsView = findViewById(R.id.recycler_view_comments);
        commentInput = findViewById(R.id.edit_text_comment);
        sendButton = findViewById(R.id.button_comment_send);
        issueSuccessful = findViewById(R.id.issue_succesful);
        newCommentView = findViewById(R.id.new_coment);
        viewPager = findViewById(R.id.viewPager);
        viewPagerIndicator = findViewById(R.id.indicator);
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        fab = findViewById(R.id.fab);
        loading = findViewById(R.id.loading);
        buttonCommentGallery = findViewById(R.id.button_comment_gallery);
        buttonCommentCamera = findViewById(R.id.button_comment_camera);
        commentFieldComponent = findViewById(R.id.comment_field_component);
        galleryImage = findViewById(R.id.gallery_image);
        commentsGallery = findViewById(R.id.comments_gallery);
        galleryContainer = findViewById(R.id.gallery_container);
        maxVideoLength = findViewById(R.id.max_video_length);
        emptyState = findViewById(R.id.emptyState);
        forbiddenAccessState = findViewById(R.id.forbiddenAccessState);
        deletedReportStateView = findViewById(R.id.deletedReportStateContent);
        restrictedCommentsDisclaimer = findViewById(R.id.restrictedCommentsDisclaimer);
        restrictedCommentsSnackbar = findViewById(R.id.restrictedCommentsSnackbar);
        errorSnackbar = findViewById(R.id.errorSnackbar);

        ImageView closeIcon = findViewById(R.id.closeIcon);
        SFButton gotItButton = findViewById(R.id.gotItButton);

        // The empty-state button, the close icon, the "got it" button and the deleted-report
        // button all finish the activity, because each of them covers a state with no usable
        // report.
        findViewById(R.id.empty_state_button).setOnClickListener(v -> exit());

        closeIcon.setOnClickListener(v -> exit());

        gotItButton.setOnClick(() -> {
            exit();

            return null;
        });

        setupDeletedReportStateView();

        // Each keystroke sends the trimmed length to the presenter, which decides between
        // enableSendButton and disableSendButton.
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                commentChanged();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        sendButton.setOnClickListener(v -> sendButtonClicked());
        issueSuccessful.setOnClickListener(v -> closeIssueSuccessfulDialog());
        findViewById(R.id.issue_succesful_ok).setOnClickListener(v -> closeIssueSuccessfulDialog());
        newCommentView.setOnClickListener(v -> newCommentViewClicked());
        buttonCommentGallery.setOnClickListener(v -> showGallery());
        buttonCommentCamera.setOnClickListener(v -> openCamera());
        findViewById(R.id.open_gallery).setOnClickListener(v -> openGallery());

        // Created here so the progress view is available before any deletion state change arrives.
        deletingReportViewLauncher = new DeletingReportViewLauncher();
    }

    /**
     * Dismisses the "issue reported" overlay that report() fades in. A tap on the overlay or on
     * its OK button both land here.
     */
    private void closeIssueSuccessfulDialog() {
        AnimationUtils.fadeOut(issueSuccessful);
    }

    /**
     * Uses the trimmed length, so whitespace does not count. For example, "  hi  " reports 2 and a
     * string of only spaces reports 0.
     */
    private void commentChanged() {
        presenter.onCommentChanged(commentInput.getText().toString().trim().length());
    }

    /**
     * Builds the SMS/call verification fragment, with the triggering action passed as the "Source"
     * argument. Both outcomes dismiss the shared bottom sheet first. Failure then shows the error
     * dialog, and success makes the comment input focusable again.
     */
    @NonNull
    private ValidatePhoneNumberFragment createValidatePhoneNumberFragment(@NonNull String source) {
        Bundle bundle = new Bundle();
        bundle.putString("Source", source);

        ValidatePhoneNumberFragment validatePhoneNumberFragment = new ValidatePhoneNumberFragment();
        validatePhoneNumberFragment.setArguments(bundle);
        validatePhoneNumberFragment.setCompletionListener(new ValidatePhoneNumberFragment.Listener() {
            @Override
            public void onVerificationFailed() {
                verificationPhoneNumberBottomSheet.dismissSheet();
                ReportDetailActivity.this.onPhoneValidationFailed();
            }

            @Override
            public void onVerificationSuccess() {
                verificationPhoneNumberBottomSheet.dismissSheet();
                enableCommentInput();
            }
        });

        return validatePhoneNumberFragment;
    }

    /**
     * Builds the WhatsApp verification fragment. Each of its three exits dismisses the bottom
     * sheet before acting. Choosing the phone route opens RegisterPhoneByCallActivity for
     * REQUEST_CODE_EDIT_PHONE. Receiving a code and link opens the status screen for
     * REQUEST_CODE_EDIT_PHONE_USING_WHATSAPP. Invalid arguments just close the sheet.
     */
    @NonNull
    private WhatsAppPhoneValidationFragment createWhatsAppValidationFragment(
            @NonNull String source
    ) {
        WhatsAppPhoneValidationFragment whatsAppPhoneValidationFragment =
                WhatsAppPhoneValidationFragment.newInstance(
                        getString(R.string.card_verify_phone_whatsapp_title),
                        getString(R.string.card_verify_phone_whatsapp_description),
                        getString(R.string.card_verify_phone_whatsapp_button_whatsapp),
                        getString(R.string.card_verify_phone_whatsapp_button_phone),
                        source,
                        false
                );

        WhatsAppPhoneValidationFragment.VerifyWithPhoneListener verifyWithPhoneListener =
                new WhatsAppPhoneValidationFragment.VerifyWithPhoneListener() {
                    @Override
                    public void verifyWithPhoneNumber() {
                        verificationPhoneNumberBottomSheet.dismissSheet();

                        Intent intent = new Intent(
                                ReportDetailActivity.this,
                                RegisterPhoneByCallActivity.class
                        );

                        startActivityForResult(intent, REQUEST_CODE_EDIT_PHONE);
                    }

                    @Override
                    public void onWhatsAppValidationInfoObtained(
                            String code,
                            String link
                    ) {
                        verificationPhoneNumberBottomSheet.dismissSheet();
                        launchWhatsAppValidationStatusScreen(code, link);
                    }

                    @Override
                    public void onInvalidArguments() {
                        verificationPhoneNumberBottomSheet.dismissSheet();
                    }
                };

        whatsAppPhoneValidationFragment.setVerifyWithPhoneListener(verifyWithPhoneListener);

        return whatsAppPhoneValidationFragment;
    }

    /**
     * Asks for confirmation, then deletes the comment the presenter currently has selected. Only
     * the positive button acts.
     */
    private void deleteComment() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this,
                R.style.DeleteCommentDialog
        );

        builder.setTitle(R.string.delete_comment_dialog_title)
                .setMessage(R.string.delete_comment_dialog_message)
                .setPositiveButton(
                        R.string.delete_comment_dialog_positive,
                        (dialog, id) -> {
                            // Resolves the selected comment by the id the presenter holds, looking
                            // it up among the list adapter's current UI models.
                            Comment comment = presenter.getCommentFromUiModelsById(
                                    getCommentUiModels(),
                                    presenter.getCommentId()
                            );

                            if (comment != null) {
                                // Sends a reduced copy carrying only the id, the content and the
                                // deleted flag. The list is updated first, so the row changes at
                                // once; if the server call fails, revertCommentDeletion clears the
                                // flag again.
                                Comment comd = new Comment();

                                comd.setId(comment.getId());
                                comd.setContent(comment.getContent());
                                comd.setDeleted(true);

                                updateComment(comd);
                                presenter.deleteComment(comd);
                            } else {
                                // When the id no longer matches a row, nothing is deleted and only
                                // a crash report is written.
                                CrashReporter.logException(new NullPointerException("local comment (getCommentById)"));
                            }
                        }
                )
                .setNegativeButton(
                        R.string.delete_comment_dialog_negative,
                        (dialog, id) -> {
                        }
                );

        AlertDialog alertDialog = builder.create();

        // Button colors are set in the show listener because AlertDialog creates its buttons only
        // when the dialog is shown.
        alertDialog.setOnShowListener(dialogInterface -> {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                    getResources().getColor(R.color.delete_comment_positive_button_color)
            );

            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                    getResources().getColor(R.color.delete_comment_negative_button_color)
            );
        });

        alertDialog.show();
    }

    /**
     * Screenshot detection starts only when storage permission is already held; it never asks for
     * the permission here. Any throwable from registering the observer is logged, so a failure
     * does not end onResume.
     */
    private void detectScreenshots() {
        try {
            if (EasyPermissions.hasPermissions(this, PermissionHelper.storagePermissions())) {
                listenForNewFiles();
            } else {
                Logger2.error(TAG, "User did not grant storage permissions");
            }
        } catch (Throwable tr) {
            CrashReporter.logThrowable(tr);
        }
    }

    /**
     * Opens the editor with the selected comment as the "comment" extra. The edited result comes
     * back under REQUEST_CODE_EDIT_COMMENT.
     */
    private void editComment() {
        Intent intent = new Intent(ReportDetailActivity.this, EditCommentActivity.class);

        intent.putExtra(
                "comment",
                presenter.getCommentFromUiModelsById(
                        getCommentUiModels(),
                        presenter.getCommentId()
                )
        );

        startActivityForResult(intent, REQUEST_CODE_EDIT_COMMENT);
    }

    /**
     * Counterpart of disableCommentInput. Both focus flags must be restored for taps to give the
     * field focus again.
     */
    private void enableCommentInput() {
        commentInput.setFocusable(true);
        commentInput.setFocusableInTouchMode(true);
    }

    /**
     * Returns 0 when the intent has no extras, and Bundle.getInt also returns 0 when the key is
     * missing.
     */
    private int extractReportTypeIdFromExtras() {
        Bundle bundle = getIntent().getExtras();

        if (bundle == null) {
            return 0;
        } else {
            return bundle.getInt("reportTypeId");
        }
    }

    /**
     * A comment with no user or no user id counts as the current user's own, so it does not
     * trigger the "new comment" banner.
     */
    private boolean isNotMyComment(@NonNull Comment comment) {
        return comment.getUser() != null
                && comment.getUser().getId() != null
                && !comment.getUser().getId().equals(AuthenticationStore.getUserId(this));
    }

    /**
     * The code and the link from the WhatsApp fragment pass through as extras, with "process_type"
     * set to "verification".
     */
    private void launchWhatsAppValidationStatusScreen(
            @NonNull String code,
            @NonNull String link
    ) {
        Intent intent = new Intent(
                ReportDetailActivity.this,
                WhatsAppValidationStatusActivity.class
        );

        intent.putExtra("process_type", "verification");
        intent.putExtra("code", code);
        intent.putExtra("link", link);

        startActivityForResult(intent, REQUEST_CODE_EDIT_PHONE_USING_WHATSAPP);
    }

    /**
     * Entry point for callers. The three extras it puts are the keys that onCreate reads back.
     */
    public static void launch(
            @NonNull Context context,
            int reportId,
            @NonNull Report report,
            @NonNull String source
    ) {
        Intent intent = new Intent(context, ReportDetailActivity.class);

        intent.putExtra("reportId", reportId);
        intent.putExtra("report", report);
        intent.putExtra("source", source);

        context.startActivity(intent);
    }

    // Watches new images in external storage to detect screenshots of the report
    private void listenForNewFiles() {
        // The observer and its thread are built only on the first call. Later onResume calls just
        // register the same observer again, after onPause unregistered it.
        if (screenshotsContentObserver == null) {
            // A dedicated HandlerThread makes onChange, including the cursor query, run off the
            // main thread.
            screenshotsHandlerThread = new HandlerThread("content_observer");

            screenshotsHandlerThread.start();

            Handler handler = new Handler(screenshotsHandlerThread.getLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                }
            };

            screenshotsContentObserver = new ContentObserver(handler) {
                @Override
                public boolean deliverSelfNotifications() {
                    Logger2.debug(TAG, "deliverSelfNotifications");

                    return super.deliverSelfNotifications();
                }

                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                }

                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    // Only single-item URIs match, meaning the images collection URI followed by
                    // "/" and a numeric id, such as ".../images/media/42". Notifications for the
                    // collection itself fail the pattern and skip the query.
                    if (uri.toString().matches(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/[0-9]+")) {
                        Cursor cursor = null;

                        try {
                            // Reads the display name and the DATA path of the new image. Only the
                            // name decides whether it is a screenshot; the path is only logged.
                            cursor = getContentResolver().query(
                                    uri,
                                    new String[] {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA},
                                    null,
                                    null,
                                    null
                            );

                            if (cursor != null && cursor.moveToFirst()) {
                                String name = cursor.getString(
                                        cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                                );

                                String path = cursor.getString(
                                        cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                                );

                                // Matching is by substring with exactly two casings.
                                // "Screenshot_1.png" and "my_screenshot.jpg" count, but
                                // "SCREENSHOT.png" does not.
                                if (name.contains("Screenshot") || name.contains("screenshot")) {
                                    Logger2.debug(TAG, "Screenshot detected: " + path);
                                    // Runs on the observer thread, so the analytics call and the
                                    // API call leave the main thread alone.
                                    reportTheScreenshotToTheAPI();
                                }
                            }
                        } finally {
                            // The cursor is closed in finally, so a failed read or a non-matching
                            // name cannot leak it.
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }

                    super.onChange(selfChange, uri);
                }
            };
        }

        // The second argument, true, also delivers changes to descendant URIs. That is what lets
        // per-item URIs reach the regex check above.
        getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true,
                screenshotsContentObserver
        );
    }

    private void markLocalNotificationAsSeen() {
        presenter.markLocalNotificationAsSeen();
    }

    /**
     * Clearing the task together with a new task leaves home as the only screen, so back cannot
     * return to the deleted report.
     */
    private void navigateToHomeAfterDeletingReport() {
        startActivity(
                AppHomeIntents.INSTANCE
                        .createAppHomeIntent(this)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    /**
     * Jumps to the newest comment, then slides the "new comment" banner out and sets it to GONE
     * once the animation ends.
     */
    private void newCommentViewClicked() {
        scrollController.scrollToLastComment(false);

        YoYo.with(Techniques.SlideOutDown)
                .duration(100)
                .onEnd(animator -> newCommentView.setVisibility(View.GONE))
                .playOn(newCommentView);
    }

    /**
     * Builds the result for the caller when the report id is valid. The comment count leaves out
     * deleted comments and the likes count comes from the presenter. The result is only set here;
     * the caller gets it once the activity finishes.
     */
    private void notifyFeedToRefresh() {
        if (reportId > 0) {
            int thanksQuantity = presenter.getThanksCount();
            int commentsQuantity = commentsAndThanksAdapter.getNotDeletedComments().size();

            Intent intent = new Intent();

            intent.putExtra("report_id", reportId);
            intent.putExtra("likes_count", thanksQuantity);
            intent.putExtra("comments_count", commentsQuantity);

            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Closes the media roll first. An unverified user gets the verification sheet instead of the
     * keyboard. Otherwise focus is cleared and requested again, so the keyboard opens even when
     * the field already had focus.
     */
    private void onClickCommentInput() {
        resetMediaRoll();

        if (presenter.needVerifyPhone()) {
            closeKeyboard();
            showVerificationPhoneNumberBottomSheet(SOURCE_CREATE_COMMENT);
        } else {
            KeyboardUtils.clearFocusIfNeeded(commentInput);
            KeyboardUtils.requestFocusAndShowKeyboard(commentInput);
        }
    }

    /**
     * Opens the report-details destination through EntryPoints. It is shared by the report menu
     * and the VeldeTor NAVIGATE_TO_REPORT_SETTINGS effect.
     */
    private void onReportSettingsOptionClicked() {
        startActivity(
                EntryPoints.createIntent(
                        this,
                        EntryPoints.Destination.REPORT_DETAILS
                )
        );
    }

    /**
     * The verification check comes before the permission check, so unverified users never get a
     * camera permission prompt. Each path records the permission status under "permission_camera"
     * and pushes fresh user properties before acting.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private void openCamera() {
        if (presenter.needVerifyPhone()) {
            showVerificationPhoneNumberBottomSheet(SOURCE_CREATE_COMMENT);
            return;
        }
        if (PermissionHelper.hasCameraPermission(this)) {
            trackingPreferences.save(
                    "permission_camera",
                    PermissionStatus.AUTHORIZED.name().toLowerCase(Locale.ROOT)
            );

            updateUserProperties();

            Analytics.trackEventWithMap(
                    AnalyticsProvider2.AMPLITUDE,
                    "Report View - Open Camera",
                    null
            );

            closeKeyboard();

            // A remote config flag chooses which camera implementation CameraLauncher starts.
            CameraLauncher.launchCamera(
                    this,
                    RemoteConfigHelper.getBoolean("is_hms_camera_kit_enabled")
            );
        } else {
            trackingPreferences.save(
                    "permission_camera",
                    PermissionStatus.DENIED.name().toLowerCase(Locale.ROOT)
            );

            updateUserProperties();

            // After the user grants the permission, EasyPermissions calls this method again
            // through @AfterPermissionGranted(RC_CAMERA).
            PermissionHelper.requestCameraPermission(
                    this,
                    getString(R.string.rationale_camera),
                    RC_CAMERA
            );
        }
    }

    /**
     * Opens the full gallery for a comment attachment, passing the presenter's current selection.
     * The path of the roll's first file is passed as "EXTRA_FIRST_MEDIA_READ" only when the roll
     * has loaded files. The pick comes back under MEDIA_GALLERY_INTENT.
     */
    private void openGallery() {
        Intent pickerIntent = new Intent(ReportDetailActivity.this, MediaGalleryActivity.class);

        pickerIntent.putExtra("EXTRA_SELECTED_MEDIA", presenter.getSelectedMedia());

        pickerIntent.putExtra("EXTRA_FOR_COMMENTS", true);

        if (commentGalleryAdapter != null && !commentGalleryAdapter.getMediaObjects().isEmpty()) {
            pickerIntent.putExtra(
                    "EXTRA_FIRST_MEDIA_READ",
                    commentGalleryAdapter.getMediaObjects().get(0).getPath()
            );
        }

        startActivityForResult(pickerIntent, MEDIA_GALLERY_INTENT);

        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_up);
    }

    /**
     * The presenter decides whether to open the editor; when it does, it calls goToEditActivity.
     */
    private void optionReportEditReport() {
        presenter.editButtonClicked();
        closeKeyboard();
    }

    /**
     * Only a moderator looking at someone else's comment gets the block option. Otherwise this
     * returns null and the caller skips the entry.
     */
    @Nullable
    private SFOptionsMenuItem prepareOptionBlockUser(boolean currentUserIsItemOwner) {
        if (!presenter.isModerator() || currentUserIsItemOwner) {
            return null;
        }

        return new SFOptionsMenuItem(
                getString(R.string.comment_options_block_user_from_report),
                R.drawable.ic_comment_block_user,
                R.color.contentPrimary,
                () -> {
                    showAlertToConfirmBlockUser();
                    return null;
                }
        );
    }

    @NonNull
    private SFOptionsMenuItem prepareOptionDelete() {
        return new SFOptionsMenuItem(
                getString(R.string.delete_comment),
                R.drawable.ic_comment_delete,
                R.color.red,
                () -> {
                    deleteComment();
                    return null;
                }
        );
    }

    /**
     * Only the comment's owner gets the edit option, and only while editBlocked is false.
     */
    @Nullable
    private SFOptionsMenuItem prepareOptionEdit(
            boolean currentUserIsItemOwner,
            boolean editBlocked
    ) {
        if (!currentUserIsItemOwner || editBlocked) {
            return null;
        }

        return new SFOptionsMenuItem(
                getString(R.string.edit_comment),
                R.drawable.ic_comment_edit,
                R.color.contentPrimary,
                () -> {
                    editComment();
                    return null;
                }
        );
    }

    @NonNull
    private SFOptionsMenuItem prepareOptionReportComment() {
        return new SFOptionsMenuItem(
                getString(R.string.report_issue_on_comment_action),
                R.drawable.ic_comment_flag,
                R.color.contentPrimary,
                () -> {
                    showCommentIssueMenu();
                    return null;
                }
        );
    }

    /**
     * Sends a moderation flag. The confirmation overlay fades in as soon as the request is sent,
     * before any reply. When ReportApi reports no connection, only a toast is shown and nothing is
     * sent.
     */
    private void report(int id, int idIssueType, int idIssueReason) {
        if (ReportApi.isConnected()) {
            AnimationUtils.fadeIn(issueSuccessful);
            ReportApi.reportIssue(id, idIssueType, idIssueReason);
        } else {
            Toast.makeText(this, R.string.there_is_no_internet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Flagging the report as fraud is tracked as "Report Issue - Fake" and sent with reason 3.
     */
    private void reportFraudIssue() {
        trackReportIssue("Report Issue - Fake");
        report(reportId, ISSUE_TYPE_REPORT, ISSUE_REASON_REPORT_FRAUD);
    }

    /**
     * The comment helpers send the id of the comment whose menu was opened, taken from the
     * presenter, not the report id.
     */
    private void reportInappropiateComment() {
        trackCommentIssue("Comment Issue - Inappropriate");
        report(presenter.getCommentId(), ISSUE_TYPE_COMMENT, ISSUE_REASON_COMMENT_INAPPROPIATE);
    }

    private void reportInappropiateIssue() {
        trackReportIssue("Report Issue - Inappropriate");
        report(reportId, ISSUE_TYPE_REPORT, ISSUE_REASON_REPORT_INAPPROPIATE);
    }

    private void reportOffensiveComment() {
        trackCommentIssue("Comment Issue - Offensive");
        report(presenter.getCommentId(), ISSUE_TYPE_COMMENT, ISSUE_REASON_COMMENT_OFFENSIVE);
    }

    private void reportOffensiveIssue() {
        trackReportIssue("Report Issue - Offensive");
        report(reportId, ISSUE_TYPE_REPORT, ISSUE_REASON_REPORT_OFFENSIVE);
    }

    /**
     * Spam is tracked under the label "Comment Issue - Fake" but sent with reason 6,
     * ISSUE_REASON_COMMENT_SPAM.
     */
    private void reportSpamComment() {
        trackCommentIssue("Comment Issue - Fake");
        report(presenter.getCommentId(), ISSUE_TYPE_COMMENT, ISSUE_REASON_COMMENT_SPAM);
    }

    /**
     * Tracks "Screenshot Taken" with the user and report ids, then posts the screenshot with the
     * last known location.
     */
    private void reportTheScreenshotToTheAPI() {
        Map<String, String> eventParams = new HashMap<>();

        eventParams.put("User ID", String.valueOf(AuthenticationStore.getUserId()));
        eventParams.put("Report ID", String.valueOf(reportId));

        Analytics.trackEventWithMap(
                AnalyticsProvider2.AMPLITUDE,
                "Screenshot Taken",
                eventParams
        );

        Location lastKnowLocation = presenter.getLastKnownLocation();

        GeoPoint location = null;

        if (lastKnowLocation != null) {
            location = new GeoPoint(
                    lastKnowLocation.getLatitude(),
                    lastKnowLocation.getLongitude()
            );
        }

        // Without a last known location the post sends latitude 0 and longitude 0.
        double lat;
        double lng;

        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
        } else {
            lat = 0;
            lng = 0;
        }

        ReportApi.postScreenshot(reportId, lat, lng);
    }

    /**
     * Undoes the roll layout from showGallery. The gallery icon loses its tint, the roll and the
     * video-length warning hide, the send button fades back in, and the input returns to sitting
     * left of it.
     */
    private void resetMediaRoll() {
        galleryImage.setColorFilter(
                ContextCompat.getColor(this, R.color.default_button_media),
                PorterDuff.Mode.SRC_ATOP
        );

        galleryContainer.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentInput.getLayoutParams();

        // addRule with 0 removes a rule. ALIGN_PARENT_RIGHT has to be dropped here, because
        // showGallery set it and it would conflict with LEFT_OF.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        params.addRule(RelativeLayout.LEFT_OF, R.id.button_comment_send);

        commentInput.setLayoutParams(params);

        sendButton.animate().alpha(1.0F).setDuration(250L).start();
        maxVideoLength.setVisibility(View.GONE);
        mediaRollVisible = false;
    }

    /**
     * Passes the trimmed text; the presenter decides whether to call sendComment.
     */
    private void sendButtonClicked() {
        presenter.onSendButtonClicked(commentInput.getText().toString().trim());
    }

    /**
     * Wires the "got it" button on the deleted-report state so it closes the screen.
     */
    private void setupDeletedReportStateView() {
        SFButton deletedReportGotItButton = findViewById(R.id.deletedReportGotItButton);

        deletedReportGotItButton.setOnClick(() -> {
            exit();

            return null;
        });
    }

    /**
     * Obtains the VeldeTor view model and maps each view effect to showing or dismissing one of
     * the three stored dialogs. The progress overlay follows the view state, and the view model is
     * then told the view exists.
     */
    private void setupVeldeTor() {
        veldeTorViewModel = VeldeTorViewModelProvider.provide(this, this);

        veldeTorViewModel.getViewEffect().observe(this, new EventObserver<>(viewEffect -> {
            switch (ReportVeldeTorViewEffect.from(viewEffect)) {
                case SHOW_START_DIALOG:
                    showVeldeTorDialog();
                    break;
                case DISMISS_START_DIALOG:
                    // A DISMISS effect may arrive before the matching dialog was ever created, so
                    // the null check skips it in that case.
                    if (veldeTorDialog != null) {
                        veldeTorDialog.getPrimaryResult();
                    }

                    break;
                case SHOW_SUCCESS_DIALOG:
                    showVeldeTorSuccessDialog();
                    break;
                case SHOW_FAILURE_DIALOG:
                    showVeldeTorFailureDialog();
                    break;
                case DISMISS_FAILURE_DIALOG:
                    if (veldeTorFailureDialog != null) {
                        veldeTorFailureDialog.dismissDialog();
                    }

                    break;
                case DISMISS_SUCCESS_DIALOG:
                    if (veldeTorSuccessDialog != null) {
                        veldeTorSuccessDialog.getResult();
                    }

                    break;
                case NAVIGATE_TO_REPORT_SETTINGS:
                    onReportSettingsOptionClicked();
                    break;
                default:
                    break;
            }

            return null;
        }));

        // The progress overlay is visible only while the state is DeactivatingState and hidden for
        // every other state.
        final ProgressOverlayView progressOverlay = new ProgressOverlayView(this, false);

        progressOverlay.attachTo(findViewById(R.id.parent));

        veldeTorViewModel.getViewState().observe(this, viewState -> {
            if (viewState instanceof VeldeTorState.DeactivatingState) {
                progressOverlay.setVisibility(View.VISIBLE);
            } else {
                progressOverlay.setVisibility(View.GONE);
            }
        });

        // Passes the "fromNotification" flag, which is null when the intent has no extras, and the
        // report type id, which is 0 when absent.
        veldeTorViewModel.dispatch(
                new VeldeTorAction.NotifyViewCreated(
                        extractFromNotificationFromExtras(),
                        extractReportTypeIdFromExtras()
                )
        );
    }

    /**
     * Builds the three comment-flag reasons. Their actions send the comment id the presenter holds
     * at the moment of the tap.
     */
    @NonNull
    private List<SFOptionsMenuItem> setupOptionsCommentIssue() {
        List<SFOptionsMenuItem> options = new ArrayList<>();

        options.add(
                new SFOptionsMenuItem(
                        getString(R.string.comment_issue_inappropriate),
                        null,
                        R.color.contentPrimary,
                        () -> {
                            reportInappropiateComment();
                            return null;
                        }
                )
        );

        options.add(
                new SFOptionsMenuItem(
                        getString(R.string.comment_issue_offensive),
                        null,
                        R.color.contentPrimary,
                        () -> {
                            reportOffensiveComment();
                            return null;
                        }
                )
        );

        options.add(
                new SFOptionsMenuItem(
                        getString(R.string.comment_issue_spam),
                        null,
                        R.color.contentPrimary,
                        () -> {
                            reportSpamComment();
                            return null;
                        }
                )
        );

        return options;
    }

    /**
     * Fixed order: block, then edit, then either delete or flag. For example, an owner whose edit
     * is not blocked gets [edit, delete], while a moderator on another user's comment gets [block,
     * flag].
     */
    @NonNull
    private List<SFOptionsMenuItem> setupOptionsMenuComment(
            boolean currentUserIsItemOwner,
            boolean editBlocked
    ) {
        List<SFOptionsMenuItem> options = new ArrayList<>();

        SFOptionsMenuItem blockUser = prepareOptionBlockUser(currentUserIsItemOwner);

        if (blockUser != null) {
            options.add(blockUser);
        }

        SFOptionsMenuItem edit = prepareOptionEdit(currentUserIsItemOwner, editBlocked);

        if (edit != null) {
            options.add(edit);
        }

        if (currentUserIsItemOwner) {
            options.add(prepareOptionDelete());
        } else {
            options.add(prepareOptionReportComment());
        }

        return options;
    }

    /**
     * Builds the report menu in this order: restrict or unrestrict (owner only), subscribe,
     * settings, embed (when allowed), then edit for the owner or flag for others, then delete when
     * the presenter allows it.
     */
    @SuppressWarnings("SameReturnValue")
    @NonNull
    private List<SFOptionsMenuItem> setupOptionsMenuReport() {
        List<SFOptionsMenuItem> options = new ArrayList<>();
        boolean ownReport = presenter.isOwner();

        if (ownReport) {
            // The owner sees only the item that would change the current state. Unrestricting runs
            // at once, while restricting first asks for confirmation.
            if (presenter.areCommentsRestricted()) {
                options.add(
                        new SFOptionsMenuItem(
                                getString(R.string.report_options_unrestrict_comments),
                                R.drawable.ic_unrestrict_comments,
                                R.color.contentPrimary,
                                () -> {
                                    trackUnrestrictCommentsEvent();
                                    presenter.enableComments();
                                    return null;
                                }
                        )
                );
            } else {
                options.add(
                        new SFOptionsMenuItem(
                                getString(R.string.report_options_restrict_comments),
                                R.drawable.ic_restrict_comments,
                                R.color.contentPrimary,
                                () -> {
                                    showRestrictCommentsConfirmationDialog();
                                    return null;
                                }
                        )
                );
            }
        }

        // The icon comes from the presenter's current report, while the label comes from
        // messageSubscribeUser, which setupSubscribeOrUnsubscribeOption keeps in step.
        boolean isSubscribed = presenter.getReport() != null
                && presenter.getReport().getSubscribed();

        options.add(
                new SFOptionsMenuItem(
                        getString(messageSubscribeUser),
                        isSubscribed
                                ? R.drawable.ic_notification_disabled
                                : R.drawable.ic_notifications_bell,
                        R.color.contentPrimary,
                        () -> {
                            subscribeOrUnsubscribeOptionClicked();
                            return null;
                        }
                )
        );

        options.add(
                new SFOptionsMenuItem(
                        getString(R.string.report_settings_title),
                        R.drawable.ic_report_menu_settings,
                        R.color.contentPrimary,
                        () -> {
                            onReportSettingsOptionClicked();
                            return null;
                        }
                )
        );

        if (presenter.canLoadEmbedCode()) {
            options.add(
                    new SFOptionsMenuItem(
                            getString(R.string.options_embed),
                            R.drawable.ic_embed,
                            R.color.contentPrimary,
                            () -> {
                                presenter.onClickGetReportEmbedCode();
                                return null;
                            }
                    )
            );
        }

        if (ownReport) {
            options.add(
                    new SFOptionsMenuItem(
                            getString(R.string.report_update_button),
                            R.drawable.ic_edit,
                            R.color.contentPrimary,
                            () -> {
                                optionReportEditReport();
                                return null;
                            }
                    )
            );
        } else {
            options.add(
                    new SFOptionsMenuItem(
                            getString(R.string.report_issue_on_report_action),
                            R.drawable.ic_flag_comment,
                            R.color.contentPrimary,
                            () -> {
                                showReportIssueMenu();

                                return null;
                            }
                    )
            );
        }

        if (presenter.shouldShowDeleteReportOption()) {
            options.add(
                    new SFOptionsMenuItem(
                            getString(R.string.delete_report_title),
                            R.drawable.app_ic_trash_red,
                            R.color.red,
                            this::showDeleteReportConfirmDialog
                    )
            );
        }

        return options;
    }

    /**
     * Builds the three report-flag reasons. Each one sends reportId with ISSUE_TYPE_REPORT.
     */
    @NonNull
    private List<SFOptionsMenuItem> setupOptionsReportIssue() {
        List<SFOptionsMenuItem> options = new ArrayList<>();

        options.add(
                new SFOptionsMenuItem(
                        getString(R.string.report_issue_inappropriate),
                        null,
                        R.color.contentPrimary,
                        () -> {
                            reportInappropiateIssue();
                            return null;
                        }
                )
        );

        options.add(
                new SFOptionsMenuItem(
                        getString(R.string.report_issue_offensive),
                        null,
                        R.color.contentPrimary,
                        () -> {
                            reportOffensiveIssue();
                            return null;
                        }
                )
        );

        options.add(
                new SFOptionsMenuItem(
                        getString(R.string.report_issue_fraud),
                        null,
                        R.color.contentPrimary,
                        () -> {
                            reportFraudIssue();
                            return null;
                        }
                )
        );

        return options;
    }

    /**
     * Builds the comments-and-thanks adapter with an ad view-holder factory and wires ad events
     * back to the presenter. It needs the presenter to exist. receivedReport may still be null
     * here when the intent carried no report.
     */
    private void setupRecyclerView() {
        AdManager adManager = AdManagerFactory.createAdManager(this, AdPlacement.REPORT_COMMENT);
        MobileServiceState mobileServiceState = new MobileServiceResolver(this).resolve();

        commentsAndThanksAdapter = new CommentsAndThanksAdapter(
                presenter,
                new ReportDetailUiModel(
                        receivedReport,
                        presenter.canSendMessageToReportAuthor(receivedReport)
                ),
                this,
                new ThirdPartyAdReportCommentViewHolderFactory(
                        mobileServiceState,
                        adManager
                ),
                (adShown, adStatus) -> presenter.onAdViewStateChanged(adShown),
                adView -> presenter.onThirdPartyAdOptionsViewSelected(),
                new LorviriaAdTapListener() {
                    @Override
                    public void onLorviriaAdTap(@NonNull LorviriaAd ad) {
                        presenter.onLorviriaAdTapped(ad);
                    }

                    @Override
                    public void onAdOptionsViewTap() {
                        presenter.onThirdPartyAdOptionsViewSelected();
                    }
                }
        );

        commentsView.setAdapter(commentsAndThanksAdapter);

        RecyclerView.LayoutManager commentsGalleryLayoutManager = new LinearLayoutManager(this);

        commentsGalleryLayoutManager.setItemPrefetchEnabled(true);
        commentsView.setLayoutManager(commentsGalleryLayoutManager);

        // When the list's bottom edge moves up, for example from 1800 to 1100 px as the keyboard
        // opens, it scrolls to the last item after the layout pass. With an empty adapter max()
        // keeps the target at 0.
        commentsView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom < oldBottom) {
                commentsView.post(() -> {
                    int last = Math.max(0, commentsAndThanksAdapter.getItemCount() - 1);

                    commentsView.smoothScrollToPosition(last);
                });
            }
        });
    }

    /**
     * Must run before setupRecyclerView's callers and before setupToolbar, because both use
     * scrollController.
     */
    private void setupReportDetailScrollController() {
        scrollController = new ReportDetailScrollController(this);
    }

    private void setupSubscribeOrUnsubscribeOption(boolean subscribed) {
        messageSubscribeUser = subscribed
                ? R.string.report_stop_receiving_notifications
                : R.string.report_receive_notifications;
    }

    /**
     * A null report is only logged. Otherwise it applies the status bar and type colors with
     * Color.parseColor, which throws on a string it cannot parse. When the type color is missing,
     * the scrim keeps the previous reportToolbarColor (0 at first). A report without a type hides
     * the FAB, and the media pager is set up last.
     */
    private void setupViewColorsByItsReportType(final Report report) {
        if (report == null) {
            CrashReporter.logException(new IllegalArgumentException("Null report"));
        } else {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (report.getStatusBarColor() != null) {
                window.setStatusBarColor(Color.parseColor(report.getStatusBarColor()));
            }

            if (report.getTypeColor() != null) {
                reportToolbarColor = Color.parseColor(report.getTypeColor());
                fab.setBackgroundColor(reportToolbarColor);
            }

            if (report.getReportType() != null) {
                // Passes the button asset name, the title, the map layer and the map color to
                // setUpReportType, which loads the FAB image and sets the toolbar texts.
                setUpReportType(
                        report.getReportType().getBtnName(),
                        report.getTitleResource(),
                        ReportTypeExtensions.getLayer(report.getReportType()),
                        report.getReportType().getViewData().getColor()
                );
            } else {
                fab.setVisibility(View.INVISIBLE);
            }

            collapsingToolbarLayout.setContentScrimColor(reportToolbarColor);
            setUpMultimediaViewPager(report.getMediaObjects());
        }
    }

    /**
     * The indicator is bound to the pager only when it will be visible, which is when there is
     * more than one media item.
     */
    private void setupViewPagerIndicatorVisibility(boolean isVisible) {
        if (isVisible) {
            viewPagerIndicator.setViewPager(viewPager);
            viewPagerIndicator.setVisibility(View.VISIBLE);
        } else {
            viewPagerIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * The positive button tracks the event and asks the presenter to block. The result comes back
     * through the block snackbar callbacks.
     */
    private void showAlertToConfirmBlockUser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.block_user_from_report_alert_title);
        builder.setMessage(R.string.block_user_from_report_alert_description);
        builder.setCancelable(true);

        builder.setNegativeButton(
                R.string.block_user_from_report_alert_cancel,
                (dialog, which) -> dialog.dismiss()
        );

        builder.setPositiveButton(
                R.string.block_user_from_report_alert_yes,
                (dialog, which) -> {
                    trackBlockUserEvent();
                    presenter.blockUser();
                }
        );

        builder.create();
        builder.show();
    }

    private void showCameraErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.oops);
        builder.setMessage(R.string.an_error_occurred_try_again);

        builder.setPositiveButton(
                R.string.accept,
                (dialog, which) -> dialog.dismiss()
        );

        Dialog dialog = builder.create();

        // Skips showing while the activity is finishing, so no dialog is attached to a window that
        // is going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Unverified users get the verification sheet, labeled as a comment-issue source, instead of
     * the reasons menu.
     */
    private void showCommentIssueMenu() {
        if (presenter.needVerifyPhone()) {
            showVerificationPhoneNumberBottomSheet(SOURCE_COMMENT_ISSUE);
        } else {
            Analytics.trackEventWithMap(
                    AnalyticsProvider2.AMPLITUDE,
                    "Comment Options - Comment Issue",
                    null
            );

            closeKeyboard();
            showMenuBottomSheet(setupOptionsCommentIssue());
        }
    }

    /**
     * Returns Unit so it can serve directly as an SFOptionsMenuItem action. Confirming asks the
     * presenter to delete, and progress arrives through onDeleteReportStateChanged.
     */
    @NonNull
    private Unit showDeleteReportConfirmDialog() {
        DeleteReportDialog.showConfirm(
                this,
                () -> {
                    presenter.deleteReportSelected();

                    return null;
                }
        );

        return Unit.INSTANCE;
    }

    /**
     * The retry button calls deleteReportSelected again, starting the same deletion flow over.
     */
    private void showDeleteReportFailedDialog() {
        DeleteReportDialog.showFailed(
                this,
                () -> {
                    presenter.deleteReportSelected();
                    return Unit.INSTANCE;
                }
        );
    }

    /**
     * Acknowledging success goes home and clears the task.
     */
    private void showDeleteReportSuccessfulDialog() {
        DeleteReportDialog.showSuccess(
                this,
                () -> {
                    navigateToHomeAfterDeletingReport();

                    return Unit.INSTANCE;
                }
        );
    }

    /**
     * Toggles the inline media roll. The first press hides the keyboard, fades out send, stretches
     * the input to the right edge, tints the gallery icon, shows the container and asks for up to
     * 30 recent files; onMediaFilesRead then marks the roll visible. A press while the roll is
     * visible closes it and refocuses the input.
     */
    @AfterPermissionGranted(RC_READ_FILES)
    private void showGallery() {
        if (presenter.needVerifyPhone()) {
            showVerificationPhoneNumberBottomSheet(SOURCE_CREATE_COMMENT);
            return;
        }

        if (PermissionHelper.hasStoragePermissions(this)) {
            trackingPreferences.save(
                    "permission_photo_library",
                    PermissionStatus.AUTHORIZED.name().toLowerCase(Locale.ROOT)
            );

            updateUserProperties();

            if (!mediaRollVisible) {
                closeKeyboard();

                sendButton.animate().alpha(0.0F).setDuration(250L).start();

                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) commentInput.getLayoutParams();
                int primaryTextColor;

                // With send faded out, the input drops LEFT_OF and aligns to the parent's right
                // edge. resetMediaRoll reverses both rules.
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                param.addRule(RelativeLayout.LEFT_OF, 0);
                commentInput.setLayoutParams(param);

                primaryTextColor = ContextCompat.getColor(this, R.color.primaryPressed);

                galleryImage.setColorFilter(
                        primaryTextColor,
                        PorterDuff.Mode.SRC_ATOP
                );

                galleryContainer.setVisibility(View.VISIBLE);
                presenter.readMediaFiles(MEDIA_GALLERY_LIMIT, true);

                Analytics.trackEventWithMap(
                        AnalyticsProvider2.AMPLITUDE,
                        "Report View - Open Media Roll",
                        null
                );
            } else {
                mediaRollVisible = false;
                setupViewsForCommentInputFocus();
                commentInput.requestFocus();
            }
        } else {
            // Without storage permission it records the denial and requests the permission. The
            // grant reruns this method through @AfterPermissionGranted(RC_READ_FILES).
            trackingPreferences.save(
                    "permission_photo_library",
                    PermissionStatus.DENIED.name().toLowerCase(Locale.ROOT)
            );

            updateUserProperties();
            PermissionHelper.requestStoragePermissions(
                    this,
                    getString(R.string.permissions_gallery),
                    RC_READ_FILES
            );
        }
    }

    /**
     * Primary keeps VeldeTor active and secondary asks to deactivate. The instance is stored so
     * DISMISS_START_DIALOG can reach it.
     */
    private void showVeldeTorDialog() {
        // These dialogs are only built after setupVeldeTor has assigned the view model,
        // because the buttons dispatch into it.
        if (veldeTorViewModel == null) {
            return;
        }

        veldeTorDialog = ModalFactory.createTwoButtonDialogView(this, new ModalListener() {
            @Override
            public void onPrimaryButtonClicked() {
                veldeTorViewModel.dispatch(
                        VeldeTorAction.KeepActivatedAction.INSTANCE
                );
            }

            @Override
            public void onSecondaryButtonClicked() {
                veldeTorViewModel.dispatch(
                        VeldeTorAction.DeactivateSelectedAction.INSTANCE
                );
            }
        });

        veldeTorDialog.getSecondaryResult();
    }

    /**
     * Primary retries the deactivation and secondary closes after the failure. The instance is
     * stored for DISMISS_FAILURE_DIALOG.
     */
    private void showVeldeTorFailureDialog() {
        if (veldeTorViewModel == null) {
            return;
        }

        veldeTorFailureDialog =
                ModalFactory.createTwoButtonDialog(
                        this,
                        new ModalListener() {
                            @Override
                            public void onPrimaryButtonClicked() {
                                veldeTorViewModel.dispatch(
                                        VeldeTorAction.RetryDeactivateAction.INSTANCE
                                );
                            }

                            @Override
                            public void onSecondaryButtonClicked() {
                                veldeTorViewModel.dispatch(
                                        VeldeTorAction.CloseOnFailureAction.INSTANCE
                                );
                            }
                        }
                );

        veldeTorFailureDialog.showDialog();
    }

    /**
     * Its single button dispatches the action that leads to NAVIGATE_TO_REPORT_SETTINGS.
     */
    private void showVeldeTorSuccessDialog() {
        if (veldeTorViewModel == null) {
            return;
        }

        veldeTorSuccessDialog =
                ModalFactory.createOneButtonDialog(
                        this,
                        () -> veldeTorViewModel.dispatch(
                                VeldeTorAction.NavigateToReportSettingsAction.INSTANCE
                        )
                );

        veldeTorSuccessDialog.getSecondaryResult();
    }

    /**
     * Unverified users get the verification sheet, labeled as a report-issue source, instead of
     * the reasons menu.
     */
    private void showReportIssueMenu() {
        if (presenter.needVerifyPhone()) {
            showVerificationPhoneNumberBottomSheet(SOURCE_REPORT_ISSUE);
        } else {
            Analytics.trackEventWithMap(
                    AnalyticsProvider2.AMPLITUDE,
                    "Report Options - Report Issue",
                    null
            );

            closeKeyboard();
            showMenuBottomSheet(setupOptionsReportIssue());
        }
    }

    private void showReportOptions() {
        closeKeyboard();
        showMenuBottomSheet(setupOptionsMenuReport());
    }

    /**
     * Restriction happens only through the positive button, after the event is tracked. Cancel
     * just dismisses, and the dialog is skipped while finishing.
     */
    private void showRestrictCommentsConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.restrict_comments_alert_title));
        builder.setMessage(R.string.restrict_comments_alert_description);

        builder.setPositiveButton(
                R.string.restrict_comments_alert_button_yes,
                (dialog, which) -> {
                    trackRestrictCommentsEvent();
                    presenter.disableComments();
                }
        );

        builder.setNegativeButton(
                R.string.restrict_comments_alert_button_cancel,
                (dialog, which) -> dialog.dismiss()
        );

        Dialog dialog = builder.create();

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Shows success messages on the snackbar from the layout; the duration value 3 is interpreted
     * by SFSnackbar.
     */
    private void showSnackbarWithMessage(String message) {
        restrictedCommentsSnackbar.setMessage(message);
        restrictedCommentsSnackbar.setDuration(3);
        restrictedCommentsSnackbar.show();
    }

    /**
     * A remote config flag chooses between the WhatsApp and the SMS/call verification fragments. A
     * new sheet replaces the field each time, and the fragment listeners dismiss whichever sheet
     * the field holds.
     */
    private void showVerificationPhoneNumberBottomSheet(String source) {
        if (RemoteConfigHelper.getBoolean("is_whatsapp_validation_enabled")) {
            WhatsAppPhoneValidationFragment whatsAppPhoneValidationFragment =
                    createWhatsAppValidationFragment(source);

            verificationPhoneNumberBottomSheet = new DynamicBottomSheet(
                    getSupportFragmentManager(),
                    whatsAppPhoneValidationFragment
            );
        } else {
            ValidatePhoneNumberFragment validatePhoneNumberFragment =
                    createValidatePhoneNumberFragment(source);

            verificationPhoneNumberBottomSheet = new DynamicBottomSheet(
                    getSupportFragmentManager(),
                    validatePhoneNumberFragment
            );
        }

        verificationPhoneNumberBottomSheet.showSheet();
    }

    /**
     * Requests the opposite of the current subscription. When the presenter has no report,
     * subscribe stays false and an unsubscribe is sent. A zero reportId is logged and nothing is
     * sent. This activity is the listener, so subscriptionStateChanged receives the outcome.
     */
    private void subscribeOrUnsubscribeOptionClicked() {
        if (reportId == 0) {
            CrashReporter.logException(new IllegalArgumentException(
                    "Cannot toggle subscription to report because of invalid reportId")
            );
        } else {
            boolean subscribe = false;

            if (presenter.getReport() != null) {
                subscribe = !presenter.getReport().getSubscribed();
            }

            trackToggleSubscribedState(subscribe);
            ReportApi.subscribeToReportNotifications(reportId, subscribe, this);
        }
    }

    /**
     * Refreshes the thanks row, which is where the adapter shows the owner's restricted-comments
     * state.
     */
    private void toggleOwnRestrictedCommentsDisclaimerVisibility() {
        commentsAndThanksAdapter.updateThanksView();
    }

    private void trackBlockUserEvent() {
        Analytics.trackEventWithMap(
                AnalyticsProvider2.AMPLITUDE,
                "block_user_from_report",
                null
        );
    }

    /**
     * The report type and id are included only when the presenter has a report, and the comment id
     * is added in every case.
     */
    private void trackCommentIssue(String event) {
        Map<String, Object> eventParams = new HashMap<>();

        if (presenter.getReport() != null) {
            eventParams.put("Report Type", presenter.getReport().getType());
            eventParams.put("Report ID", presenter.getReport().getId());
        }

        eventParams.put("Comment ID", presenter.getCommentId());

        Analytics.trackEventWithMap(
                AnalyticsProvider2.AMPLITUDE,
                event,
                eventParams
        );
    }

    @SuppressWarnings("SameParameterValue")
    private void trackReportIssue(@NonNull String event) {
        Map<String, Object> eventParams = new HashMap<>();

        if (presenter.getReport() != null) {
            eventParams.put("Report Type", presenter.getReport().getType());
            eventParams.put("Report ID", presenter.getReport().getId());
        }

        Analytics.trackEventWithMap(
                AnalyticsProvider2.AMPLITUDE,
                event,
                eventParams
        );
    }

    private void trackRestrictCommentsEvent() {
        if (receivedReport != null) {
            // These keys are derived from display names, for example "Report ID" becomes
            // "report_id" and "Report Link" becomes "report_link".
            final String REPORT_ID =
                    "Report ID".replace(" ", "_").toLowerCase(Locale.ROOT);

            final String REPORT_TYPE_ID =
                    "Report Type".replace(" ", "_").toLowerCase(Locale.getDefault());

            final String REPORT_TYPE_NAME =
                    "report_type_name".replace(" ", "_").toLowerCase(Locale.getDefault());

            final String REPORT_LOCATION =
                    "report_address".replace(" ", "_").toLowerCase(Locale.getDefault());

            final String SHARE_URL =
                    "Report Link".replace(" ", "_").toLowerCase(Locale.getDefault());

            Map<String, Object> eventParams = new HashMap<>();

            eventParams.put(REPORT_ID, receivedReport.getId());
            eventParams.put(REPORT_LOCATION, receivedReport.getLocation());
            eventParams.put(SHARE_URL, receivedReport.getShareUrl());

            if (receivedReport.getReportType() != null) {
                eventParams.put(REPORT_TYPE_ID, receivedReport.getReportType().getId());
                eventParams.put(REPORT_TYPE_NAME, receivedReport.getReportType().getName());
            }

            Analytics.trackEventWithMap(
                    AnalyticsProvider2.AMPLITUDE,
                    "restrict_comments",
                    eventParams
            );
        }
    }

    /**
     * Uses the same derived keys as the restrict events and picks the event name by direction.
     * Nothing is sent while receivedReport is null.
     */
    private void trackToggleSubscribedState(boolean subscribe) {
        if (receivedReport == null) {
            return;
        }

        final String REPORT_ID =
                "Report ID".replace(" ", "_").toLowerCase(Locale.ROOT);

        final String REPORT_TYPE_ID =
                "Report Type".replace(" ", "_").toLowerCase(Locale.getDefault());

        final String REPORT_TYPE_NAME =
                "report_type_name".replace(" ", "_").toLowerCase(Locale.getDefault());

        final String REPORT_LOCATION =
                "report_address".replace(" ", "_").toLowerCase(Locale.getDefault());

        final String SHARE_URL =
                "Report Link".replace(" ", "_").toLowerCase(Locale.getDefault());

        HashMap<String, Object> eventParams = new HashMap<>();

        eventParams.put(REPORT_ID, receivedReport.getId());

        if (receivedReport.getReportType() != null) {
            eventParams.put(REPORT_TYPE_ID, receivedReport.getReportType().getId());
            eventParams.put(REPORT_TYPE_NAME, receivedReport.getReportType().getName());
        }

        eventParams.put(REPORT_LOCATION, receivedReport.getLocation());
        eventParams.put(SHARE_URL, receivedReport.getShareUrl());

        if (subscribe) {
            Analytics.trackEventWithMap(
                    AnalyticsProvider2.AMPLITUDE,
                    "start_receiving_notifications",
                    eventParams
            );
        } else {
            Analytics.trackEventWithMap(
                    AnalyticsProvider2.AMPLITUDE,
                    "stop_receiving_notifications",
                    eventParams
            );
        }
    }

    /**
     * Same payload as trackRestrictCommentsEvent, sent under "unrestrict_comments".
     */
    private void trackUnrestrictCommentsEvent() {
        if (receivedReport != null) {
            final String REPORT_ID =
                    "Report ID".replace(" ", "_").toLowerCase(Locale.ROOT);

            final String REPORT_TYPE_ID =
                    "Report Type".replace(" ", "_").toLowerCase(Locale.getDefault());

            final String REPORT_TYPE_NAME =
                    "report_type_name".replace(" ", "_").toLowerCase(Locale.getDefault());

            final String REPORT_LOCATION =
                    "report_address".replace(" ", "_").toLowerCase(Locale.getDefault());

            final String SHARE_URL =
                    "Report Link".replace(" ", "_").toLowerCase(Locale.getDefault());

            Map<String, Object> eventParams = new HashMap<>();

            eventParams.put(REPORT_ID, receivedReport.getId());
            eventParams.put(REPORT_LOCATION, receivedReport.getLocation());
            eventParams.put(SHARE_URL, receivedReport.getShareUrl());

            if (receivedReport.getReportType() != null) {
                eventParams.put(REPORT_TYPE_ID, receivedReport.getReportType().getId());
                eventParams.put(REPORT_TYPE_NAME, receivedReport.getReportType().getName());
            }

            Analytics.trackEventWithMap(
                    AnalyticsProvider2.AMPLITUDE,
                    "unrestrict_comments",
                    eventParams
            );
        }
    }

    /**
     * Sent to every provider. The report must be non-null with a non-null description. "Has Media"
     * is a count string, for example "3" for three items or "0" when the list is null. The comment
     * count is whatever the adapter holds at this moment, which can be 0 before the comments load.
     */
    private void trackViewReportEvent(Report report) {
        Map<String, Object> eventParams = new HashMap<>();

        eventParams.put("Report ID", reportId);
        eventParams.put("Shares", String.valueOf(presenter.getSharesCount()));
        eventParams.put("Likes", String.valueOf(presenter.getThanksCount()));
        eventParams.put("Comments", String.valueOf(commentsAndThanksAdapter.getCommentUiModels().size()));
        eventParams.put("Report Type", report.getType());
        eventParams.put("Has Media", String.valueOf(report.getMediaObjects() != null ? report.getMediaObjects().size() : 0));
        eventParams.put("Has Description", !report.getDescription().isEmpty());
        eventParams.put("Source", fromSource);
        eventParams.put("Report Link", report.getShareUrl());

        Analytics.trackEventWithMap(
                AnalyticsProvider2.ALL,
                "Viewed Report View",
                eventParams
        );
    }

    /**
     * Pushes user properties only when the provider returns some, so a permission change is
     * reflected on the analytics side.
     */
    private void updateUserProperties() {
        UserProperties properties = AnalyticsProvider.provideUserProperties(this);

        if (properties != null) {
            Analytics.setUserProperties(properties);
        }
    }

    /**
     * Adds the number only when it is not already stored, then saves the whole list back.
     */
    private void updateVerifiedPhoneInSharedPreferences(String phoneNumber) {
        ArrayList<String> verifiedPhones = AuthenticationStore.getVerifiedPhoneNumbers(this);

        if (!verifiedPhones.contains(phoneNumber)) {
            verifiedPhones.add(phoneNumber);
        }

        AuthenticationStore.saveVerifiedPhoneNumbers(this, verifiedPhones);
    }

    private boolean viewDetailsFromDynamicLink() {
        return DYNAMIC_LINK_SOURCE_KEY.equals(fromSource);
    }

    /**
     * Hides the keyboard using the comment field's window token; the system service may be null.
     */
    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
        }
    }

    @Override
    public void deleteLastComment() {
        commentsAndThanksAdapter.deleteLastComment();
    }

    /**
     * Disabling both focus flags stops taps from opening the keyboard. The click listener from
     * onCreate still fires and can show the verification sheet.
     */
    @Override
    public void disableCommentInput() {
        commentInput.setFocusable(false);
        commentInput.setFocusableInTouchMode(false);
    }

    @Override
    public void disableSendButton() {
        sendButton.setImageResource(R.drawable.ic_send_comment_disabled);
    }

    @Override
    public void displayAdOptionsSheet() {
        AdOptionsSheet.show(
                this,
                PremiumResources.premiumLogoIconResId,
                selectedOption -> presenter.onAdOptionSelected(selectedOption)
        );
    }

    /**
     * Hands the card, the root view and the model to ReportDetailsEmergencyContactHandler, routing
     * option and dismiss callbacks to the presenter. A Result.Failure is logged, not thrown.
     */
    @Override
    public void displayEmergencyContactBottomCard(
            @NonNull EmergencyContactModel emergencyContactModel
    ) {
        if (contactBottomCardView == null) {
            CrashReporter.logException(new NullPointerException("contactBottomCardView is null"));

            return;
        }

        Result<Unit> result =
                ReportDetailsEmergencyContactHandler
                        .displayEmergencyContactBottomCardAsResult(
                                rootView,
                                contactBottomCardView,
                                emergencyContactModel,
                                emergencyContactOption -> {
                                    presenter.onEmergencyContactOptionSelected(
                                            emergencyContactOption
                                    );

                                    return Unit.INSTANCE;
                                },
                                () -> {
                                    presenter.onEmergencyContactDismissSelected();
                                    return Unit.INSTANCE;
                                }
                        );

        if (result instanceof Result.Failure) {
            CrashReporter.logThrowable(((Result.Failure) result).getThrowable());
        }
    }

    @Override
    public void enableSendButton() {
        sendButton.setImageResource(R.drawable.ic_send_comment_enabled_v2);
    }

    @Override
    public void enterComment() {
        KeyboardUtils.clearFocusIfNeeded(commentInput);
        KeyboardUtils.requestFocusAndShowKeyboard(commentInput);
    }

    public void exit() {
        finish();
    }

    /**
     * On API 33 and later it uses the typed getParcelableExtra overload; older versions use the
     * deprecated untyped one.
     */
    @Nullable
    @Override
    public EmergencyContactModel extractEmergencyContactFromExtras() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return getIntent().getParcelableExtra(
                    ReportDetailsIntents.ReportDetailsArg.EMERGENCY_CONTACT_MODEL.getKey(),
                    EmergencyContactModel.class
            );
        } else {
            // noinspection deprecation
            return getIntent().getParcelableExtra(
                    ReportDetailsIntents.ReportDetailsArg.EMERGENCY_CONTACT_MODEL.getKey()
            );
        }
    }

    /**
     * Three outcomes: null when the intent has no extras, false when the key is absent, otherwise
     * the stored value.
     */
    @Override
    public Boolean extractFromNotificationFromExtras() {
        final Bundle bundle = getIntent().getExtras();

        return bundle == null ? null : bundle.getBoolean("fromNotification", false);
    }

    @Override
    public String extractNotificationUuidFromExtras() {
        final Bundle bundle = getIntent().getExtras();

        return bundle == null ? null : bundle.getString("notification_uuid");
    }

    /**
     * Returns 0 when the extra is missing, which is the same sentinel onCreate uses.
     */
    @Override
    public int extractReportIdFromExtras() {
        return getIntent().getIntExtra("reportId", 0);
    }

    /**
     * Returns null when the intent has no extras, but "" when only the key is missing.
     */
    @Override
    public String extractSourceFromExtras() {
        final Bundle bundle = getIntent().getExtras();

        return bundle == null ? null : bundle.getString("source", "");
    }

    /**
     * Also refreshes the thanks row, so the share control leaves any in-progress look.
     */
    @Override
    public void failedToGetTheShareLink() {
        Toast.makeText(this, R.string.error_network_undefined, Toast.LENGTH_LONG).show();
        commentsAndThanksAdapter.updateThanksView();
    }

    @Override
    public List<ReportCommentItemUiModel> getCommentUiModels() {
        return commentsAndThanksAdapter.getCommentUiModels();
    }

    @Override
    public CharSequence getCurrentCommentText() {
        return commentInput.getText();
    }

    public ImageView getItemMore() {
        return itemMore;
    }

    public ImageView getItemShare() {
        return itemShare;
    }

    public int getReportToolbarColor() {
        return reportToolbarColor;
    }

    public String getToolbarSubtitle() {
        return subtitle;
    }

    public String getToolbarTitle() {
        return title;
    }

    /**
     * Tracks the edit and opens the report editor initialized with receivedReport. The result
     * comes back under EDIT_REPORT.
     */
    @Override
    public void goToEditActivity() {
        Analytics.trackEventWithMap(
                AnalyticsProvider2.AMPLITUDE,
                "Report Options - Edit Report",
                null
        );

        Intent intent = CreateReportActivity.getIntentForInit(this, receivedReport);
        startActivityForResult(intent, EDIT_REPORT);
    }

    /**
     * Fades out both media buttons and stretches the input to the parent's left edge.
     * showMediaCommentButons reverses this.
     */
    @Override
    public void hideMediaCommentButtons() {
        buttonCommentGallery.animate().alpha(0.0F).setDuration(250L).start();
        buttonCommentCamera.animate().alpha(0.0F).setDuration(250L).start();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentInput.getLayoutParams();

        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.RIGHT_OF, 0);

        commentInput.setLayoutParams(params);
    }

    /**
     * True only when the intent has extras that contain "fromNotification", whatever its value.
     */
    @Override
    public Boolean isFromNotificationExistsInExtras() {
        final Bundle bundle = getIntent().getExtras();

        return bundle != null && bundle.containsKey("fromNotification");
    }

    @Override
    public CoroutineScope lifecycleScope() {
        return LifecycleOwnerKt.getLifecycleScope(this);
    }

    /**
     * Upload results can arrive off the main thread, so the adapter update is posted to the UI
     * thread.
     */
    @Override
    public void mediaCommentCompleted(final String uploadedRemoteFileName) {
        runOnUiThread(() -> commentsAndThanksAdapter.mediaCommentUploadCompleted(uploadedRemoteFileName, this));
    }

    /**
     * Moves the comment in the adapter, then scrolls so it stays in view.
     */
    @Override
    public void moveCommentToLastPosition(int positionFromTheEnd) {
        commentsAndThanksAdapter.moveCommentToLastPosition(positionFromTheEnd);
        scrollController.scrollToLastComment(false);
    }

    @Override
    public void mustShowPublicRestrictedCommentsDisclaimer(boolean mustShow) {
        if (mustShow) {
            restrictedCommentsDisclaimer.setVisibility(View.VISIBLE);
        } else {
            restrictedCommentsDisclaimer.setVisibility(View.GONE);
        }
    }

    @Override
    public void navigateToMessagesScreen(@NonNull MessageNavigator.MessageTarget.Direct target) {
        MessageNavigator.openMessages(
                this,
                target
        );
    }

    @Override
    public void navigateToSubscriptionPremiumBenefits(
            @NonNull String source,
            @NonNull BenefitsLauncher.NavigationType navigationType,
            @Nullable String reportId
    ) {
        BenefitsLauncher.Companion.launch(
                this,
                new BenefitsLauncher.BenefitsLaunchArgs(
                        source,
                        navigationType,
                        reportId,
                        false
                )
        );
    }

    /**
     * The "uuid" extra is set only for someone else's profile; for the signed-in user's own uuid
     * the intent carries no extra.
     */
    @Override
    public void navigateToUserProfile(@NonNull String uuid) {
        Intent intent = new Intent(this, ProfileActivity.class);

        if (!uuid.equals(AuthenticationStore.getUserUuid())) {
            intent.putExtra("uuid", uuid);
        }

        startActivity(intent);
    }

    @Override
    public void navigateToWhyThisAd(@NonNull String url, int title) {
        WebViewLauncher.start(
                this,
                url,
                getString(title)
        );
    }

    /**
     * Adds the comment on the UI thread. The slide-in banner appears only for comments from other
     * users.
     */
    @Override
    public void newComment(final Comment comment) {
        runOnUiThread(() -> {
            commentsAndThanksAdapter.addComment(comment);

            if (isNotMyComment(comment)) {
                newCommentView.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInUp).duration(100).playOn(newCommentView);
            }
        });
    }

    @Override
    public void newCommentFromUser(final Comment comment) {
        runOnUiThread(() -> commentsAndThanksAdapter.newCommentFromUser(comment));
    }

    /**
     * Follows a media upload's WorkManager status for this activity's lifecycle. It ignores a null
     * info and acts only in finished states. SUCCEEDED reads "uploaded_file_name" and marks the
     * comment complete, while FAILED or CANCELLED tracks a failure and tells the presenter the
     * comment failed.
     */
    @Override
    public void observeWorkStatus(UUID id, MediaObject media, final Comment comment, final String flow) {
        WorkManager.getInstance(this)
                .getWorkInfoByIdLiveData(id)
                .observe(this, workInfo -> {
                    if (workInfo == null) {
                        return;
                    }

                    Timber.tag("UploadWorker").d("State: %s", workInfo.getState());

                    if (workInfo.getState().isFinished()) {
                        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                            Timber.tag(TAG).d("Upload completed");

                            String remoteFilename =
                                    workInfo.getOutputData().getString("uploaded_file_name");

                            presenter.trackSendMediaToAmplitude(media, flow, true);
                            mediaCommentCompleted(remoteFilename);
                        }

                        if (workInfo.getState() == WorkInfo.State.FAILED || workInfo.getState() == WorkInfo.State.CANCELLED) {
                            Timber.tag(TAG).e("Upload failed. Work status [" + workInfo.getState() + "]");
                            presenter.trackSendMediaToAmplitude(media, flow, false);
                            presenter.postCommentFailed(comment);
                        }
                    }
                });
    }

    /**
     * The first block runs only for RESULT_OK or RESULT_OK_BACK_TO_CREATE and switches on the
     * request code. The later ifs apply their own result checks on their own.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK || resultCode == MediaPreviewActivity.RESULT_OK_BACK_TO_CREATE) {
            switch (requestCode) {
                case EDIT_REPORT:
                    // Patches the local report with the edited description and media, then clears
                    // mediaAdapter so the pager rebuilds it. setReport comes first because the
                    // pager adapter reads from the presenter, then the edit is saved and the list
                    // header is refreshed.
                    if (receivedReport != null && data != null) {
                        receivedReport.setId(reportId);
                        receivedReport.setDescription(data.getStringExtra("EXTRA_DESCRIPTION"));
                        receivedReport.setMediaObjects((ArrayList<Media>) data.getSerializableExtra("EXTRA_MEDIA_OBJECTS"));

                        presenter.setReport(receivedReport);
                        mediaAdapter = null;
                        setUpMultimediaViewPager(receivedReport.getMediaObjects());
                        presenter.saveEditionToDb(receivedReport);

                        commentsAndThanksAdapter.reportUpdated(
                                new ReportDetailUiModel(
                                        receivedReport,
                                        presenter.canSendMessageToReportAuthor(receivedReport)
                                )
                        );
                    }

                    break;
                case MEDIA_GALLERY_INTENT:
                    // The roll is closed before sending. Without data the list stays empty and
                    // nothing is sent.
                    resetMediaRoll();

                    ArrayList<MediaObject> multimediaFromMediaGallery = new ArrayList<>();

                    if (data != null) {
                        multimediaFromMediaGallery =
                                (ArrayList<MediaObject>) data.getSerializableExtra("mediaObjects");
                    }

                    closeKeyboard();

                    AppMediaPaths appMediaPaths =
                            AppMediaDirectories.getAppMediaPaths(this);

                    // Sending needs both the images and the videos directories; if either is
                    // missing, the pick is dropped without a message.
                    if (appMediaPaths.hasBothPaths()) {
                        String imagesPath = appMediaPaths.getImages();
                        String videosPath = appMediaPaths.getVideos();
                        String imagesDirectory = Objects.requireNonNull(imagesPath);
                        String videosDirectory = Objects.requireNonNull(videosPath);

                        if (multimediaFromMediaGallery.size() > 0) {
                            // Only the first picked item is sent. With three selected, only index
                            // 0 goes out, tagged with the "amplitudeEvent" label returned by the
                            // picker.
                            presenter.sendMediaComment(
                                    imagesDirectory,
                                    videosDirectory,
                                    multimediaFromMediaGallery.get(0),
                                    null,
                                    data.getStringExtra("amplitudeEvent")
                            );

                            commentInput.clearFocus();
                            commentInput.setText(null);
                            scrollController.scrollToLastComment(false);
                        }
                    }

                    break;
                case DETAIL_MEDIA:
                    // Brings the pager back to the page last viewed full screen, falling back to 0
                    // when "mediaPositioon" is absent.
                    if (viewPager != null && data != null) {
                        viewPager.setCurrentItem(
                                data.getIntExtra("mediaPositioon", 0)
                        );
                    }

                    break;
                case REQUEST_CODE_EDIT_COMMENT:
                    if (data != null) {
                        Comment comment =
                                (Comment) data.getSerializableExtra("comment");

                        // Marks the comment as edited and shows it before the server call.
                        // revertCommentEdition restores the previous content if the call fails.
                        comment.setEdited(true);
                        updateComment(comment);
                        presenter.editComment(comment);
                    }

                    break;
            }
        }

        // Handles a captured photo returned with "new_photo_path". It is sent like a roll item,
        // labeled "Camera - Send Media", when both media directories exist, and the input is
        // cleared either way. A RESULT_FAILED from PhotoCaptureActivity shows the camera error
        // dialog.
        if (requestCode == RC_READ_FILES) {
            if (resultCode == RESULT_OK && data != null) {
                resetMediaRoll();

                String pathToPhoto = data.getStringExtra("new_photo_path");

                MediaObject photo = new MediaObject();

                photo.setPath(pathToPhoto);

                AppMediaPaths appMediaPaths =
                        AppMediaDirectories.getAppMediaPaths(this);

                if (appMediaPaths.hasBothPaths()) {
                    String imagesPath = appMediaPaths.getImages();
                    String videosPath = appMediaPaths.getVideos();
                    String imagesDirectory = Objects.requireNonNull(imagesPath);
                    String videosDirectory = Objects.requireNonNull(videosPath);

                    presenter.sendMediaComment(
                            imagesDirectory,
                            videosDirectory,
                            photo,
                            null,
                            "Camera - Send Media"
                    );
                }

                commentInput.clearFocus();
                commentInput.setText(null);

                closeKeyboard();
                scrollController.scrollToLastComment(false);
            } else if (resultCode == PhotoCaptureActivity.RESULT_FAILED) {
                showCameraErrorDialog();
            }
        }

        // Phone and hash from the call-based verification go to the presenter for checking.
        if (requestCode == REQUEST_CODE_EDIT_PHONE && resultCode == RESULT_OK && data != null) {
            String phoneNumber = data.getStringExtra("phone_number");
            String hashKey = data.getStringExtra("hash");

            presenter.validateCheckMobiResult(phoneNumber, hashKey);
        }

        // The WhatsApp flow returns its code as "validation_code", which is passed in the hash
        // position.
        if (requestCode == REQUEST_CODE_EDIT_PHONE_USING_WHATSAPP && resultCode == RESULT_OK && data != null) {
            String phoneNumber = data.getStringExtra("phone_number");
            String hashKey = data.getStringExtra("validation_code");

            presenter.validateWhatsAppResult(phoneNumber, hashKey);
        }
    }

    /**
     * Handled in priority order: close the issue overlay, then close the media roll, then rebuild
     * the home task for dynamic-link entries, and otherwise return counts and go back. The
     * keyboard is closed in every case.
     */
    @Override
    public void onBackPressed() {
        if (issueSuccessful.getVisibility() == View.VISIBLE) {
            AnimationUtils.fadeOut(issueSuccessful);
        } else if (galleryContainer.getVisibility() == View.VISIBLE) {
            resetMediaRoll();
        } else if (viewDetailsFromDynamicLink()) {
            Intent intent = new Intent(this, MainActivity.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            if (receivedReport != null
                    && receivedReport.getReportType() != null
                    && receivedReport.getReportType().isMarketType()) {
                // setFlags replaces the earlier flags, so market-type reports use only SINGLE_TOP
                // and open home on the map section with the market layer.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("section_to_show", HomeSectionItem.MAP.getTag());
                intent.putExtra("map_section_to_load", HomeMapSectionItem.MARKET.getTag());
            }

            startActivity(intent);
            finish();
        } else {
            // Counts are returned only when both remote flags are set; otherwise the caller gets
            // no refresh data.
            if (remoteLikesInfoReceived && remoteCommentsInfoReceived) {
                notifyFeedToRefresh();
            }

            super.onBackPressed();
        }

        closeKeyboard();
    }

    @Override
    public void onChatToAuthorButtonClicked() {
        presenter.onChatToReportAuthorButtonClicked();
    }

    /**
     * Closes the keyboard, collapses the input to one line, resets the scroll controller's
     * selector position, closes the roll and refocuses the input, then drops any selected media.
     */
    @Override
    public void onClick() {
        closeKeyboard();

        commentInput.clearFocus();
        commentInput.setSingleLine();

        scrollController.setInputCommentSelectorPosition(0);

        setupViewsForCommentInputFocus();

        presenter.clearMedia();
    }

    /**
     * A bitmap that is supplied is written to a temp file, and the result of that save is passed
     * as "EXTRA_BITMAP" in place of the bitmap itself. openingMedia stays true until onResume,
     * which ignores repeat taps.
     */
    @Override
    public void onClickViewMultimedia(
            final Comment comment,
            @Nullable Bitmap bitmap
    ) {
        if (!openingMedia) {
            openingMedia = true;

            Intent intent = new Intent(ReportDetailActivity.this, DetailMediaCommentActivity.class);

            intent.putExtra("EXTRA_COMMENT", comment);

            if (bitmap != null) {
                intent.putExtra(
                        "EXTRA_BITMAP",
                        BitmapSaver.saveBitmapToTempFile(bitmap, this)
                );
            }

            closeKeyboard();
            startActivity(intent);
        }
    }

    /**
     * Order matters: extras are read, views bound, the presenter created, then the scroll
     * controller, the list, the toolbar and VeldeTor are set up before presenter.onViewCreated, so
     * presenter callbacks find every field ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        new AdsInitializer(this).start();

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("reportId")) {
                reportId = getIntent().getIntExtra("reportId", 0);
            }

            if (getIntent().getExtras().containsKey("report")) {
                receivedReport = (Report) getIntent().getExtras().getSerializable("report");
            }

            if (getIntent().getExtras().containsKey("source")) {
                fromSource = getIntent().getStringExtra("source");
            }

            if (getIntent().getExtras().containsKey("userWantCommentFromNewsfeed")) {
                userWantCommentFromNewsfeed = getIntent().getBooleanExtra("userWantCommentFromNewsfeed", false);
            }
        }

        bindViews();

        commentIdLiked = getIntent().getIntExtra("commentId", -1);
        trackingPreferences = new TrackingPreferences(this);

        // A missing report id is only logged; the screen keeps going with id 0.
        if (reportId == 0) {
            CrashReporter.logException(new IllegalArgumentException(
                    "The extras not contains reportId")
            );
        }

        presenter = ReportDetailPresenterFactory.create(
                this,
                this,
                getCurrentLifecycleOwner(),
                reportId
        );

        setupReportDetailScrollController();
        setupRecyclerView();
        scrollController.setupToolbar();
        setupVeldeTor();
        contactBottomCardView = ContactCardFactory.createDefaultView(this);

        presenter.onViewCreated();
        viewPager.addOnPageChangeListener(multimediaViewPagerPageChangeListener);
        // enableTransitionType needs the layout to have a LayoutTransition, which comes from
        // animateLayoutChanges in the layout XML; the comment field's rule changes then animate.
        commentFieldComponent.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        commentInput.setOnClickListener(v -> onClickCommentInput());

        // Only gaining focus is reported; losing focus is ignored.
        commentInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                presenter.onCommentInputFocused();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_report_detail, menu);

        return true;
    }

    /**
     * The progress view shows while deleting and hides on either outcome, followed by the success
     * or failure dialog. Any other state changes nothing.
     */
    @Override
    public void onDeleteReportStateChanged(@NonNull ReportDeletionState reportDeletionState) {
        View deletingReportView = deletingReportViewLauncher.get(this);

        switch (reportDeletionState) {
            case IsDeletingReport:
                deletingReportView.setVisibility(View.VISIBLE);

                break;
            case ReportDeleted:
                deletingReportView.setVisibility(View.GONE);
                showDeleteReportSuccessfulDialog();

                break;
            case ErrorDeletingReport:
                deletingReportView.setVisibility(View.GONE);
                showDeleteReportFailedDialog();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the report's uuid from SessionManager and calls presenter.onDestroy only when
        // the adapter has a report with a uuid.
        if (commentsAndThanksAdapter.getReport() != null
            && commentsAndThanksAdapter.getReport().getUuid() != null) {
            SessionManager.getInstance().removeUuid(commentsAndThanksAdapter.getReport().getUuid());
            presenter.onDestroy();
        }

        if (screenshotsHandlerThread != null) {
            // quitSafely lets queued observer callbacks finish before the thread stops.
            screenshotsHandlerThread.quitSafely();
        }
    }

    @Override
    public void onEmergencyContactOptionSelected(
            @NonNull ReportDetailsEmergencyContactOption emergencyContactOption
    ) {
        ReportDetailsEmergencyContactHandler
                .onEmergencyContactOptionSelected(
                        this,
                        emergencyContactOption,
                        appIntentUtils
                );
    }

    @Override
    public void onFailedCopyEmbedCode(Throwable error) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.embed_error_alert_title))
                .setMessage(getString(R.string.embed_error_alert_body))
                .setPositiveButton(
                        getString(R.string.embed_error_alert_button),
                        (dialog, which) -> dialog.dismiss()
                )
                .create()
                .show();
    }

    @Override
    public void onLibrary() {
        closeKeyboard();
        openGallery();
    }

    /**
     * Stores the files in the presenter and builds the roll adapter over the presenter's list, so
     * selection flags set there show up in the roll.
     */
    @Override
    public void onMediaFilesRead(ArrayList<MediaObject> mediaObjects) {
        presenter.setGalleryObjects(mediaObjects);

        commentGalleryAdapter = new CommentGalleryAdapter(presenter.getGalleryObjects(), this);

        if (commentsGallery.getLayoutManager() != null) {
            commentsGallery.getLayoutManager().setItemPrefetchEnabled(true);
        }

        commentsGallery.setAdapter(commentGalleryAdapter);
        mediaRollVisible = true;
    }

    /**
     * Single selection with toggling. For example, with 2 selected, tapping 2 clears it and the
     * media and returns false, while tapping 5 unmarks 2, redraws it, selects 5 and returns true.
     * Videos longer than a minute show the length warning.
     */
    @Override
    public boolean onMediaObjectClicked(int position, MediaObject mediaObject) {
        commentsGallery.smoothScrollToPosition(position);

        boolean itemSelected = true;

        if (presenter.getLastSelectedPosition() != null) {
            presenter.getGalleryObjects().get(presenter.getLastSelectedPosition()).setSelected(false);

            if (position == presenter.getLastSelectedPosition()) {
                itemSelected = false;

                presenter.setLastSelectedPosition(null);
                presenter.clearMedia();
                maxVideoLength.setVisibility(View.GONE);
            } else {
                commentGalleryAdapter.notifyItemChanged(presenter.getLastSelectedPosition());
            }
        }

        if (itemSelected) {
            if (mediaObject.isVideo() && mediaObject.isLargerThanOneMinute()) {
                maxVideoLength.setVisibility(View.VISIBLE);
            } else {
                maxVideoLength.setVisibility(View.GONE);
            }

            presenter.setLastSelectedPosition(position);
            presenter.addSelectedMedia(mediaObject);
        } else {
            maxVideoLength.setVisibility(View.GONE);
        }

        return itemSelected;
    }

    /**
     * Opens the preview for the selected media at the given position; confirming from there comes
     * back through the MEDIA_GALLERY_INTENT branch.
     */
    @Override
    public void onMediaObjectLongClicked(int position) {
        Intent intent = new Intent(this, MediaPreviewActivity.class);

        intent.putExtra("MEDIA_OBJECTS", presenter.getSelectedMedia());

        intent.putExtra("EXTRA_SELECTED_OBJECT", position);
        intent.putExtra("FROM_REPORT", false);
        intent.putExtra("EXTRA_FOR_COMMENTS", true);
        intent.putExtra("EXTRA_FROM_MEDIAROLL", true);

        startActivityForResult(intent, MEDIA_GALLERY_INTENT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Unregistering here means screenshots are detected only while the screen is in front;
        // onResume registers the observer again.
        if (screenshotsContentObserver != null) {
            getContentResolver().unregisterContentObserver(screenshotsContentObserver);
        }
    }

    /**
     * Skipped while finishing, so no dialog is shown over a closing activity.
     */
    @Override
    public void onPhoneValidationFailed() {
        if (isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.oops);
        builder.setMessage(R.string.an_error_occurred_try_again);
        builder.setCancelable(true);

        builder.setPositiveButton(
                R.string.ok,
                (dialog, which) -> dialog.dismiss()
        );

        builder.create();
        builder.show();
    }

    /**
     * Saves the number as verified locally, then lets the comment field take focus again.
     */
    @Override
    public void onPhoneValidationSuccess(String phoneNumber) {
        updateVerifiedPhoneInSharedPreferences(phoneNumber);
        enableCommentInput();
    }

    /**
     * Both toolbar icons live inside the action view of action_more. Their references and
     * listeners are set again on every prepare.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        LinearLayout toolbarMenuLayout =
                (LinearLayout) menu.findItem(R.id.action_more).getActionView();

        itemMore = toolbarMenuLayout.findViewById(R.id.item_more);
        itemShare = toolbarMenuLayout.findViewById(R.id.item_share);

        itemMore.setOnClickListener(v -> showReportOptions());
        itemShare.setOnClickListener(v -> presenter.onShareButtonClicked());

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing results to EasyPermissions is what makes the @AfterPermissionGranted methods run
        // again after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing the flag here allows media to be opened again after coming back from
        // DetailMediaCommentActivity.
        openingMedia = false;

        detectScreenshots();
        presenter.onViewResume();
    }

    @Override
    public void onRetryLoadImage(int adapterPosition) {
        commentsAndThanksAdapter.notifyItemChanged(adapterPosition);
    }

    /**
     * Sends a roll item labeled "Media Roll - Send Media" when both media directories exist. The
     * input is cleared and the roll closed either way.
     */
    @Override
    public void onSend(int position, MediaObject mediaObject) {
        AppMediaPaths appMediaPaths = AppMediaDirectories.getAppMediaPaths(this);

        if (appMediaPaths.hasBothPaths()) {
            String imagesPath = appMediaPaths.getImages();
            String videosPath = appMediaPaths.getVideos();
            String imagesDirectory = Objects.requireNonNull(imagesPath);
            String videosDirectory = Objects.requireNonNull(videosPath);

            presenter.sendMediaComment(
                    imagesDirectory,
                    videosDirectory,
                    mediaObject,
                    null,
                    "Media Roll - Send Media"
            );
        }

        commentInput.clearFocus();
        commentInput.setText(null);

        closeKeyboard();
        resetMediaRoll();
        scrollController.scrollToLastComment(false);
    }

    @Override
    protected void onStop() {
        closeKeyboard();
        // Both closeKeyboard variants run before stopping, so the keyboard is not left open over
        // the next screen.
        closeKeyboard(commentInput);
        super.onStop();
    }

    /**
     * Passes the embed code to a share chooser; a failure to start it is only logged.
     */
    @Override
    public void onSuccessCopyEmbedCode(String urlToCopy) {
        try {
            startActivity(
                    new ShareCompat.IntentBuilder(this)
                            .setType("text/plain")
                            .setText(urlToCopy)
                            .createChooserIntent()
            );
        } catch (Exception exception) {
            Timber.e(exception);
        }
    }

    /**
     * Only ready media opens the viewer. It starts at the pager's current page, and the viewed
     * page comes back under DETAIL_MEDIA.
     */
    @Override
    public void onTapImage(Media media) {
        if (media.isReady()) {
            Intent intent = new Intent(this, DetailMediaPreviewActivity.class);

            intent.putExtra("MEDIA_OBJECTS", presenter.getMedia());

            if (presenter.getReport() != null) {
                intent.putExtra("user", presenter.getReport().getUser());
            }

            intent.putExtra(
                    "EXTRA_SELECTED_OBJECT",
                    viewPager.getCurrentItem()
            );

            intent.putExtra(
                    DetailMediaPreviewActivity.EXTRA_REPORT_UUID,
                    commentsAndThanksAdapter.getReport().getUuid()
            );

            startActivityForResult(intent, DETAIL_MEDIA);
            closeKeyboard();
        }
    }

    @Override
    public void refreshComments(int lastReportedPosition) {
        commentsAndThanksAdapter.showBlockedLayoutForComment(lastReportedPosition);
    }

    @Override
    public void revertCommentDeletion(Comment lastDeletedComment) {
        lastDeletedComment.setDeleted(false);
        updateComment(lastDeletedComment);
    }

    @Override
    public void revertCommentEdition(Comment lastEditedComment) {
        // Restores the content and edited flag saved on the comment before the failed edit, then
        // redraws the row.
        lastEditedComment.setContent(lastEditedComment.previousContent);
        lastEditedComment.setEdited(lastEditedComment.wasEdited);
        updateComment(lastEditedComment);
    }

    /**
     * The send button's enabled state guards against double sends. The comment is created as
     * UPLOADING and posted, then filled with optimistic data and added to the list at once, before
     * the server replies. Success later assigns the server id and passes the comment to
     * newCommentFromUser. Failure tracks the event, marks the comment failed, and shows the
     * suspended-account dialog for a blocked user.
     */
    @Override
    public void sendComment() {
        if (sendButton.isEnabled()) {
            sendButton.setEnabled(false);

            Comment comment = new Comment(String.valueOf(reportId), commentInput.getText().toString().trim());

            comment.setState(Comment.State.UPLOADING);

            ReportApi.postComment(
                    comment,
                    new PostCommentCallback() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onError(String errorMessage, final Comment comment) {
                            Map<String, Object> eventParams = new HashMap<>();

                            eventParams.put("Success", false);

                            if (presenter.getReport() != null) {
                                eventParams.put("Report Type", presenter.getReport().getType());
                                eventParams.put("Report ID", presenter.getReport().getId());
                            }

                            Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Report View - Send Comment", eventParams);
                            sendButton.setEnabled(true);
                            Logger2.error(TAG, "onFailure: Error on postCommentCallback " + errorMessage);
                            Logger2.error(TAG, "onFailure: Text Comment not sent. remote_id: " + comment.getRemoteId());

                            presenter.postCommentFailed(comment);

                            if (ErrorUtil.isUserBlocked(errorMessage)) {
                                showSuspendedAccountDialog();
                            }
                        }

                        @SuppressWarnings("unchecked")
                        @Override
                        public void onSuccess(PostCommentResponse response) {
                            // The server id replaces the local id on the same object the list
                            // already holds.
                            comment.setId(response.id.intValue());
                            sendButton.setEnabled(true);
                            newCommentFromUser(comment);

                            Map<String, Object> eventParams = new HashMap<>();

                            eventParams.put("Success", true);

                            if (presenter.getReport() != null) {
                                eventParams.put("Report Type", presenter.getReport().getType());
                                eventParams.put("Report ID", presenter.getReport().getId());
                            }

                            Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Report View - Send Comment", eventParams);
                        }
                    }
            );

            presenter.completeCommentWithOptimisticData(comment);
            newComment(comment);
            // The button is re-enabled right after the optimistic insert, so the guard only covers
            // the synchronous part of this method.
            sendButton.setEnabled(true);
            commentInput.clearFocus();
            commentInput.setText(null);
            closeKeyboard();
            scrollController.scrollToLastComment(false);
        }
    }

    @Override
    public void setRemoteLikesInfoReceived(boolean remoteInfoReceived) {
        remoteLikesInfoReceived = remoteInfoReceived;
    }

    /**
     * Null or empty media shows the header without media. The first call creates the pager
     * adapter, and later calls refresh it with updateAll. The saved page is clamped; for example,
     * with 2 pages and a saved page of 4, page 1 is shown. The indicator appears only for more
     * than one item.
     */
    public void setUpMultimediaViewPager(List<Media> medias) {
        if (medias != null && medias.size() > 0) {
            if (mediaAdapter == null) {
                scrollController.showHeaderWithMedia();

                viewPager.setOffscreenPageLimit(1);

                mediaAdapter = new MediaPreviewDetailPagerAdapter(
                        getSupportFragmentManager(),
                        presenter,
                        this
                );

            } else {
                mediaAdapter.updateAll();
            }

            viewPager.setAdapter(mediaAdapter);

            int count = mediaAdapter.getCount();
            int currentPage = presenter.getMultimediaPagerCurrentPosition();

            if (count < currentPage) {
                viewPager.setCurrentItem(count -1);
            } else {
                viewPager.setCurrentItem(currentPage);
            }
            setupViewPagerIndicatorVisibility(medias.size() > 1);
        } else {
            scrollController.showHeaderWithoutMedia();
        }
    }

    /**
     * Loads the FAB image for the button asset and sets the title and the layer name as subtitle
     * on the collapsing toolbar.
     */
    public void setUpReportType(String buttonName, String colorTitle, Layer layer, String mapHexColor) {
        AssetRepository.INSTANCE.loadButton(buttonName, fab, this, mapHexColor);

        subtitle = getString(layer.getNameId());
        title = colorTitle;

        collapsingToolbarLayout.setTitle(title);
        collapsingToolbarLayout.setSubtitle(subtitle);
    }

    /**
     * Closes the roll as resetMediaRoll does, then focuses the input and shows the keyboard.
     */
    public void setupViewsForCommentInputFocus() {
        resetMediaRoll();
        galleryImage.setColorFilter(
                ContextCompat.getColor(this, R.color.default_button_media),
                PorterDuff.Mode.SRC_ATOP
        );

        galleryContainer.setVisibility(View.GONE);

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) commentInput.getLayoutParams();

        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        param.addRule(RelativeLayout.LEFT_OF, R.id.button_comment_send);
        commentInput.setLayoutParams(param);
        sendButton.animate().alpha(1.0F).setDuration(250L).start();
        KeyboardUtils.requestFocusAndShowKeyboard(commentInput);
        mediaRollVisible = false;
    }

    /**
     * Tracks the share, refreshes the thanks row, and opens a plain-text chooser with the link
     * inserted into report_share_text.
     */
    @Override
    public void shareReport(final String shareLink) {
        Map<String, Object> eventParams = new HashMap<>();

        if (presenter.getReport() != null) {
            eventParams.put("Report Type", presenter.getReport().getType());
            eventParams.put("Report ID", presenter.getReport().getId());
        }

        eventParams.put("Source", "Report View");

        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Report View - Share Report", eventParams);
        commentsAndThanksAdapter.updateThanksView();

        String shareBody = getString(R.string.report_share_text, shareLink);

        startActivity(
                ShareCompat.IntentBuilder.from(this)
                        .setType("text/plain")
                        .setText(shareBody)
                        .createChooserIntent()
        );
    }

    /**
     * The retry action calls presenter.blockUser again.
     */
    @Override
    public void showBlockUserErrorSnackbar() {
        errorSnackbar.setMessage(getString(R.string.restrict_comments_snackbar_error));
        errorSnackbar.setActionText(getString(R.string.retry));
        errorSnackbar.setDuration(3);

        errorSnackbar.setAction(
                () -> {
                    presenter.blockUser();

                    return null;
                }
        );

        errorSnackbar.show();
    }

    @Override
    public void showBlockUserSuccessSnackbar() {
        showSnackbarWithMessage(getString(R.string.block_user_from_report_snackbar_success));
    }

    /**
     * Builds the options from the ownership and edit flags the presenter supplies, then opens the
     * sheet.
     */
    @Override
    public void showCommentOptions(boolean currentUserIsItemOwner, boolean editBlocked) {
        @NonNull List<SFOptionsMenuItem> options =
                setupOptionsMenuComment(currentUserIsItemOwner, editBlocked);

        showMenuBottomSheet(options);
        closeKeyboard();
    }

    @Override
    public void showDeletedReportState() {
        deletedReportStateView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides loading, shows the empty state and switches the status bar to white, replacing any
     * type color.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void showEmptyState() {
        loading.setVisibility(View.GONE);
        emptyState.setVisibility(View.VISIBLE);

        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
    }

    /**
     * Styles a Material snackbar in the error color. The text and action views are found by the
     * library's snackbar_text and snackbar_action ids, and the caller's listener is wired to the
     * action button.
     */
    @Override
    public void showError(int errorMessageId, View.OnClickListener onClickListener) {
        final String errorMessage = getString(errorMessageId);

        Snackbar snackbar = Snackbar.make(
                findViewById(R.id.parent),
                errorMessage,
                Snackbar.LENGTH_LONG
        );

        snackbar.setAction(
                R.string.car_plate_result_error_actionbutton,
                onClickListener
        );

        View snackBarView = snackbar.getView();

        snackBarView.setBackgroundColor(
                ContextCompat.getColor(this, R.color.snackbar_error)
        );

        TextView snackbarText = snackBarView.findViewById(R.id.snackbar_text);

        snackbarText.setTextColor(Color.WHITE);
        snackbarText.setTextSize(12);

        TextView snackbarAction = snackBarView.findViewById(R.id.snackbar_action);

        snackbarAction.setTextColor(Color.WHITE);
        snackbarAction.setTextSize(12);

        snackbar.show();
    }

    @Override
    public void showForbiddenAccessState() {
        Analytics.trackEventWithMap(
                AnalyticsProvider2.AMPLITUDE,
                "report_view_blocked",
                null
        );

        forbiddenAccessState.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the input right of the gallery button and fades both media buttons in, reversing
     * hideMediaCommentButons.
     */
    @Override
    public void showMediaCommentButons() {
        RelativeLayout.LayoutParams param =
                (RelativeLayout.LayoutParams) commentInput.getLayoutParams();

        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        param.addRule(RelativeLayout.RIGHT_OF, R.id.button_comment_gallery);

        commentInput.setLayoutParams(param);

        buttonCommentGallery.animate().alpha(1.0F).setDuration(250L).start();
        buttonCommentCamera.animate().alpha(1.0F).setDuration(250L).start();
    }

    /**
     * Each entry runs its own action when chosen; the listener just calls performAction.
     */
    public void showMenuBottomSheet(@NonNull List<SFOptionsMenuItem> options) {
        new OptionsMenuDialog.Builder(this)
                .setItems(options)
                .setListener(
                        optionsMenuAction -> {
                            optionsMenuAction.performAction();

                            return Unit.INSTANCE;
                        }
                )
                .show();
    }

    @Override
    public void showPin(Report report) {
        if (report != null) {
            ReportPinDetailActivity.launch(
                    ReportDetailActivity.this,
                    LifecycleOwnerKt.getLifecycleScope(this),
                    report
            );
        }
    }

    /**
     * Runs on the UI thread. It keeps the first report as receivedReport and tracks the view event
     * once. A report without a type fetches the type first, and colors are applied only in that
     * callback; otherwise everything is applied at once. It then hides loading, updates the
     * subscribe label, locks input for unverified users and opens the comment field if the
     * newsfeed asked for it.
     */
    @Override
    public void showReportDetails(Report report) {
        runOnUiThread(() -> {
            if (receivedReport == null) {
                receivedReport = report;
            }

            if (mustTrackViewedReportEvent) {
                mustTrackViewedReportEvent = false;
                trackViewReportEvent(report);
            }

            if (report != null && report.getReportType() == null) {
                // The fetched type is stored on the report before it goes to the presenter and the
                // adapter. A failed fetch is logged and leaves the toolbar uncolored.
                ReportCategoryRepository.getById(
                        report.getType(),
                        LifecycleOwnerKt.getLifecycleScope(this),
                        31,
                        new GetReportTypeListener() {
                            @Override
                            public void failure(Throwable t) {
                                CrashReporter.logThrowable(t);
                            }

                            @Override
                            public void success(ReportType reportType) {
                                report.setReportType(reportType);
                                presenter.setReport(report);

                                commentsAndThanksAdapter.reportUpdated(
                                        new ReportDetailUiModel(
                                                report,
                                                presenter.canSendMessageToReportAuthor(report)
                                        )
                                );

                                setupViewColorsByItsReportType(report);
                            }
                        }
                );
            } else {
                presenter.setReport(report);

                commentsAndThanksAdapter.reportUpdated(
                        new ReportDetailUiModel(
                                report,
                                presenter.canSendMessageToReportAuthor(report)
                        )
                );

                setupViewColorsByItsReportType(report);
            }

            // Unseen reports have their local notification marked as seen.
            if (report != null && !report.wasSeen()) {
                markLocalNotificationAsSeen();
            }

            loading.setVisibility(View.GONE);
            setupSubscribeOrUnsubscribeOption(report != null && report.getSubscribed());

            if (presenter.needVerifyPhone()) {
                disableCommentInput();
            }

            if (userWantCommentFromNewsfeed) {
                userWantCommentFromNewsfeed = false;
                onClickCommentInput();
            }
        });
    }

    /**
     * The retry action calls presenter.enableComments.
     */
    @Override
    public void showRestrictedCommentsError() {
        errorSnackbar.setMessage(getString(R.string.restrict_comments_snackbar_error));
        errorSnackbar.setActionText(getString(R.string.retry));
        errorSnackbar.setDuration(3);

        errorSnackbar.setAction(
                () -> {
                    presenter.enableComments();
                    return null;
                }
        );

        errorSnackbar.show();
    }

    /**
     * After the message, the thanks row is refreshed so the owner's restricted state matches.
     */
    @Override
    public void showRestrictedCommentsSnackbar() {
        showSnackbarWithMessage(getString(R.string.restrict_comments_snackbar_success));
        toggleOwnRestrictedCommentsDisclaimerVisibility();
    }

    @Override
    public void showSentErrorForComment(int adapterPosition) {
        runOnUiThread(() -> commentsAndThanksAdapter.showSentErrorForComment(adapterPosition, this));
    }

    @Override
    public void showUnrestrictedCommentsSnackbar() {
        showSnackbarWithMessage(getString(R.string.unrestrict_comments_snackbar_success));
        toggleOwnRestrictedCommentsDisclaimerVisibility();
    }

    @Override
    public void showVideoFullScreen(@Nullable Media media) {
        if (media != null) {
            FullScreenVideoFragment fragment = FullScreenVideoFragment.Companion.newInstance(media);

            fragment.show(getSupportFragmentManager(), "fullscreen_video");
        }
    }

    /**
     * Updates the presenter's report, when it has one, and the menu label, so the next menu shows
     * the opposite action.
     */
    @Override
    public void subscriptionStateChanged(boolean subscribed) {
        if (presenter.getReport() != null) {
            presenter.getReport().setSubscribed(subscribed);
        }

        setupSubscribeOrUnsubscribeOption(subscribed);
    }

    /**
     * The like and unlike events share one name and differ only in "Action", "Add" or "Remove".
     */
    @Override
    public void trackHasThanked() {
        HashMap<String, Object> eventParams = new HashMap<>();

        eventParams.put("Action", "Add");

        if (presenter.getReport() != null) {
            eventParams.put("Report Type", presenter.getReport().getType());
            eventParams.put("Report ID", presenter.getReport().getId());
        }

        eventParams.put("Source", "Report View");
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Report View - Like Report", eventParams);
    }

    @Override
    public void trackHasUnthanked() {
        HashMap<String, Object> eventParams = new HashMap<>();

        eventParams.put("Action", "Remove");

        if (presenter.getReport() != null) {
            eventParams.put("Report Type", presenter.getReport().getType());
            eventParams.put("Report ID", presenter.getReport().getId());
        }

        eventParams.put("Source", "Report View");
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Report View - Like Report", eventParams);
    }

    @Override
    public void updateComment(final Comment comment) {
        runOnUiThread(() -> commentsAndThanksAdapter.updateComment(comment));
    }

    /**
     * Each stored comment is passed to the adapter, which updates the matching row where needed.
     */
    @Override
    public void updateCommentsFromLocalSource(List<Comment> localComments) {
        for (Comment comment : localComments) {
            commentsAndThanksAdapter.updateDbCommentInViewIfNeeded(comment);
        }
    }

    /**
     * Local models are appended to the remote list in place, so the caller's list is changed, and
     * the combined list goes to the adapter. It then scrolls to the comment from the launch extras
     * when indexOf finds it, rechecks scroll state, and marks comments as received for the
     * back-press result.
     */
    @Override
    public void updateCommentsFromSources(
            final List<ReportCommentItemUiModel> remoteCommentItemUiModels,
            final List<? extends ReportCommentItemUiModel> localCommentItemUiModels
    ) {
        if (remoteCommentItemUiModels != null && localCommentItemUiModels != null) {
            remoteCommentItemUiModels.addAll(localCommentItemUiModels);
        }

        commentsAndThanksAdapter.setCommentUiModels(remoteCommentItemUiModels);

        if (commentIdLiked != -1) {
            Comment comment = new Comment();

            comment.setId(commentIdLiked);

            if (remoteCommentItemUiModels != null) {
                int commentLikedIndex = remoteCommentItemUiModels.indexOf(comment);

                if (commentLikedIndex != -1) {
                    commentsView.smoothScrollToPosition(commentLikedIndex);
                }
            } else {
                CrashReporter.logException(new NullPointerException("null comments"));
            }
        }

        scrollController.checkScroll();
        remoteCommentsInfoReceived = true;
    }

    @Override
    public void updateDescription(String description) {
        // Null or empty descriptions are ignored, so an empty value never clears the shown text.
        if (description != null && !description.isEmpty()) {
            runOnUiThread(() -> commentsAndThanksAdapter.reportDescriptionUpdated(description));
        }
    }

    @Override
    public void updateMedia(final ArrayList<Media> updatedMedia) {
        runOnUiThread(() -> setUpMultimediaViewPager(updatedMedia));
    }

    @Override
    public void updateMediaPreview(int currentPagerPosition, String mediaUrl) {
        // Refreshes only the given pager page, and only once the pager adapter exists.
        runOnUiThread(() -> {
            if (mediaAdapter != null) {
                mediaAdapter.update(currentPagerPosition);
            }
        });
    }

    @Override
    public void updateThanksView() {
        runOnUiThread(() -> commentsAndThanksAdapter.updateThanksView());
    }

    @Override
    public void videoCommentPreparingCompleted(String newMediaPath) {
        runOnUiThread(() -> commentsAndThanksAdapter.videoCommentPreparingCompleted(newMediaPath, this));
    }

    @NonNull
    @Override
    public Context getCurrentContext() {
        return this;
    }

    @NonNull
    @Override
    public LifecycleOwner getCurrentLifecycleOwner() {
        return this;
    }

    /**
     * Saves each selected page in the presenter, which is where setUpMultimediaViewPager reads the
     * page to restore.
     */
    private final ViewPager.OnPageChangeListener multimediaViewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) { }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        @Override
        public void onPageSelected(int position) {
            presenter.multimediaCurrentPageChanged(position);
        }
    };

    /**
     * Assigned in setupReportDetailScrollController during onCreate, before the list and toolbar
     * setup use it.
     */
    private ReportDetailScrollController scrollController;
}
