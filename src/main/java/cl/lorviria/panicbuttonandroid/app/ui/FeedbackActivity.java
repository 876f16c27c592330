/*
 * Opens the feedback screen. It installs the layout's toolbar as the action bar, with a close icon
 * as its up button, then adds a SubjectSelectionFragment into the fragment container.
 */
package cl.lorviria.panicbuttonandroid.app.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import cl.lorviria.panicbuttonandroid.app.R;

public class FeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null when no action bar is set, so the up button setup is
        // guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24px);
        }

        SubjectSelectionFragment fragment = new SubjectSelectionFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit();
    }
}
