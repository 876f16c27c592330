package util

import j40.i_2
import j40.y_2
import java.io.FileNotFoundException
import java.io.IOException

@Throws(IOException::class)
fun i_2.requireExists(path: y_2) {
    if (!j(path)) {
        o(path).closeQuietly()
    }
}

/**
 * Deletes the contents of [dir] and all sub-directories.
 * Does nothing if [dir] doesn't exist.
 *
 * @throws IOException if a file or directory could not be deleted.
 */
fun i_2.deleteRecursively(dir: y_2) {
    val children = try {
        k(dir)
    } catch (e: FileNotFoundException) {
        return
    }

    var firstException: IOException? = null
    for (child in children) {
        try {
            // Directories are emptied first, since a non-empty directory can't be deleted.
            if (l(child).f()) {
                deleteRecursively(child)
            }

            h(child)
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
