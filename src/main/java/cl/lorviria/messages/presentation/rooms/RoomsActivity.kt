/*
 * Shows the user's chat rooms and is driven by RoomsViewModel. Taps, menu choices and lifecycle
 * events go to the view model as RoomsAction values. Each viewState emission is drawn as the
 * loading bar, the list or empty state, and an error dialog, while viewEffect events open a room's
 * messages. setup must run in onCreate, since it inflates the binding before observers and views
 * use it. A Fatal error is dispatched instead of setting up views when MessagesBootstrapper is not
 * ready, and the menu reference is kept so the empty state can hide the options action.
 */
package cl.lorviria.messages.presentation.rooms

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.messages.R
import cl.lorviria.messages.databinding.ActivityRoomsBinding
import cl.lorviria.messages.domain.entities.UserRoom
import cl.lorviria.messages.presentation.components.MessagesBootstrapper
import cl.lorviria.messages.presentation.rooms.listComponent.RoomsAdapter
import cl.lorviria.messages.presentation.utils.emptyStates.ErrorViews
import cl.lorviria.safeui.bottomsheet.SFOptionsMenuItem
import cl.lorviria.safeui.exceptions.IllegalViewStateException
import app.events.EventObserver
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import app.group.GroupNavigator
import app.messaging.MessageNavigator
import ui.optionmenu.OptionsMenuDialog
import app.severity.LogLevel
import timber.log.Timber
import app.ui.view.KeyboardUtils
import app.ui.view.inflateBinding
import app.ui.view.setupToolbarWithTitleRes

internal class RoomsActivity : AppCompatActivity() {
  /**
   * Kept as a field so the lazily built adapter can take it; viewModel is only touched when a room
   * is actually tapped.
   */
  private val onRoomItemSelected: (UserRoom) -> Unit = { room ->
    viewModel.dispatch(RoomsAction.SelectRoom(room))
  }

  /**
   * Built on first use, either when setupViews attaches it or when renderRoomsLoaded sets items,
   * whichever comes first.
   */
  private val roomsAdapter by lazy { RoomsAdapter(onRoomItemSelected) }

  private lateinit var binding: ActivityRoomsBinding

  /**
   * Created on first access and kept across configuration changes; the factory gets this activity
   * twice plus the launching intent's extras.
   */
  internal val viewModel: RoomsViewModel by viewModels {
    RoomsViewModelFactoryProvider.provide(this, this, intent.extras)
  }

  /**
   * Null until onCreateOptionsMenu runs, so toggleEmptyState must use safe calls for states drawn
   * before the menu exists.
   */
  private var screenMenu: Menu? = null

  private fun navigateToCreateGroup() {
    val loggingTag = "chat room list"
    val navigationArgs = GroupNavigator.CreateGroupArgs(loggingTag)
    GroupNavigator.startCreateGroup(this, navigationArgs)
  }

  private fun navigateToJoinGroup() {
    val loggingTag = "chat room list"
    val navigationArgs = GroupNavigator.JoinGroupArgs(loggingTag)
    GroupNavigator.startJoinGroup(this, navigationArgs)
  }

  private fun navigateToMessages(navigationArgs: MessageNavigator.MessagesArgs) {
    MessageNavigator.startActivity(
      context = this,
      intent = MessageNavigator.argsIntent(
        context = this,
        args = navigationArgs,
        source = MessageNavigator.MessageSource.ROOM_LIST
      )
    )
  }

  private fun observeRoomsState() {
    // Every emission redraws all three parts in this order, so one state fully decides what is on
    // screen.
    viewModel.viewState.observe(this) { state ->
      renderLoadingRooms(state.isLoading)
      // isLoading is passed so an empty list that is still loading does not show the empty state.
      renderRoomsLoaded(state.rooms, state.isLoading)
      renderRoomsError(state.error)
    }

    viewModel.viewEffect.observe(this, EventObserver { viewEffect ->
      when (viewEffect) {
        is RoomsViewEffect.NavigateToMessages -> navigateToMessages(viewEffect.navigationArgs)
      }
    })
  }

  private fun renderLoadingRooms(isLoading: Boolean) {
    Timber.d("is loading? $isLoading")
    val visibleStatus = if (isLoading) View.VISIBLE else View.GONE
    binding.loadingBar.visibility = visibleStatus
  }

  private fun renderRoomsError(error: Throwable?) {
    // A null error draws nothing and leaves any dialog already open as it is.
    if (error == null) return
    when (error) {
      is IllegalViewStateException -> when (error.level) {
        LogLevel.Normal -> showError(
          errorMessageResOrMessage = error.message,
          customResOrMessage = null
        )
        // Fatal errors end the screen without a dialog, as with the bootstrapper check in setup.
        LogLevel.Fatal -> {
          finish()
        }
        // Silent errors show nothing.
        LogLevel.Silent -> Unit
      }

      else -> showError(
        errorMessageResOrMessage = error.message,
        customResOrMessage = null
      )
    }
  }

  private fun renderRoomsLoaded(rooms: List<UserRoom>, isLoading: Boolean) {
    Timber.e("rooms: ${rooms.size}")
    // For example, zero rooms with isLoading true goes to the else branch: the empty state is
    // hidden and the adapter gets the empty list.
    if (rooms.isEmpty() && !isLoading) {
      toggleEmptyState(true)
    } else {
      toggleEmptyState(false)
      roomsAdapter.setItems(rooms)
    }
  }

  private fun setup() {
    binding = inflateBinding(ActivityRoomsBinding::inflate)
    observeRoomsState()

    // Observers are registered just before this, so the Fatal error dispatched here can come back
    // through viewState and finish the activity.
    when (MessagesBootstrapper.isInitialized()) {
      true -> setupViews()

      false -> viewModel.dispatch(RoomsAction.NotifyUnknownError(
        error = IllegalViewStateException("MessagesBootstrapper not initialized", LogLevel.Fatal)
      ))
    }
  }

  private fun setupViews() {
    val toolbar = binding.toolbarContainer.toolbar
    setupToolbarWithTitleRes(
      toolbar = toolbar,
      titleRes = R.string.title,
      showHomeAsUp = true
    )
    val list = binding.list
    list.layoutManager = LinearLayoutManager(this)
    list.adapter = roomsAdapter

    // If registering the observer throws, the error is only logged and the list works without
    // scrolling to the top.
    try {
      // Scroll back to the top whenever rooms are inserted or reordered
      roomsAdapter.registerAdapterDataObserver(object :
        RecyclerView.AdapterDataObserver() {

        // Any insertion, not just one at the head, scrolls the list back to position zero.
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
          super.onItemRangeInserted(positionStart, itemCount)
          list.smoothScrollToPosition(0)
        }

        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
          super.onItemRangeMoved(fromPosition, toPosition, itemCount)
          list.smoothScrollToPosition(0)
        }
      })
    } catch (exception: IllegalStateException) {
      Timber.e(exception)
    }
  }

  private fun showError(errorMessageResOrMessage: String?, customResOrMessage: String?) {
    KeyboardUtils.hideKeyboard(this, binding.root)
    // An error dialog that is already showing is closed before the new one opens.
    ErrorViews.instance().closeErrorDialog()
    ErrorViews.instance().showErrorDialog(
      context = this,
      detail = errorMessageResOrMessage,
      description = customResOrMessage
    )
  }

  private fun showOptionsDialog() {
    val createGroupTitle = getString(R.string.create_group_action)
    val joinGroupTitle = getString(R.string.join_group_action)

    val optionsItems = listOf(
      SFOptionsMenuItem(
        title = createGroupTitle,
        icon = R.drawable.ic_chat_create_group,
        action = { navigateToCreateGroup() }
      ),
      SFOptionsMenuItem(
        title = joinGroupTitle,
        icon = R.drawable.ic_chat_join_group,
        action = { navigateToJoinGroup() }
      )
    )
    OptionsMenuDialog.Builder(this)
      .setItems(optionsItems)
      .setListener { option -> option.performAction() }
      .show()
  }

  private fun toggleEmptyState(empty: Boolean) {
    val emptyStateView = binding.emptyState.root
    if (empty) emptyStateView.setVisible() else emptyStateView.setGone()

    // When the list is empty, the options action is hidden along with showing the empty view, and
    // shown again once rooms exist.
    val actionsMenuItem = screenMenu?.findItem(R.id.action_options)
    actionsMenuItem?.isVisible = !empty
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setup()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.screen_menu, menu)
    screenMenu = menu
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val itemId = item.itemId
    if (itemId == R.id.action_options) showOptionsDialog()
    return super.onOptionsItemSelected(item)
  }

  override fun onPause() {
    // Pause is dispatched before super.onPause, and rooms are requested again after every resume,
    // for example on return from a message screen.
    viewModel.dispatch(RoomsAction.PauseRoomsSubscription)
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    viewModel.dispatch(RoomsAction.RequestRooms)
  }

  override fun onSupportNavigateUp(): Boolean {
    // Back handling runs first, and then the result of the base implementation is returned.
    onBackPressed()
    return super.onSupportNavigateUp()
  }

}
