/*
 * Activity that toggles a saved boolean flag after a password check. The flag is stored under key
 * GOD_MODE in the preferences file of the same name. onCreate shows its current state, and the OK
 * button flips it when the typed text matches, then shows a toast with the outcome and closes.
 */
package cl.lorviria.panicbuttonandroid.app.ui.dialogs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import app.ui.binding.GodmodeDialogBinding;

public class GodModeDialog extends Activity {
    public static final String GOD_MODE = "GOD_MODE";

    private GodmodeDialogBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        binding = GodmodeDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Mode 0 is MODE_PRIVATE; the status text shows the flag as it was when the screen opened.
        SharedPreferences settings = getSharedPreferences(GOD_MODE, 0);
        final boolean godMode = settings.getBoolean(GOD_MODE, false) ;


        binding.status.setText(godMode ? "ENABLED" : "DISABLED");
        binding.okButton.setOnClickListener(view -> onOkButtonClicked());
        binding.cancelButton.setOnClickListener(view -> finish());
    }

    public void onOkButtonClicked() {
        String userMessage;
        String password = binding.password.getText().toString();
        String realPassword = "holamundo";

        // Only an exact match flips the flag, and a mismatch changes nothing. The flag is read
        // again here rather than taken from onCreate.
        if (realPassword.equals(password)) {
            if (!getSharedPreferences(GOD_MODE, 0).getBoolean(GOD_MODE, false)) {
                SharedPreferences.Editor editor = getSharedPreferences(GOD_MODE, 0).edit();
                editor.putBoolean(GOD_MODE, true);
                // commit writes synchronously, so the new value is saved before the activity
                // finishes.
                editor.commit();
                userMessage = "GOD MODE ENABLED";
            } else {
                SharedPreferences.Editor editor = getSharedPreferences(GOD_MODE, 0).edit();
                editor.putBoolean(GOD_MODE, false);
                editor.commit();
                userMessage = "GOD MODE DISABLED";
            }
        } else {
            userMessage = "Incorrect password";
        }

        // Every path reaches this point, so the screen closes after a single attempt, right or
        // wrong.
        Toast.makeText(this, userMessage, Toast.LENGTH_LONG).show();
        finish();
    }
}
