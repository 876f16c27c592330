/*
 * Returns a fixed debug label for each validation result, under an explicitly named JVM class.
 */
@file:JvmName("WhatsAppValidationResultKt")

package cl.lorviria.panicbuttonandroid.app.domain.entities.phonevalidation

fun WhatsAppValidationResult.getDebugName(): String =
    when (this) {
        is WhatsAppValidationResult.Expired -> "Expired"
        // Pending is an object, so it matches by equality rather than by type.
        WhatsAppValidationResult.Pending -> "Pending"
        is WhatsAppValidationResult.Validated -> "Validated"
    }
