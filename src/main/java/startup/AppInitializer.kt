package startup

import android.app.Application
import com.jakewharton.threetenabp.AndroidThreeTen

/**
 * Start-up steps that need the Application instance and run before any repository or screen is
 * used: loads the time-zone rules the app's date types read.
 */
object AppInitializer {

    @JvmStatic
    fun initialize(application: Application) {
        AndroidThreeTen.init(application)
    }
}
