/*
 * Shows one chat room and turns each user gesture and lifecycle step into a MessagesAction
 * dispatched to the view model. The view model is built from the intent extras when it is first
 * accessed. Three state streams render the message list, the send result and the room header, and
 * one-shot effects (fatal error, loading, settings navigation) arrive through EventObserver.
 * onCreate must inflate and set the content view before setupViews and observeViewModel touch the
 * binding. It dispatches NotifyViewCreated last, so any state that action produces already has an
 * observer.
 */
package cl.lorviria.messages.presentation

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.evvovel.model.GroupRole
import app.events.EventObserver
import app.messaging.MessageNavigator
import app.messaging.RoomSettingsNavigator
import app.ui.binding3.ChatScreenBinding
import cl.lorviria.messages.R
import cl.lorviria.messages.presentation.components.MessageInputView
import cl.lorviria.messages.presentation.components.loadWithRoomAvatar
import cl.lorviria.messages.presentation.components.viewmodels.ViewMessage
import cl.lorviria.messages.presentation.mappers.MessagesPositionMapperImpl
import cl.lorviria.messages.presentation.mappers.toGroupSettingsArgs
import cl.lorviria.messages.presentation.mappers.toGroupUserRole
import cl.lorviria.messages.presentation.mappers.toViewRoom
import timber.log.Timber

/**
 * The chat screen of one room (direct or group), opened through the messages.action.open intent
 * that MessageNavigator builds; its extras are the view model's saved state.
 */
class MessagesActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any view is used; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ChatScreenBinding

    /**
     * viewModels creates the instance lazily and keeps it across configuration changes. The
     * factory provider receives this activity twice and the launch extras as initial state.
     */
    private val viewModel: MessagesViewModel by viewModels {
        MessagesViewModelFactoryProvider.provide(this, this, intent.extras)
    }

    /**
     * A single mapper instance is reused for every render of the message list.
     */
    private val positionsMapper = MessagesPositionMapperImpl()

    /** The answer asked for a message request, shown once while the request is pending. */
    private var requestDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
        // Sent after the observers are attached, so whatever state this action triggers is
        // rendered.
        viewModel.dispatch(MessagesAction.NotifyViewCreated)
    }

    override fun onResume() {
        super.onResume()
        viewModel.dispatch(MessagesAction.NotifyViewResumed)
    }

    override fun onPause() {
        // The pause is sent before super.onPause, while onResume sends its action after
        // super.onResume.
        viewModel.dispatch(MessagesAction.NotifyViewPaused)
        super.onPause()
    }

    override fun onDestroy() {
        // Dismissing here keeps a showing dialog from leaking the destroyed activity's window.
        requestDialog?.dismiss()
        requestDialog = null
        super.onDestroy()
    }

    private fun setupViews() {
        // The back arrow closes the screen directly, without dispatching an action.
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.menuIcon.setOnClickListener { viewModel.dispatch(MessagesAction.LaunchRoomSettings) }
        // Only the text is forwarded; the handler's ViewMessage argument is ignored.
        binding.inputBar.setSendMessageHandler(object : MessageInputView.MessageSendHandler {
            override fun sendMessage(messageText: String, message: ViewMessage?) {
                viewModel.dispatch(MessagesAction.SendMessage(messageText))
            }
        })
        // Older messages are asked for when the list is scrolled to its top.
        binding.messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy < 0 means an upward scroll, and canScrollVertically(-1) being false means
                // nothing is left above. For example, scrolling down or stopping mid-list
                // dispatches nothing; only an upward scroll that reaches the first item asks for
                // older messages.
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
                    viewModel.dispatch(MessagesAction.RequestMessages)
                }
            }
        })
    }

    private fun observeViewModel() {
        // Each state stream has its own render method. Observing with this activity as owner stops
        // delivery once it is destroyed.
        viewModel.roomMessagesViewState.observe(this, ::renderRoomMessages)
        viewModel.sendMessageViewState.observe(this, ::renderSendMessage)
        viewModel.getUserRoomState.observe(this, ::renderUserRoom)
        // Effects go through EventObserver, unlike the three state streams, which use plain method
        // references.
        viewModel.viewEffect.observe(this, EventObserver(::handleViewEffect))
    }

    private fun renderRoomMessages(state: RoomMessagesViewState) {
        when (state) {
            is RoomMessagesViewState.Loading -> binding.loadingBar.isVisible = state.isLoading
            is RoomMessagesViewState.RoomMessagesLoaded -> {
                binding.loadingBar.isVisible = false
                binding.emptyState.isVisible = false
                // The whole list is rebuilt from roomData on every loaded state and handed to the
                // list view, which replaces all its items.
                val room = state.roomData.toViewRoom(positionsMapper, this, viewModel.getUserName)
                binding.messageList.setItems(room.messagesContainer.items)
            }
            RoomMessagesViewState.Empty -> {
                binding.loadingBar.isVisible = false
                // Empty shows the placeholder but leaves any items already in the message list
                // untouched.
                binding.emptyState.isVisible = true
            }
            // Only the secondary progress bar is hidden; the main loading bar keeps its current
            // visibility.
            RoomMessagesViewState.LastMessageReached -> binding.secondaryProgress.isVisible = false
            is RoomMessagesViewState.LoadingError -> {
                binding.loadingBar.isVisible = false
                // Load errors are only logged; the user sees nothing beyond the hidden loading
                // bar.
                Timber.e(state.error)
            }
        }
    }

    private fun renderSendMessage(state: SendMessageViewState) {
        when (state) {
            is SendMessageViewState.Preloaded -> binding.inputBar.setMessageText(state.messageText)
            // A sent message empties the input bar, while Preloaded fills it with the state's
            // text.
            SendMessageViewState.Sent -> binding.inputBar.setMessageText("")
            is SendMessageViewState.ErrorSending -> Timber.e(state.error)
        }
    }

    private fun renderUserRoom(state: GetUserRoomState) {
        when (state) {
            is GetUserRoomState.DirectSuccess -> {
                renderHeader(state.headerData)
                // The input bar is hidden outright, rather than disabled, when the user may not
                // send.
                binding.inputBar.isVisible = state.userCanSendMessages
                // The requestDialog null check keeps repeated DirectSuccess states from stacking
                // dialogs. The field is not cleared after a button press, only in onDestroy, so a
                // later pending state does not reopen the dialog. A null name becomes an empty
                // string in the title.
                if (state.hasPendingRequest && requestDialog == null) showMessageRequest(state.otherUserName.orEmpty())
            }
            is GetUserRoomState.GroupSuccess -> {
                renderHeader(state.headerData)
                binding.inputBar.isVisible = state.userCanSendMessages
            }
            // A failed room lookup shows the empty placeholder rather than closing the screen.
            GetUserRoomState.Failed -> {
                binding.loadingBar.isVisible = false
                binding.emptyState.isVisible = true
            }
        }
    }

    /** Someone who is not a contact wants to write: the user accepts (the room opens) or rejects (it is blocked). */
    private fun showMessageRequest(otherUserName: String) {
        // The dialog is not cancelable, so back presses and outside taps cannot dismiss it; only
        // the two buttons can, each dispatching its own action.
        requestDialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.message_request_title, otherUserName))
            .setPositiveButton(R.string.message_request_accept) { _, _ -> viewModel.dispatch(MessagesAction.AcceptRequest) }
            .setNegativeButton(R.string.message_request_reject) { _, _ -> viewModel.dispatch(MessagesAction.RejectRequest) }
            .setCancelable(false)
            .show()
    }

    private fun renderHeader(headerData: RoomHeaderData) {
        // Both the avatar image and the displayed name come from roomAvatar.
        binding.avatar.loadWithRoomAvatar(headerData.roomAvatar)
        binding.nameText.text = headerData.roomAvatar.roomName
    }

    private fun handleViewEffect(effect: MessagesViewEffect) {
        when (effect) {
            is MessagesViewEffect.ShowFatalError -> {
                // A fatal error logs its key and closes the screen without showing anything to the
                // user.
                Timber.e("Chat closed: ${effect.errorKey}")
                finish()
            }
            MessagesViewEffect.ShowLoadingView -> binding.loadingBar.isVisible = true
            is MessagesViewEffect.NavigateToSettings.Group -> {
                // Returns without navigating when the effect's args are not group args or carry no
                // groupArgs.
                val groupArgs = (effect.navigationArgs as? MessageNavigator.GroupMessagesArgs)?.groupArgs ?: return
                // A role from the effect wins; when it is null, the role from the launch args is
                // used.
                val args = RoomSettingsNavigator.RoomSettingsArgs.Group(
                    // The group code is the room id of a group chat.
                    roomId = groupArgs.code,
                    userRole = effect.roomUserRole?.toGroupUserRole() ?: groupArgs.userRole,
                    groupSettingsArgs = groupArgs.toGroupSettingsArgs(),
                )
                startActivity(RoomSettingsNavigator.roomSettingsIntent(this, args))
            }
            is MessagesViewEffect.NavigateToSettings.Direct -> {
                val otherUser = effect.otherUser
                // A null uuid for the other user is passed to settings as an empty string.
                val args = RoomSettingsNavigator.RoomSettingsArgs.Direct(
                    roomId = effect.roomId,
                    // A direct room has no owner or admins: both users are plain members.
                    userRole = GroupRole.MEMBER,
                    otherUserArgs = MessageNavigator.OtherUserArgs(
                        uuid = otherUser.uuid.orEmpty(),
                        firstName = otherUser.firstName,
                        username = otherUser.username,
                        avatarUri = otherUser.avatar,
                        hasPublicProfile = otherUser.hasPublicProfile,
                    ),
                )
                startActivity(RoomSettingsNavigator.roomSettingsIntent(this, args))
            }
        }
    }
}
