package util

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

object ToolbarHelper {
    /**
     * Shows the title on the toolbar and makes it the activity's action bar with an up arrow that
     * goes back. Without an activity only the title is set.
     */
    @JvmStatic
    fun setupToolbar(toolbar: Toolbar, title: String, activity: AppCompatActivity?) {
        toolbar.title = title
        activity ?: return
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
    }
}
