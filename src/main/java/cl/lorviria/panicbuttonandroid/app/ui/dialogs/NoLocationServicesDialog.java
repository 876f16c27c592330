/*
 * Activity that asks the user to turn on location services and reports the outcome as a result
 * code. Activate opens the system location settings and leaves this screen open. Each time the
 * screen returns to the foreground, onResume checks the device and finishes with
 * LOCATION_SERVICES_ENABLED once location is on. Cancel finishes with
 * LOCATION_SERVICES_NOT_ENABLED.
 */
package cl.lorviria.panicbuttonandroid.app.ui.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import cl.lorviria.panicbuttonandroid.app.R;

import app.core.DeviceUtils;

public class NoLocationServicesDialog extends Activity {

    public static final int LOCATION_SERVICES_ENABLED = 1;
    public static final int LOCATION_SERVICES_NOT_ENABLED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_no_location_services_dialog);

        Button activateButton = (Button) findViewById(R.id.activate_button);
        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });


        Button cancelButton = (Button) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(LOCATION_SERVICES_NOT_ENABLED);
                finish();
            }
        });

        setTitle(getResources().getString(R.string.oops));


    }
    @Override
    protected void onResume(){
        super.onResume();
        // onResume also runs on first display, so if location is already on, the screen closes at
        // once with the enabled result.
        if (DeviceUtils.isLocationEnabled(this) == true){
            setResult(LOCATION_SERVICES_ENABLED);
            finish();
        }
    }
}
