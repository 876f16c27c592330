/*
 * A FrameLayout-based text input that inflates a search-bar layout, reads its styled XML
 * attributes once during construction, and applies them to the inner EditText: lines, padding,
 * counter, filters, input type and IME action. It then wires listeners and sets the starting
 * visual state. Text edits pass through two TextWatchers that refresh the remaining-character
 * counter and forward changes to registered TextChangeListener observers, unless setText has
 * switched notification off. The visual state is kept in the state field and applied by setState,
 * which swaps the outline drawable, text color and status icon; focus changes toggle between
 * Active and Focused.
 */
package cl.lorviria.safeui.inputs

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.ui.binding2.SearchBarBinding
import app.ui.extensions.AppDrawables
import app.ui.extensions.BadgeConstants
import design.R
import app.ui.extensions.getColor as getColorCompat
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import app.text2.TextChangeListener

/**
 * attrs is kept as a property because readAttributes reads it after the constructor has passed it
 * to FrameLayout.
 */
class SFInputView @JvmOverloads constructor(
  context: Context,
  val attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Observers are called in the order they were added, and duplicates are not filtered out, so an
   * observer added twice is called twice.
   */
  private val observers: MutableList<TextChangeListener> = mutableListOf()

  /**
   * Starts as Active, then is overwritten during init when setInitialState calls setState.
   */
  private var state: ViewState2 = ViewState2.Active

  /**
   * -1 means no length limit; withCounter requires a real value here or setupCounter throws.
   */
  var maxLength: Int = -1
    private set

  var lines: Int = -1
    private set

  var minLines: Int = -1
    private set

  var maxLines: Int = 1
    private set

  /**
   * -1 turns off counter recoloring; otherwise a remaining count at or below this value shows the
   * warning color.
   */
  var counterWarningThreshold: Int = -1
    private set

  /**
   * These hold raw attribute integers; getInputType and getImeOptionType map them through each
   * enum's fromValue.
   */
  private var imeOptionType: Int = -1

  private var inputType: Int = 0

  /**
   * Assigned in readAttributes, becoming empty when the XML attribute is absent, so it is
   * initialised before any public access.
   */
  lateinit var hint: String
    private set

  var rawAssistiveText: String = ""
    private set

  var withCounter = false
    private set

  private lateinit var binding: SearchBarBinding

  // Observers are not notified while the text is set programmatically
  private var notifying = true

  /**
   * Holds the counter label as last written, for example "7/10" after typing 3 characters with
   * maxLength 10.
   */
  val counterText: CharSequence
    get() {
      return binding.counter.text
    }


  /**
   * Inflation must come first, because readAttributes ends in applyAttributes, which writes to
   * binding.
   */
  init {
    inflateLayout(context)
    readAttributes()
  }

  private fun inflateLayout(context: Context) {
    val inflater = LayoutInflater.from(context)
    binding = SearchBarBinding.inflate(inflater, this)
  }

  private fun readAttributes() {
    // Every value is read before recycle, since the TypedArray must not be used afterwards.
    val attributes = context.obtainStyledAttributes(attrs, R.styleable.SFInputView)
    hint = attributes.getString(R.styleable.SFInputView_hint) ?: ""
    lines = attributes.getInt(R.styleable.SFInputView_lines, -1)
    minLines = attributes.getInt(R.styleable.SFInputView_minLines, -1)
    maxLines = attributes.getInt(R.styleable.SFInputView_maxLines, 1)
    maxLength = attributes.getInt(R.styleable.SFInputView_maxLength, -1)
    withCounter = attributes.getBoolean(R.styleable.SFInputView_withCounter, false)
    inputType = attributes.getInt(R.styleable.SFInputView_inputType, 0)
    imeOptionType = attributes.getInt(R.styleable.SFInputView_imeOption, -1)
    // This local shadows the state field; setInitialState maps 0 to Active, 1 to Focused and 2 to
    // Disabled.
    val state = attributes.getInt(R.styleable.SFInputView_initialState, 0)
    rawAssistiveText = attributes.getString(R.styleable.SFInputView_assistiveText) ?: ""
    val forceAllCaps = attributes.getBoolean(R.styleable.SFInputView_allCaps, false)
    counterWarningThreshold = attributes.getInt(R.styleable.SFInputView_warningThreshold, -1)
    val verticalPadding = attributes.getDimension(R.styleable.SFInputView_inputPadding, -1f)
    attributes.recycle()
    applyAttributes(
      state, inputType, imeOptionType,
      rawAssistiveText, forceAllCaps, verticalPadding
    )
  }

  /**
   * The counter update in the first watcher runs even while notifying is false, so programmatic
   * setText still refreshes the counter while observers stay silent.
   */
  private fun setListeners() {
    binding.searchInput.apply {
      setOnFocusChangeListener(this@SFInputView::onFocusChanged)
      addTextChangedListener(
        object : TextWatcher {
          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.apply {
              applyCounter(this.toString().length)
              if (notifying) {
                observers.forEach { observer -> observer.onTextChanged(this.toString()) }
              }
            }
          }

          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
          }

          override fun afterTextChanged(s: Editable?) {
          }
        }
      )
      addTextChangedListener(
        object : TextWatcher {
          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          }

          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
          }

          override fun afterTextChanged(s: Editable?) {
            if (notifying && s != null) {
              observers.forEach { observer -> observer.afterTextChanged(s.toString()) }
            }
          }
        }
      )
      setOnEditorActionListener(this@SFInputView::onEditorAction)
    }
  }

  /**
   * This fires for every editor action regardless of actionId. Returning false leaves the action
   * unconsumed, so the platform's default handling still runs.
   */
  private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    observers.forEach { observer -> observer.onImeOptionPressed(getText()) }
    return false
  }

  /**
   * Only Active and Focused follow focus, so Success, Error and Disabled survive focus changes
   * until setState is called explicitly.
   */
  private fun onFocusChanged(view: View, hasFocus: Boolean) {
    when {
      state == ViewState2.Active && hasFocus -> setState(ViewState2.Active.Focused)
      state == ViewState2.Active.Focused && !hasFocus -> setState(ViewState2.Active)
      state == ViewState2.Disabled -> null
      else -> null
    }
  }

  /**
   * Listeners are attached before setInitialState, and assistive text is set last, so its color is
   * chosen from the state that was just applied.
   */
  private fun applyAttributes(
    state: Int,
    inputType: Int,
    imeOptionType: Int,
    assistiveText: String,
    forceAllCaps: Boolean,
    verticalPadding: Float
  ) {

    binding.searchInput.hint = hint

    setupLines()

    setupVerticalPadding(verticalPadding)

    setupCounter()

    setupInputFilters(forceAllCaps)

    setupInputTypeFor(inputType)

    setupImeOptionFor(imeOptionType)

    setListeners()

    setInitialState(state)

    if (assistiveText.isNotEmpty()) {
      setAssistiveText(assistiveText)
    }
  }


  /**
   * The initial label shows every character as remaining; for example, maxLength 10 gives "10/10".
   */
  private fun setupCounter() {
    when {
      withCounter && maxLength == -1 -> {
        throw IllegalStateException("maxLength is required to use withCounter")
      }
    }

    binding.counter.apply {
      visibility = if (withCounter) {
        View.VISIBLE
      } else {
        View.GONE
      }

      text = "$maxLength/$maxLength"
    }
  }

  /**
   * A maxLines of 1 makes the field single-line. Negative lines or minLines values are skipped. A
   * minLines value above 1 switches to vertical scrolling instead of horizontal scrolling.
   */
  private fun setupLines() {
    binding.searchInput.apply {
      isSingleLine = this@SFInputView.maxLines == 1
      maxLines = this@SFInputView.maxLines

      when {
        this@SFInputView.lines != -1 && this@SFInputView.lines >= 0 -> {
          setLines(this@SFInputView.lines)
        }
      }
      when {
        this@SFInputView.minLines != -1 && this@SFInputView.minLines >= 0 -> {
          setMinLines(this@SFInputView.minLines)
          when (this@SFInputView.minLines > 1) {
            true -> {
              setHorizontallyScrolling(false)
              isVerticalScrollBarEnabled = true
            }
            false -> Unit
          }
        }
      }
    }
  }

  private fun setOutlineBackground(@DrawableRes id: Int) {
    binding.outlined.background = ContextCompat.getDrawable(context, id)
  }

  /**
   * Values outside 0 to 2 call nothing, so the field stays Active but no outline or text color is
   * applied.
   */
  private fun setInitialState(state: Int) {
    when (state) {
      0 -> setState(ViewState2.Active)
      1 -> setState(ViewState2.Active.Focused)
      2 -> setState(ViewState2.Disabled)
      else -> null
    }
  }

  /**
   * Only Disabled and Active change isEnabled; Focused, Success and Error leave enablement as it
   * was. The field is updated after the visuals, so the old state is still visible to any callback
   * fired during requestFocus.
   */
  private fun setState(state: ViewState2) {
    when {
      state == ViewState2.Disabled -> {
        setOutlineBackground(AppDrawables.outlineDisabled)
        binding.searchInput.apply {
          setTextColor(context.getColorCompat(BadgeConstants.neutral))
          isEnabled = false
        }
        binding.image.setGone()
      }
      state == ViewState2.Active -> {
        setOutlineBackground(AppDrawables.outlineActive)
        binding.searchInput.apply {
          setTextColor(context.getColorCompat(BadgeConstants.primaryText))
          isEnabled = true
        }
        binding.image.setGone()
      }
      state == ViewState2.Active.Focused -> {
        setOutlineBackground(AppDrawables.outlineFocused)
        binding.searchInput.apply {
          setTextColor(context.getColorCompat(BadgeConstants.primaryText))
          requestFocus()
        }
        binding.image.setGone()
      }
      state == ViewState2.Active.Success -> {
        setOutlineBackground(AppDrawables.outlineSuccess)
        binding.searchInput.apply {
          setTextColor(this@SFInputView.context.getColorCompat(BadgeConstants.primaryText))
        }
        binding.image.apply {
          setImageResource(AppDrawables.iconSuccess)
          setVisible()
        }
      }
      state == ViewState2.Active.Error -> {
        setOutlineBackground(AppDrawables.outlineError)
        binding.searchInput.apply {
          setTextColor(this@SFInputView.context.getColorCompat(BadgeConstants.error))
        }
        binding.image.apply {
          setImageResource(AppDrawables.iconError)
          setVisible()
        }
      }
    }
    this.state = state
  }

  /**
   * The attribute default of -1 and any unknown value map to NONE, which gives IME_ACTION_NONE.
   */
  private fun setupImeOptionFor(imeOption: Int) {
    var result = EditorInfo.IME_ACTION_SEARCH
    when (ImeOptionType.fromValue(imeOption)) {
      ImeOptionType.NONE -> result = EditorInfo.IME_ACTION_NONE
      ImeOptionType.NEXT -> result = EditorInfo.IME_ACTION_NEXT
      ImeOptionType.DONE -> result = EditorInfo.IME_ACTION_DONE
      ImeOptionType.SEARCH -> result = EditorInfo.IME_ACTION_SEARCH
    }
    binding.searchInput.imeOptions = result
  }

  /**
   * Assigning the array replaces every filter already on the EditText, including any set by the
   * inflated layout.
   */
  private fun setupInputFilters(forceAllCaps: Boolean) {
    val filters = mutableListOf<InputFilter>()
    if (forceAllCaps) {
      filters.add(InputFilter.AllCaps())
    }
    if (maxLength != -1) {
      filters.add(InputFilter.LengthFilter(maxLength))
    }
    binding.searchInput.filters = filters.toTypedArray()
  }

  /**
   * IME_MULTILINE uses setRawInputType, which sets the type without replacing the key listener;
   * unknown values fall back to TEXT.
   */
  private fun setupInputTypeFor(inputType: Int) {
    when (InputType.fromValue(inputType)) {
      InputType.IME_MULTILINE -> {
        binding.searchInput.setRawInputType(EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_FLAG_IME_MULTI_LINE)
      }
      else -> {
        binding.searchInput.inputType = when (InputType.fromValue(inputType)) {
          InputType.TEXT -> EditorInfo.TYPE_CLASS_TEXT
          InputType.NUMBER -> EditorInfo.TYPE_CLASS_NUMBER
          InputType.PHONE -> EditorInfo.TYPE_CLASS_PHONE
          InputType.EMAIL -> EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or EditorInfo.TYPE_CLASS_TEXT
          InputType.PASSWORD -> EditorInfo.TYPE_TEXT_VARIATION_PASSWORD or EditorInfo.TYPE_CLASS_TEXT
          InputType.MULTILINE -> EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE
          InputType.TEXTCAPSENTENCES -> EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES
          else -> throw UnsupportedOperationException()
        }
      }
    }
  }

  /**
   * -1f marks the attribute as absent. Otherwise the dimension is truncated to whole pixels and
   * applied top and bottom, while the existing left and right padding are kept.
   */
  private fun setupVerticalPadding(verticalPadding: Float) {
    if (verticalPadding == -1f) {
      return
    }
    val v = verticalPadding.toInt()
    binding.outlined.apply {
      setPadding(paddingLeft, v, paddingRight, v)
    }
  }

  /**
   * For example, with maxLength 10 and threshold 3: a length of 7 leaves 3, shows "3/10" and is
   * not above 3, so it gets the warning color. A length of 10 leaves 0 and gets the limit color. A
   * length of 5 leaves 5 and gets the default color.
   */
  private fun applyCounter(currentTextLength: Int) {
    if (withCounter) {
      val counterValue = maxLength - currentTextLength
      binding.counter.text = "$counterValue/$maxLength"
      if (counterWarningThreshold == -1) {
        return
      }
      when {
        counterValue == 0 -> {
          setCounterColor(BadgeConstants.counterLimit)
        }
        counterValue > counterWarningThreshold -> {
          setCounterColor(BadgeConstants.counterDefault)
        }

        else -> {
          setCounterColor(BadgeConstants.counterWarning)
        }
      }
    }
  }

  private fun setCounterColor(@ColorRes color: Int) {
    binding.counter.setTextColor(context.getColorCompat(color))
  }

  /**
   * No removal method exists, so observers live as long as this view.
   */
  fun addObserver(observer: TextChangeListener) {
    observers.add(observer)
  }

  /**
   * This keeps the current text and only restores Active visuals and hides the assistive line.
   */
  fun resetState() {
    setState(ViewState2.Active)
    binding.assistiveText.setGone()
  }

  fun getState(): ViewState2 = state

  fun getInputType(): InputType = InputType.fromValue(inputType)

  fun getImeOptionType(): ImeOptionType = ImeOptionType.fromValue(imeOptionType)

  fun setFocusedState() {
    setState(ViewState2.Active.Focused)
  }

  /**
   * The color follows the state at call time, so calling this before setState leaves a mismatched
   * color; setErrorText sets the state first for that reason.
   */
  fun setAssistiveText(message: String) {
    binding.assistiveText.apply {
      setVisible()
      text = message
      when (state) {
        ViewState2.Active -> setTextColor(this@SFInputView.context.getColorCompat(BadgeConstants.neutral))
        ViewState2.Active.Focused -> setTextColor(this@SFInputView.context.getColorCompat(BadgeConstants.neutral))
        ViewState2.Active.Success -> setTextColor(this@SFInputView.context.getColorCompat(BadgeConstants.success))
        ViewState2.Active.Error -> setTextColor(this@SFInputView.context.getColorCompat(BadgeConstants.error))
        ViewState2.Disabled -> setTextColor(this@SFInputView.context.getColorCompat(BadgeConstants.neutral))
      }
    }
  }

  fun setErrorText(message: String?) {
    setState(ViewState2.Active.Error)
    if (message != null) {
      setAssistiveText(message)
    }
  }

  /**
   * Disabled visuals are applied before the superclass call, which updates the FrameLayout's own
   * enabled flag.
   */
  override fun setEnabled(enabled: Boolean) {
    setState(if (enabled) ViewState2.Active else ViewState2.Disabled)
    super.setEnabled(enabled)
  }

  fun getText(): String = binding.searchInput.text.toString()

  /**
   * Observers are silenced during the update, but the counter still refreshes. Input filters apply
   * to setText, so with maxLength 5 an 8-character string is cut to 5, and setSelection(8) throws;
   * that exception is logged.
   */
  fun setText(text: String) {
    notifying = false
    binding.searchInput.apply {
      setText(text)
      try {
        setSelection(text.length)
      } catch (exception: IndexOutOfBoundsException) {
        Log.w("SFInputView", exception)
      }
    }
    notifying = true
  }

  //////////////
  //// Enum ////
  //////////////

  companion object {}

  /**
   * Focused, Error and Success are declared inside Active and referenced as Active.Focused and so
   * on, but each one extends ViewState2 directly, not Active.
   */
  sealed class ViewState2 {
    object Active: ViewState2() {

    object Focused: ViewState2()
    object Error: ViewState2()
    object Success: ViewState2()}

    object Disabled: ViewState2()
  }

  /**
   * Unknown values fall back to NONE.
   */
  enum class ImeOptionType(val value: Int) {
    NONE(-1),
    DONE(0),
    NEXT(1),
    SEARCH(2);

    companion object {
      fun fromValue(value: Int) = values().firstOrNull { it.value == value } ?: NONE
    }
  }

  /**
   * Unknown values fall back to TEXT; TEXTCAPSENTENCES uses 4001, not the next number in sequence.
   */
  enum class InputType(val value: Int) {
    TEXT(0),
    NUMBER(1),
    PHONE(2),
    EMAIL(3),
    PASSWORD(4),
    MULTILINE(5),
    IME_MULTILINE(6),
    TEXTCAPSENTENCES(4001);

    companion object {
      fun fromValue(value: Int) = values().firstOrNull { it.value == value } ?: TEXT
    }
  }
}
