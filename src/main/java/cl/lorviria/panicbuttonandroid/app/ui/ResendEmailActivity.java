/*
 * Screen for entering an e-mail address and requesting an e-mail login for it. The field is
 * prefilled from the authentication store. Tapping confirm validates the address, records an
 * analytics event and calls the login API. A successful response rebuilds the shared network
 * clients and closes the screen, and an unsuccessful one shows the server's message. An invalid
 * address shows an inline error, which is cleared on the next edit.
 */
package cl.lorviria.panicbuttonandroid.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import analytics.Analytics;
import analytics2.AnalyticsProvider2;
import app.ui.binding.ResendEmailBinding;
import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.bl.api.LoginAPI;
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton;
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse;
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ResendEmailActivity extends AppCompatActivity {
    private ResendEmailBinding viewBinding;

    private void setUpActionBar() {
        setSupportActionBar(viewBinding.toolbar);
        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void setupViewListeners() {
        // Any text change clears the inline error, so it only shows until the user starts
        // correcting the address.
        viewBinding.buttonConfirmEmail.setOnClickListener(e -> validateEmail());
        viewBinding.editTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                startEmailValidator();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void startEmailValidator() {
        viewBinding.layoutEmail.setError(null);
    }

    private void validateEmail() {
        String email = null;
        if (viewBinding.editTextEmail.getText() != null) {
            email = viewBinding.editTextEmail.getText().toString();
        }

        boolean isValid = !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
        if (isValid) {
            Map map = new HashMap();
            map.put("Email", email);
            Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Resend Email - Send Email", map);
            LoginAPI.emailLogin(email, new CallbackAdapter<DefaultResponse>() {
                @Override
                protected void onSuccess(DefaultResponse defaultResponse) {
                    // Only a response reporting success refreshes the three network client holders
                    // and closes the screen. Otherwise the activity stays open for another
                    // attempt.
                    if (defaultResponse.isSuccessful()) {
                        RetrofitSingleton.updateRetrofit();
                        RetrofitSingletonV3.updateRetrofit();
                        RetrofitClientProvider.INSTANCE.updateClient();

                        ResendEmailActivity.this.finish();

                    } else {
                        try {
                            // The failure text is the "msg" field of the raw JSON body. If that
                            // field is missing, the JSONException is printed and no toast appears.
                            Toast.makeText(ResendEmailActivity.this, defaultResponse.rawData.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                protected void onError(HttpError error) {
                }
            });
        } else {
            viewBinding.layoutEmail.setError(getString(R.string.error_field_email));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.viewBinding = ResendEmailBinding.inflate(getLayoutInflater());
        setContentView(this.viewBinding.getRoot());

        // Listeners are registered before the field is prefilled, so setting the stored address
        // also runs the text watcher and clears any error.
        setupViewListeners();
        this.viewBinding.editTextEmail.setText(AuthenticationStore.getEmail(this));

        setUpActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The view event is sent on every resume, not only when the activity is first created.
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Viewed Resend Email", null);
    }
}
