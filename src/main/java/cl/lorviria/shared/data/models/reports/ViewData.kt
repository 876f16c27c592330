/*
 * Display settings for a report type; both colors default to hex strings.
 */
package cl.lorviria.shared.data.models.reports

data class ViewData(
    val color: String = "#f54186",
    val colorToolbar: String = "#df3c7a",
    val buttonName: String,
    val pinName: String
)
