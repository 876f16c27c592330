/*
 * Tells the user a login email was sent and polls the server every five seconds until the link is
 * used. One Handler and one Runnable drive the polling. It starts in onResume and stops in
 * onPause, so it runs only while this screen is in front. A "login_success" status stores the
 * token and user details, refreshes the three networking clients, records the login and replaces
 * the task with MainActivity. A "new_account" status opens account creation. Buttons open the
 * device's email app or a resend screen.
 */
package cl.lorviria.panicbuttonandroid.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.bl.api.LoginAPI;
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton;
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3;
import cl.lorviria.panicbuttonandroid.app.bl.api.StatisticsAPI;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse;
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider;
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity;

import java.util.HashMap;
import java.util.Map;

import analytics.Analytics;
import analytics2.AnalyticsProvider2;

import app.ui.binding.MailSentBinding;

public class MailSentActivity extends AppCompatActivity {

    private MailSentBinding viewBinding;
    /**
     * Created in onCreate, before onResume first runs the checker that posts to it.
     */
    Handler handler;
    // Polls the login status until the activity is paused
    Runnable loginStatusChecker = new Runnable() {
        @Override
        public void run() {
            checkLoginStatus();
            // Each run queues the next one STATUS_CHECK_INTERVAL later, forming a loop that only
            // removeCallbacks ends.
            handler.postDelayed(loginStatusChecker, STATUS_CHECK_INTERVAL);
        }
    };
    /**
     * Milliseconds between two status checks.
     */
    private static final int STATUS_CHECK_INTERVAL = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewBinding = MailSentBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        setupViewListeners();
        setUpActionBar();
        handler = new Handler();
        readEmailAndSetDescriptionText();
    }

    @Override
    protected void onPause() {
        // Removing the queued run breaks the loop, so no new checks start while the screen is
        // hidden.
        handler.removeCallbacks(loginStatusChecker);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first check runs at once rather than after a delay, and that run queues the ones
        // that follow.
        loginStatusChecker.run();
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Viewed Check Email", null);
    }

    private void openEmailClient() {
        Intent openInbox = new Intent(Intent.ACTION_MAIN);
        openInbox.addCategory(Intent.CATEGORY_APP_EMAIL);
        // Opens the email app in its own task instead of on top of this screen.
        openInbox.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(openInbox);
        } catch (Throwable e) {
            Toast.makeText(this, R.string.no_email_app, Toast.LENGTH_LONG).show();
        }
    }

    private void setupViewListeners() {
        viewBinding.openEmail.setOnClickListener(v -> openEmailClient());
        viewBinding.textViewResend.setOnClickListener(v -> openResendScreen());
    }

    private void openResendScreen() {
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Check Email - Resend Email", null);
        Intent resendIntent = new Intent(this, ResendEmailActivity.class);
        startActivity(resendIntent);
    }

    private void setUpActionBar() {
        setSupportActionBar(viewBinding.toolbar);

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void readEmailAndSetDescriptionText() {
        // The address comes from the "email" extra that LoginEmailActivity puts on the intent. It
        // is placed into the subtitle string, and that string's HTML markup is rendered.
        CharSequence descriptionText = Html.fromHtml(getString(R.string.email_sent_subtitle, getIntent().getExtras().getString("email")));
        SpannableStringBuilder ssb = new SpannableStringBuilder(descriptionText);
        viewBinding.description.setText(ssb);
    }

    private void checkLoginStatus() {
        CallbackAdapter<DefaultResponse> callbackAdapter = new CallbackAdapter<DefaultResponse>() {
            @Override
            protected void onError(HttpError error) {
                Toast.makeText(MailSentActivity.this,"", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(DefaultResponse content) {
                String status = content.status;
                // Unsuccessful replies and other statuses do nothing, so the next scheduled check
                // simply asks again.
                if (content.isSuccessful()) {
                    switch (status) {
                        case "login_success":
                            String token = content.rawData.optString("access_token");
                            String userIdInString = content.rawData.optString("user_id");
                            String uuid = content.rawData.optString("user_uuid");
                            String email = content.rawData.optString("email");

                            // The user fields are stored before the clients below are refreshed,
                            // so each refresh happens after the new token is in
                            // AuthenticationStore.
                            AuthenticationStore.saveToken(MailSentActivity.this, token);
                            AuthenticationStore.saveEmail(MailSentActivity.this,email);
                            AuthenticationStore.saveUserId(MailSentActivity.this, Integer.valueOf(userIdInString));
                            AuthenticationStore.saveUuid(MailSentActivity.this, uuid);

                            RetrofitSingleton.updateRetrofit();
                            RetrofitSingletonV3.updateRetrofit();
                            RetrofitClientProvider.INSTANCE.updateClient();

                            Map<String, String> parametersMap = new HashMap<>();
                            parametersMap.put("Type", "email");
                            Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Login", parametersMap);
                            StatisticsAPI.registerLoginStatistic("ready_ok", "email", "old");

                            Intent i = new Intent(MailSentActivity.this, MainActivity.class);
                            // Clears the task so Back from MainActivity cannot reach the login
                            // screens.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();
                            break;
                        // Starting the next activity pauses this one, which stops the polling.
                        // Polling starts again if the user comes back here.
                        case "new_account":
                            StatisticsAPI.registerLoginStatistic("in_progress", "email", "new");

                            // The email that LoginEmailActivity saved, which is also the one being
                            // polled for.
                            String emailString = AuthenticationStore.getEmail(MailSentActivity.this);
                            Intent accountCreate = new Intent(MailSentActivity.this, AccountCreateWithEmailActivity.class);
                            accountCreate.putExtra("email", emailString);
                            startActivity(accountCreate);
                            break;

                    }
                }
            }
        };

        // Polls with the email saved in AuthenticationStore, not with the intent extra used for
        // the subtitle.
        LoginAPI.getLoginStatus(AuthenticationStore.getEmail(this), callbackAdapter);
    }
}
