/*
 * Completes sign-up for a user who arrived with an email address, with names and phone typed into
 * AccountCreateFragment. onCreate hides the fragment's email field, reads the "email" extra and
 * wires the create button to sendAccountData, which logs an analytics event and shows a
 * PhoneNumberAccessDialog. The request itself is sent only from onPositiveClick, the
 * BaseAccessDialog.DialogCallback method, which relies on fragment and email having been set in
 * onCreate. A created account has its credentials stored in AuthenticationStore, the network
 * clients refreshed, MainActivity started as a fresh task and the email added to the verified
 * list.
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
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.LoginResponse;
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider;
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity;
import cl.lorviria.panicbuttonandroid.app.ui.dialogs.BaseAccessDialog;
import cl.lorviria.panicbuttonandroid.app.ui.dialogs.PhoneNumberAccessDialog;
import cl.lorviria.shared.data.database.entities.User;

import java.util.ArrayList;

import org.json.JSONException;

public class AccountCreateWithEmailActivity extends AppCompatActivity implements BaseAccessDialog.DialogCallback {

    private AccountCreateFragment fragment;
    private AccountCreateBinding binding;
    /**
     * Taken from the intent's "email" extra and used both for the request and for the stored and
     * verified email; getStringExtra yields null when the extra is absent, and that null flows on
     * unchanged.
     */
    private String email;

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

        // The form comes from the platform FragmentManager, while the dialog goes through the
        // support manager; the layout must hold an AccountCreateFragment under
        // form_account_create, or hideEmailField is called on null.
        FragmentManager fragmentManager = getFragmentManager();
        fragment = (AccountCreateFragment) fragmentManager.findFragmentById(R.id.form_account_create);
        fragment.hideEmailField();
        Intent intent = getIntent();

        email = intent.getStringExtra("email");

        binding.getRoot().findViewById(R.id.button_create_account)
                .setOnClickListener(v -> sendAccountData());
    }

    /**
     * Success needs three things at once: a successful response, a user object and a status of
     * user_account_created. Otherwise the phone-number error gets its own toast and everything
     * else is routed to onError.
     */
    @Override
    public void onPositiveClick() {
        String firstName = fragment.getFirstName();
        String lastName = fragment.getLastName();
        String emergencyPhone = fragment.getPhone();

        SignUpAPI.createAccountWithEmail(firstName, lastName, emergencyPhone, email,
                new CallbackAdapter<LoginResponse>() {
                    @Override
                    protected void onError(HttpError error) {
                        Toast.makeText(AccountCreateWithEmailActivity.this,
                                getString(R.string.error_network_500), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    protected void onSuccess(LoginResponse response) {
                        String status = null;

                        // A missing status field makes getString throw, leaving status null. For
                        // example, a successful response with a user but no status skips the first
                        // branch and ends in onError's network toast.
                        try {
                            status = response.rawData.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        User user = response.getUser();
                        if (response.isSuccessful()
                                && user != null
                                && status != null
                                && status.equals("user_account_created")) {
                            String userToken = user.getAccessToken();
                            int userId = user.getId();

                            // The three saves come before the client refresh below, so the refresh
                            // runs with the new token, email and id already stored.
                            AuthenticationStore.saveToken(AccountCreateWithEmailActivity.this, userToken);
                            AuthenticationStore.saveEmail(AccountCreateWithEmailActivity.this, email);
                            AuthenticationStore.saveUserId(AccountCreateWithEmailActivity.this, userId);

                            RetrofitSingleton.updateRetrofit();
                            RetrofitSingletonV3.updateRetrofit();
                            RetrofitClientProvider.INSTANCE.updateClient();

                            StatisticsAPI.registerLoginStatistic("ready_ok", "email", "new");

                            Intent intent = new Intent(AccountCreateWithEmailActivity.this, MainActivity.class);
                            // NEW_TASK with CLEAR_TASK drops this activity and the earlier sign-up
                            // screens from the task, so Back from MainActivity does not return
                            // here.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                            addEmailToValidatedList(email);
                        }
                        else if (response.phoneNumberIsNotValid()) {
                            String errorMessage = getString(R.string.error_phone_number_is_not_valid);
                            Toast.makeText(AccountCreateWithEmailActivity.this, errorMessage,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            // this is the anonymous callback, so the overridden onError above
                            // shows the error_network_500 toast; it never reads the -1 code or the
                            // empty message.
                            this.onError(new HttpError(-1, ""));
                        }
                    }
                });
    }

    /**
     * Read-modify-write of the stored list: the address is appended only if absent, so signing up
     * again with the same email saves the list unchanged.
     */
    private void addEmailToValidatedList(String email) {
        ArrayList<String> trustedEmails = AuthenticationStore.getVerifiedEmails(this);
        if (!trustedEmails.contains(email))
            trustedEmails.add(email);

        AuthenticationStore.saveVerifiedEmails(AccountCreateWithEmailActivity.this, trustedEmails);
    }

    /**
     * Logs the continue event and shows the phone confirmation dialog under an empty tag; no
     * request is sent here.
     */
    private void sendAccountData() {
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Enter Name from Email - Continue", null);

        fragment.getPhone();
        String title = getString(R.string.create_account_phonumber_ask_validation);
        String description = getString(R.string.create_account_phonumber_description);

        PhoneNumberAccessDialog.newInstance(title, description).show(getSupportFragmentManager(), "");
    }

    /**
     * Logs the view event on every resume, so returning to this screen counts again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Viewed Enter Name from Email", null);
    }
}
