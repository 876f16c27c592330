/*
 * Concatenates all the strings into one byte array, one byte per char.
 */
package app.codec

fun concatToBytes(strings: Array<String>): ByteArray {
    var finalSize = 0

    strings.forEach { value ->
        finalSize += value.length
    }

    var currentIndex = 0

    val data = ByteArray(finalSize)
    strings.forEach { string ->
        string.forEach { char ->
            data[currentIndex] = char.code.toByte()
            currentIndex++
        }
    }

    return data
}
