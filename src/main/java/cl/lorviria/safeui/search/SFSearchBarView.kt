/*
 * Builds a search bar from an inflated layout and turns the user's edits into debounced search
 * events for registered SearchListener observers. Init must inflate first, then read the XML
 * attributes before the card style and hint are applied, because those steps use the values read.
 * Two text watchers share one handler and pending runnable: the first cancels any pending search
 * and updates the clear and loading indicators, and the second posts a new search 400 ms after a
 * non-empty edit. Keyboard search, gaining focus and the clear button notify observers directly;
 * setText suppresses the debounced search.
 */
package cl.lorviria.safeui.search

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ui.binding2.LoadingSearchBinding
import app.ui.extensions.AppStyleables
import app.ui.extensions.BadgeConstants
import app.ui.extensions.MenuIcons
import app.ui.extensions.ResourceStrings
import app.ui.extensions.setGone
import app.ui.extensions.setInvisible
import app.ui.extensions.setVisible
import search.SearchListener

class SFSearchBarView @JvmOverloads constructor(
    context: Context, val attrs: AttributeSet? = null, defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs) {
    /**
     * Is false only while setText runs, so programmatic text does not post a search.
     */
    private var textChangeEnabled: Boolean = true
    val searchEditText: EditText by lazy { binding.input }
    private lateinit var binding: LoadingSearchBinding
    /**
     * Observers are kept in insertion order; adding the same one twice makes it notified twice.
     */
    private val observers = mutableListOf<SearchListener>()
    private var backgroundColor: Int = ContextCompat.getColor(context, BadgeConstants.searchBarBackground)
    private var showSearchIcon = true
    private var hint: String = context.getString(ResourceStrings.search)
    private var elevated: Boolean = true
    init {
        inflateBinding(context)
        readStyleAttributes()
        applyCardStyle()
        setupSearchEditText()
        setupClearButton()
        // The text is empty at this point, so hideLoading below leaves the clear icon hidden.
        hideClearIcon()
        hideLoading()
    }
    private fun inflateBinding(context: Context) {
        binding = LoadingSearchBinding.inflate(LayoutInflater.from(context), this)
    }
    private fun notifyClearText() = observers.forEach(action = SearchListener::onClearText)
    private fun notifyFocus() = observers.forEach(action = SearchListener::onFocus)
    private fun notifyKeyboardSearch(text: String) =
        observers.forEach {
            it.onKeyboardSearchButtonPressed(
                query = text
            )
        }
    private fun notifySearch(text: String) = observers.forEach(action = { it.onSearch(query = text) })
    private fun readStyleAttributes() {
        context.obtainStyledAttributes(attrs, AppStyleables.StyleableSearchView).run {
            backgroundColor = getColor(
                AppStyleables.StyleableSearchView_search_view_background_color, ContextCompat.getColor(
                    context, BadgeConstants.searchBarBackground
                )
            )
            hint = getString(AppStyleables.StyleableSearchView_search_view_hint)
                ?: context.getString(ResourceStrings.search)
            // This attribute sets showSearchIcon, which decides whether clearIcon is visible or
            // gone.
            showSearchIcon = getBoolean(AppStyleables.StyleableSearchView_show_clear_icon, true)
            elevated = getBoolean(AppStyleables.StyleableSearchView_elevated, true)
            // The typed array must be recycled after the reads; the values are already copied into
            // fields.
            recycle()
        }
    }
    private fun setupClearButton() = binding.frame.setOnClickListener {
        // Clearing fires the text watchers, which cancel any pending search and hide the clear
        // icon before observers hear onClearText.
        clearText()
        notifyClearText()
    }
    private fun applyCardStyle() {
        updateSearchIcon()
        binding.card.apply {
            setCardBackgroundColor(backgroundColor)
            radius = resources.getDimension(MenuIcons.searchBarRadius)
            cardElevation =
                if(elevated) resources.getDimension(MenuIcons.searchBarElevation) else 0f
        }
    }
    private fun setupSearchEditText() {
        binding.input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only the search action consumes the event; let turns the Unit result into true.
                return@setOnEditorActionListener notifyKeyboardSearch(binding.input.text.toString())
                    .let { true }
            } else {
                return@setOnEditorActionListener false
            }
        }
        binding.input.setOnFocusChangeListener { _, hasFocus ->
            if(!hasFocus) return@setOnFocusChangeListener
            notifyFocus()
            if(binding.input.text.isNotEmpty()) showClearIcon()
        }
        binding.input.apply {
            hint = this@SFSearchBarView.hint
            // Searches are debounced: a pending search is cancelled by the next edit
            val handler = Handler()
            var runnable: Runnable? = null
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Removing the pending runnable on every edit is the debounce: typing "ab"
                    // within 400 ms cancels the search for "a", so only "ab" is searched.
                    runnable?.let { r -> handler.removeCallbacks(r) }
                    hideLoading()
                    // Each edit also hides the loading spinner, so a new keystroke ends a loading
                    // state shown by showLoading.
                    if(s == null || s.isEmpty()) hideClearIcon()
                    else showClearIcon()
                }
            })
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(text: Editable?) {
                    // Empty text posts nothing; because the first watcher's onTextChanged has
                    // already cancelled the pending search, clearing the field leaves no search
                    // queued.
                    if (textChangeEnabled && text != null && text.isNotEmpty()) {
                        runnable = Runnable { notifySearch(text.toString()) }
                        // The search is posted 400 ms later and reads the text captured in this
                        // callback.
                        handler.postDelayed(runnable!!, 400)
                    }
                }

                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    text: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
        }
    }
    private fun hideClearIcon() = binding.frame.setInvisible()
    private fun updateSearchIcon() {
        if(showSearchIcon) binding.clearIcon.setVisible()
        else binding.clearIcon.setGone()
    }
    fun addObserver(observer: SearchListener) {
        observers.add(observer)
    }

    fun clearText() {
        // Clearing here does not call notifyClearText; only the clear button does.
        binding.input.text.clear()
    }
    fun hideLoading() {
        binding.progress.setInvisible()
        // The clear icon comes back only when there is text to clear.
        if(binding.input.text.isNotEmpty()) showClearIcon()
    }
    fun setText(text: String) {
        textChangeEnabled = false
        // The first watcher still runs for this change, so a pending search is cancelled and the
        // clear icon follows the new text.
        binding.input.setText(text)
        textChangeEnabled = true
    }
    fun showClearIcon() = binding.frame.setVisible()
    fun showLoading() {
        // The spinner and the clear button trade places, so only one is visible at a time.
        hideClearIcon()
        binding.progress.setVisible()
    }
}
