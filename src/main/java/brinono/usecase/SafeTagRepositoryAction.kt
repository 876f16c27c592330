/*
 * Groups use cases that each update a single field of an item through the repository. Each
 * subclass wraps its argument in one TagField and passes it to the shared executeRequest.
 * executeRequest sends the item uuid and the set from asSet to repository.updateItems and returns
 * its Result unchanged. Because the base class is sealed, new actions have to be declared
 * alongside these ones.
 */
package brinono.usecase

import app.lorlarix.tag.TagField
import app.repository.contracts.ItemRepository
import result.Result

sealed class SafeTagRepositoryAction (
    private val repository: ItemRepository
) {

    /**
     * Protected, so only subclasses can issue updates; nothing is caught here, so anything
     * updateItems throws reaches the caller.
     */
    protected suspend fun executeRequest(
        safeTagUuid: String,
        tagField: TagField
    ): Result<Unit> {
        return repository.updateItems(
            uuid = safeTagUuid,
            formItems = tagField.asSet()
        )
    }

    class UpdateNameAction (
        repository: ItemRepository
    ) : SafeTagRepositoryAction(repository) {

        suspend fun updateName(
            safeTagUuid: String,
            name: String
        ): Result<Unit> {
            return executeRequest(
                safeTagUuid = safeTagUuid,
                tagField = TagField.AvatarUrl(name)
            )
        }
    }

    class UpdateDescriptionAction (
        repository: ItemRepository
    ) : SafeTagRepositoryAction(repository) {

        suspend fun updateDescription(
            safeTagUuid: String,
            description: String?
        ): Result<Unit> {
            // A null description is passed through inside ContactMessage rather than being
            // rejected.
            return executeRequest(
                safeTagUuid = safeTagUuid,
                tagField = TagField.ContactMessage(description)
            )
        }
    }

    class UpdateFlagAction (
        repository: ItemRepository
    ) : SafeTagRepositoryAction(repository) {

        suspend fun updateFlag(
            safeTagUuid: String,
            flag: Boolean
        ): Result<Unit> {
            return executeRequest(
                safeTagUuid = safeTagUuid,
                tagField = TagField.IsScanNotificationEnabled(flag)
            )
        }
    }

    class UpdateTextAction (
        repository: ItemRepository
    ) : SafeTagRepositoryAction(repository) {

        suspend fun updateText(
            safeTagUuid: String,
            text: String
        ): Result<Unit> {
            return executeRequest(
                safeTagUuid = safeTagUuid,
                tagField = TagField.Name(text)
            )
        }
    }
}
