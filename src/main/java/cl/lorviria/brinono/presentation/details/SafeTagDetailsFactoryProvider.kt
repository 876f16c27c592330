/*
 * Builds the details view-model factory by wiring its use cases by hand on every call, keeping no
 * state between calls. One phone repository feeds the phone-number lookup. One BrinoNo repository
 * is shared by the details lookup, unlink, name-update and flag-update actions. The avatar updater
 * combines an uploader, an upload observer and the name-update action.
 */
package cl.lorviria.brinono.presentation.details

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.savedstate.SavedStateRegistryOwner
import analytics.Analytics
import app.brinono.api.BrinoNoServiceProvider
import brinono.avatar.AvatarUploader
import brinono.avatar.ObserveUploadAvatar
import brinono.avatar.UpdateSafeTagAvatar
import app.crash.CrashReporter
import app.provider.RepositoryFactory
import safetag.analytics.SafeTagAnalytics
import brinono.usecase.GetSafeTagDetails
import brinono.usecase.GetUserPhoneNumber
import brinono.usecase.SafeTagRepositoryAction
import brinono.usecase.UnlinkSafeTagItem

internal object SafeTagDetailsFactoryProvider {
    fun getFactory(
        context: Context,
        viewOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ): SafeTagDetailsViewModelFactory {
        val repositoryFactory = RepositoryFactory

        val currentUserRepository = repositoryFactory.createPhoneRepository(context)
        val getUserPhoneNumber = GetUserPhoneNumber(currentUserRepository)

        // The service is created here and given to this repository. Every BrinoNo use case below
        // works through this one repository instance.
        val brinoNoRepository = repositoryFactory.createBrinoNoRepository(
            context,
            BrinoNoServiceProvider.createBrinoNoService()
        )
        val getSafeTagDetails = GetSafeTagDetails(brinoNoRepository)
        val getSafeTagDetailsItemByNavigation = GetSafeTagDetailsItemByNavigation(getSafeTagDetails)
        val unlinkSafeTagItem = UnlinkSafeTagItem(brinoNoRepository)
        val updateNameAction = SafeTagRepositoryAction.UpdateNameAction(brinoNoRepository)

        val avatarUploader = AvatarUploader(context)
        val observeUploadAvatar = ObserveUploadAvatar(context)
        // Receives the name-update action built above instead of the repository itself, so it
        // depends on that action existing first.
        val updateSafeTagAvatar =
            UpdateSafeTagAvatar(avatarUploader, observeUploadAvatar, updateNameAction)

        val updateIsScanNotificationEnabled = SafeTagRepositoryAction.UpdateFlagAction(brinoNoRepository)

        val crashTracker = CrashReporter

        val analytics = SafeTagAnalytics(Analytics)
        // Both the factory and the view model take an Application, so the app context is cast to
        // one.
        val application = context.applicationContext as Application

        return SafeTagDetailsViewModelFactory(
            getSafeTagDetailsItemByNavigation,
            getUserPhoneNumber,
            unlinkSafeTagItem,
            updateSafeTagAvatar,
            updateIsScanNotificationEnabled,
            crashTracker,
            analytics,
            application,
            viewOwner,
            defaultArgs
        )
    }
}
