/*
 * Activity shown as a plain message box. Its title, message and button label come from string
 * extras of the starting Intent, and the button returns RESULT_OK to the caller.
 */
package cl.lorviria.panicbuttonandroid.app.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cl.lorviria.panicbuttonandroid.app.R;

public class GenericDialog2 extends Activity {


    public static final String     ARG_MESSAGE = "ARG_MESSAGE";
    public static final String     ARG_OKBUTTON = "ARG_OKBUTTON";
    public static final String          ARG_TITLE = "ARG_TITLE";

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_generic_dialog2);

        TextView messageTextView = (TextView) findViewById(R.id.message_textView);
        Button okButton = (Button) findViewById(R.id.ok_button);

        okButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving with Back skips this, so the caller then receives RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });


        // getStringExtra returns null for an extra that was not supplied.
        messageTextView.setText(getIntent().getStringExtra(ARG_MESSAGE));
        okButton.setText(getIntent().getStringExtra(ARG_OKBUTTON));

        setTitle(getIntent().getStringExtra(ARG_TITLE));

    }








}
