/*
 * Collects a comment and a one-to-five face rating for one feedback category and posts them to the
 * server. The category comes in through newInstance's arguments and picks the prompt text shown
 * above the comment field. Tapping a face resets all five icons, lights the tapped one and stores
 * its score. Sending can start from the menu's send action or the keyboard's send key. It reads
 * the comment, adds the app version and device model, and hands everything to UserAPI. The view
 * binding exists only between onCreateView and onDestroyView, and the methods that read it return
 * early when it is null.
 */
package cl.lorviria.panicbuttonandroid.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.bl.api.UserAPI;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse;

import app.core.DeviceUtils;

import app.util.DeviceInfo;

import app.ui.binding.FeedbackBinding;

public class FeedbackFragment extends Fragment {
    /**
     * Bundle key that newInstance writes the category under and onCreate reads it back from.
     */
    private static final String ARG_FEEDBACK_TYPE = "feedback_type";

    private static final String FEEDBACK_CATEGORY_NA = "na";
    public static final String FEEDBACK_CATEGORY_FEATURE_REQUEST = "feature_request";
    public static final String FEEDBACK_CATEGORY_FEEDBACK = "feedback";
    public static final String FEEDBACK_CATEGORY_BUG_REPORT = "bug_report";
    public static final String FEEDBACK_CATEGORY_SPAM = "spam";

    /**
     * Holds "na" until onCreate replaces it with the category from the arguments, when there are
     * arguments. "na" matches no prompt case in getPromptText.
     */
    private String mFeedbackCategory = FEEDBACK_CATEGORY_NA;
    /**
     * Rating from 1 to 5, set by activateEmotion; if no face was tapped it stays 0 and 0 is what
     * gets sent.
     */
    private int mScore;

    private FeedbackBinding binding;
    /**
     * Host context captured in onAttach; used for the thanks dialog, the version lookup and the
     * keyboard helper, and cast to Activity to close the screen.
     */
    private Context mContext;

    public FeedbackFragment() {
    }

    /**
     * Factory method to create a new instance of this fragment using the provided parameters.
     *
     * @return A new instance of fragment FeedbackFragment.
     */
    public static FeedbackFragment newInstance(String feedbackType) {
        // The category goes in the arguments Bundle rather than a constructor parameter, because
        // the framework keeps arguments when it recreates the fragment.
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FEEDBACK_TYPE, feedbackType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the send action does not appear.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            mFeedbackCategory = getArguments().getString(ARG_FEEDBACK_TYPE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_feedback, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FeedbackBinding.inflate(inflater, container, false);

        binding.feedbackBodyText.setText(getPromptText());
        // Four visible lines that wrap, instead of one line scrolling sideways.
        binding.commentEditText.setMaxLines(4);
        binding.commentEditText.setHorizontallyScrolling(false);

        // Hides the keyboard once the comment field loses focus.
        binding.commentEditText.setOnFocusChangeListener(
                (v, hasFocus) -> hideSoftKeyboard(hasFocus)
        );

        // Returning true from handleInputAction marks the send key as consumed.
        binding.commentEditText.setOnEditorActionListener(
                (v, actionId, event) -> handleInputAction(actionId)
        );

        setOnActivateEmotions();

        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the send item is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.action_send) {
            sendFeedback();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Get prompt text from feedback type.
     *
     * @return string resource of the prompt text, or -1
     */
    private int getPromptText() {
        // Example: "bug_report" gives the bug prompt and "spam" the abuse prompt; "na" or any
        // other value falls to the default.
        switch (mFeedbackCategory) {
            case FEEDBACK_CATEGORY_FEEDBACK:
                return R.string.feedback_create_description_comments;
            case FEEDBACK_CATEGORY_FEATURE_REQUEST:
                return R.string.feedback_create_description_ideas;
            case FEEDBACK_CATEGORY_BUG_REPORT:
                return R.string.feedback_create_description_bug;
            case FEEDBACK_CATEGORY_SPAM:
                return R.string.feedback_create_description_abuse;
            default:
                return -1;
        }
    }

    private AlertDialog createThanksDialog() {
        // Built on mContext, so the fragment must be attached; pressing OK finishes the host
        // activity, which closes the feedback screen after the thanks.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.inbox_weekly_impact_list_item_thanks_active)
                .setMessage(R.string.thank_you_body)
                .setPositiveButton(R.string.ok,
                        (dialog, which) -> ((Activity) mContext).finish()
                );

        return builder.create();
    }

    private void setOnActivateEmotions() {
        if (binding == null) return;

        // Each icon passes itself in, so activateEmotion can tell which face was tapped from its
        // view id.
        binding.emotionIcon1.setOnClickListener(imageView -> activateEmotion((ImageView) imageView));
        binding.emotionIcon2.setOnClickListener(imageView -> activateEmotion((ImageView) imageView));
        binding.emotionIcon3.setOnClickListener(imageView -> activateEmotion((ImageView) imageView));
        binding.emotionIcon4.setOnClickListener(imageView -> activateEmotion((ImageView) imageView));
        binding.emotionIcon5.setOnClickListener(imageView -> activateEmotion((ImageView) imageView));
    }

    public void activateEmotion(ImageView imageView) {
        int drawableIdResource = -1;
        final int idSelectedIcon = imageView.getId();

        // Every face first goes back to its default image, so only the tapped one shows as active.
        // Example: tapping face 3 after face 5 restores face 5 and changes mScore from 5 to 3.
        restartEmotions();

        switch (idSelectedIcon) {
            case R.id.image_view_emotion_1:
                drawableIdResource = R.drawable.draw_emotion_active_1_48dp;
                mScore = 1;
                break;
            case R.id.image_view_emotion_2:
                drawableIdResource = R.drawable.draw_emotion_active_2_48dp;
                mScore = 2;
                break;
            case R.id.image_view_emotion_3:
                drawableIdResource = R.drawable.draw_emotion_active_3_48dp;
                mScore = 3;
                break;
            case R.id.image_view_emotion_4:
                drawableIdResource = R.drawable.draw_emotion_active_4_48dp;
                mScore = 4;
                break;
            case R.id.image_view_emotion_5:
                drawableIdResource = R.drawable.draw_emotion_active_5_48dp;
                mScore = 5;
                break;
            default:
                break;
        }

        imageView.setImageResource(drawableIdResource);
    }

    private void restartEmotions() {
        if (binding == null) return;
        binding.emotionIcon1.setImageResource(R.drawable.draw_emotion_default_1_48dp);
        binding.emotionIcon2.setImageResource(R.drawable.draw_emotion_default_2_48dp);
        binding.emotionIcon3.setImageResource(R.drawable.draw_emotion_default_3_48dp);
        binding.emotionIcon4.setImageResource(R.drawable.draw_emotion_default_4_48dp);
        binding.emotionIcon5.setImageResource(R.drawable.draw_emotion_default_5_48dp);
    }

    private void sendFeedback() {
        if (binding == null) return;
        final Editable editable = binding.commentEditText.getText();
        // A missing text object stops the send, but an empty comment is still sent.
        if (editable == null) return;
        final String message = editable.toString();
        final String appVersion = DeviceUtils.getVersionName(mContext);
        final String model = DeviceInfo.getModel();

        CallbackAdapter<DefaultResponse> handler = new CallbackAdapter<DefaultResponse>() {
            @Override
            protected void onSuccess(DefaultResponse content) {
                // The thanks dialog appears only when the server reports success and the screen is
                // still open. Errors are dropped and the screen stays as it is.
                if (content.isSuccessful() && isAdded()) createThanksDialog().show();
            }

            @Override
            protected void onError(HttpError error) {}
        };

        // The request runs asynchronously, so nothing here waits for it. The handler above decides
        // what happens when the reply arrives.
        UserAPI.sendFeedback(mFeedbackCategory, message, appVersion, model, mScore, handler);
    }

    public boolean handleInputAction(int actionId) {
        // Only the send action starts sending; returning false lets the editor handle every other
        // action itself.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendFeedback();
            return true;
        }

        return false;
    }

    public void hideSoftKeyboard(boolean hasFocus) {
        if (!hasFocus && binding != null) {
            DeviceUtils.hideKeyboard(mContext, binding.commentEditText);
        }
    }

    class subjectPosition {
        static final int FEATURE_REQUEST = 0;
        static final int FEEDBACK = 1;
        static final int BUG_REPORT = 2;
        static final int SPAM = 3;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view can be destroyed while the fragment lives on. Clearing the binding here is what
        // makes the null checks in the other methods work.
        binding = null;
    }
}
