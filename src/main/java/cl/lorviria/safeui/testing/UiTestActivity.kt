/*
 * Shows the activity_ui_test layout as its whole screen and has no other logic.
 */
package cl.lorviria.safeui.testing

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import safeui.R

class UiTestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ui_test)
    }
}
