/*
 * Looks up a stored group without suspending, by id through invoke or by code through getByCode,
 * and yields null when it is absent.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain

internal class GetGroup(private val groupsRepository: GroupsRepository) {
    operator fun invoke(groupId: Int) = groupsRepository.getLocalGroupSync(groupId)

    fun getByCode(groupCode: String) = groupsRepository.getLocalGroupSync(groupCode)
}
