/*
 * A ConstraintLayout that inflates its MaterialButtons from HomeMapSwitcherBinding and turns them
 * into a single-choice group with one required selection. That behaviour only starts after
 * setRequiredSingleSelection attaches checkedChangeListener to each button. From then on, select
 * and setSelected just set isChecked, and the listener does the rest: it records
 * currentCheckedButtonId, moves the indicator, silently unchecks the other buttons and notifies
 * the registered listeners. skipCheckedChangeListener is the shared flag that stops the view's own
 * state changes from re-entering the listener.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.google.android.material.button.MaterialButton
import databinding.HomeMapSwitcherBinding
import timber.log.Timber

class HomeMapSwitcherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set only inside setIsCheckedWithNoListener, so that checkedChangeListener ignores the
     * checked changes the view makes itself.
     */
    private var skipCheckedChangeListener = false

    /**
     * Created on first use and added as a child only on the first check.
     */
    val indicator by lazy { HomeMapSwitcherIndicator(context) }

    private var binding = HomeMapSwitcherBinding.inflate(LayoutInflater.from(context), this)

    /**
     * -1 means no button has been checked yet; the listener uses it to tell when to add the
     * indicator.
     */
    private var currentCheckedButtonId = -1

    /**
     * A set, so registering the same listener twice still gives only one callback per selection.
     */
    private val onSectionSelectedListeners = mutableSetOf<OnSwitcherSectionSelectedListener>()

    private fun dispatchSelectedListeners(
        section: HomeMapSwitcherSection,
        buttonId: Int,
    ) {
        onSectionSelectedListeners.forEach { listener ->
            listener.onSectionSelected(section = section, buttonId = buttonId)
        }
    }

    fun addOnSectionSelectedListener(listener: OnSwitcherSectionSelectedListener) {
        onSectionSelectedListeners += listener
    }

    fun removeOnSectionSelectedListener(listener: OnSwitcherSectionSelectedListener) {
        onSectionSelectedListeners -= listener
    }

    fun clearSectionSelectedListeners() {
        onSectionSelectedListeners.clear()
    }

    private val currentButtons
        get() = children
            .mapNotNull { child -> child as? MaterialButton }
            .toList()

    /**
     * Filters by id, so any child that shares the excluded button's id is skipped as well.
     */
    private fun checkedButtons(excluding: MaterialButton): List<MaterialButton> =
        children
            .filter { child -> child.id != excluding.id }
            .mapNotNull { child -> child as? MaterialButton }
            .filter { button -> button.isChecked }
            .toList()

    // Changes the checked state without the change listener reacting to it.
    private fun setIsCheckedWithNoListener(
        button: MaterialButton,
        checked: Boolean,
    ) {
        // The listener runs during the assignment and sees the flag, so the flag must be reset
        // right after it.
        skipCheckedChangeListener = true
        button.isChecked = checked
        skipCheckedChangeListener = false
    }

    private fun triggerErrorIfRequired(msg: String) {
        Timber.e(msg)
    }

    /**
     * Before any check this passes -1 to fromViewId.
     */
    val selectedSection
        get() = HomeMapSwitcherSection.fromViewId(currentCheckedButtonId)

    fun select(section: HomeMapSwitcherSection) = setSelected(section = section, checked = true)

    fun setSelected(section: HomeMapSwitcherSection, checked: Boolean) {
        setSelected(viewId = section.viewId, checked = checked)
    }

    /**
     * Only routes through checkedChangeListener once setRequiredSingleSelection has run; before
     * that it changes the button alone.
     */
    private fun setSelected(viewId: Int, checked: Boolean) {
        findViewById<MaterialButton>(viewId).isChecked = checked
    }

    /**
     * Existing checked-change listeners are cleared first, so repeated calls register
     * checkedChangeListener just once per button.
     */
    fun setRequiredSingleSelection() {
        currentButtons.forEach { button ->
            button.clearOnCheckedChangeListeners()
            button.addOnCheckedChangeListener(checkedChangeListener)
        }
    }

    // Keeps exactly one button checked and moves the indicator to it.
    private val checkedChangeListener = MaterialButton.OnCheckedChangeListener { button, checked ->
        if (button == null) return@OnCheckedChangeListener

        if (skipCheckedChangeListener) {
            Timber.tag(TAG).d("Skipping checked change event")
            return@OnCheckedChangeListener
        }

        // Tapping the checked button again unchecks it, so it is re-checked silently to keep one
        // selection.
        if (currentCheckedButtonId == button.id) {
            if (!checked) {
                Timber.tag(TAG).d("Forcing check button because it was pressed again")
                setIsCheckedWithNoListener(button = button, checked = true)
            }
            return@OnCheckedChangeListener
        }

        // Read before the id is overwritten on the next line.
        val firstCheck = currentCheckedButtonId == -1

        currentCheckedButtonId = button.id

        val currentCheckedSection = HomeMapSwitcherSection.fromViewId(currentCheckedButtonId)

        Timber.tag(TAG).d("New checked button: $currentCheckedSection")

        // The id is already stored, so an unknown section leaves the indicator and the listeners
        // untouched for this change.
        if (currentCheckedSection == null) {
            triggerErrorIfRequired("checkedSection not found")
            return@OnCheckedChangeListener
        }

        indicator.apply {
            if (firstCheck) {
                this@HomeMapSwitcherView.addView(this)
            }
            applyConstraintTo(button, clearPrevious = true)
            setBackgroundColor(currentCheckedSection)
        }

        // For example, with B checked and C tapped, this finds B and unchecks it silently, so B's
        // own callback returns early.
        val uncheckButtons = checkedButtons(excluding = button)

        Timber.tag(TAG).d(
            "Buttons to uncheck: %s",
            uncheckButtons
                .map { btn ->
                    HomeMapSwitcherSection.fromViewId(btn.id)
                }
                .joinToString(",")
                .ifBlank { "{empty}" },
        )

        uncheckButtons.forEach { uncheckButton ->
            setIsCheckedWithNoListener(button = uncheckButton, checked = false)
        }

        // Listeners run last, after the indicator and the other buttons are updated.
        dispatchSelectedListeners(currentCheckedSection, currentCheckedButtonId)
    }

    companion object {
        private const val TAG = "HomeMapSwitcherView"
    }
}
