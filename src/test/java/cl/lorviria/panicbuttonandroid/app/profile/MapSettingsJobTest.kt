/*
 * Checks that the map type chosen on the map settings screen outlives the screen itself. One
 * instance picks satellite and finishes, then a second, freshly built instance must open with
 * satellite checked and the default option unchecked, so the choice has to be stored outside the
 * activity.
 */
package cl.lorviria.panicbuttonandroid.app.profile

import android.view.View
import android.widget.CompoundButton
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.ui.settings.mapsettings.MapSettingsActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The map visualization chosen in settings is kept for the next visit. */
@RunWith(RobolectricTestRunner::class)
class MapSettingsJobTest {

    @Test
    fun theSatelliteViewChosenIsKept() {
        val first = Robolectric.buildActivity(MapSettingsActivity::class.java).setup().get()
        // The row container is tapped, as a user would, not the option button inside it.
        first.findViewById<View>(R.id.satelliteTypeContainer).performClick()
        first.finish()

        // A new activity instance, so its checked state can only come from what the first instance
        // saved.
        val again = Robolectric.buildActivity(MapSettingsActivity::class.java).setup().get()
        assertTrue(again.findViewById<CompoundButton>(R.id.satelliteTypeOption).isChecked)
        assertFalse(again.findViewById<CompoundButton>(R.id.defaultTypeOption).isChecked)
    }
}
