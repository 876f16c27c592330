/*
 * Two-valued outcome of an operation, turned into an activity result code by toCode.
 */
package app.result

enum class OperationResult {
  SUCCESS,
  FAILURE,
}
