/*
 * Shows a notifications list whose content comes only from NotificationsViewModel's LiveData
 * streams; the fragment itself turns clicks, scrolls and realtime events into view-model calls.
 * Two lifetimes meet here. The realtime subscription lasts from onCreate to onDestroy, while the
 * view references and observers last from onViewCreated to onDestroyView, so events can reach the
 * view model while no view exists. On each view creation the list is wired, the observers are
 * registered and the first request is made.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.notifications

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pusher2.PusherNotificationListener
import app.pusher3.PusherProvider
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionListener
import cl.lorviria.panicbuttonandroid.app.ui.dialogs.DeleteAllNotificationsDialog
import cl.lorviria.shared.data.database.entities.Notification
import pusher.PresenceDataListener
import realtime.NotificationChannelEvents
import timber.log.Timber

/**
 * The NOTIFICATIONS tab of home: the paged inbox, the unread chat counter and delete all.
 * A row click marks the notification as seen and opens its link; new notifications on the user's
 * realtime channel come to the top of the list.
 */
class NotificationsFragment : Fragment(), HomeSectionListener, PusherNotificationListener {

    /**
     * The factory needs a context, so the view model is created on first use, which must come
     * after the fragment is attached.
     */
    private val viewModel: NotificationsViewModel by viewModels {
        NotificationsViewModelFactoryProvider.provide(requireContext())
    }

    /**
     * These four are set in onViewCreated and nulled in onDestroyView, so every use goes through a
     * safe call and does nothing while there is no view.
     */
    private var recyclerView: RecyclerView? = null
    private var emptyView: TextView? = null
    private var progress: ProgressBar? = null
    private var unreadMessagesCounter: TextView? = null

    /** The handler bound to the realtime channel in onCreate, unbound in onDestroy. */
    private var notificationsBinding: PresenceDataListener? = null

    /**
     * Built once per fragment instance, not once per view, so it keeps its rows when the view is
     * recreated and is attached again to each new RecyclerView.
     */
    private val adapter = NotificationsAdapter { notification -> onNotificationClicked(notification) }

    companion object {
        private const val DELETE_ALL_DIALOG_TAG = "delete_all_notifications"

        fun newInstance() = NotificationsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The returned handler is kept so onDestroy can unbind that same one. Binding here, rather
        // than with the view, keeps events arriving while the view is destroyed but the fragment
        // lives.
        notificationsBinding = NotificationChannelEvents.subscribeNotifications(PusherProvider.getPusher(), this)
    }

    override fun onDestroy() {
        super.onDestroy()
        NotificationChannelEvents.unbindNotifications(PusherProvider.getPusher(), notificationsBinding)
    }

    /** On the realtime client's thread, once the notification is stored. */
    override fun onPusherNotificationReceived(notification: Notification) {
        // When the fragment is detached, activity is null and the notification is dropped here;
        // otherwise the view model is called on the main thread.
        activity?.runOnUiThread { viewModel.onPusherNotificationReceived(notification) }
    }

    override fun onPusherNotificationReceivedError(error: Exception) {
        Timber.e(error)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_notifications, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.notificationsRecyclerView)
        emptyView = view.findViewById(R.id.notificationsEmptyView)
        progress = view.findViewById(R.id.notificationsProgress)
        unreadMessagesCounter = view.findViewById(R.id.notificationsUnreadMessagesCounter)
        view.findViewById<View>(R.id.notificationsDeleteAllButton).setOnClickListener { showDeleteAllDialog() }
        view.findViewById<View>(R.id.notificationsMessagesHeader).setOnClickListener { openRooms() }

        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        // The next page is asked for when the last row comes into view.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The progress bar's visibility doubles as the loading flag, so no second page
                // request starts while one is shown; dy > 0 ignores upward scrolls. Example: with
                // 20 rows, last visible position 19 meets 19 >= 20 - 1 and asks for the next page.
                if (dy > 0 && progress?.isVisible != true &&
                    layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1
                ) {
                    viewModel.getNextPage()
                }
            }
        })

        observeViewState()
        // This runs on every view creation, after the observers are in place, so a recreated view
        // asks for the notifications again.
        viewModel.requestNotifications()
    }

    /** The chat rooms of the signed-in user, as the session holds them. */
    private fun openRooms() {
        val context = requireContext()
        // Built from the stored session: id, uuid and first name, with an empty string when no
        // first name is stored; the remaining arguments are fixed.
        val user = app.messaging.MessageNavigator.UserArgs(
            AuthenticationStore.getUserId(context), AuthenticationStore.getUserUuid(context),
            AuthenticationStore.getFirstName().orEmpty(), "", null, null, false
        )
        messaging.RoomsNavigator.start(context, messaging.RoomsNavigator.RoomsArgs(source = "notifications"), user)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the chat rooms screen refreshes the unread
        // count.
        viewModel.requestMessagesCounters()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView = null
        emptyView = null
        progress = null
        unreadMessagesCounter = null
    }

    override fun onHomeSectionChanged(homeSectionItem: HomeSectionItem, source: String) {
        // The view check skips the request before the view exists or after it is gone, when no
        // observer is there to show the result.
        if (homeSectionItem == HomeSectionItem.NOTIFICATIONS && view != null) {
            viewModel.requestMessagesCounters()
        }
    }

    private fun observeViewState() {
        viewModel.notificationsViewState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is NotificationsViewState.Success -> {
                    emptyView?.isVisible = false
                    adapter.update(state.notifications)
                }
                // Empty clears the adapter first, so rows from an earlier Success don't stay under
                // the empty message.
                NotificationsViewState.Empty -> {
                    adapter.update(emptyList())
                    emptyView?.isVisible = true
                }
            }
        }
        viewModel.loadingMoreViewState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadingMoreViewState.Loading -> progress?.isVisible = state.isLoading
                LoadingMoreViewState.Error -> context?.let {
                    Toast.makeText(it, R.string.notifications_error_loading, Toast.LENGTH_SHORT).show()
                }
            }
        }
        viewModel.messagesCountersViewState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is MessagesCountersViewState.CountersLoaded -> unreadMessagesCounter?.apply {
                    // A count of 0 hides the badge and 3 shows "3"; LoadingCounters leaves
                    // whatever the last state showed.
                    isVisible = state.unreadMessagesCount > 0
                    text = state.unreadMessagesCount.toString()
                }
                is MessagesCountersViewState.CountersError -> unreadMessagesCounter?.isVisible = false
                is MessagesCountersViewState.LoadingCounters -> Unit
            }
        }
    }

    private fun onNotificationClicked(notification: Notification) {
        // Marking as seen comes before the link check, so a notification with a blank link is
        // still marked when tapped.
        viewModel.markAsSeen(notification)
        if (notification.link.isBlank()) return
        // App links (lorviria://...) are handled by the app's own deep-link screen; web links open
        // in the browser.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(notification.link))
        // Any failure to start an activity for the link, such as no app handling it, is logged and
        // the click ends there.
        runCatching { startActivity(intent) }
            .onFailure { Timber.w(it, "Cannot open notification link ${notification.link}") }
    }

    private fun showDeleteAllDialog() {
        // Confirming deletes every notification through the view model, while cancelling only
        // dismisses the dialog; the tag names the dialog in the child fragment manager.
        DeleteAllNotificationsDialog(
            positiveListener = { _, _ -> viewModel.deleteAllNotifications() },
            negativeListener = { dialog, _ -> dialog.dismiss() },
        ).show(childFragmentManager, DELETE_ALL_DIALOG_TAG)
    }
}
