/*
 * Runs the sign-up screen: a three-page pager of step images with a description and indicator
 * dots, a terms checkbox made of two swapped views, and buttons that start phone, email or
 * Facebook sign-in. Every sign-in button first calls termsWereAccepted, which reads which checkbox
 * view is visible, so that view acts as the consent gate. Phone sign-in either opens a WhatsApp
 * bottom sheet or asks ValidatePhonePresenter to start call validation. Results from the launched
 * screens come back through onActivityResult, keyed by two request codes. The presenters call back
 * into the view methods here to show progress, go home or open account creation, and while the
 * progress bar is visible the checkbox ignores taps.
 */
package cl.lorviria.panicbuttonandroid.app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager.widget.ViewPager;

import analytics.Analytics;
import analytics2.AnalyticsProvider2;
import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton;
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3;
import cl.lorviria.panicbuttonandroid.app.bl.api.StatisticsAPI;
import app.crash.CrashReporter;
import cl.lorviria.panicbuttonandroid.app.domain.exceptions.GraphMeRequestException;
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider;
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.di.FacebookAuthModuleLocator;
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.FacebookAccountStatus;
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.FacebookUserResponse;
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.presentation.FacebookAuthPresenter;
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.presentation.FacebookAuthView;
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.presentation.phonecall.RegisterPhoneByCallActivity;
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity;
import cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp.WhatsAppPhoneValidationFragment;
import cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp.WhatsAppValidationStatusActivity;
import app.remoteconfig.RemoteConfigHelper;
import app.ui.binding.OnboardingBinding;
import app.ui.dynamicsheet.DynamicBottomSheet;
import cl.lorviria.panicbuttonandroid.app.ui.login.LoginWithPhoneView;
import cl.lorviria.panicbuttonandroid.app.ui.profile.ValidatePhonePresenter;
import app.ui.view.KeyboardUtils;
import util.AppUtils;

import com.squareup.picasso.Picasso;

import kotlinx.coroutines.CoroutineScope;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Acts as the view for both presenters: the LoginWithPhoneView callbacks drive phone validation
 * and the FacebookAuthView callbacks drive Facebook sign-in.
 */
public class OnboardingActivity extends AppCompatActivity implements
    ViewPager.OnPageChangeListener,
    LoginWithPhoneView,
    FacebookAuthView {
    
    /**
     * Fixed literals that setupAppVersion writes into the version label.
     */
    private static final String VERSION_NAME = "9.14.2";
    private static final int VERSION_CODE = 986;
    /**
     * Request codes that onActivityResult uses to tell the call-validation result (99) from the
     * WhatsApp-validation result (98); the two must stay distinct.
     */
    private static final int PHONE_LOGIN_REQUEST = 99;
    private static final int WHATS_APP_PHONE_LOGIN_REQUEST = 98;

    /**
     * Indicator dots in page order; dot i is highlighted when page i is selected, so the array
     * length must match the adapter's count of 3.
     */
    private ImageView[] indicators;
    /**
     * One description per page, indexed by pager position 0 to 2; updateDescription reads
     * titles[position], so adding a page needs another entry here.
     */
    private int[] titles = {
        R.string.signup_slide1_description,
        R.string.signup_slide2_description,
        R.string.signup_slide3_description
    };

    private ValidatePhonePresenter presenter;
    private FacebookAuthPresenter facebookAuthPresenter;
    private OnboardingBinding viewBinding;

    /**
     * Required by one of the view interfaces; gives the presenters a coroutine scope tied to this
     * activity's lifecycle, which is cancelled when the activity is destroyed.
     */
    @Override public CoroutineScope getLifecycleScope() {
        return LifecycleOwnerKt.getLifecycleScope(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewBinding = OnboardingBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        // Listeners are wired right after setContentView, once the binding's views exist.
        setupViewListeners(viewBinding.getRoot());

        presenter = new ValidatePhonePresenter(this);
        facebookAuthPresenter = FacebookAuthModuleLocator.providePresenter(this, this);
        // Login setup runs once here, before any tap can reach startLogin through
        // onFacebookButtonClicked.
        facebookAuthPresenter.setupLogin();

        setupFacebookButtonVisibility();

        SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = viewBinding.container;
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        indicators = new ImageView[]{
                viewBinding.pageIndicator0,
                viewBinding.pageIndicator1,
                viewBinding.pageIndicator2
        };

        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);

        // Restores the checkbox from the stored consent so a returning user keeps their choice;
        // from here on, the visible view is what termsWereAccepted reads.
        if (AuthenticationStore.getGDPRWasAccepted()) {
            showCheckedCheckbox();
        } else {
            showUncheckedCheckbox();
        }

        // On the first launch, records that the first run is done in this activity's own
        // preferences; later launches read false and skip the write.
        if (sharedPreferences.getBoolean("firstrun", true)) {
            sharedPreferences.edit().putBoolean("firstrun", false).apply();
        }

        // The terms label is HTML whose link targets are keys (guide, terms, privacy) rather than
        // addresses; each URLSpan is swapped for an in-app handler, so a tap opens the matching
        // page in WebViewActivity.
        CharSequence termsLabelText = Html.fromHtml(getString(R.string.signup_terms_checkbox));
        SpannableStringBuilder termsLabelStringBuilder = new SpannableStringBuilder(termsLabelText);
        URLSpan[] spans = termsLabelStringBuilder.getSpans(0, termsLabelText.length(), URLSpan.class);
        for (URLSpan span : spans) {
            makeLinkClickable(termsLabelStringBuilder, span);
        }

        TextView signUpTermsLabel = viewBinding.termsLabel;
        signUpTermsLabel.setText(termsLabelStringBuilder);
        // A TextView needs LinkMovementMethod before its ClickableSpans receive taps.
        signUpTermsLabel.setMovementMethod(LinkMovementMethod.getInstance());

        AppUtils.initialize();

        // The pager shows page 0 without calling onPageSelected, so the first description is set
        // by hand; the dots keep whatever the layout declares.
        updateDescription(0);

        setupAppVersion();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // The adapter gives positions 0 to 2, which index both the indicators and titles arrays.
        updateIndicators(position);
        updateDescription(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, so coming back from a sign-in screen counts as another view.
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Viewed Register", null);
    }

    /**
     * Example: position 1 gives dot 1 the selected drawable and dots 0 and 2 the unselected one.
     */
    private void updateIndicators(int position) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(i == position
                    ? R.drawable.indicator_selected
                    : R.drawable.indicator_unselected);
        }
    }

    private void updateDescription(int position) {
        // Html.fromHtml renders any markup inside the string resource before it is shown.
        Spanned title = Html.fromHtml(getString(titles[position]));
        SpannableStringBuilder titleStringBuilder = new SpannableStringBuilder(title);
        viewBinding.descriptionLabel.setText(titleStringBuilder);
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the manager, so getItem runs only
     * when a page's fragment doesn't exist yet.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment numbers sections from 1, so position 0 becomes section 1 and its switch
            // picks step image 1.
            return OnBoardingFragment.newInstance(position + 1);

        }

        @Override
        public int getCount() {
            // Must match the lengths of titles and indicators.
            return 3;
        }
    }

    /**
     * Fragment showing the image of one onboarding step.
     */
    public static class OnBoardingFragment extends Fragment {
        /**
         * Bundle key for the 1-based section number; passing it as an argument lets the system
         * recreate the fragment on the same page.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static OnBoardingFragment newInstance(int sectionNumber) {
            OnBoardingFragment fragment = new OnBoardingFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Loads the drawable into the page's image view through Picasso; a null root is ignored.
         */
        private void setViewPager(View rootView, int image) {

            if (rootView == null) return;

            ImageView imageView = rootView.findViewById(R.id.image_view_draw);
            Picasso.get().load(image).into(imageView);

        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_onboarding, container, false);

            if (getArguments() != null) {
                // Any number outside 1 to 3 leaves the image view empty.
                switch (getArguments().getInt(ARG_SECTION_NUMBER)) {
                    case 1:
                        setViewPager(rootView, R.drawable.draw_onboarding_step_1);
                        break;
                    case 2:
                        setViewPager(rootView, R.drawable.draw_onboarding_step_2);
                        break;
                    case 3:
                        setViewPager(rootView, R.drawable.draw_onboarding_step_3);
                        break;
                }
            }

            return rootView;
        }
    }

    /**
     * Both checkbox handlers do nothing while the progress bar is visible, so consent can't change
     * during a login; otherwise the view and the stored flag are updated together.
     */
    private void onCheckTermsCheckbox() {
        if (notLoggingIn()) {
            showCheckedCheckbox();
            AuthenticationStore.saveGDPRWasAccepted(true);
        }
    }

    private void onUncheckTermsCheckbox() {
        if (notLoggingIn()) {
            showUncheckedCheckbox();
            AuthenticationStore.saveGDPRWasAccepted(false);
        }
    }

    /**
     * The progress bar doubles as the in-progress flag, since both the phone and the Facebook
     * loading paths make it visible.
     */
    private boolean notLoggingIn() {
        return viewBinding.progressBarLoading.getVisibility() != View.VISIBLE;
    }

    private void setupViewListeners(ViewGroup root) {
        // The checkbox is two overlapping views: tapping the checked one unchecks and tapping the
        // unchecked one checks, and only the visible one receives taps.
        viewBinding.termsCheckboxChecked.setOnClickListener(view -> {
            onUncheckTermsCheckbox();
        });

        viewBinding.termsCheckboxUnchecked.setOnClickListener(view -> {
            onCheckTermsCheckbox();
        });

        viewBinding.buttonContinuePhone.setOnClickListener(view -> {
            launchPhoneValidationActivity();
        });

        viewBinding.buttonContinueFacebook.setOnClickListener(view -> {
            onFacebookButtonClicked();
        });

        viewBinding.buttonContinueEmail.setOnClickListener(view -> {
            launchMailValidationActivity();
        });
    }

    private void showCheckedCheckbox() {
        viewBinding.termsCheckboxChecked.setVisibility(View.VISIBLE);
        viewBinding.termsCheckboxUnchecked.setVisibility(View.INVISIBLE);

        // Checking the box also hides the warning banner if it is showing.
        View uncheckedTermsAlert = viewBinding.uncheckedTermsAlert.getRoot();
        if (uncheckedTermsAlert.getVisibility() == View.VISIBLE) {
            uncheckedTermsAlert.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the warning banner as it is; the banner appears only when a sign-in button is pressed
     * without consent.
     */
    private void showUncheckedCheckbox() {
        viewBinding.termsCheckboxChecked.setVisibility(View.INVISIBLE);
        viewBinding.termsCheckboxUnchecked.setVisibility(View.VISIBLE);
    }

    private void launchMailValidationActivity() {
        if (termsWereAccepted()) {
            // Logged as in progress before it is known whether the account exists, so the third
            // value is unknown; the phone flow later reports old or new.
            StatisticsAPI.registerLoginStatistic("in_progress", "email", "unknown");

            Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Register - Email", null);
            Intent intent = new Intent(this, LoginEmailActivity.class);
            startActivity(intent);
        } else {
            showUncheckedTermsAlert();
        }
    }

    private void launchPhoneValidationActivity() {
        if (termsWereAccepted()) {
            StatisticsAPI.registerLoginStatistic("in_progress", "phone", "unknown");
            Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Register - Phone", null);

            // A remote flag picks the flow: the WhatsApp bottom sheet, whose fallback button also
            // reaches validatePhoneClicked, or call validation directly.
            if (RemoteConfigHelper.getBoolean("is_whatsapp_validation_enabled")) {
                showWhatsAppPhoneValidationBottomSheet();
            } else {
                presenter.validatePhoneClicked();
            }

        } else {
            showUncheckedTermsAlert();
        }
    }

    /**
     * Swaps the sign-in buttons for the spinner; because notLoggingIn reads the spinner, this also
     * locks the terms checkbox while loading.
     */
    @Override public void isLoadingFacebookAuth(boolean isLoading) {
        View viewProgressBar = viewBinding.progressBarLoading;
        View viewFacebookButtons = viewBinding.layoutButtons;

        if (isLoading) {
            viewProgressBar.setVisibility(View.VISIBLE);
            viewFacebookButtons.setVisibility(View.INVISIBLE);
        } else {
            viewProgressBar.setVisibility(View.INVISIBLE);
            viewFacebookButtons.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Clears the task so back can't return to onboarding. If starting MainActivity throws, the
     * error goes to the crash reporter wrapped as a GraphMeRequestException and the user stays on
     * this screen.
     */
    @Override public void navigateToHome() {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            CrashReporter.logException(new GraphMeRequestException(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Passes the profile and token obtained from Facebook to the account form, with login_state
     * set to the NEW_ACCOUNT raw value; this screen stays on the back stack.
     */
    @Override public void navigateToCreateAccount(FacebookUserResponse userResponse) {
        Intent intent = new Intent(this, AccountCreateWithFacebookActivity.class)
            .putExtra("first_name", userResponse.getFirstName())
            .putExtra("last_name", userResponse.getLastName())
            .putExtra("email", userResponse.getEmail())
            .putExtra("login_state", FacebookAccountStatus.NEW_ACCOUNT.getRawValue())
            .putExtra("social_type", "facebook")
            .putExtra("social_token", userResponse.getToken())
            .putExtra("social_id", userResponse.getId())
            .putExtra("social_cover", userResponse.getPictureUrl());

        startActivity(intent);
    }

    /**
     * Puts a ClickableSpan and a magenta colour over the same range, with the same flags as the
     * URLSpan, then removes the URLSpan so the default link action can't also fire. The span's URL
     * text is matched as a key in onClick, and an unknown key does nothing.
     */
    private void makeLinkClickable(SpannableStringBuilder strBuilder, URLSpan urlSpan) {
        int start = strBuilder.getSpanStart(urlSpan);
        int end = strBuilder.getSpanEnd(urlSpan);
        int flags = strBuilder.getSpanFlags(urlSpan);

        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                // Trigger the click when the link is clicked
                switch (urlSpan.getURL()) {
                    case "guide":
                        openCmmunityGuide();
                        break;
                    case "terms":
                        openTermsAndConditions();
                        break;
                    case "privacy":
                        openPrivacyPolicy();
                        break;
                    default:
                }
            }
        };

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.primary_magenta));

        strBuilder.setSpan(clickableSpan, start, end, flags);
        strBuilder.setSpan(foregroundColorSpan, start, end, flags);
        strBuilder.removeSpan(urlSpan);
    }

    private void openCmmunityGuide() {
        openWebViewWith("https://www.app.example/community-guide");
    }

    private void openTermsAndConditions() {
        openWebViewWith("https://www.app.example/terms");
    }

    private void openPrivacyPolicy() {
        openWebViewWith("https://app.example/privacy");
    }

    /**
     * The page opens with an empty title.
     */
    private void openWebViewWith(String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "");
        startActivity(intent);
    }

    /**
     * Sets the banner's text and close action on every call, then shows it; the close icon hides
     * it with GONE, the state that showCheckedCheckbox also checks for.
     */
    @Override
    public void showUncheckedTermsAlert() {
        final ViewGroup root = viewBinding.uncheckedTermsAlert.getRoot();

        TextView alertMessageTextView = root.findViewById(R.id.message);
        ImageView closeIcon = root.findViewById(R.id.closeIcon);
        alertMessageTextView.setText(getString(R.string.signup_terms_checkbox_warning));
        closeIcon.setOnClickListener(view -> root.setVisibility(View.GONE));

        root.setVisibility(View.VISIBLE);
    }

    /**
     * Consent is read from the visible checkbox view, not from the stored flag; the two stay in
     * step only because onCheckTermsCheckbox and onUncheckTermsCheckbox update both.
     */
    @Override
    public boolean termsWereAccepted() {
        return viewBinding.termsCheckboxChecked.getVisibility() == View.VISIBLE;
    }

    /**
     * Starts MainActivity as the root of a fresh task and finishes this screen, so back can't
     * return here.
     */
    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void setupAppVersion() {
        // The string resource's two placeholders receive VERSION_NAME and VERSION_CODE, in that
        // order.
        String appVersion = getString(R.string.onboarding_app_version, VERSION_NAME, VERSION_CODE);
        viewBinding.tvAppVersion.setText(appVersion);
    }

    /**
     * Called once a phone login is confirmed for an existing account.
     */
    @Override
    public void loginWithPhoneSuccess(String email, String token) {
        AuthenticationStore.saveEmail(this, email);
        AuthenticationStore.saveToken(this, token);

        // The clients are rebuilt after the email and token are saved; moving these calls earlier
        // would rebuild them before the new token is stored.
        RetrofitSingleton.updateRetrofit();
        RetrofitSingletonV3.updateRetrofit();
        RetrofitClientProvider.INSTANCE.updateClient();
        StatisticsAPI.registerLoginStatistic("ready_ok", "phone", "old");
        startMainActivity();
        // finish only marks this activity to close, so the Login event is still sent after
        // navigation starts.
        trackLoginOnAmplitude("phone");
    }

    @Override
    public void newAccountWithPhone(String phoneNumber) {
        StatisticsAPI.registerLoginStatistic("in_progress", "phone", "new");
        Intent intent = new Intent(this, AccountCreateWithPhoneActivity.class);
        intent.putExtra("phone", phoneNumber);
        startActivity(intent);
    }

    private void setupFacebookButtonVisibility() {
        // A remote flag decides; GONE also frees the row's space in the layout.
        int visibility = RemoteConfigHelper.getBoolean("is_facebook_login_enabled") ? View.VISIBLE : View.GONE;

        RelativeLayout facebookLoginLayout = findViewById(R.id.facebook_button);
        facebookLoginLayout.setVisibility(visibility);
    }

    private void onFacebookButtonClicked() {
        if (facebookAuthPresenter != null) {
            facebookAuthPresenter.startLogin();
        }
    }

    /**
     * Every result goes to the Facebook presenter first, after hiding the keyboard, where a
     * failure is only logged. Then the two phone request codes are checked, and a null data intent
     * is ignored for both, for example when the user leaves the launched screen without a result.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /*
         * Facebook Callback
         * */
        if (facebookAuthPresenter != null) {
            try {
                KeyboardUtils.hideKeyboard(this, findViewById(R.id.layout_root));
            } catch (Exception ex) {
                Timber.e(ex);
            }

            facebookAuthPresenter.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == PHONE_LOGIN_REQUEST && data != null) {
            // The spinner shows while the presenter checks the number and hash returned by the
            // call screen.
            showValidatePhoneProgress(true);
            if (resultCode == RESULT_OK) {
                String number = data.getStringExtra("phone_number");
                String hash = data.getStringExtra("hash");

                presenter.validatePhoneAndHash(number, hash);
            }
        }

        if (requestCode == WHATS_APP_PHONE_LOGIN_REQUEST && data != null) {
            Timber.tag("WhatsApp").d("WhatsApp activity result: %s", data);

            showValidatePhoneProgress(true);
            if (resultCode == RESULT_OK) {
                // A status of login means the number already has an account, so the email and
                // accessToken sign in directly; any other status hides the spinner and opens
                // account creation with the returned phone.
                if ("login".equals(data.getStringExtra("status"))) {
                    loginWithPhoneSuccess(
                            data.getStringExtra("email"),
                            data.getStringExtra("accessToken")
                    );
                } else {
                    showValidatePhoneProgress(false);
                    newAccountWithPhone(data.getStringExtra("phone"));
                }
            }
        }
    }

    private void showWhatsAppPhoneValidationBottomSheet() {
        // The last two labels are for the WhatsApp button and the call-validation fallback; every
        // listener callback below dismisses the sheet first.
        WhatsAppPhoneValidationFragment verifyFragment = WhatsAppPhoneValidationFragment.newInstance(
                getString(R.string.card_create_account_whatsapp_title),
                getString(R.string.card_create_account_whatsapp_description),
                getString(R.string.card_create_account_whatsapp_button_whatsapp),
                getString(R.string.card_create_account_whatsapp_button_phone),
                "register",
                false
        );

        DynamicBottomSheet dynamicBottomSheet = new DynamicBottomSheet(
                getSupportFragmentManager(),
                verifyFragment
        );

        verifyFragment.setVerifyWithPhoneListener(new WhatsAppPhoneValidationFragment.VerifyWithPhoneListener() {
            @Override public void onInvalidArguments() {
                dynamicBottomSheet.dismissSheet();
            }

            @Override public void verifyWithPhoneNumber() {
                dynamicBottomSheet.dismissSheet();

                presenter.validatePhoneClicked();
            }

            @Override public void onWhatsAppValidationInfoObtained(String code, String link) {
                dynamicBottomSheet.dismissSheet();

                Intent intent = new Intent(OnboardingActivity.this, WhatsAppValidationStatusActivity.class);
                intent.putExtra("process_type", "login");
                intent.putExtra("code", code);
                intent.putExtra("link", link);
                // The code and link go to the status screen, whose result comes back under
                // WHATS_APP_PHONE_LOGIN_REQUEST.
                startActivityForResult(intent, WHATS_APP_PHONE_LOGIN_REQUEST);
            }
        });

        dynamicBottomSheet.showSheet();
    }

    @Override
    public void showValidatePhoneProgress(boolean show) {
        // Same swap as isLoadingFacebookAuth, so showing progress here also locks the checkbox.
        int progressVisibility = show ? View.VISIBLE : View.INVISIBLE;
        int otherVisibility = show ? View.INVISIBLE : View.VISIBLE;

        viewBinding.progressBarLoading.setVisibility(progressVisibility);
        viewBinding.layoutButtons.setVisibility(otherVisibility);
    }

    /**
     * Presenter callback that starts call validation; its result comes back under
     * PHONE_LOGIN_REQUEST.
     */
    @Override
    public void launchPhoneRegisterScreen() {
        Intent i = new Intent(this, RegisterPhoneByCallActivity.class);
        startActivityForResult(i, PHONE_LOGIN_REQUEST);
    }

    @Override public void validatePhoneError() {
        new AlertDialog.Builder(this).setTitle(R.string.edit_phone_dialog_error_title)
            .setMessage(R.string.edit_phone_dialog_error_message)
            .setNegativeButton(R.string.edit_phone_dialog_error_ok, null)
            .create()
            .show();
    }

    @Override public void onFacebookAuthError(String errorMessage) {
        // A null message falls back to a generic network error, and the spinner is then cleared so
        // the buttons come back.
        Toast.makeText(
                this,
                errorMessage == null
                        ? getString(R.string.error_network_undefined)
                        : errorMessage,
                Toast.LENGTH_LONG
        ).show();

        isLoadingFacebookAuth(false);
    }

    @Override public void validatePhoneCanceled() {
        // Do nothing
    }

    @Override public void validatePhoneSuccess(String s) {
        // Do nothing
    }

    /**
     * Sends a Login event whose Type property names the method, for example Type=phone.
     */
    private void trackLoginOnAmplitude(String type) {
        Map<String, String> properties = new HashMap<>();
        properties.put("Type", type);

        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Login", properties);
    }
}
