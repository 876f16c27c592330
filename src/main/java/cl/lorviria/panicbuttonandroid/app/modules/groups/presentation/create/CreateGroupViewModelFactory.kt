/*
 * Builds the create-group view model for ViewModelProvider by reflection. Every model it creates
 * gets the same three collaborators this factory was constructed with.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cl.lorviria.messages.domain.usecases.CreateRoomInfo
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.CreateGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GroupCodeFormatter

class CreateGroupViewModelFactory internal constructor(
    private val createGroup: CreateGroup,
    private val createRoomInfo: CreateRoomInfo,
    private val groupCodeFormatter: GroupCodeFormatter,
) :
    ViewModelProvider.Factory {

    /**
     * Looks up a constructor taking exactly CreateGroup, CreateRoomInfo and GroupCodeFormatter, in
     * that order. A requested class without such a constructor makes getConstructor throw
     * NoSuchMethodException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val constructor = modelClass.getConstructor(
            CreateGroup::class.java,
            CreateRoomInfo::class.java,
            GroupCodeFormatter::class.java
        )
        return constructor.newInstance(
            createGroup,
            createRoomInfo,
            groupCodeFormatter
        )
    }
}
