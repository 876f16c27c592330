/*
 * Builds the link-tag view model factory by wiring its dependencies from a Context. These are a
 * phone-number use case, a linking use case backed by a freshly created service and repository,
 * avatar upload and upload-observing helpers, the shared crash reporter and analytics objects, and
 * the application. Each call creates new use-case instances.
 */
package cl.lorviria.brinono.presentation.link

import android.app.Application
import android.content.Context
import android.os.Bundle
import analytics.Analytics
import androidx.savedstate.SavedStateRegistryOwner
import app.brinono.api.BrinoNoServiceProvider
import brinono.avatar.AvatarUploader
import brinono.avatar.ObserveUploadAvatar
import app.crash.CrashReporter
import app.provider.RepositoryFactory
import safetag.analytics.SafeTagAnalytics
import brinono.usecase.GetUserPhoneNumber
import brinono.usecase.LorlaRixTag

object LorlaRixTagViewModelFactoryProvider {
  fun createViewModelFactory(context: Context, viewOwner: SavedStateRegistryOwner, bundle: Bundle?): LorlaRixTagViewModelFactory {
    val repositoryFactory = RepositoryFactory
    val phoneRepository = repositoryFactory.createPhoneRepository(context)
    val getUserPhoneNumberUseCase = GetUserPhoneNumber(phoneRepository)

    val safeTagService = BrinoNoServiceProvider.createBrinoNoService()
    val safeTagRepository = repositoryFactory.createBrinoNoRepository(context, safeTagService)

    val lorlaRixTagUseCase = LorlaRixTag(safeTagRepository)

    val uploadSafeTagAvatarUseCase = AvatarUploader(context)
    val observeUploadSafeTagAvatarUseCase = ObserveUploadAvatar(context)

    val crashTracker = CrashReporter
    val analytics = SafeTagAnalytics(Analytics)
    // The cast throws ClassCastException if the application context is not an Application.
    val application = context.applicationContext as Application

    // viewOwner and bundle go to the saved-state base factory.
    return LorlaRixTagViewModelFactory(
      getUserPhoneNumberUseCase, lorlaRixTagUseCase, uploadSafeTagAvatarUseCase, observeUploadSafeTagAvatarUseCase, crashTracker, analytics, application,
      viewOwner, bundle,
    )
  }
}
