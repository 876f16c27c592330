package result

import android.app.Activity
import app.result.OperationResult

/**
 * The Activity result code for a flow's outcome: SUCCESS is RESULT_OK, FAILURE RESULT_CANCELED.
 */
fun OperationResult.toCode(): Int = when (this) {
    OperationResult.SUCCESS -> Activity.RESULT_OK
    OperationResult.FAILURE -> Activity.RESULT_CANCELED
}
