/*
 * Wraps an unexpected Throwable as the only kind of benefits error.
 */
package cl.lorviria.subscriptions.core.benefits.presentation

/**
 * Generic unknown errors.
 */
sealed class BenefitsError {
    data class UnknownError(val error: Throwable) : BenefitsError()
}
