/*
 * Hosts an EmailListFragment for one contact and returns the chosen email address to the caller.
 * The contact id arrives as an intent extra and is copied into the fragment's arguments. When the
 * fragment reports a selection, the address goes into the result intent under EXTRA_RESULT_EMAIL
 * with RESULT_OK, and the activity finishes.
 */
package cl.lorviria.panicbuttonandroid.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cl.lorviria.panicbuttonandroid.app.R;

public class EmailListActivity extends BaseActivity implements EmailListFragment.Callbacks {

    public static final String EXTRA_RESULT_EMAIL = "extra_result_email";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_email_list);

        // This runs only on first creation, because after recreation the fragment manager restores
        // the existing fragment and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString(EmailListFragment.ARG_CONTACT_ID,
                    getIntent().getStringExtra(EmailListFragment.ARG_CONTACT_ID));
            EmailListFragment fragment = new EmailListFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.email_list_container, fragment)
                    .commit();
        }
    }

    @Override
    public void onItemSelected(String id) {
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_EMAIL, id);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
