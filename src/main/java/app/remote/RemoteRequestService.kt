/*
 * Declares suspend remote calls that return Result: fetch a group by id, obtain and verify a
 * token, and submit a payload with a token.
 */
package app.remote

import app.evvovel.model.EvvoVelGroup
import result.Result

interface RemoteRequestService{

    suspend fun fetchRequestDetails(uniqueId: String): Result<EvvoVelGroup?>

    suspend fun fetchRequestToken(payload: String): Result<String>

    suspend fun verifyRequest(token: String): Result<Boolean>

    suspend fun submitRequest(payload: String, token: String): Result<String?>
}
