/*
 * Completes sign-up for a user coming from a social login, whose provider data arrives in intent
 * extras. onCreate runs parseIntent, pre-fills the fragment's name fields and wires the create
 * button to sendAccountData, which shows a FacebookAccessDialog summarising phone and email.
 * onPositiveClick, the BaseAccessDialog.DialogCallback method, sends the parsed fields together
 * with the form values through SignUpAPI.createAccountWithFacebook. A successful response with a
 * user stores token, email and id, refreshes the network clients and starts MainActivity as a
 * fresh task.
 */
package cl.lorviria.panicbuttonandroid.app.ui;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import cl.lorviria.panicbuttonandroid.app.ui.dialogs.FacebookAccessDialog;
import cl.lorviria.shared.data.database.entities.User;

import org.json.JSONException;

public class AccountCreateWithFacebookActivity extends AppCompatActivity implements BaseAccessDialog.DialogCallback {

    private AccountCreateFragment fragment;
    private AccountCreateBinding binding;

    /**
     * All eight fields are filled by parseIntent and are null for any missing extra. firstName and
     * lastName here only pre-fill the form, because onPositiveClick shadows them with the edited
     * values; the rest go to the sign-up call as received.
     */
    private String authProvider;
    private String facebookEmail;
    private String firstName;
    private String lastName;
    private String loginState;
    private String socialCover;
    private String socialId;
    private String socialToken;

    private void parseIntent() {
        Intent intent = getIntent();

        firstName = intent.getStringExtra("first_name");
        lastName = intent.getStringExtra("last_name");
        facebookEmail = intent.getStringExtra("email");
        authProvider = intent.getStringExtra("social_type");

        loginState = intent.getStringExtra("login_state");
        socialToken = intent.getStringExtra("social_token");
        socialId = intent.getStringExtra("social_id");
        socialCover = intent.getStringExtra("social_cover");
    }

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
        // parseIntent must run before fillUserInformation below, which reads firstName and
        // lastName.
        parseIntent();
        setUpActionBar();

        FragmentManager fragmentManager = getFragmentManager();
        // The layout must hold an AccountCreateFragment under form_account_create, or
        // fillUserInformation is called on null.
        fragment = (AccountCreateFragment) fragmentManager.findFragmentById(R.id.form_account_create);
        fragment.fillUserInformation(firstName, lastName);

        binding.getRoot().findViewById(R.id.button_create_account)
                .setOnClickListener(v -> sendAccountData());
    }

    @Override
    public void onPositiveClick() {
        String firstName = fragment.getFirstName();
        String lastName = fragment.getLastName();
        String email = fragment.getEmail();
        String emergencyPhone = fragment.getPhone();

        // The provider email (facebookEmail) and the form's email field are sent as separate
        // arguments, so the form value does not replace the provider value in the request.
        SignUpAPI.createAccountWithFacebook(loginState, firstName, lastName, authProvider,
                facebookEmail, email, socialId, socialToken, emergencyPhone, socialCover,
                new CallbackAdapter<LoginResponse>() {
                    @Override
                    protected void onError(HttpError error) {
                        Toast.makeText(AccountCreateWithFacebookActivity.this,
                                getString(R.string.error_network_undefined), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    protected void onSuccess(LoginResponse response) {

                        String email;
                        String status = null;

                        // Only isSuccessful chooses this branch. A successful response without a
                        // user returns with no toast, no saved state and no navigation.
                        if (response.isSuccessful()) {

                            User user = response.getUser();
                            if (user == null)
                                return;

                            String userToken = user.getAccessToken();
                            AuthenticationStore.saveToken(AccountCreateWithFacebookActivity.this,
                                    userToken);

                            email = facebookEmail;
                            if (TextUtils.isEmpty(email) && !TextUtils.isEmpty(user.getEmail()))
                                email = user.getEmail();

                            AuthenticationStore.saveEmail(AccountCreateWithFacebookActivity.this,
                                    email);

                            AuthenticationStore.saveUserId(AccountCreateWithFacebookActivity.this,
                                    user.getId());

                            // The refresh follows the saves, so it runs with the new token, email
                            // and id already in AuthenticationStore.
                            RetrofitSingleton.updateRetrofit();
                            RetrofitSingletonV3.updateRetrofit();
                            RetrofitClientProvider.INSTANCE.updateClient();

                            // Logged before the status is read, so it is recorded for any
                            // successful response with a user.
                            StatisticsAPI.registerLoginStatistic("ready_ok", "facebook", "new");

                            Intent intent = new Intent(AccountCreateWithFacebookActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                            // The status is parsed only after MainActivity has been started; a
                            // missing status field throws, leaves status null and just skips the
                            // saveUserId below.
                            try {
                                status = response.rawData.getString("status");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (status != null && status.equals("user_account_created")) {

                                int userId = user.getId();
                                AuthenticationStore.saveUserId(AccountCreateWithFacebookActivity.this, userId);
                            }
                        } else if (response.phoneNumberIsNotValid()) {
                            String errorMessage = getString(R.string.error_phone_number_is_not_valid);
                            Toast.makeText(AccountCreateWithFacebookActivity.this, errorMessage,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            String errorMessage = getString(R.string.error_network_500);

                            Toast.makeText(AccountCreateWithFacebookActivity.this, errorMessage,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void sendAccountData() {
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Enter Name from Facebook - Continue", null);

        String email;
        String phone;

        if (fragment.getEmail().isEmpty()) {
            email = facebookEmail;
        } else {
            email = fragment.getEmail();
        }

        phone = fragment.getPhone();

        String title = getString(R.string.title_facebook_dialog);
        String message = String.format(getString(R.string.message_facebook_dialog), phone, email);

        FacebookAccessDialog.newInstance(title, message).show(getSupportFragmentManager(), "");
    }

    /**
     * Logs the view event on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Viewed Enter Name from Facebook", null);
    }
}
