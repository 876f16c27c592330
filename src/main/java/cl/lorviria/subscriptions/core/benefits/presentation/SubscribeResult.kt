/*
 * Outcome of a subscribe attempt, success or failure, each with an optional OperationResult.
 */
package cl.lorviria.subscriptions.core.benefits.presentation

import app.result.OperationResult

sealed interface SubscribeResult {
    data class Subscribed(val flowResult: OperationResult?): SubscribeResult
    data class FailureSubscribing(val flowResult: OperationResult?): SubscribeResult
}
