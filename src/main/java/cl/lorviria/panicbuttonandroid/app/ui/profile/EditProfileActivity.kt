/*
 * Shows the user's profile for editing: avatar, name, username, biography, an account row, and two
 * switches for profile privacy and message requests. The profile comes from an intent extra and is
 * replaced whenever the view model's profile LiveData emits; each arrival rebinds the views and
 * registers the listeners again. Text fields are edited in a separate activity started for a
 * result, after which the profile is fetched again. Switch taps and avatar changes first change
 * the local profile, then dispatch an UpdateProfile action, and the view-model observers either
 * mark the screen as edited or roll the local value back. On leaving, the profile and the
 * compressed avatar path are returned as the result only when something was edited.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

import analytics.Analytics
import analytics2.AnalyticsProvider2
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.infrastructure.analytics.ProfileEvents
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject
import cl.lorviria.panicbuttonandroid.app.ui.report.media.utils.MediaCompressor
import cl.lorviria.panicbuttonandroid.app.ui.report.media.utils.MediaUploader
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsActivity
import cl.lorviria.shared.data.database.entities.Profile
import cl.lorviria.shared.infrastructure.providers.media.extensions.loadAsCircle
import app.core.UploadCallback
import app.core.DeviceUtils.generateAvatarName
import app.ui.binding.ActivityEditProfileBinding
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogStyle
import app.ui.extensions.ViewHelpers
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permissions.PermissionRequester
import app.ui.util.PermissionHelper
import pl.aprilapps.easyphotopicker.ChooserType
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource
import app.remoteconfig.RemoteConfigHelper
import app.util.DialogUtils
import app.util.Logger2

class EditProfileActivity : AppCompatActivity() {
    private lateinit var binding: ActivityEditProfileBinding
    /**
     * Decides in setProfileWasEditedResult whether a result is returned. Any success or returned
     * field edit sets it true, and any later failure resets it to false, even when earlier edits
     * succeeded.
     */
    private var profileWasEdited: Boolean = false
    /**
     * Compressed file from the last avatar pick. It is shown in the image view, uploaded, and its
     * absolute path is returned under EXTRA_AVATAR_PATH.
     */
    private var compressedImage: File? = null
    /**
     * Last non-empty cover URL bound by bindProfileInfo. It is written back into profile.coverUrl
     * when picking, uploading or saving the avatar fails.
     */
    private var previousCoverUrl: String? = null
    /**
     * Set from the intent extra or from the view model. The listeners and failure observers read
     * it, so it must be assigned before they run.
     */
    private lateinit var profile: Profile
    /**
     * The view model is created through the factory provider, with this activity as context.
     */
    private val viewModel by viewModels<EditProfileViewModel> {
        EditProfileViewModelFactoryProvider.provide(context = this)
    }
    /**
     * Built lazily, so getString runs only once the activity is usable. It allows a single image,
     * does not copy it to the public gallery, and offers both camera and gallery.
     */
    private val easyImage by lazy {
        EasyImage.Builder(this)
            .setChooserTitle(getString(cl.lorviria.panicbuttonandroid.app.R.string.profile_image_chooser_title))
            .allowMultiple(false)
            .setCopyImagesToPublicGalleryFolder(false)
            .setChooserType(ChooserType.CAMERA_AND_GALLERY)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        // Views are bound here only when the extra is present. Otherwise they wait for the view
        // model's first non-null profile.
        intent.extras?.let { extras ->
            if (extras.containsKey(EXTRA_PROFILE)) {
                profile = extras.getSerializable(EXTRA_PROFILE) as Profile
                bindProfileInfo()
            }
        }

        Analytics.trackEvent(
            AnalyticsProvider2.AMPLITUDE,
            ProfileEvents.ViewedEditProfile
        )

        // Each non-null emission replaces the local profile and rebinds, which also sets every
        // listener again.
        viewModel.profile.observe(this) {
            if (it != null) {
                profile = it
                bindProfileInfo()
            }
        }
        // On failure, only the local cover URL reverts. The image view is not reloaded here, so it
        // keeps the newly picked picture.
        viewModel.coverUpdatedSuccessfully.observe(this) {
            if (it) {
                profileWasEdited = true
            } else {
                profileWasEdited = false
                profile.coverUrl = previousCoverUrl
                showEditPhotoError()
            }
        }
        viewModel.profileTypeUpdatedSuccessfully.observe(this) {
            if (it) {
                profileWasEdited = true
            } else {
                profileWasEdited = false
                // The switch has already toggled when the update fails, so this flips it back and
                // recomputes isPublic from it. Checked means private, so isPublic is its negation.
                // Example: the user turns privacy on (checked true, isPublic false); on failure
                // the switch returns to false and isPublic to true.
                binding.profileTypeSwitch.isChecked = !binding.profileTypeSwitch.isChecked
                profile.isPublic = !binding.profileTypeSwitch.isChecked
                showEditProfileTypeError()
            }
        }
        viewModel.allowMessagesRequestsUpdatedSuccessfully.observe(this) {
            if (it) {
                profileWasEdited = true
            } else {
                profileWasEdited = false
                // Same rollback for message requests, except the flag mirrors the switch directly
                // and no error dialog is shown.
                binding.allowMessagesRequestsSwitch.isChecked =
                    !binding.allowMessagesRequestsSwitch.isChecked
                profile.allowMessagesRequests = binding.allowMessagesRequestsSwitch.isChecked
            }
        }
    }

    private fun bindProfileInfo() {
        // The avatar loads only for a non-empty cover URL; otherwise the image view keeps its
        // current content.
        if (profile.coverUrl != null && requireNotNull(profile.coverUrl).isNotEmpty()) {
            previousCoverUrl = profile.coverUrl
            when {
                // A value starting with "http" is loaded as a full URL. Any other value is treated
                // as a relative path and appended to the fixed service host.
                profile.coverUrl!!.startsWith("http") -> {
                    binding.avatarImage.loadAsCircle(
                        profile.coverUrl,
                        cl.lorviria.panicbuttonandroid.app.R.drawable.profile_photo_placeholder,
                        cl.lorviria.panicbuttonandroid.app.R.drawable.profile_photo_placeholder,
                        false
                    )
                }
                else -> {
                    binding.avatarImage.loadAsCircle(
                        "https://api.service.example/${profile.coverUrl}",
                        cl.lorviria.panicbuttonandroid.app.R.drawable.profile_photo_placeholder,
                        cl.lorviria.panicbuttonandroid.app.R.drawable.profile_photo_placeholder,
                        false
                    )
                }
            }
        }
        // Each row is the same included layout, with title and subtitle views looked up by id.
        binding.nameLayout.root.findViewById<TextView>(R.id.title).text =
            getString(cl.lorviria.panicbuttonandroid.app.R.string.name_title)
        binding.nameLayout.root.findViewById<TextView>(R.id.subtitle).text =
            "${profile.firstName} ${profile.lastName}"
        binding.usernameLayout.root.findViewById<TextView>(R.id.title).text =
            getString(cl.lorviria.panicbuttonandroid.app.R.string.username_title)
        binding.usernameLayout.root.findViewById<TextView>(R.id.subtitle).text =
            "@${profile.username}"
        binding.biographyLayout.root.findViewById<TextView>(R.id.title).text =
            getString(cl.lorviria.panicbuttonandroid.app.R.string.bio_title)
        binding.biographyLayout.root.findViewById<TextView>(R.id.subtitle).text =
            profile.biography
        binding.accountLayout.apply {
            val title = root.findViewById<TextView>(R.id.title)
            val subtitle = root.findViewById<TextView>(R.id.subtitle)
            val arrow = root.findViewById<ImageView>(R.id.arrow)
            // The account row hides its arrow and shows its subtitle in the accent colour.
            ViewHelpers.setGone(arrow)
            title.text = getString(cl.lorviria.panicbuttonandroid.app.R.string.user_account)
            subtitle.text = getString(cl.lorviria.panicbuttonandroid.app.R.string.account_subtitle)
            subtitle.setTextColor(ContextCompat.getColor(this@EditProfileActivity, cl.lorviria.panicbuttonandroid.app.R.color.accentPink))
        }
        with(binding) {
            // When the remote flag all_profiles_must_be_private is on, the switch is forced to
            // checked (private) whatever profile.isPublic says. The local profile itself is not
            // changed.
            profileTypeSwitch.isChecked = when {
                RemoteConfigHelper.getBoolean("all_profiles_must_be_private") -> true
                else -> !profile.isPublic
            }
            allowMessagesRequestsSwitch.isChecked = profile.allowMessagesRequests
        }
        // Click listeners, not checked-change listeners, are used. As a result, the isChecked
        // assignments above and in the rollback observers never dispatch updates.
        setListeners()
    }

    private fun setListeners() {
        binding.run {
            avatarImage.setOnClickListener(editPhotoListener)
            cameraIcon.setOnClickListener(editPhotoListener)
            changePhotoLabel.setOnClickListener(editPhotoListener)
            nameLayout.root.setOnClickListener {
                goToEditFieldScreen(ProfileField.NAME)
            }
            usernameLayout.root.setOnClickListener {
                goToEditFieldScreen(ProfileField.USERNAME)
            }
            biographyLayout.root.setOnClickListener {
                goToEditFieldScreen(ProfileField.BIOGRAPHY)
            }
            accountLayout.root.setOnClickListener {
                goToAccountSettingsScreen()
            }
            when {
                // With the remote flag on, the listener is cleared. A tap still toggles the switch
                // on screen, but nothing is sent.
                RemoteConfigHelper.getBoolean("all_profiles_must_be_private") -> {
                    profileTypeSwitch.setOnClickListener(null)
                }
                else -> {
                    profileTypeSwitch.setOnClickListener {
                        // The switch has already toggled when the click listener runs, so
                        // isChecked is the new state; checked means private.
                        profile.isPublic = !profileTypeSwitch.isChecked
                        updateProfileField(ProfileField.IS_PUBLIC)
                    }
                }
            }
            allowMessagesRequestsSwitch.setOnClickListener {
                // The switch has already toggled, but the flag still holds the old value. If it
                // was true, the user is turning requests off, which needs confirmation; turning
                // them on is applied at once.
                if (profile.allowMessagesRequests) {
                    showAllowRequestMessagesConfirmationDialog()
                } else {
                    updateAllowMessagesRequestsSetting()
                }
                allowMessagesRequestsSwitch.setOnClickListener {
                    if (profile.allowMessagesRequests) {
                        showAllowRequestMessagesConfirmationDialog()
                    } else {
                        updateAllowMessagesRequestsSetting()
                    }
                }
            }
        }
    }

    private fun goToEditFieldScreen(selectedField: ProfileField) {
        Intent(this@EditProfileActivity, EditProfileFieldActivity::class.java).apply {
            // The field and the profile go under plain string keys. A RESULT_OK reply makes
            // onActivityResult fetch the profile again.
            putExtra("field", selectedField)
            putExtra("profile", profile)
            startActivityForResult(this, EDIT_FIELD_REQUEST_CODE)
        }
    }

    private fun goToAccountSettingsScreen() {
        Intent(this@EditProfileActivity, AccountSettingsActivity::class.java).apply {
            startActivity(this)
        }
    }

    /**
     * Super is not called; setProfileWasEditedResult finishes the activity itself.
     */
    override fun onBackPressed() {
        setProfileWasEditedResult()
    }

    private fun setProfileWasEditedResult() {
        // When nothing was edited, no result is set, so the caller gets the default canceled
        // result.
        if (profileWasEdited) {
            Intent()
                .apply {
                    putExtra(EXTRA_PROFILE, profile)
                    compressedImage?.let {
                        putExtra(EXTRA_AVATAR_PATH, it.absolutePath)
                    }
                }
                .also {
                    setResult(RESULT_OK, it)
                }
        }
        finish()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = ""
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow takes the same result path as back before the superclass
            // handles the item.
            android.R.id.home -> {
                setProfileWasEditedResult()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            EDIT_FIELD_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    profileWasEdited = true
                    // The refreshed profile comes back through viewModel.profile, which rebinds
                    // the screen.
                    viewModel.dispatch(EditProfileViewAction.GetProfile)
                }
            }
        }
        // EasyImage gets every result, including the field-edit one, and decides itself whether
        // the result belongs to it.
        easyImage.handleActivityResult(
            requestCode,
            resultCode,
            data,
            this,
            object : DefaultCallback() {
                override fun onImagePickerError(error: Throwable, source: MediaSource) {
                    super.onImagePickerError(error, source)
                    // A picker error is treated like a failed avatar change: the edited flag is
                    // cleared and the cover URL restored.
                    profileWasEdited = false
                    profile.coverUrl = previousCoverUrl
                    showEditPhotoError()
                }

                override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                    // Compression runs on the IO dispatcher. Only the first picked file is used, and
                    // the screen state, the image view and the upload are handled on the main thread.
                    CoroutineScope(Dispatchers.IO).launch {
                        val picture = imageFiles[0]
                        val photo = MediaObject()
                        photo.path = picture.file.absolutePath
                        // getExternalFilesDir can return null, for example when external storage
                        // is unavailable. In that case only an error dialog is shown on the main
                        // thread.
                        getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.let { destination ->
                            val compressed = MediaCompressor.compressImage(
                                destination.absolutePath,
                                photo
                            )
                            // The name comes from the current user id through generateAvatarName,
                            // with ".jpg" appended. The same name is used in the cover URL and as
                            // the upload name.
                            val avatarName =
                                "${generateAvatarName(AuthenticationStore.getUserId(this@EditProfileActivity)
                                    .toString())}.jpg"
                            withContext(Dispatchers.Main) {
                            compressedImage = compressed
                            // The cover URL is set and stored before the upload finishes;
                            // uploadFailed undoes both.
                            profile.coverUrl = "https://api.service.example/avatars/$avatarName"
                            AuthenticationStore.saveCover(profile.coverUrl)
                            // post defers the image load to the view's message queue.
                            binding.avatarImage.post {
                                binding.avatarImage.loadAsCircle(
                                    model = compressedImage!!,
                                    placeholderResId = cl.lorviria.panicbuttonandroid.app.R.drawable.
                                        profile_photo_placeholder,
                                    errorResId = cl.lorviria.panicbuttonandroid.app.R.drawable.
                                        profile_photo_placeholder,
                                    animate = false
                                )
                            }
                            // The screen is marked edited before the upload result arrives. An
                            // upload failure clears the flag again.
                            profileWasEdited = true
                            uploadAvatar(avatarName, compressedImage!!)
                            }
                        } ?: withContext(Dispatchers.Main) { showEditPhotoError() }
                    }
                }
            }
        )
    }

    private fun showEditPhotoError() {
        // Both error dialogs format one generic message with the name of the field that failed.
        DialogUtils.showDialog(
            context = this,
            title = getString(cl.lorviria.panicbuttonandroid.app.R.string.edit_profile_error_title),
            message = String.format(
                getString(cl.lorviria.panicbuttonandroid.app.R.string.edit_profile_error_description_android),
                getString(cl.lorviria.panicbuttonandroid.app.R.string.profile_image_param)
            ),
            positiveAction = R.string.ok to { }
        )
    }

    private fun showEditProfileTypeError() {
        DialogUtils.showDialog(
            context = this,
            title = getString(cl.lorviria.panicbuttonandroid.app.R.string.edit_profile_error_title),
            message = String.format(
                getString(cl.lorviria.panicbuttonandroid.app.R.string.edit_profile_error_description_android),
                getString(cl.lorviria.panicbuttonandroid.app.R.string.profile_type_param)
            ),
            positiveAction = R.string.ok to { }
        )
    }

    private fun showAllowRequestMessagesConfirmationDialog() {
        // The dialog cannot be cancelled, so one of the two actions always runs.
        AlertDialogHelper.createMessageTextDialog(
            this@EditProfileActivity,
            style = DialogStyle.BASIC_RED,
            titleResId = R.string.edit_profile_alert_title,
            messageText = getString(R.string.edit_profile_alert_subtitle),
            canCancel = false,
            positiveAction = R.string.edit_profile_alert_confirm_button to {
                // Confirming applies the switch state, which at this point is off.
                updateAllowMessagesRequestsSetting()
            },
            negativeAction = R.string.cancel to {
                binding.allowMessagesRequestsSwitch.apply {
                    // Cancelling flips the switch back on and sets the flag to match, which is
                    // true again.
                    isChecked = !isChecked
                    profile.allowMessagesRequests = isChecked
                }
            }
        )
    }

    private fun updateProfileField(field: ProfileField) {
        viewModel.dispatch(
            EditProfileViewAction.UpdateProfile(
                profile = profile,
                fieldToUpdate = field
            )
        )
    }

    private fun updateAllowMessagesRequestsSetting() {
        // The flag is copied from the switch before dispatch, so the update sends the state now
        // shown.
        profile.allowMessagesRequests = binding.allowMessagesRequestsSwitch.isChecked
        updateProfileField(ProfileField.REQUEST_MESSAGES)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are handed to PermissionRequester, together with this activity.
        PermissionRequester.handlePermissionsResult(requestCode, permissions, grantResults, this)
    }

    private fun hasCameraPermission(): Boolean {
        return PermissionHelper.hasCameraPermission(this)
    }

    private fun hasReadFilesPermission(): Boolean {
        return PermissionHelper.hasStoragePermissions(this)
    }

    private fun requestCameraAndReadFilesPermissions() {
        val permissionRationale = getString(cl.lorviria.panicbuttonandroid.app.R.string.profile_avatar_rationale)
        PermissionHelper.requestPermissionsForActivity(
            this,
            permissionRationale,
            RC_CAMERA_AND_READ_FILES,
            cameraAndStoragePermissions
        )
    }

    /**
     * Declared as a property, so it exists before setListeners attaches it to the avatar, camera
     * icon and label.
     */
    private val editPhotoListener = View.OnClickListener {
        when {
            // Neither permission: request both. Camera only: open the camera. Files only: open the
            // gallery. Both: open the chooser.
            !hasCameraPermission() && !hasReadFilesPermission() ->
                requestCameraAndReadFilesPermissions()
            hasCameraPermission() && !hasReadFilesPermission() ->
                easyImage.openCameraForImage(this)
            !hasCameraPermission() && hasReadFilesPermission() ->
                easyImage.openGallery(this)
            else -> easyImage.openChooser(this)
        }
    }

    private fun uploadAvatar(fileName: String, file: File) {
        // The file is uploaded to the "avatars-lorviria" destination under fileName; the callbacks
        // decide what happens next.
        MediaUploader.uploadImage(
            this,
            file,
            fileName,
            "avatars-lorviria",
            object : UploadCallback {
                override fun uploadCompleted(fileName: String) {
                    Logger2.info(
                        TAG,
                        "Profile avatar uploaded successfully. File name: $fileName"
                    )
                    // The COVER_URL update is dispatched only from this callback, after the upload
                    // reports completion. Its outcome arrives through coverUpdatedSuccessfully.
                    updateProfileField(ProfileField.COVER_URL)
                }

                override fun uploadFailed(fileName: String) {
                    Logger2.error(
                        TAG,
                        "Error on upload profile avatar to S3"
                    )
                    // Rolls back the local cover URL and the stored cover before showing the
                    // error.
                    profileWasEdited = false
                    profile.coverUrl = previousCoverUrl
                    AuthenticationStore.saveCover(profile.coverUrl)
                    showEditPhotoError()
                }
            }
        )
    }

    companion object {
        private val TAG = EditProfileActivity::class.java.simpleName
        private const val EXTRA_PROFILE = "extra_profile"
        private const val EXTRA_AVATAR_PATH = "extra_avatar_path"
        /**
         * Request code used to match the field-edit screen's result in onActivityResult.
         */
        private const val EDIT_FIELD_REQUEST_CODE = 14
        /**
         * Request code passed with the camera and storage permission request.
         */
        private const val RC_CAMERA_AND_READ_FILES = 1
        /**
         * The storage permissions from PermissionHelper plus CAMERA, all requested together by
         * requestCameraAndReadFilesPermissions.
         */
        private val cameraAndStoragePermissions =
            PermissionHelper.storagePermissions() + Manifest.permission.CAMERA
    }
}
