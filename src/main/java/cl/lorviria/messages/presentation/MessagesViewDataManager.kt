package cl.lorviria.messages.presentation

import androidx.lifecycle.SavedStateHandle

import app.messaging.MessageNavigator.MessageSource
import app.messaging.MessageNavigator.MessagesArgs

import cl.lorviria.messages.domain.entities.GetUserRoomParams
import cl.lorviria.messages.domain.entities.RoomCreationSource
import cl.lorviria.messages.domain.entities.RoomSessionUser
import cl.lorviria.messages.domain.entities.UpdateReadRoomCountParams
import cl.lorviria.messages.domain.entities.UpdateReadRoomCountStrategy
import cl.lorviria.messages.domain.entities.User
import cl.lorviria.messages.domain.entities.UserRoom
import cl.lorviria.messages.presentation.mappers.toAnalyticsSource
import cl.lorviria.messages.presentation.mappers.toRoomCreationSource
import cl.lorviria.messages.presentation.models.RoomAvatar

/**
 * A MessagesViewDataManager hides the differences between direct messages and group messages.
 * Indeed, some business logic are depending of the current room type (name, update room parameters, etc).
 * This class should then be used in [MessagesViewModel] as a data provider without worrying about
 * the current view/room type.
 *
 * See [GroupMessagesViewDataManager] and [DirectMessagesViewDataManager] for further use cases.
 */
abstract class MessagesViewDataManager {

    /**
     * Null until a room has been loaded; it is public and mutable, so any holder of the manager
     * may replace it.
     */
    var userRoom: UserRoom? = null

    /**
     * Sometimes we need to cast the generic view data manager to its special type in order to use the
     * room type specific behaviors (see [GroupMessagesViewDataManager] and [DirectMessagesViewDataManager]).
     */
    fun asDirect(): DirectMessagesViewDataManager? = this as? DirectMessagesViewDataManager

    /**
     * Subclasses typically fill this from extractAnalyticsSourceFromArgs, which throws when
     * "extra_source" is missing from the saved state.
     */
    protected abstract val analyticsSource: MessagesAnalytics.Source

    /**
     * isRefresh tells the built state whether it comes from a refresh of an already loaded room or
     * from the first load.
     */
    internal abstract fun buildUserRoomSuccessState(isRefresh: Boolean): GetUserRoomState

    /**
     * Defines the room identifier which depends of the room type.
     */
    abstract val roomId: String?

    /**
     * Defines the messages analytics strategy depending on the current view room type.
     */
    abstract val analyticsStrategy: MessagesAnalytics.TypeStrategy

    /**
     * Defines the current room screen name.
     */
    abstract val roomName: String

    /**
     * Defines the current room session user.
     */
    abstract val sessionUser: RoomSessionUser?

    /**
     * Defines the room avatar, depending on the room type.
     */
    abstract val roomAvatar: RoomAvatar

    /**
     * Default message shown in the views, depending on the room type.
     */
    abstract val defaultMessage: String?

    /**
     * Defines the navigation arguments of the current room.
     */
    abstract val navigationArgs: MessagesArgs

    /**
     * Returns the corresponding logging tag.
     */
    abstract val tag: String

    /**
     * Returns the user name to display, depending on the room type.
     */
    abstract fun getUserName(user: User): String

    /**
     * Creates a [GetUserRoomParams] dependent of the room type.
     */
    abstract fun buildGetRoomParams(): GetUserRoomParams?

    /**
     * Creates a [UpdateReadRoomCountParams] dependent of the room type.
     */
    abstract fun buildUpdateReadRoomCountParams(
        updateStrategy: UpdateReadRoomCountStrategy = UpdateReadRoomCountStrategy.SkipIfEqualsOrMajor
    ): UpdateReadRoomCountParams?

    /**
     * Extracts the analytics source from the navigation arguments.
     */
    protected fun SavedStateHandle.extractAnalyticsSourceFromArgs(): MessagesAnalytics.Source {
        // This throws IllegalArgumentException when "extra_source" is absent, so the UNKNOWN
        // fallback below never covers a missing entry.
        val source = extractNavigationSourceFromArgs()
        // UNKNOWN applies when MessageSource.parse or toAnalyticsSource yields null.
        return source?.toAnalyticsSource() ?: MessagesAnalytics.Source.UNKNOWN
    }

    /**
     * Extracts the room creation source from the navigation arguments.
     */
    protected fun SavedStateHandle.extractRoomCreationSourceFromArgs(): RoomCreationSource {
        // Same "extra_source" lookup as the analytics source, with the same throw when it is
        // missing.
        val source = extractNavigationSourceFromArgs()
        // DEFAULT applies when MessageSource.parse or toRoomCreationSource yields null.
        return source?.toRoomCreationSource() ?: RoomCreationSource.DEFAULT
    }

    /**
     * Reads the same "messages.args" key that MessagesViewDataManagerFactory uses to pick the room
     * type. Returns null when that entry is absent.
     */
    protected fun SavedStateHandle.extractMessagesArgs(): MessagesArgs? {
        return with(this) {
            get<MessagesArgs>("messages.args")
        }
    }

    /**
     * "extra_source" holds a raw string that MessageSource.parse converts. A missing key is
     * an error, not a null result.
     */
    private fun SavedStateHandle.extractNavigationSourceFromArgs(): MessageSource? {
        val appSource: String? = with(this) {
            get<String>("extra_source")
        }
        return if (appSource != null) {
            MessageSource.parse(appSource)
        } else {
            throw argsError()
        }
    }

    /**
     * Evaluating this throws at once, so "throw argsError()" fails with this
     * IllegalArgumentException. The message is prefixed with the subclass tag.
     */
    protected fun argsError(): Throwable = throw IllegalArgumentException("[$tag] Cannot cast arguments")
}
