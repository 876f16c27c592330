/*
 * Maps SUCCESS to RESULT_OK and FAILURE to RESULT_CANCELED for setResult callers.
 */
package app.result

import android.app.Activity

fun OperationResult.toCode(): Int = when (this) {
  OperationResult.SUCCESS -> Activity.RESULT_OK
  OperationResult.FAILURE -> Activity.RESULT_CANCELED
}
