/*
 * Outcomes of a join attempt published by JoinGroupViewModel. Only Joined carries data, and its
 * user data is null without a session user.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.join

import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.models.GroupUserData
import cl.lorviria.shared.data.models.groups.Group

sealed class ViewState {
    data class Joined(val group: Group, val userData: GroupUserData?) : ViewState()
    object AlreadyInGroup : ViewState()
    object Error : ViewState()
}
