/*
 * Path-based file helpers that turn any thrown exception into false or null rather than letting it
 * propagate.
 */
package util2

import java.io.File

object FileUtils {

    fun deleteFile(filePath: String): Boolean {
        return try {
            File(filePath).delete()
        } catch (e: Exception) {
            false
        }
    }

    fun fileExists(filePath: String): Boolean = try {
        File(filePath).exists()
    } catch (e: Exception) {
        false
    }

    fun getFileName(filePath: String): String? {
        // Blank paths give null; otherwise the last path segment is returned, e.g. "/a/b.txt"
        // gives "b.txt".
        if (filePath.isBlank()) {
            return null
        }

        return try {
            File(filePath).name
        } catch (e: Exception) {
            null
        }
    }
}
