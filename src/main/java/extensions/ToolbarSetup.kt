package extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * Makes the toolbar the action bar and keeps the activity's own title (its manifest label).
 */
fun AppCompatActivity.setupToolbarWithTitleDefaults(toolbar: Toolbar, displayHomeAsUpEnabled: Boolean) {
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled)
}
