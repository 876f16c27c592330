package cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation

import android.content.Context
import androidx.fragment.app.DialogFragment
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.safeui.bottomsheet.SFOptionsMenuItem
import ui.optionmenu.OptionsMenuDialog

/**
 * Bottom sheet for promoted options.
 *
 * Usage:
 * ```
 * PromotedOptionsSheet(context)
 *     .show { option ->
 *         when (option) {
 *             PromotedOptionsSheet.Option.PromoteMyBusiness -> { /* Navigate to promotion flow */ }
 *         }
 *     }
 * ```
 *
 * To add new options:
 * 1. Add to Option enum
 * 2. Add menu item in buildItems()
 */
class PromotedOptionsSheet(
    private val context: Context,
    private val menuBuilder: OptionsMenuDialog.Builder = OptionsMenuDialog.Builder(context),
) {
    /**
     * Each value needs a matching item in buildItems(), and callers matching on Option with an
     * exhaustive when must handle it.
     */
    enum class Option {
        PromoteMyBusiness,
    }

    /**
     * Builds the menu items for the options sheet.
     */
    private fun buildItems(
        context: Context,
        onOptionSelected: (Option) -> Unit,
    ) = listOf(
        SFOptionsMenuItem(
            title = context.getString(R.string.promote_my_business_title),
            icon = R.drawable.ic_ads_core_promote_business,
            action = { onOptionSelected(Option.PromoteMyBusiness) },
        ),
    )

    /**
     * Creates and configures the OptionsMenuDialog.Builder with menu items and listener.
     */
    private fun createBuilder(items: List<SFOptionsMenuItem>): OptionsMenuDialog.Builder =
        menuBuilder
            .setItems(items)
            .setListener { it.performAction() }

    /**
     * Creates the DialogFragment without showing it.
     *
     * @param onOptionSelected Callback invoked when an option is selected
     * @return The created DialogFragment
     */
    fun createFragment(onOptionSelected: (Option) -> Unit): DialogFragment {
        // Both createFragment and show configure the one menuBuilder instance, so each call
        // re-applies items and listener to that same builder.
        return createBuilder(buildItems(context, onOptionSelected)).build()
    }

    /**
     * Shows the options sheet with the given option handler, tagged with DEFAULT_TAG.
     *
     * @param onOptionSelected Callback invoked when an option is selected
     * @return The DialogFragment that was shown
     */
    fun show(
        onOptionSelected: (Option) -> Unit,
    ): DialogFragment? {
        // Unlike createFragment, this shows the sheet at once under DEFAULT_TAG, so anyone looking
        // the sheet up by tag must use that constant.
        return createBuilder(buildItems(context, onOptionSelected)).showWithTag(DEFAULT_TAG)
    }

    companion object {
        const val DEFAULT_TAG = "PromotedOptionsSheet"
    }
}
