/*
 * Asks for an email address, checks its format and starts an email login. A valid address is saved
 * as the current email. If it is already one of the verified emails, the user goes straight to
 * MainActivity. Otherwise LoginAPI sends a login email, and MailSentActivity opens on a successful
 * reply. An invalid address puts an error on the field, and the error clears as soon as the text
 * changes.
 */
package cl.lorviria.panicbuttonandroid.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.bl.api.LoginAPI;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse;
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.Analytics;
import analytics2.AnalyticsProvider2;

import app.ui.binding.LoginEmailBinding;

public class LoginEmailActivity extends AppCompatActivity {
    private LoginEmailBinding viewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewBinding = LoginEmailBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        setUpActionBar();
        setupViewListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recorded on every resume, so coming back to this screen counts as another view.
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Viewed Enter Email", null);
    }

    private void validateEmail() {
        String email;

        CharSequence emailInput = viewBinding.emailInput.getText();

        if (emailInput != null) {
            email = emailInput.toString();

        } else {
            email = null;
        }

        boolean isValidEmail = !TextUtils.isEmpty(email)
                && Patterns.EMAIL_ADDRESS.matcher(email).matches();

        if (isValidEmail) {
            // The analytics event carries the entered address and is recorded once the login step
            // has been started.
            logInWithEmail(email);
            Map<String, String> parametersMap = new HashMap<>();
            parametersMap.put("Email", email);
            Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Enter Email - Continue", parametersMap);
        } else {
            viewBinding.emailLayout.setError(getString(R.string.error_field_email));
        }
    }

    private void clearErrorMessage() {
        viewBinding.emailLayout.setError(null);
    }

    private void logInWithEmail(String email) {
        List<String> savedEmails = AuthenticationStore.getVerifiedEmails(this);

        // Saved as the current email in both branches. MailSentActivity reads it back later to
        // poll the login status.
        AuthenticationStore.saveEmail(this, email);

        // A verified address skips the email round trip entirely.
        if (savedEmails.contains(email)) {
            startMainActivity();
        } else {
            // Only a successful reply opens MailSentActivity with the "email" extra it needs. A
            // failed request leaves the user here with a network error message.
            LoginAPI.emailLogin(email, new CallbackAdapter<DefaultResponse>() {
                @Override
                protected void onSuccess(DefaultResponse content) {
                    if (content.isSuccessful()) {
                        Intent i = new Intent(LoginEmailActivity.this, MailSentActivity.class);
                        i.putExtra("email", email);
                        startActivity(i);
                    }
                }

                @Override
                protected void onError(HttpError error) {
                    Toast.makeText(LoginEmailActivity.this,
                            getString(R.string.error_network_undefined), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void startMainActivity() {
        Intent i = new Intent(this, MainActivity.class);
        // Clearing the task removes the login screens from the back stack, so Back from
        // MainActivity does not return here.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    private void setupViewListeners() {
        viewBinding.confirmEmailButton.setOnClickListener(v -> validateEmail());
        viewBinding.emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //nothing to do
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit removes an error already on display.
                clearErrorMessage();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //nothing to do
            }
        });
    }

    private void setUpActionBar() {
        setSupportActionBar(viewBinding.toolbar);

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // Up arrow shown without a title in the toolbar.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }
}
