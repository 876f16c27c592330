package app.geocode

import android.location.Address
import android.text.TextUtils

/**
 * Formats [Address] location lines into a single string.
 *
 * This utility object provides methods to format an [Address] object, particularly for
 * joining its multiple address lines (obtained from [Address.getAddressLine]) into a
 * single, human-readable string, using a specified delimiter.
 */
object AddressFormatter {

    /**
     * Formats the address lines of an [android.location.Address] object into a single string.
     *
     * It iterates through all available address lines in the provided [Address] object
     * and joins them together using the specified [delimiter].
     *
     * @param address The [android.location.Address] to format. If null, the function returns null.
     * @param delimiter The string to use to separate the address lines. Defaults to ", ".
     * @return The formatted address string, or null if the input [address] is null.
     *   Returns an empty string if the address object is not null but contains no address lines.
     */
    fun formatAddress(address: Address?, delimiter: String = ", "): String? {
        // A null address yields null rather than an empty string, so callers can tell "no address"
        // from "address with no lines".
        val addrLines = address ?: return null

        val addressLines = mutableListOf<String>()

        with(addrLines) {
            // maxAddressLineIndex is -1 when no lines are set, so the range is empty and the
            // result is "".
            for (i in 0..maxAddressLineIndex) {
                // Null lines are skipped, so the output never gets an empty segment between
                // delimiters.
                getAddressLine(i)?.let { addrLine -> addressLines.add(addrLine) }
            }
        }

        return TextUtils.join(delimiter, addressLines)
    }
}
