package util

import okio.FileSystem
import okio.Path
import java.io.Closeable
import java.io.FileNotFoundException
import java.io.IOException

@Throws(IOException::class)
fun FileSystem.requireExists(path: Path) {
    if (!exists(path)) {
        sink(path).closeQuietly()
    }
}

/**
 * Deletes the contents of [dir] and all sub-directories.
 * Does nothing if [dir] doesn't exist.
 *
 * @throws IOException if a file or directory could not be deleted.
 */
fun FileSystem.deleteRecursively(dir: Path) {
    val children = try {
        list(dir)
    } catch (e: FileNotFoundException) {
        return
    }

    var firstException: IOException? = null
    for (child in children) {
        try {
            // Directories are emptied first, since a non-empty directory can't be deleted.
            if (metadata(child).isDirectory) {
                deleteRecursively(child)
            }

            delete(child)
        } catch (e: IOException) {
            // Deletion continues past failures; only the first error is rethrown at the end.
            if (firstException == null) {
                firstException = e
            }
        }
    }

    if (firstException != null) {
        throw firstException
    }
}

/**
 * Closes, ignoring checked failures; runtime errors still surface.
 */
private fun Closeable.closeQuietly() {
    try {
        close()
    } catch (e: RuntimeException) {
        throw e
    } catch (_: Exception) {
    }
}
