/*
 * Exception whose constructors all end in the message-and-cause form; the id form embeds the id,
 * printing "null" when absent.
 */
package cl.lorviria.panicbuttonandroid.app.domain.exceptions

class ReportWithInvalidLocationException: Exception {

    constructor(message: String?, cause: Exception?): super(message, cause)

    constructor(id: Int?) : this("Report with invalid location. (id: $id)", null)

    constructor(message: String) : this(message, null)
}
