/*
 * Runs the first step of linking a tag: the user types a tag name and may pick an avatar photo,
 * and each input is sent as an event to a view model shared across the activity. The fragment then
 * draws that view model's state and reacts to its one-shot effects. The binding exists only
 * between onViewCreated and onDestroyView, and setup wires every listener and observer inside that
 * window. A photo goes from the options menu to the camera or gallery, through a permission
 * request if needed, to the picker, and then to onActivityResult, which dispatches
 * ChangeSelectedAvatar. The avatar path comes back in the state and is drawn from there. Submit
 * dispatches an event, and only an Idle effect moves on to step two.
 */
package cl.lorviria.brinono.presentation.link

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import app.binding.DetailScreenBinding
import app.events.EventObserver
import app.imagepicker.ImagePicker
import app.imagepicker.ImagePickerCallbacks
import app.imagepicker.ImageSource
import app.imagepicker.PickerSources
import app.text2.TextChangeListener
import app.ui.extensions.getColor
import app.ui.util.MapUtils
import app.ui.util.PermissionHelper
import app.ui.view.setUpToolbar
import cl.lorviria.safeui.bottomsheet.SFOptionsMenuItem
import cl.lorviria.shared.infrastructure.providers.media.extensions.loadAsCircle
import pl.aprilapps.easyphotopicker.MediaFile
import viewextensions.setErrorResource
import viewextensions.setTextWithRequiredIndicator
import timber.log.Timber
import ui.optionmenu.OptionsMenuDialog
import res.ColorIds
import res.DrawableIds
import res.IdResources
import res.LayoutIds
import res.StringIds
import java.io.File

class LorlaRixTagStepOneFragment : Fragment(LayoutIds.lorlaRixTagStepOne) {

    private val navArgs: LorlaRixTagStepOneFragmentArgs by navArgs()
    /**
     * Scoped to the activity, so the factory is used only when the activity holds no instance yet.
     * It then receives the tag uuid and source from the navigation arguments under these bundle
     * keys. A later step reusing this scope gets the same instance along with its state.
     */
    private val sharedViewModel: LorlaRixTagSharedViewModel by activityViewModels {
        val factory: ViewModelProvider.Factory =
            LorlaRixTagViewModelFactoryProvider.createViewModelFactory(
                context = requireContext(),
                viewOwner = this,
                bundle = bundleOf(
                    "brinono.link_tag.step_one.tag_uuid" to navArgs.argLinkTagUuid,
                    "brinono.link_tag.step_one.source" to navArgs.argSource
                )
            )
        factory
    }

    /**
     * Non-null only between onViewCreated and onDestroyView; use the binding property rather than
     * this field.
     */
    private var _binding: DetailScreenBinding? = null

    /**
     * Launchers are property initializers because they must be registered before the fragment
     * starts. The gallery opens only when allTrue returns true for the result map. Any other
     * result is logged and otherwise ignored.
     */
    private val subscribeForGalleryPermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGrantedMap ->
            Timber.d("Read storage permissions granted: $isGrantedMap")
            when (with(MapUtils) { isGrantedMap.allTrue() }) {
                true -> openGallery()
                else -> Unit
            }
        }

    /**
     * After a grant, openCamera runs again and re-checks the permission before opening the picker;
     * a denial does nothing further.
     */
    private val subscribeForCameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            Timber.d("Camera permission granted: $isGranted")
            when (isGranted) {
                true -> openCamera()
                else -> Unit
            }
        }

    private val optionsClickListener = View.OnClickListener {
        showPhotoActionsMenu()
    }

    /**
     * Lazy, so requireContext is not called until the picker is first needed, after the fragment
     * is attached.
     */
    private val imagePicker: ImagePicker by lazy {
        ImagePicker.Builder(requireContext())
            .setSources(PickerSources.CAMERA_AND_GALLERY).build()
    }

    /**
     * Throws if read before onViewCreated or after onDestroyView.
     */
    private val binding: DetailScreenBinding
        get() = requireNotNull(_binding)

    private fun hasCameraPermission() = PermissionHelper.hasCameraPermission(context = requireContext())

    private fun hasStoragePermission() = PermissionHelper.hasStoragePermissions(context = requireContext())

    private fun navigateToStepTwo() {
        val view = binding.submitButton
        Navigation.findNavController(view).navigate(IdResources.action_link_safetag_step_one_to_link_safetag_step_two)
    }

    private fun openCamera() {
        // takeIf turns a missing permission into null, so the elvis branch asks for it instead of
        // opening the picker.
        hasCameraPermission().takeIf { it }?.let { imagePicker.openCamera(fragment = this) }
            ?: requestCameraPermission()
    }

    private fun openGallery() {
        hasStoragePermission().takeIf { it }?.let { imagePicker.openGallery(fragment = this) }
            ?: requestStoragePermission()
    }

    private fun observeViewEffects() {
        sharedViewModel.viewEffect.observe(viewLifecycleOwner, EventObserver { event: LinkEffect ->
            handleViewEffect(event = event)
        })
        sharedViewModel.linkTagDataViewState.observe(viewLifecycleOwner, Observer { linkTagDataViewState ->
            renderViewState(linkTagDataViewState = linkTagDataViewState)
        })
    }

    /**
     * Only tag-name validation and Idle are acted on; every other effect only logs a warning.
     */
    private fun handleViewEffect(event: LinkEffect) = when (event) {
        is LinkEffect.ValidatedTagName -> {
            updateContinueButton(isSubmitAllowed = event.isValid)
            updateTagNameInput(tagNameValid = event.isValid)
        }

        LinkEffect.Idle -> {
            navigateToStepTwo()
        }

        else -> Timber.w("Effect not supported")
    }

    private fun renderViewState(linkTagDataViewState: LorlaRixTagData) {
        // When there is no avatar or it has no path, the image view is left as it is, not reset to
        // the placeholder.
        linkTagDataViewState.avatar?.path?.let {
            updateTagAvatar(imagePath = it)
        }
        setTagName(name = linkTagDataViewState.name)
    }

    private fun requestCameraPermission() {
        subscribeForCameraPermission.launch(Manifest.permission.CAMERA)
    }

    private fun requestStoragePermission() =
        subscribeForGalleryPermissions.launch(PermissionHelper.storagePermissions())

    private fun setClickListeners() {
        // The footer and the avatar icon both open the same photo menu.
        binding.footer.setOnClickListener(optionsClickListener)
        binding.icon.setOnClickListener(optionsClickListener)
    }

    private fun setContinueClickListener() {
        binding.submitButton.setOnClickListener {
            // The button is never disabled, so Submit is dispatched even when the name is invalid.
            // Whether to advance is decided by the Idle effect from the view model.
            sharedViewModel.dispatch(LinkEvent.Submit)
        }
    }

    private fun setTagNameListener() {
        binding.input.addObserver(observer = object : TextChangeListener {
            override fun onTextChanged(text: String) {
                // Every keystroke is dispatched, and the view model answers with a
                // ValidatedTagName effect.
                sharedViewModel.dispatch(LinkEvent.ChangeTagName(text))
            }
        })
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        setUpToolbar(
            toolbar = toolbar,
            titleRes = StringIds.linkTagToolbarTitle,
            showHomeAsUp = true,
            navigateBackOnClick = true,
        )
    }

    private fun resetTagAvatar() {
        binding.icon.apply {
            scaleType = ImageView.ScaleType.CENTER
            setImageResource(DrawableIds.avatarPlaceholder)
        }
    }

    private fun showPhotoActionsMenu() {
        // Skips the menu when the fragment has no context. Each item runs its camera or gallery
        // action through performAction when selected.
        context?.let {
            val menuItems = arrayOf(
                SFOptionsMenuItem(
                    title = getString(StringIds.photoActionsOptions1),
                    icon = DrawableIds.cameraIcon,
                    color = ColorIds.optionIconTint,
                    action = { openCamera() }
                ),
                SFOptionsMenuItem(
                    title = getString(StringIds.photoActionsOptions2),
                    icon = DrawableIds.galleryIcon,
                    color = ColorIds.optionIconTint,
                    action = { openGallery() }
                )
            )
            OptionsMenuDialog.Builder(context = requireContext())
                .setItems(items = menuItems.asList())
                .setListener { selectedOption -> selectedOption.performAction() }
                .show()
        }
    }

    private fun updateContinueButton(isSubmitAllowed: Boolean) {
        // Valid name gives an accent background with contrast text. Invalid gives a contrast
        // background with disabled-text colour.
        val buttonColorId = if (isSubmitAllowed) ColorIds.accent else ColorIds.contrast
        val textColorId = if (isSubmitAllowed) ColorIds.contrast else ColorIds.disabledText
        binding.submitButton.apply {
            backgroundTintList = ContextCompat.getColorStateList(requireContext(), buttonColorId)
            setTextColor(getColor(textColorId))
        }
    }

    private fun updateTagNameInput(tagNameValid: Boolean) {
        binding.input.setErrorResource(isValid = tagNameValid, errorStringId = StringIds.tagNameError)
    }

    private fun updateTagAvatar(imagePath: String) {
        binding.icon.apply {
            // FIT_CENTER is used for a loaded photo. A load error calls resetTagAvatar, which
            // switches back to CENTER with the placeholder.
            scaleType = ImageView.ScaleType.FIT_CENTER
            loadAsCircle(
                model = File(imagePath),
                placeholderResId = DrawableIds.avatarPlaceholder,
                onError = {
                    resetTagAvatar()
                }
            )
        }
    }

    private fun setTagName(name: String) {
        binding.input.apply {
            // Skips setText when the field already shows the name, so a state produced by the
            // user's own typing does not rewrite the field under them.
            if (getText() == name) return
            setText(name)
        }
    }

    private fun setup() {
        Timber.d("Arguments: ${navArgs.toBundle()}")
        // Views and listeners are set up before observing, so state and effects delivered on
        // observe find the views ready.
        setupViews()
        observeViewEffects()
    }

    private fun setupViews() {
        setupToolbar()
        setupTagNameTitle()
        setContinueClickListener()
        setTagNameListener()
        setClickListeners()
    }

    private fun setupTagNameTitle() {
        val textView = binding.titleText
        textView.setTextWithRequiredIndicator(StringIds.tagNameTitle)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Picker results still arrive through the deprecated onActivityResult and are passed to
        // the lazily built picker to decode.
        imagePicker.handleActivityResult(requestCode, resultCode, data, requireActivity(),
            object : ImagePickerCallbacks() {
                override fun onMediaFilesPicked(imageFiles: Array<out MediaFile>, source: ImageSource) {
                    // Only the first picked file is used. For /x/photo.jpg the event gets "photo",
                    // "jpg" and "/x/photo.jpg". An empty result dispatches nothing.
                    imageFiles.firstOrNull()?.let { picture ->
                        sharedViewModel.dispatch(
                            LinkEvent.ChangeSelectedAvatar(
                                picture.file.nameWithoutExtension,
                                picture.file.extension,
                                picture.file.absolutePath
                            )
                        )
                    }
                }

                override fun onImagePickerError(error: Throwable, source: ImageSource) {
                    // On a picker error the view model is not told; only the image view is reset
                    // to the placeholder.
                    Timber.e(error)
                    resetTagAvatar()
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, because the fragment instance can
        // outlive its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the layout already inflated from the id passed to the Fragment constructor.
        _binding = DetailScreenBinding.bind(view)
        setup()
    }

}
