/*
 * Extension helpers that give a lowercase label for each MessagesSource and test whether metadata
 * came from a request.
 */
@file:JvmName("MessagesMetaKt")

package cl.lorviria.messages.domain.entities

// extensions

val MessagesSource.name: String
    get() = when (this) {
        is MessagesSource.Request -> "request"
        is MessagesSource.Subscription -> "subscription"
    }

fun MessagesMeta.isRequestSource(): Boolean = source is MessagesSource.Request
