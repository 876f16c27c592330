package cl.lorviria.brinono.presentation.link

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import brinono.avatar.AvatarUploader
import brinono.avatar.ObserveUploadAvatar
import app.crash.CrashReporter
import safetag.analytics.SafeTagAnalytics
import brinono.usecase.GetUserPhoneNumber
import brinono.usecase.LorlaRixTag

class LorlaRixTagViewModelFactory(
  private val getUserPhoneNumber: GetUserPhoneNumber,
  private val lorlaRixTag: LorlaRixTag,
  private val uploadSafeTagAvatar: AvatarUploader,
  private val observeUploadSafeTagAvatar: ObserveUploadAvatar,
  private val crashTracker: CrashReporter,
  private val analytics: SafeTagAnalytics,
  private val application: Application,
  owner: SavedStateRegistryOwner,
  defaultArgs: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
  /**
   * key and modelClass are ignored and this view model is always built, so the unchecked cast only
   * holds when LorlaRixTagSharedViewModel is requested. The handle comes from the owner's saved
   * state, seeded with defaultArgs.
   */
  override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
    return LorlaRixTagSharedViewModel(
      getUserPhoneNumber, lorlaRixTag, uploadSafeTagAvatar, observeUploadSafeTagAvatar, crashTracker, analytics, application,
      handle,
    ) as T
  }
}
