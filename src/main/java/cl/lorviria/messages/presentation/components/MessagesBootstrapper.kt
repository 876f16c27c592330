/*
 * Holds the chat module's shared dependencies in one static instance that the rest of the module
 * reads through instance(). Builder takes the required delegates through its constructor and the
 * optional parts (fonts, content renderer, link behavior, style) through chained with* calls.
 * build() then runs the global setup steps (the date manager, error views and Firestore logging),
 * fills any unset optional part with a default, and stores the result in the companion. instance()
 * throws until build() has run, and isInitialized() lets callers check that first.
 */
package cl.lorviria.messages.presentation.components

import android.content.Context
import cl.lorviria.messages.common.datetime.DateManager
import cl.lorviria.messages.data.providers.AuthServiceDelegate
import cl.lorviria.messages.data.providers.DirectUserRoomsServiceDelegate
import cl.lorviria.messages.data.providers.GetGroupDataDelegate
import cl.lorviria.messages.data.providers.MessagesRoomsInfoRepositoryDelegate
import cl.lorviria.messages.presentation.components.styles.ChatFonts
import cl.lorviria.messages.presentation.components.styles.ChatFontsImpl
import cl.lorviria.messages.presentation.components.styles.ChatStyle
import cl.lorviria.messages.presentation.components.viewmodels.ChatContent
import cl.lorviria.messages.presentation.components.viewmodels.ChatContentSimpleTextImpl
import cl.lorviria.messages.presentation.components.viewmodels.ChatLinkBehavior
import cl.lorviria.messages.presentation.utils.DefaultChatLinkBehavior
import cl.lorviria.messages.presentation.utils.emptyStates.ErrorViews
import cl.lorviria.shared.infrastructure.providers.notifications.contracts.PushNotificationHandler
import com.google.firebase.firestore.FirebaseFirestore

class MessagesBootstrapper(
    val fonts: ChatFonts,
    val chatContent: ChatContent,
    val chatLinkBehavior: ChatLinkBehavior,
    val roomsInfoRepositoryDelegate: MessagesRoomsInfoRepositoryDelegate,
    val pushNotificationHandler: PushNotificationHandler,
    val authServiceDelegate: AuthServiceDelegate,
    val getGroupDataDelegate: GetGroupDataDelegate,
    val directUserRoomServiceDelegate: DirectUserRoomsServiceDelegate
) {

    companion object {
        /**
         * Each build() call overwrites this, so the most recently built bootstrapper is the one
         * every later instance() call returns.
         */
        private var instance: MessagesBootstrapper? = null

        @JvmStatic
        fun instance(): MessagesBootstrapper {
            // checkNotNull throws IllegalStateException with this message while no build() has
            // happened.
            return checkNotNull(instance) {
                "Be sure to call Bootstrapper.Builder().build() before using Bootstrapper.instance()"
            }
        }

        @JvmStatic
        fun isInitialized() = instance != null
    }

    class Builder @JvmOverloads constructor(
        private val appContext: Context,
        private val messagesRoomsInfoRepositoryDelegate: MessagesRoomsInfoRepositoryDelegate,
        private val pushNotificationHandler: PushNotificationHandler,
        private val authenticationServiceDelegate: AuthServiceDelegate,
        private val getGroupDataDelegate: GetGroupDataDelegate,
        private val directUserRoomServiceDelegate: DirectUserRoomsServiceDelegate,
        private val shouldLogFirestore: Boolean = false
        ) {

        private fun initDateManager() = DateManager.default.initialize(appContext)
        private fun initEmptyStateViewsHelpers() = ErrorViews.Builder().build()
        private fun setupFirestoreLogging(shouldLog: Boolean) = FirebaseFirestore.setLoggingEnabled(shouldLog)

        private var fonts: ChatFonts? = null

        private var chatContent: ChatContent? = null
        private var chatLinkBehavior: ChatLinkBehavior? = null
        /**
         * The style is not stored in the bootstrapper; it only feeds the default ChatFontsImpl, so
         * it has no effect when withFonts was also called.
         */
        private var style: ChatStyle? = null

        /**
         * The with* setters must be called before this, because their values are read only here.
         * Example: with just the required delegates, the result gets ChatFontsImpl built on a
         * default ChatStyle, ChatContentSimpleTextImpl and DefaultChatLinkBehavior.
         */
        fun build(): MessagesBootstrapper {
            initDateManager()
            initEmptyStateViewsHelpers()
            // This runs on every build(), so a second build with a different flag changes
            // Firestore's global logging setting.
            setupFirestoreLogging(shouldLogFirestore)
            val styleValue = style ?: ChatStyle.Builder().build()
            instance = MessagesBootstrapper(
                fonts = fonts ?: ChatFontsImpl(styleValue, appContext),
                chatContent = chatContent ?: ChatContentSimpleTextImpl(),
                chatLinkBehavior = chatLinkBehavior ?: DefaultChatLinkBehavior(appContext),
                roomsInfoRepositoryDelegate = messagesRoomsInfoRepositoryDelegate,
                pushNotificationHandler = pushNotificationHandler,
                authServiceDelegate = authenticationServiceDelegate,
                getGroupDataDelegate = getGroupDataDelegate,
                directUserRoomServiceDelegate = directUserRoomServiceDelegate
            )

            // The result is returned through instance(), so callers get the same object that later
            // instance() calls will return.
            return instance()
        }

        fun withFonts(fonts: ChatFonts) = apply {
            this.fonts = fonts
        }

        fun withLinkBehavior(behavior: ChatLinkBehavior) = apply {
            this.chatLinkBehavior = behavior
        }

        fun withMarkdown(markdown: ChatContent) = apply {
            this.chatContent = markdown
        }

        fun withStyle(style: ChatStyle) = apply {
            this.style = style
        }
    }
}
