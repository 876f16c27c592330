/*
 * Builds the strategies used for deep links that are scheduled for later and registers them with
 * the DeepLinkStrategyRegistry singleton. One set of crypto, Base64 and session helpers is created
 * per call, and those same instances go into the group, report and invite-friends strategies.
 * DeepLinkModule hands this same registry to each DefaultDeepLinkHandler as its schedule strategy
 * factory, so the strategies registered here are the ones scheduled handling can draw on.
 */
package app.deeplink3

import android.content.Context
import groups.GroupDeepLinkStrategy
import groups.GroupIdLinkParser
import groups.GroupJoinLinkParser
import app.deeplinks.DeepLinkStrategy
import app.deeplinks.DeepLinkStrategyRegistry
import app.deeplinks.DynamicLinkFetcher
import app.deeplinks.TaskRootAware
import app.ui.util.Base64Decoder
import app.ui.util.GooglePlayServices
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.GetReportTypeById
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.ReportCategoryRepository
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetGroupAsync
import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.di.InviteFriendsProvider
import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.domain.usecases.AcceptUserInvitation
import cl.lorviria.shared.data.actions.IsUserSessionValid
import cl.lorviria.shared.data.security.CryptKeyStore
import encryption.SafeStringCrypto
import deeplink.reports.CreateReportLinkMapper
import deeplink.reports.ReportDeepLinkStrategy
import deeplink.reports.ReportDetailLinkMapper
import app.deeplink5.DeepLinkDataParser
import app.deeplink5.InviteFriendsDeepLinkStrategy
import timber.log.Timber

object DeepLinkScheduleInitializer {

    @JvmStatic
    fun initialize(context: Context, hostContext: TaskRootAware) {

        Timber.d("DeepLinkScheduleStrategyFactoryInitializer invoked")

        // The key store and the cipher are created once per call and shared by all four link
        // mappers. As a result, group links and report links are mapped with the same key
        // material.
        val cryptKeyStore = CryptKeyStore.Factory.create()
        val cryptor = SafeStringCrypto.createCipher()
        val base64Decoder = Base64Decoder()

        val authStore = AuthenticationStoreAdapterImpl()

        // This single IsUserSessionValid instance is passed to each of the three strategies.
        val isUserSessionValid = IsUserSessionValid(
            authStoreAdapter = authStore,
            context = context
        )

        val dynamicLinkFetcher = DynamicLinkFetcher(GooglePlayServices)
        // The repository is resolved from the context on each initialization and is used only by
        // the invitation acceptance use case.
        val inviteFriendsRepository = InviteFriendsProvider.provideInviteFriendsRepository(context)

        // Three strategies are listed here, a subset of the ones DeepLinkTaskInitializer builds
        // for the router.
        val strategies = arrayOf<DeepLinkStrategy>(
            GroupDeepLinkStrategy(
                context = context,
                mapToJoinGroupLinkData = GroupJoinLinkParser(
                    cryptKeyStore = cryptKeyStore,
                    cryptor = cryptor
                ),
                mapToGroupDetailLinkData = GroupIdLinkParser(
                    cryptKeyStore = cryptKeyStore,
                    cryptor = cryptor
                ),
                getGroup = GetGroupAsync(RepositoryProvider.provideGroupsRepository(context)),
                isUserAuthenticated = isUserSessionValid
            ),
            ReportDeepLinkStrategy(
                context = context,
                mapToCreateReportLinkData = CreateReportLinkMapper(
                    cryptKeyStore = cryptKeyStore,
                    cryptor = cryptor
                ),
                mapToReportDetailLinkData = ReportDetailLinkMapper(
                    cryptKeyStore = cryptKeyStore,
                    cryptor = cryptor,
                    base64Utils = base64Decoder
                ),
                isUserAuthenticated = isUserSessionValid,
                getReportTypeById = GetReportTypeById(
                    ReportCategoryRepository
                )
            ),
            InviteFriendsDeepLinkStrategy(
                context = context,
                hostContext = hostContext,
                dynamicLinkFetcher = dynamicLinkFetcher,
                deepLinkDataParser = DeepLinkDataParser(base64Decoder),
                acceptInvitation = AcceptUserInvitation(
                    inviteFriendsRepository
                ),
                isUserSessionValid = isUserSessionValid
            )
        )

        // The spread operator passes the array as varargs. Each call hands the registry a new set
        // of objects built on the given context and hostContext.
        DeepLinkStrategyRegistry.registerStrategies(
            *strategies
        )
    }
}
