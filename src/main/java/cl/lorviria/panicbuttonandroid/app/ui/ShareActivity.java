/*
 * Invites others to install the app by sharing a message that contains an install link, either as
 * an e-mail or as a plain text share. ExternalIntents builds the intents and InstallLinkProvider
 * resolves the link; both are created in onCreate before the buttons are wired. Back and the
 * toolbar Up button both open MainActivity and close this screen.
 */
package cl.lorviria.panicbuttonandroid.app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity;
import app.crash.CrashReporter;
import app.deeplinks.InstallLinkProvider;
import app.tracking.MobileServiceResolver;
import app.ui.util.ExternalIntents;

public class ShareActivity extends BaseActivity {
    private ExternalIntents appIntentUtils;
    private InstallLinkProvider installAppLinks;

    private void goToMap() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen. It always starts MainActivity and finishes
        // this activity.
        goToMap();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        this.appIntentUtils = new ExternalIntents(this);
        this.installAppLinks = new InstallLinkProvider(new MobileServiceResolver(this));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        LinearLayout whatsappShareBtn = findViewById(R.id.button_share_whatsapp);
        whatsappShareBtn.setOnClickListener(v -> shareByWhatsApp());

        Button emailBtnShare = findViewById(R.id.button_share_email);
        emailBtnShare.setOnClickListener(v -> shareByEmail());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up is handled here by opening MainActivity, and the item is still passed on to the
            // superclass afterwards.
            goToMap();
        }

        return super.onOptionsItemSelected(item);
    }

    public void shareByEmail() {
        try {
            String title = getString(R.string.share_email_subject);
            // Subject and body come from string resources, with the resolved install link
            // formatted into the body. The recipient is passed as null.
            String body = getString(R.string.share_share_text, this.installAppLinks.resolveInstallLink());
            Intent intent = this.appIntentUtils.createEmailIntent(null, title, body);

            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.no_email_app), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public void shareByWhatsApp() {
        try {
            // Uses the same share text as the e-mail body, sent through a plain text share intent.
            String normalizedText = getString(R.string.share_share_text, this.installAppLinks.resolveInstallLink());
            Intent intent = this.appIntentUtils.createShareTextIntent(normalizedText);

            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.no_whatsapp_to_handle_intent), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }
}
