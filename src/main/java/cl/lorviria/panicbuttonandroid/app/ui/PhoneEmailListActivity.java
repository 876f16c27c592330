/*
 * Shows PhoneEmailListFragment for the contact id passed in the launching intent and returns the
 * phone number or email the user picks. The fragment is added only on first creation; after
 * recreation the fragment manager restores it. onItemSelected puts the value and whether it is a
 * phone under the two EXTRA keys, sets RESULT_OK and closes.
 */
package cl.lorviria.panicbuttonandroid.app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cl.lorviria.panicbuttonandroid.app.R;

public class PhoneEmailListActivity extends BaseActivity implements PhoneEmailListFragment.Callbacks {

    /**
     * Keys under which the caller reads the picked value and whether it is a phone number.
     */
    public static final String EXTRA_RESULT_VALUE = "extra_result_value";
    public static final String EXTRA_RESULT_ISPHONE = "extra_result_isphone";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_email_list);

        if (savedInstanceState == null) {
            String contactId = getIntent().getStringExtra("contact_id");
            Bundle args = new Bundle();
            args.putString("contact_id", contactId);

            Fragment fragment = new PhoneEmailListFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.phone_email_list_container, fragment)
                    .commit();
        }
    }

    @Override
    public void onItemSelected(String value, boolean isPhone) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(EXTRA_RESULT_VALUE, value);
        resultIntent.putExtra(EXTRA_RESULT_ISPHONE, isPhone);

        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
