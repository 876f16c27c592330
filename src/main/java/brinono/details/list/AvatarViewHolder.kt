/*
 * Binds the avatar row by choosing an image model and a loading flag from the item's avatar
 * source, showing the progress view while loading, and loading the model as a circle into the
 * icon. The base bind runs first so that a row click reports this item.
 */
package brinono.details.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.binding.ProgressItemBinding
import cl.lorviria.shared.infrastructure.providers.media.extensions.loadAsCircle
import app.safetag.AvatarSource
import brinono.R
import timber.log.Timber
import java.io.File

class AvatarViewHolder(
    private val binding: ProgressItemBinding,
    onItemSelected: (ListItem) -> Unit,
) : BaseViewHolder(binding.root, onItemSelected) {

    private val placeholder = R.drawable.avatar_placeholder

    constructor(rootView: ViewGroup, onItemSelected: (ListItem) -> Unit) : this(
        ProgressItemBinding.inflate(LayoutInflater.from(rootView.context), rootView, false),
        onItemSelected,
    )

    override fun bind(uiModel: ListItem) {
        super.bind(uiModel)
        val safeTagDetailsItem = uiModel.safeTagItem
        val model: Any
        val isLoading: Boolean
        // A local source loads from a File built from its path, and a remote one passes the path
        // itself. Both show progress only while their status is LOADING, and a null avatar never
        // does.
        when (val avatar = safeTagDetailsItem.avatar) {
            is AvatarSource.Local -> {
                model = File(avatar.path)
                isLoading = avatar.status == AvatarSource.AvatarStatus.LOADING
            }
            is AvatarSource.Remote -> {
                model = avatar.path
                isLoading = avatar.status == AvatarSource.AvatarStatus.LOADING
            }
            null -> {
                // No avatar set: show the placeholder drawable
                model = placeholder
                isLoading = false
            }
        }
        binding.progress.isVisible = isLoading
        binding.icon.loadAsCircle(model, placeholder, placeholder, false)
        // The icon's tag keeps whichever model was just loaded: a File, a path or the placeholder
        // drawable id.
        binding.icon.tag = model
        Timber.d("bind.tagAvatar.imageData: $model | isLoading: $isLoading")
    }
}
