/*
 * Resolves the app-specific external Pictures and Movies directories and packs their absolute
 * paths into AppMediaPaths; @JvmStatic lets Java callers use these as static methods.
 */
package app.media2

import android.content.Context
import android.os.Environment
import java.io.File

object AppMediaDirectories {

    @JvmStatic
    fun getAppMediaPaths(context: Context): AppMediaPaths {
        // getExternalFilesDir can return null when shared storage is unavailable, which leaves the
        // matching path null.
        return AppMediaPaths(
            images = getPicturesDirectory(context)?.absolutePath,
            videos = getMoviesDirectory(context)?.absolutePath
        )
    }

    @JvmStatic
    fun getPicturesDirectory(context: Context): File? {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    }

    @JvmStatic
    fun getMoviesDirectory(context: Context): File? {
        return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
    }
}
