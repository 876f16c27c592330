/*
 * Shows a call dialog styled for one emergency type, and dials that type's number when its button
 * is tapped. The int passed to the constructor picks the icon, color, button background and phone
 * number through parallel if-chains, each with its own fallback. onCreate applies these to the
 * inflated layout and wires up the call button. The numbers are fetched from
 * MainApplication.appComponent each time a getter runs.
 */
package cl.lorviria.panicbuttonandroid.app.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication;

public class DirectCallDialog extends AlertDialog {
    /**
     * Drives every lookup below: 1, 2, 3 and 5 have their own branches, and any other value, 4
     * included, takes each getter's else branch.
     */
    private int eventType;
    private String title;



    public DirectCallDialog(int eventType, String title, Context context) {

        super(context);
        this.eventType = eventType;
        this.title = title;
    }

    /**
     * Type 5 gives the contacts icon, while 1 and any unlisted value give the police icon.
     */
    public int getImageHeaderResourceEventType() {
        int result;
        if (this.eventType == 1){
            result = R.drawable.ic_police_sos;
        }
        else if (this.eventType == 2){
            result = R.drawable.ambulance_90;

        }
        else if (this.eventType == 3){
            result = R.drawable.ic_fire_sos;

        }
        else if (this.eventType == 5){
            result = R.drawable.ic_contacts_sos;
        }
        else {
            result = R.drawable.ic_police_sos;
        }
        return result;
    }

    /**
     * The resolved color tints the header image and both title texts; unlisted types get
     * black_87p.
     */
    public int getColorEventType() {
        int result;
        if (this.eventType == 1){
            result = getContext().getResources().getColor(R.color.blue_brand);

        }
        else if (this.eventType == 2){
            result = getContext().getResources().getColor(R.color.green_success);

        }
        else if (this.eventType == 3){
            result = getContext().getResources().getColor(R.color.red_danger);

        }
        else if (this.eventType == 5){
            result = getContext().getResources().getColor(R.color.yellow_warning);
        }
        else {
            result = getContext().getResources().getColor(R.color.black_87p);
        }
        return result;
    }

    /**
     * Type 2 gives the ambulance number and 3 the fire number; 1, 5 and every other value give the
     * police number, so the button text matches what getUriCallPhoneEventType dials.
     */
    public String getCallPhoneEventType() {
        String result;
        if (this.eventType == 1){
            result = MainApplication.appComponent.getPoliceNumber();
        }
        else if (this.eventType == 2){
            result = MainApplication.appComponent.getAmbulanceNumber();

        }
        else if (this.eventType == 3){
            result = MainApplication.appComponent.getFireNumber();

        }
        else if (this.eventType == 5){
            result = MainApplication.appComponent.getPoliceNumber();
        }
        else {
            result = MainApplication.appComponent.getPoliceNumber();
        }
        return result;
    }

    /**
     * Uses the same mapping as getCallPhoneEventType with a tel: scheme in front; for example,
     * type 3 yields "tel:" followed by the fire number.
     */
    public String getUriCallPhoneEventType() {
        String result;
        if (this.eventType == 1){
            result = "tel:" + MainApplication.appComponent.getPoliceNumber();
        }
        else if (this.eventType == 2){
            result = "tel:" + MainApplication.appComponent.getAmbulanceNumber();

        }
        else if (this.eventType == 3){
            result = "tel:" + MainApplication.appComponent.getFireNumber();

        }
        else if (this.eventType == 5){
            result = "tel:" + MainApplication.appComponent.getPoliceNumber();
        }
        else {
            result = "tel:" + MainApplication.appComponent.getPoliceNumber();
        }
        return result;
    }

    /**
     * Only types 2 (green) and 3 (red) differ; 1, 5 and the fallback all use the blue background.
     */
    public Drawable getCallButtonBackgroudEventType() {
        Drawable result;
        if (this.eventType == 1){
            result = getContext().getResources().getDrawable(R.drawable.rounded_blue_light);
        }
        else if (this.eventType == 2){
            result = getContext().getResources().getDrawable(R.drawable.rounded_green_light);

        }
        else if (this.eventType == 3){
            result = getContext().getResources().getDrawable(R.drawable.rounded_red_light);

        }
        else if (this.eventType == 5){
            result = getContext().getResources().getDrawable(R.drawable.rounded_blue_light);
        }
        else {
            result = getContext().getResources().getDrawable(R.drawable.rounded_blue_light);
        }
        return result;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the content to be displayed
        setContentView(R.layout.direct_call_dialog_layout);

        // Views can only be found after setContentView, so these lookups must stay below it.
        ImageView imageHeader = (ImageView) findViewById(R.id.imageview_header);
        imageHeader.setImageResource(getImageHeaderResourceEventType());
        imageHeader.setColorFilter(getColorEventType());
        TextView textViewTitle1 = (TextView) findViewById(R.id.textview_title_1);
        textViewTitle1.setTextColor(getColorEventType());
        TextView textViewTitle2 = (TextView) findViewById(R.id.textview_title_2);
        textViewTitle2.setTextColor(getColorEventType());
        // The second title line shows the constructor's title, while the first keeps its layout
        // text and only takes the type color.
        textViewTitle2.setText(title);

        LinearLayout buttonCall = (LinearLayout) findViewById(R.id.button_call);
        buttonCall.setBackground(getCallButtonBackgroudEventType());

        TextView textViewBtnCall = (TextView) findViewById(R.id.button_textview);

        textViewBtnCall.setText(getCallPhoneEventType());

        buttonCall.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL starts the call with no dialer step, which Android allows only when
                // CALL_PHONE is granted; the dialog stays open afterwards.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(getUriCallPhoneEventType()));
                getContext().startActivity(callIntent);
            }
        });
    }
}
