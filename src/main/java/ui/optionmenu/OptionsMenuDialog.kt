package ui.optionmenu

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import cl.lorviria.safeui.bottomsheet.SFOptionsMenuItem
import app.ui.binding2.CardListBinding
import app.ui.extensions.AppStyles
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet dialog for an options menu.
 *
 * Builds and displays a list of [SFOptionsMenuItem]
 * inside a RecyclerView. Configuration is provided
 * via a [Builder] and stored as fragment arguments.
 */
class OptionsMenuDialog : BottomSheetDialogFragment() {

    private var _binding: CardListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /** Optional listener for handling item clicks. */
    var listener: ((item: SFOptionsMenuItem) -> Unit)? = null

    /** Returns theme from arguments or default if not defined. */
    override fun getTheme(): Int =
        arguments?.getInt(ARGS_THEME) ?: super.getTheme()

    /**
     * Created on first use in onViewCreated and kept for the fragment's lifetime, so a recreated
     * view reuses it. Missing or non-list arguments give an empty menu, and as? checks only that
     * the value is a List, not its elements.
     */
    private val adapter by lazy {
        OptionsAdapter(
            options = (arguments?.getSerializable(ARGS_ITEMS) as? List<SFOptionsMenuItem>)
                ?: emptyList(),
            onItemClick = ::onItemClick
        )
    }

    /** Called when an item is clicked, dismisses dialog and notifies listener. */
    private fun onItemClick(item: SFOptionsMenuItem) {
        // The dialog is dismissed before the listener runs, so a selection closes the sheet even
        // when no listener is set.
        dismiss()
        listener?.invoke(item)
    }

    /** Inflates the layout and initializes binding. */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CardListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /** Clears binding when view is destroyed. */
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view tree.
        _binding = null
    }

    /**
     * Applies configuration from arguments and sets up the UI.
     *
     * @param view Inflated dialog view.
     * @param savedInstanceState Previously saved state, if any.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments nothing is configured and the list gets no adapter.
        arguments?.let { args ->
            binding.apply {
                // These flags only make views visible; when false the layout's own visibility
                // stays.
                if (args.getBoolean(ARGS_SHOW_DRAGGED_INDICATOR)) card.visibility = View.VISIBLE
                if (args.getBoolean(ARGS_SHOW_TITLE_SEPARATOR)) overlay.visibility = View.VISIBLE
                // A null title hides the title view instead of leaving it empty.
                args.getString(ARGS_TITLE)?.let { title ->
                    textViewTitle.text = title
                    textViewTitle.setVisible()
                } ?: textViewTitle.setGone()
                // Fixed size tells RecyclerView that adapter changes do not resize the list
                // itself.
                list.setHasFixedSize(true)
                list.adapter = adapter
            }
        }
    }

    /**
     * Builder for configuring and creating [OptionsMenuDialog] instances.
     *
     * @param context Context used to resolve fragment manager.
     */
    class Builder(context: Context) {
        /**
         * Any context that is not a FragmentActivity yields null, and then show and showWithTag do
         * nothing.
         */
        private val fragmentManager: FragmentManager? = when (val owner: Any = context) {
            is FragmentActivity -> owner.supportFragmentManager
            is Fragment -> owner.parentFragmentManager
            else -> null
        }

        private var theme: Int = AppStyles.defaultTheme
        private var title: String? = null
        private var items: List<SFOptionsMenuItem> = emptyList()
        private var showDraggedIndicator = false
        private var showTitleSeparator = false
        private var listener: ((item: SFOptionsMenuItem) -> Unit)? = null

        /** Sets the list of menu items. */
        fun setItems(items: List<SFOptionsMenuItem>) = apply { this.items = items }

        /** Sets click listener for menu items. */
        fun setListener(listener: (item: SFOptionsMenuItem) -> Unit) =
            apply { this.listener = listener }

        /** Sets the title displayed at the top of the dialog. */
        fun setTitle(title: String) = apply { this.title = title }

        /** Enables a separator below the title. */
        fun setShowTitleSeparator(show: Boolean) =
            apply { this.showTitleSeparator = show }

        /** Builds and returns a configured [DialogFragment]. */
        fun build(): DialogFragment {
            val dialog = OptionsMenuDialog()
            dialog.arguments = Bundle().also {
                it.putInt(ARGS_THEME, theme)
                it.putString(ARGS_TITLE, title)
                // Copied into an ArrayList so the list is Serializable, and the elements must also
                // be serializable for the bundle to be saved.
                it.putSerializable(ARGS_ITEMS, ArrayList(items))
                it.putBoolean(ARGS_SHOW_DRAGGED_INDICATOR, showDraggedIndicator)
                it.putBoolean(ARGS_SHOW_TITLE_SEPARATOR, showTitleSeparator)
            }
            // The listener is not in the arguments; it exists only on this instance.
            dialog.listener = listener
            return dialog
        }

        /** Builds and shows the dialog with default tag, if a fragment manager was found. */
        fun show() {
            // Without a fragment manager the call returns silently.
            val fm = fragmentManager ?: return
            build().show(fm, TAG)
        }

        /**
         * Builds and shows the dialog with a custom tag.
         *
         * @param tag Tag used for fragment management.
         * @return The displayed dialog, or null if no fragment manager was found or showing failed.
         */
        fun showWithTag(tag: String?): DialogFragment? {
            val fm = fragmentManager ?: return null
            // Any exception from building or showing, such as a commit after state is saved,
            // yields null instead of propagating.
            return runCatching { build().also { it.show(fm, tag) } }
                .getOrNull()
        }
    }

    companion object {

        /** Tag used by default when showing the dialog. */
        private const val TAG = "SFOptionMenu:TAG"
        /** Key for theme argument. */
        const val ARGS_THEME = "SFOptionMenu:ARGS_THEME"
        /** Key for dragged indicator argument. */
        const val ARGS_SHOW_DRAGGED_INDICATOR = "SFOptionMenu:ARGS_SHOW_DRAGGED_INDICATOR"
        /** Key for title separator argument. */
        const val ARGS_SHOW_TITLE_SEPARATOR = "SFOptionMenu:ARGS_SHOW_TITLE_SEPARATOR"
        /** Key for title argument. */
        const val ARGS_TITLE = "SFOptionMenu:ARGS_TITLE"
        /** Key for items argument. */
        const val ARGS_ITEMS = "SFOptionMenu:ARGS_ITEMS"
    }
}
