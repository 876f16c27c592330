/*
 * Declares one suspending operation on a group code, returning Result<Unit>.
 */
package app.evvovel.domain

import result.Result

interface EvvoVelGroupAction {

    suspend fun performAction(groupCode: String): Result<Unit>
}
