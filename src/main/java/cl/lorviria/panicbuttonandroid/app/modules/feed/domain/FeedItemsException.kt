/*
 * Feed-items exception; the one-argument constructor copies the cause's message.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.domain

class FeedItemsException(
    message: String? = null, cause: Throwable? = null
) : Exception(message, cause) {

    constructor(cause: Throwable) : this(cause.message, cause)

}
