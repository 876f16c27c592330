/*
 * Builds the requested ViewModel for ViewModelProvider by reflection. It looks up a constructor
 * taking the five dependencies held here and invokes it with them, so the target class must
 * declare exactly that parameter list.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.join

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cl.lorviria.messages.domain.usecases.CreateRoomInfo
import cl.lorviria.panicbuttonandroid.app.domain.usecases.users.GetSessionUser
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GroupCodeFormatter
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GroupCodeValidator
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.JoinGroup

class JoinGroupViewModelFactory internal constructor(
    private val joinGroup: JoinGroup,
    private val createRoomInfo: CreateRoomInfo,
    private val groupCodeValidator: GroupCodeValidator,
    private val groupCodeFormatter: GroupCodeFormatter,
    private val getSessionUser: GetSessionUser,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(
        modelClass: Class<T>
    ): T {
        // Parameter types must match the constructor in this exact order. A class without such a
        // public constructor makes getConstructor throw NoSuchMethodException.
        val constructor = modelClass.getConstructor(
            JoinGroup::class.java,
            CreateRoomInfo::class.java,
            GroupCodeValidator::class.java,
            GroupCodeFormatter::class.java,
            GetSessionUser::class.java,
        )
        // Arguments follow the same order as the type list above, and newInstance on a
        // Constructor<T> already returns T, so no cast is needed.
        return constructor.newInstance(
            joinGroup,
            createRoomInfo,
            groupCodeValidator,
            groupCodeFormatter,
            getSessionUser,
        )
    }
}
