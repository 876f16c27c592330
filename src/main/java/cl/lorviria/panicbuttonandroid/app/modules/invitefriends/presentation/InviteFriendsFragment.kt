/*
 * Shows the invite button and shares an invitation link. A click puts the button into its loading
 * state and dispatches the share action. When the view model emits the shared-link effect, the
 * link is formatted into the share text and offered through a chooser, and the button returns to
 * its content state. The navigation source argument reaches the view model factory as a default
 * argument under "invite_friends.args.source".
 */
package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import cl.lorviria.panicbuttonandroid.app.R
import app.ui.binding.InviteFriendsBinding as FragmentInviteFriendsBinding
import app.events.EventObserver
import app.util.shareContent

class InviteFriendsFragment : Fragment() {
    private var _binding: FragmentInviteFriendsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that span throws.
     */
    private val binding get() = _binding!!
    private val args: InviteFriendsFragmentArgs by navArgs()

    /**
     * Built lazily on first access. requireContext throws unless the fragment is attached, so the
     * model must not be touched before attachment.
     */
    internal val viewModel: InviteFriendsViewModel by viewModels {
        InviteFiendsViewModelFactoryProvider.provide(
            requireContext(),
            this,
            defaultArgs = bundleOf(
                "invite_friends.args.source" to args.argNavSource,
            ),
        )
    }

    private fun observerEvents() {
        // Observed with the view's lifecycle owner, so the observer stops with the view whose
        // binding it uses.
        viewModel.inviteFriendsEffect.observe(viewLifecycleOwner, EventObserver { viewEffect ->
            when (viewEffect) {
                is InviteFriendsViewEffect.SharedInviteLink -> {
                    val param = getString(R.string.invite_friends_title)
                    val text = getString(R.string.share_share_text, viewEffect.link)
                    val subject = getString(R.string.share_email_subject)
                    shareContent(
                        text = text,
                        subject = subject,
                        chooserTitle = param,
                    )
                    binding.inviteButton.showContent()
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentInviteFriendsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here because the view outlives nothing past this point, and the getter would
        // otherwise hand out a stale binding.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observerEvents()

        with(binding.inviteButton) {
            onClick = {
                showLoading()
                viewModel.dispatch(InviteFriendsAction.ShareInvitationLink)
            }
        }
    }
}
