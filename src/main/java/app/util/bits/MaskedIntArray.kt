/*
 * Holds ten Int slots plus a bitmask marking which slots have been set, so the default-returning
 * getters can tell an unset slot from a stored zero.
 */
package app.util.bits

class MaskedIntArray {
    private val values = IntArray(10)
    private var presentMask = 0

    fun getValue(which: Int): Int {
        // No presence check: an unset slot returns 0, and an index outside 0..9 throws
        // ArrayIndexOutOfBoundsException.
        return values[which]
    }

    fun getSecondOrMinusOne(): Int {
        // Mask 2 is bit 1, matching values[1]; in the same way 128 matches 7, 16 matches 4 and 32
        // matches 5.
        return if ((presentMask and 2) != 0)
            values[1]
        else
            -1
    }

    fun getSeventhOr65535(): Int {
        return if ((presentMask and 128) != 0)
            values[7]
        else
            65535
    }

    fun getFifthOrMaxInt(): Int {
        return if ((presentMask and 16) != 0)
            values[4]
        else
            Integer.MAX_VALUE
    }

    fun getSixthOrDefault(default: Int): Int {
        return if ((presentMask and 32) != 0)
            values[5]
        else
            default
    }

    fun has(which: Int): Boolean {
        return ((1 shl which) and presentMask) != 0
    }

    fun putAll(other: MaskedIntArray) {
        repeat(10) {
            // Only slots set in other are copied, overwriting ours; slots unset there keep their
            // current values.
            if (other.has(it)) put(it, other.getValue(it))
        }
    }

    fun put(which: Int, value: Int): MaskedIntArray {
        // An index outside 0..9 is ignored without error and leaves the mask unchanged, though
        // this is still returned for chaining.
        if (which >= 0 && which < values.size) {
            presentMask = presentMask or (1 shl which)
            values[which] = value
        }

        return this
    }

    fun size(): Int {
        // For example, after put(1, x) and put(7, y) the mask is 130, so the count is 2.
        return Integer.bitCount(presentMask)
    }

    companion object
}
