package util

import java.text.DecimalFormat

object NumberFormatter {

    /**
     * At most [decimals] fraction digits, trailing zeros dropped: 2.5 gives "2.5", 1.0 gives "1".
     */
    fun format(value: Double, decimals: Int): String {
        val formatter = DecimalFormat()
        formatter.maximumFractionDigits = decimals
        formatter.isGroupingUsed = false
        return formatter.format(value)
    }
}
