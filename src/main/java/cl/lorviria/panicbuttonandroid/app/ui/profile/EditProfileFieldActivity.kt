/*
 * Lets the user edit one profile field at a time (name, username or biography), chosen by the
 * field and profile passed as intent extras. onCreate builds a view model from the profile API and
 * the current user's repository, shows only the matching sub-layout, and registers two observers:
 * one for server-side username checks and one for the save result. Saving copies the inputs into
 * the profile object and hands it to the view model. The initial* snapshots taken from the extras
 * stay untouched, so back or up navigation can compare them with the inputs and offer to discard
 * changes. Inputs and the save action are locked between a save request and its result.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.data.network.apis.profile.UserProfileAPI
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.shared.data.database.entities.Profile
import app.core.DeviceUtils
import app.ui.binding.EditProfileFieldBinding
import app.util.DialogUtils
import util.Logger
import app.util.addAfterTextChangedListener
import app.util.getTextString
import app.util.hide
import app.util.show

/**
 * The caller receives RESULT_OK with an empty Intent, set each time the update observer fires, so
 * no edited data travels back through the result.
 */
class EditProfileFieldActivity : AppCompatActivity() {

    companion object {
        /**
         * Keys the caller uses to pass the Profile to edit and the ProfileField that selects which
         * sub-layout is shown.
         */
        const val EXTRA_PROFILE = "profile"
        const val EXTRA_FIELD = "field"
        /**
         * Budget for the remaining-characters label, shown as 150 minus the current biography
         * length, so a 40-character text shows 110.
         */
        private const val BIOGRAPHY_LENGTH = 150
    }

    private lateinit var binding: EditProfileFieldBinding
    private lateinit var viewModel: EditProfileFieldViewModel

    /**
     * Assigned in onPrepareOptionsMenu, after onCreate has already bound the views, so every
     * listener reaches it with a safe call and does nothing while it is still null.
     */
    private var saveChangeMenuItem: MenuItem? = null

    private lateinit var fieldToEdit: ProfileField
    private lateinit var profile: Profile

    /**
     * Copied from profile.allowToChangeUsername. When false, the username screen shows the current
     * name read-only and the save action is hidden.
     */
    private var canEditUsername = true
    /**
     * Snapshots of the profile as received. saveChanges writes inputs into profile, so these stay
     * the baseline for the unsaved-changes checks.
     */
    private var initialFirstName: String? = null
    private var initialLastName: String? = null
    private var initialUsername: String? = null
    private var initialBiography: String? = null

    /**
     * True while a server-side username check is in flight, so the next edit can cancel it before
     * starting another.
     */
    private var isValidatingUsername = false
    /**
     * Gate for saving a username. It is reset to false on each non-empty edit and set only by a
     * SUCCESS result from the view model.
     */
    private var isValidUsername = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditProfileFieldBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The view model gets the profile API and a repository scoped to the signed-in user's uuid
        // through its factory, so ViewModelProvider can build it with constructor arguments and
        // keep it across configuration changes.
        val service = UserProfileAPI()
        val userUuid = AuthenticationStore.getUserUuid()

        val profileRepository = RepositoryProvider.provideProfileRepository(this, userUuid)

        val factory = EditProfileFieldViewModelFactory(service, profileRepository)

        viewModel =
            ViewModelProvider(this, factory).get(EditProfileFieldViewModel::class.java)

        // Read data from intent
        intent.extras?.let {
            // readExtras must run first, because bindViews branches on fieldToEdit and pre-fills
            // inputs from the initial* snapshots.
            readExtras(it)
            bindViews()
        }

        // Observers are registered with this activity as lifecycle owner, so results are only
        // delivered while it is at least started.
        listenUsernameValidation()
        listenUpdateProfile()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.edit_profile_field_menu, menu)

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // This is also where saveChangeMenuItem is captured. For a locked username the save action
        // is hidden, since there is nothing to submit.
        saveChangeMenuItem = menu?.findItem(R.id.action_save)

        if (fieldToEdit == ProfileField.USERNAME && !canEditUsername) {
            saveChangeMenuItem?.isVisible = false
        }

        return super.onPrepareOptionsMenu(menu)
    }


    /**
     * Up (android.R.id.home) behaves like back: with edits pending it asks before leaving,
     * otherwise it finishes. Save dispatches per field in saveChanges.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (thereAreUnsavedChanges()) {
                    showUnsavedChangesDialog()
                } else {
                    finish()
                }
            }
            R.id.action_save -> {
                saveChanges()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Intercepts system back with the same unsaved-changes check as the toolbar up button.
     */
    override fun onBackPressed() {
        if (thereAreUnsavedChanges()) {
            showUnsavedChangesDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Each extra is read only when present. The casts assume the caller put a ProfileField and a
     * Profile under these keys.
     */
    private fun readExtras(bundle: Bundle) {
        if (bundle.containsKey(EXTRA_FIELD)) {
            fieldToEdit = bundle.get(EXTRA_FIELD) as ProfileField
        }

        if (bundle.containsKey(EXTRA_PROFILE)) {
            profile = bundle.get(EXTRA_PROFILE) as Profile

            initialFirstName = profile.firstName
            initialLastName = profile.lastName
            initialUsername = profile.username
            canEditUsername = profile.allowToChangeUsername
            initialBiography = profile.biography
        }
    }

    private fun listenUpdateProfile() {
        // Fires once per update started by updateProfile. Either way the loading state is cleared
        // first, so the inputs and the save action come back. On success the screen closes. On
        // failure an error dialog names the field by formatting its label into the shared error
        // template.
        viewModel.profileWasUpdatedSuccessfully.observe(this) { wasProfileUpdated ->
            setResult(Activity.RESULT_OK, Intent())

            hideSaveChangesLoading()

            when (fieldToEdit) {
                ProfileField.NAME -> {
                    if (wasProfileUpdated) {
                        finish()
                    } else {
                        val message = String.format(
                            getString(R.string.edit_profile_error_description_android),
                            getString(R.string.name_param)
                        )

                        showError(message)
                    }
                }

                ProfileField.USERNAME -> {
                    if (wasProfileUpdated) {
                        finish()
                    } else {
                        val message = String.format(
                            getString(R.string.edit_profile_error_description_android),
                            getString(R.string.username_param)
                        )

                        showError(message)
                    }
                }

                ProfileField.BIOGRAPHY -> {
                    if (wasProfileUpdated) {
                        finish()
                    } else {
                        val message = String.format(
                            getString(R.string.edit_profile_error_description_android),
                            getString(R.string.biography_param)
                        )

                        showError(message)
                    }
                }

                else -> {}
            }
        }
    }

    private fun listenUsernameValidation() {
        // Receives the outcome of validateUsername. SUCCESS means the check ran, and
        // validation.isValid tells whether the name is acceptable. FAILED means the check itself
        // did not complete, so the status is cleared and an error dialog is shown. Any other
        // status only clears the in-flight flag.
        viewModel.isValidUsername.observe(this) { validation ->

            Logger.debug(
                "EditFieldProfileActivity",
                "Username validation ${validation.status}. " +
                        "Result: ${validation.isValid}"
            )

            // Cleared for every emission, so the next edit does not try to cancel a check that has
            // already answered.
            isValidatingUsername = false

            when (validation.status) {

                ValidationStatus.SUCCESS -> {
                    isValidUsername = validation.isValid

                    if (isValidUsername) {
                        showValidationStatus(true)
                    } else {
                        showValidationStatus(false, getString(R.string.error_username))
                    }
                }

                ValidationStatus.FAILED -> {
                    isValidUsername = false
                    hideValidationStatus()

                    val message = String.format(
                        getString(R.string.edit_profile_error_description_android),
                        getString(R.string.username_param)
                    )

                    showError(message)
                }

                else -> {}
            }

        }
    }

    private fun saveChanges() {
        // Writes inputs into the shared profile object before updateProfile sends it. The initial*
        // fields are not touched, so change detection still compares against the values received.
        when (fieldToEdit) {
            ProfileField.NAME -> {
                this.profile.firstName = binding.nameLayout.firstNameInput.getTextString()
                this.profile.lastName = binding.nameLayout.lastNameInput.getTextString()
                updateProfile()
            }

            ProfileField.USERNAME -> {
                // A username is saved only after a successful server check and the user's
                // confirmation. The prefilled username is set before the watcher is attached, so
                // an untouched field never becomes valid and save does nothing.
                if (isValidUsername) {
                    showConfirmUsernameDialog()
                }
            }

            ProfileField.BIOGRAPHY -> {
                // The text is trimmed, then any run of two or more newlines collapses to one blank
                // line: "a\n\n\n\nb" becomes "a\n\nb", while a single newline stays.
                val biography = binding.biographyLayout.biographyInput.getTextString().trim()
                val biographyNormalized = biography.replace("[\n]{2,}".toRegex(), "\n\n")
                this.profile.biography = biographyNormalized
                updateProfile()
            }

            else -> {}
        }
    }

    private fun thereAreUnsavedChanges(): Boolean {
        // Dispatches to the per-field comparison. Only the field being edited counts, since the
        // other sub-layouts are hidden.
        return when (fieldToEdit) {
            ProfileField.NAME -> {
                firstNameHasChanges() || lastNameHasChanges()
            }
            ProfileField.USERNAME -> {
                usernameHasChanges()
            }
            ProfileField.BIOGRAPHY -> {
                biographyHasChanges()
            }
            else -> false
        }
    }

    /**
     * Reverses showSaveChangesLoading and enables all four inputs regardless of which sub-layout
     * is visible.
     */
    private fun hideSaveChangesLoading() {
        saveChangeMenuItem?.isVisible = true

        binding.saveChangesProgressBar.hide()

        binding.nameLayout.firstNameInput.isEnabled = true
        binding.nameLayout.lastNameInput.isEnabled = true
        binding.usernameLayout.newUsernameInput.isEnabled = true
        binding.biographyLayout.biographyInput.isEnabled = true
    }

    /**
     * Hides save so it cannot be tapped twice, and disables the inputs so the text cannot change
     * while the request is running.
     */
    private fun showSaveChangesLoading() {
        saveChangeMenuItem?.isVisible = false

        binding.saveChangesProgressBar.show()

        binding.nameLayout.firstNameInput.isEnabled = false
        binding.nameLayout.lastNameInput.isEnabled = false
        binding.usernameLayout.newUsernameInput.isEnabled = false
        binding.biographyLayout.biographyInput.isEnabled = false
    }

    private fun setupToolbar(toolbarTitle: String) {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = toolbarTitle
    }

    /**
     * Shows the loading state before handing the mutated profile and the field to the view model.
     * The result arrives in the listenUpdateProfile observer.
     */
    private fun updateProfile() {
        showSaveChangesLoading()
        viewModel.updateProfile(this.profile, this.fieldToEdit)
    }

    private fun changeInputUnderlineColor(text: EditText, colorResId: Int) {
        // Resolves the color resource and applies it as the EditText's background tint, which
        // colors its underline.
        val color = ContextCompat.getColor(this, colorResId)
        val colorStateList = ColorStateList.valueOf(color)

        ViewCompat.setBackgroundTintList(text, colorStateList)
    }

    private fun setFormatToDisclaimer(string: String) {
        // Colors the text before the first period and leaves the period and everything after it
        // plain. For "Warning. Details" only "Warning" gets the span.
        val index = string.indexOfFirst { it == '.' }

        val firstText = string.substring(0, index)
        val secondText = string.substring(index)

        val builder = SpannableStringBuilder()

        val firstTextColor = Color.parseColor("#F54286")
        val colorSpan = ForegroundColorSpan(firstTextColor)

        val spanStart = builder.length
        builder.append(firstText)
        // The span covers exactly the first part, from its start offset to the builder length
        // right after that part was appended.
        builder.setSpan(colorSpan, spanStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val spannableString = builder.append(secondText)

        binding.usernameLayout.disclaimer.setText(spannableString)
    }

    private fun bindViews() {
        // Shows only the sub-layout for the edited field, titles the toolbar for it, and fills and
        // wires that layout's inputs. The other layouts are never bound.
        when (fieldToEdit) {
            ProfileField.NAME -> {
                binding.nameLayout.root.show()
                binding.usernameLayout.root.hide()
                binding.biographyLayout.root.hide()

                setupToolbar(getString(R.string.edit_profile_name))
                bindNameViews()
            }

            ProfileField.USERNAME -> {
                binding.nameLayout.root.hide()
                binding.usernameLayout.root.show()
                binding.biographyLayout.root.hide()

                setupToolbar(getString(R.string.edit_profile_username))
                bindUsernameViews()
            }

            ProfileField.BIOGRAPHY -> {
                binding.nameLayout.root.hide()
                binding.usernameLayout.root.hide()
                binding.biographyLayout.root.show()

                setupToolbar(getString(R.string.edit_profile_biography))
                bindBiographyViews()
            }

            else -> {}
        }
    }

    private fun bindNameViews() {
        // Prefills before the listeners are attached, so setting the initial names does not toggle
        // the save action.
        if (!initialFirstName.isNullOrEmpty()) {
            binding.nameLayout.firstNameInput.setText(initialFirstName)
        }

        if (!initialLastName.isNullOrEmpty()) {
            binding.nameLayout.lastNameInput.setText(initialLastName)
        }

        // Both listeners apply the same rule to both names: non-empty, with no leading or trailing
        // space. Save is visible only when both pass, so " Ann" or an empty last name hides it.
        binding.nameLayout.firstNameInput.addAfterTextChangedListener { firstName ->
            val isFirstNameValid = firstName.isNotEmpty() && (!firstName.startsWith(" ") && !firstName.endsWith(" "))
            val lastName = binding.nameLayout.lastNameInput.getTextString()
            val isLastNameValid = lastName.isNotEmpty() && (!lastName.startsWith(" ") && !lastName.endsWith(" "))

            if (isFirstNameValid && isLastNameValid) {
                saveChangeMenuItem?.isVisible = true
            } else {
                saveChangeMenuItem?.isVisible = false
            }
        }

        binding.nameLayout.lastNameInput.addAfterTextChangedListener { lastName ->
            val firstName = binding.nameLayout.firstNameInput.getTextString()
            val isFirstNameValid = firstName.isNotEmpty() && (!firstName.startsWith(" ") && !firstName.endsWith(" "))
            val isLastNameValid = lastName.isNotEmpty() && (!lastName.startsWith(" ") && !lastName.endsWith(" "))

            if (isFirstNameValid && isLastNameValid) {
                saveChangeMenuItem?.isVisible = true
            } else {
                saveChangeMenuItem?.isVisible = false
            }
        }
    }

    private fun bindUsernameViews() {
        // Editable path: the new-username input gets focus and is prefilled with the cursor at the
        // end. A watcher then runs local and server validation on each edit.
        if (canEditUsername) {
            binding.usernameLayout.errorStatusMessage.hide()

            binding.usernameLayout.currentUsernameContainer.hide()

            binding.usernameLayout.newUsernameInputContainer.show()
            binding.usernameLayout.newUsernameInput.requestFocus()

            if (!initialUsername.isNullOrEmpty()) {
                binding.usernameLayout.newUsernameInput.setText(initialUsername)
                binding.usernameLayout.newUsernameInput.setSelection(initialUsername!!.length)

                DeviceUtils.showKeyboardDelayed(this, binding.usernameLayout.newUsernameInput)

            }

            val disclaimer = getString(R.string.warning_username)
            setFormatToDisclaimer(disclaimer)

            changeInputUnderlineColor(
                binding.usernameLayout.newUsernameInput,
                R.color.separator2
            )

            // beforeTextChanged clears the status on every edit, so a stale green or red marker
            // never sits over changed text.
            binding.usernameLayout.newUsernameInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    hideValidationStatus()
                }

                override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                    if (text.isEmpty()) {
                        hideValidationStatus()
                    }
                }

                // Empty text skips validation. Otherwise any running check is cancelled, the name
                // is marked invalid until a new answer arrives, and only names passing
                // meetsConditions reach the server. For example, "ab" fails locally and shows the
                // format error at once.
                override fun afterTextChanged(editable: Editable?) {
                    val username = editable.toString()

                    if (username.isNotEmpty()) {
                        if (isValidatingUsername) {
                            isValidatingUsername = false
                            viewModel.cancelValidation()
                        }

                        isValidUsername = false

                        if (meetsConditions(username)) {
                            binding.usernameLayout.statusProgressBar.show()
                            isValidatingUsername = true
                            viewModel.validateUsername(username)
                        } else {
                            showValidationStatus(false, getString(R.string.error_username_2))
                        }
                    }
                }
            })

        } else {
            // Locked path: the current username is shown read-only, with a different disclaimer
            // and no input for a new name.
            binding.usernameLayout.errorStatusMessage.hide()

            binding.usernameLayout.currentUsernameContainer.show()
            binding.usernameLayout.currentUsernameInput.setText(initialUsername)
            changeInputUnderlineColor(
                binding.usernameLayout.currentUsernameInput,
                R.color.separator2
            )

            binding.usernameLayout.newUsernameInputContainer.hide()

            val disclaimer = getString(R.string.warning_error_username)
            setFormatToDisclaimer(disclaimer)
        }
    }

    private fun bindBiographyViews() {
        // Set text
        val characters = getString(R.string.characters)
        // Remaining count for the label: 150 for an empty or missing biography, otherwise 150
        // minus its length.
        val characterCountText = if (initialBiography.isNullOrEmpty())
                                (BIOGRAPHY_LENGTH).toString() + " " + characters
                                else (BIOGRAPHY_LENGTH - initialBiography!!.length).toString() + " " + characters
        binding.biographyLayout.characterCount.text = characterCountText

        if (!initialBiography.isNullOrEmpty()) {
            binding.biographyLayout.biographyInput.setText(initialBiography)
        }

        // Updates the remaining count on every change using the raw input length. Trimming and
        // newline collapsing happen only at save time.
        binding.biographyLayout.biographyInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                val charCount =  (BIOGRAPHY_LENGTH - text.length).toString() + " " + characters
                binding.biographyLayout.characterCount.text = charCount
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })
    }

    /**
     * Neutral state: no icon, message or spinner, and the default underline color.
     */
    private fun hideValidationStatus() {
        binding.usernameLayout.statusImage.hide()
        binding.usernameLayout.errorStatusMessage.hide()
        binding.usernameLayout.statusProgressBar.hide()
        changeInputUnderlineColor(binding.usernameLayout.newUsernameInput, R.color.separator2)
    }

    /**
     * Stops the spinner and shows either the success icon with a green underline, or the warning
     * icon with a red underline and errorString in the message view.
     */
    private fun showValidationStatus(validationOk: Boolean, errorString: String? = null) {
        binding.usernameLayout.statusProgressBar.hide()
        binding.usernameLayout.statusImage.show()

        if (validationOk) {
            binding.usernameLayout.statusImage.setImageResource(R.drawable.green_success_icon)
            changeInputUnderlineColor(binding.usernameLayout.newUsernameInput, R.color.green_badge)
            binding.usernameLayout.errorStatusMessage.hide()
        } else {
            binding.usernameLayout.statusImage.setImageResource(R.drawable.red_warning_icon)
            changeInputUnderlineColor(binding.usernameLayout.newUsernameInput, R.color.red_warning)
            binding.usernameLayout.errorStatusMessage.show()
            binding.usernameLayout.errorStatusMessage.text = errorString
        }
    }

    private fun meetsConditions(username: String): Boolean {
        // A space anywhere rejects the name before the regex runs.
        if (username.startsWith(" ") || username.endsWith(" ")) return false
        if (username.contains(" ")) return false

        // Regex for username:
        // - total length of 4 to 15 characters, starting with an alphanumeric character
        // - a single underscore may only be placed between alphanumeric characters
        val usernamePattern = "^[a-zA-Z\\d](?:[a-zA-Z\\d]|_(?=[a-zA-Z\\d])){3,14}$".toRegex()
        // Worked cases: "ab_c" passes; "ab__c" fails because the first underscore is followed by
        // another; "abc_" fails because a trailing underscore has nothing after it; "_abc" fails
        // on the first character.
        if (!username.matches(usernamePattern)) return false

        return true
    }

    /**
     * An empty or null initial value with non-empty input counts as a change. A null initial value
     * with empty input does not, because the equality helper treats null as empty.
     */
    private fun firstNameHasChanges(): Boolean {
        return if (
            initialFirstName.isNullOrEmpty() && binding.nameLayout.firstNameInput.getTextString().isNotEmpty()) {
            true
        } else !initialAndInputFirstNameAreEquals()
    }

    /**
     * Same rule as firstNameHasChanges, applied to the last name.
     */
    private fun lastNameHasChanges(): Boolean {
        return if (
            initialLastName.isNullOrEmpty() && binding.nameLayout.lastNameInput.getTextString().isNotEmpty()) {
            true
        } else !initialAndInputLastNameAreEquals()
    }

    /**
     * An empty input never counts as a change. Any other text that differs from the initial
     * username, or any text at all when the initial username was null, does.
     */
    private fun usernameHasChanges(): Boolean {
        val newUsername = binding.usernameLayout.newUsernameInput.getTextString()

        if (newUsername.isNotEmpty() && !initialAndInputUsernameAreEquals()) {
            return true
        }

        return false
    }

    private fun biographyHasChanges(): Boolean {
        return if (
            initialBiography.isNullOrEmpty() && binding.biographyLayout.biographyInput.getTextString().isNotEmpty()) {
            true
        } else !initialAndInputBiographyAreEquals()
    }

    /**
     * With a known initial value the comparison is exact, so added spaces count as a difference.
     * With a null initial value, only an empty input is equal.
     */
    private fun initialAndInputFirstNameAreEquals(): Boolean {
        if (initialFirstName != null) {
            if (initialFirstName == binding.nameLayout.firstNameInput.getTextString()) {
                return true
            } else return false
        }

        return binding.nameLayout.firstNameInput.getTextString().isEmpty()
    }

    private fun initialAndInputLastNameAreEquals(): Boolean {
        if (initialLastName != null) {
            if (initialLastName == binding.nameLayout.lastNameInput.getTextString()) {
                return true
            } else return false
        }

        return binding.nameLayout.lastNameInput.getTextString().isEmpty()
    }

    /**
     * Unlike the other helpers, a null initial username is never equal to the input, even when the
     * input is empty. usernameHasChanges rules out the empty case itself.
     */
    private fun initialAndInputUsernameAreEquals(): Boolean {
        if (initialUsername != null) {
            if (initialUsername == binding.usernameLayout.newUsernameInput.getTextString()) {
                return true
            }
            return false
        }

        return false
    }

    /**
     * Compares the raw input, not the trimmed and normalized text that saveChanges would store.
     */
    private fun initialAndInputBiographyAreEquals(): Boolean {
        if (initialBiography != null) {
            if (initialBiography == binding.biographyLayout.biographyInput.getTextString()) {
                return true
            } else return false
        }

        return binding.biographyLayout.biographyInput.getTextString().isEmpty()
    }

    // -------------------- DIALOG FUNCTIONS --------------------

    private fun showConfirmUsernameDialog() {
        val title = getString(R.string.are_you_sure)
        val message = getString(R.string.save_username_alert_message)

        // Confirming writes the new username, sets allowToChangeUsername to false on the profile
        // being sent, and saves. Cancelling leaves the profile and the input as they are.
        DialogUtils.showDialog(
            context = this,
            title = title,

            message = message,

            positiveAction = R.string.ok to {
                run {
                    profile.username = binding.usernameLayout.newUsernameInput.getTextString()
                    profile.allowToChangeUsername = false
                    updateProfile()
                }
            },

            negativeAction = R.string.cancel to {}
        )
    }

    /**
     * Single-button dialog used both for failed updates and for failed username checks.
     */
    private fun showError(message: String) {
        DialogUtils.showDialog(
            context = this,
            title = getString(R.string.edit_profile_error_title),
            message = message,
            positiveAction = R.string.ok to {}
        )
    }

    private fun showUnsavedChangesDialog() {
        val title = getString(R.string.save_username_alert_not_saved_title)
        val message = getString(R.string.save_username_alert_not_saved_message)

        // The positive button discards edits by closing the screen without saving. The negative
        // one only dismisses the dialog.
        DialogUtils.showDialog(
            context = this,
            title = title,

            message = message,

            positiveAction = R.string.save_username_alert_not_saved_discard_changes to { finish() },

            negativeAction = R.string.save_username_alert_not_saved_keep_editing to {}
        )
    }
}
