@file:JvmName("MessageTypeKt")

package cl.lorviria.messages.domain.entities

import java.util.Locale

// extensions

val MessageType.lowerName: String
    get() = name.lowercase(Locale.ROOT)
