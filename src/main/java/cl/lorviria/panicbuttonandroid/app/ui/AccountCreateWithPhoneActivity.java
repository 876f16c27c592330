/*
 * Completes sign-up for a user who arrived with a phone number, with the form asking for names and
 * an email. onCreate hides the phone field, builds the phone from the intent and wires the create
 * button to sendAccountData, which shows an EmailAccessDialog. onPositiveClick, the
 * BaseAccessDialog.DialogCallback method, calls SignUpAPI.createAccountWithPhone and reads the
 * success flag, token, id and status straight from the SimpleLoginResponse fields. On success the
 * credentials and first name are stored, the network clients are refreshed, and MainActivity is
 * started while this activity finishes.
 */
package cl.lorviria.panicbuttonandroid.app.ui;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import analytics.Analytics;
import analytics2.AnalyticsProvider2;
import app.ui.binding.AccountCreateBinding;
import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton;
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3;
import cl.lorviria.panicbuttonandroid.app.bl.api.SignUpAPI;
import cl.lorviria.panicbuttonandroid.app.bl.api.StatisticsAPI;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.SimpleLoginResponse;
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider;
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity;
import cl.lorviria.panicbuttonandroid.app.ui.dialogs.BaseAccessDialog;
import cl.lorviria.panicbuttonandroid.app.ui.dialogs.EmailAccessDialog;

import java.util.ArrayList;

public class AccountCreateWithPhoneActivity extends AppCompatActivity implements BaseAccessDialog.DialogCallback {

    private AccountCreateFragment fragment;
    private AccountCreateBinding binding;
    /**
     * Phone with a leading plus, built once in onCreate; it is used both in the request and as the
     * verified-list entry.
     */
    private String phone;

    private void setUpActionBar() {
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AccountCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setUpActionBar();

        FragmentManager fragmentManager = getFragmentManager();
        fragment = (AccountCreateFragment) fragmentManager.findFragmentById(R.id.form_account_create);
        fragment.hidePhoneField();

        // String concatenation turns an absent extra into "+null", while an extra of "123" becomes
        // "+123".
        phone = "+" + getIntent().getStringExtra("phone");

        binding.getRoot().findViewById(R.id.button_create_account)
                .setOnClickListener(v -> sendAccountData());
    }

    @Override
    public void onPositiveClick() {
        String firstName = fragment.getFirstName();
        String lastName = fragment.getLastName();
        // Read from the form's email field; on success the form is read again for the email that
        // gets stored.
        String emergencyPhone = fragment.getEmail();

        SignUpAPI.createAccountWithPhone(firstName, lastName, phone, emergencyPhone,
                new CallbackAdapter<SimpleLoginResponse>() {
                    // Shows the duplicate-email message when the error text contains
                    // email_already_exists, and the generic undefined-error message otherwise.
                    @Override
                    protected void onError(HttpError error) {
                        String errorMessage = getString(R.string.error_network_undefined);
                        if (error.getMessage().contains("email_already_exists")) {
                            errorMessage = getString(R.string.create_account_email_error_duplicate);
                        }

                        Toast.makeText(AccountCreateWithPhoneActivity.this, errorMessage,
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    protected void onSuccess(SimpleLoginResponse response) {
                        // Success rests on the success flag alone. The status only decides whether
                        // the statistic is logged and the phone added to the verified list.
                        if (response.success) {
                            String userToken = response.accessToken;
                            String email = fragment.getEmail();
                            int userId = response.id;

                            AuthenticationStore.saveToken(AccountCreateWithPhoneActivity.this, userToken);
                            AuthenticationStore.saveEmail(AccountCreateWithPhoneActivity.this, email);
                            AuthenticationStore.saveUserId(AccountCreateWithPhoneActivity.this, userId);
                            // firstName is the local value captured from the form when the request
                            // was built, not a fresh read.
                            AuthenticationStore.saveFirstName(firstName);

                            RetrofitSingleton.updateRetrofit();
                            RetrofitSingletonV3.updateRetrofit();
                            RetrofitClientProvider.INSTANCE.updateClient();

                            if (response.status != null && response.status.equals("user_account_created")) {
                                StatisticsAPI.registerLoginStatistic("ready_ok", "phone", "new");

                                addPhoneNumberToVerifiedList(phone);
                            }

                            Intent intent = new Intent(AccountCreateWithPhoneActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                            // Finishes on any success, including when the status is not
                            // user_account_created.
                            finish();
                        } else if (response.phoneNumberIsNotValid()) {
                            String errorMessage = getString(R.string.error_phone_number_is_not_valid);
                            Toast.makeText(AccountCreateWithPhoneActivity.this, errorMessage,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            String errorMessage = getString(R.string.error_network_500);
                            // Putting the constant first keeps a null status from throwing, so a
                            // response with no status falls through to error_network_500.
                            if ("email_already_exists".equals(response.status)) {
                                errorMessage = getString(R.string.create_account_email_error_duplicate);
                            }
                            Toast.makeText(AccountCreateWithPhoneActivity.this, errorMessage,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Same read-append-save pattern as the email list: a number already stored is not added again,
     * and entries keep the plus prefix added in onCreate.
     */
    private void addPhoneNumberToVerifiedList(String phoneNumber) {
        ArrayList<String> trustedPhoneNumbers = AuthenticationStore.getVerifiedPhoneNumbers(this);

        if (!trustedPhoneNumbers.contains(phoneNumber))
            trustedPhoneNumbers.add(phoneNumber);

        AuthenticationStore.saveVerifiedPhoneNumbers(AccountCreateWithPhoneActivity.this, trustedPhoneNumbers);
    }

    /**
     * Logs the continue event and shows the email confirmation dialog under an empty tag; the
     * request is sent only from onPositiveClick.
     */
    private void sendAccountData() {
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Enter Name from Phone - Continue", null);

        fragment.getEmail();
        String title = getString(R.string.create_account_email_ask_validation);
        String description = getString(R.string.create_account_email_emergency);

        EmailAccessDialog.newInstance(title, description).show(getSupportFragmentManager(), "");
    }

    /**
     * Logs the view event on every resume, so returning here counts again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Viewed Enter Name from Phone", null);
    }
}
