/*
 * Holds a list of metadata version numbers and checks it against CURRENT using BinaryVersion's
 * compatibility rule.
 */
package app.metadata

import app.version.BinaryVersion
import java.io.DataInputStream
import java.io.InputStream

class MetadataVersion(vararg numbers: Int) : BinaryVersion(*numbers) {

    fun isCompatible(): Boolean {
        return isCompatibleWith(CURRENT)
    }

    companion object {
        @JvmField
        val CURRENT = MetadataVersion(1, 0, 7)

        @JvmField
        val EMPTY = MetadataVersion()

        // The stream holds the count of version numbers followed by each number.
        fun readFrom(stream: InputStream): MetadataVersion {
            val dataInputStream = DataInputStream(stream)
            // Each value is a four-byte big-endian int. A count of 0 gives an empty version
            // because 1..0 is an empty range, and a count of 3 followed by 1, 0, 7 gives 1.0.7.
            return MetadataVersion(
                *(1..dataInputStream.readInt()).map { dataInputStream.readInt() }.toIntArray()
            )
        }
    }
}
