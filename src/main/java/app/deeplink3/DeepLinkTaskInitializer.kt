/*
 * Builds the full set of immediate deep link strategies and registers them with the
 * DeepLinkStrategyRouter singleton. DeepLinkModule also passes that router to every
 * DefaultDeepLinkHandler. DeepLinkPresenter calls this right before it handles an intent, so the
 * router holds strategies built on that screen's context and TaskRootAware. Helpers are created
 * once at the top of each call and shared by many strategies: one authentication store, one key
 * store and cipher, one Base64 decoder, one session check and one dynamic link fetcher. Most
 * strategies go to registerStrategies, while the splash launch and web view strategies go to
 * registerCategoryStrategies.
 */
package app.deeplink3

import android.content.Context
import app.deeplink.DeepLinkDataDecoder
import app.deeplink.UserAccountDeepLinkHandler
import app.deeplink.UserToConnectDeepLinkHandler
import app.deeplink.handlers.SettingsDeepLinkHandler
import app.deeplink.strategies.AccountSettingsDeepLinkStrategy
import app.deeplink.strategies.HomeMapDeepLinkStrategy
import app.deeplink.strategies.HomeSectionDeepLinkStrategy
import app.deeplink.strategies.LoginSuccessDeepLinkStrategy
import app.deeplink.strategies.NewAccountDeepLinkStrategy
import app.deeplink.strategies.OpenWebViewDeepLinkStrategy
import app.deeplink.strategies.SplashLaunchDeepLinkStrategy
import app.deeplink.strategies.WebViewDeepLinkStrategy
import app.deeplink.strategies.WhatsAppValidationDeepLinkStrategy
import groups.GroupDeepLinkStrategy
import groups.GroupIdLinkParser
import groups.GroupJoinLinkParser
import app.deeplink.users.UserUuidDeepLinkStrategy
import app.deeplink2.EvvoVelDeepLinkHandler
import app.deeplink4.DeepLinkBenefitsHandler
import app.deeplink5.DeepLinkDataParser
import app.deeplink5.InviteFriendsDeepLinkStrategy
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkStrategyRouter
import app.deeplinks.DynamicLinkFetcher
import app.deeplinks.TaskRootAware
import app.deeplinks2.SafeTagDeepLinkTask
import app.di.AddressModule
import app.di2.RepositoryProvider2
import app.location.PermissionChecker
import app.bradetra.deeplinks.BradeTraDeepLinkStrategy
import app.remoteconfig.RemoteConfigHelper
import app.evvovel.datasource.EvvoVelFeatureGate
import app.pelvozo.RenveTraDeepLinkHandler
import app.subscriptions2.GetSubscriptionPremiumState
import app.ui.util.Base64Decoder
import app.ui.util.GooglePlayServices
import app.ui.util.UuidParser
import app.useraddresses.GetUserAddressesUseCase
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.authstore.UpdateStoreUserProperties
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.domain.repositories.UsersRepository
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.GetReportTypeById
import cl.lorviria.panicbuttonandroid.app.domain.usecases.users.CheckLoginStatus
import cl.lorviria.panicbuttonandroid.app.infrastructure.actions.DefaultUpdateNetworkingClient
import cl.lorviria.panicbuttonandroid.app.infrastructure.phonevalidation.WhatsAppValidationPrefs
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.ReportCategoryRepository
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetGroupAsync
import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.di.InviteFriendsProvider
import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.domain.usecases.AcceptUserInvitation
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.infrastructure.navigation.RegisterPhoneByCallDeepLinkStrategy
import cl.lorviria.shared.data.actions.IsUserSessionValid
import cl.lorviria.shared.data.security.CryptKeyStore
import encryption.SafeStringCrypto
import infowindow.factory.InfoWindowViewsFactory
import deeplink.reports.CreateReportLinkMapper
import deeplink.reports.RateReportDeepLinkStrategy
import deeplink.reports.ReportDeepLinkStrategy
import deeplink.reports.ReportDetailLinkMapper
import bradetra.modules.BradeTraRepositoryModule
import evvovel.usecases.EvvoVelFeatureFlow
import timber.log.Timber
import useraddresses.deeplink.UserAddressesDeepLinkStrategy

object DeepLinkTaskInitializer {

    @JvmStatic
    fun initialize(context: Context, hostContext: TaskRootAware) {

        // DeepLinkPresenter.handleDeepLink invokes this on every call, so the message appears once
        // for each link a presenter handles.
        Timber.d("DeepLinkTaskStrategyFactoryInitializer invoked")

        // This one authentication store backs the session check below. It is also passed directly
        // to the web view opener, the new account strategy and the login success strategy.
        val authStore = AuthenticationStoreAdapterImpl()
        // The key store and the cipher are shared by the four group and report link mappers, just
        // as in DeepLinkScheduleInitializer. Both paths therefore build those mappers from
        // matching crypto helpers.
        val cryptKeyStore = CryptKeyStore.Factory.create()
        val cryptor = SafeStringCrypto.createCipher()
        // One decoder instance feeds three consumers: the report detail mapper, the invite-friends
        // data parser and the user-to-connect data decoder.
        val base64Decoder = Base64Decoder()

        // This check is built on the same authStore and context. The single instance goes to
        // thirteen strategies, from home section through settings, under the name
        // isUserSessionValid or isUserAuthenticated. The login success strategy is the exception:
        // it gets its own CheckLoginStatus instead.
        val isUserSessionValid = IsUserSessionValid(
            authStoreAdapter = authStore,
            context = context
        )

        // This fetcher, built over GooglePlayServices, is shared by two strategies: the web view
        // opener, as deepLinkUtils, and the invite-friends strategy.
        val dynamicLinkFetcher = DynamicLinkFetcher(GooglePlayServices)
        // The repository is resolved from the context on each call and is used only by the
        // invitation acceptance use case.
        val inviteFriendsRepository = InviteFriendsProvider.provideInviteFriendsRepository(context)

        // This repository is used only by the user UUID strategy. Unlike the groups repository
        // below, it is obtained without a context.
        val usersRepository: UsersRepository = RepositoryProvider.provideUsersRepository()
        // Built from the application context, not the screen context. This one repository backs
        // both GetSubscriptionPremiumState instances, the one for the addresses strategy and the
        // one for the BradeTra strategy, so both read premium state from the same source.
        val subscriptionRepository = RepositoryProvider2.provideDataRepository(context.applicationContext)

        // This is the same singleton that DeepLinkModule passes to DefaultDeepLinkHandler as
        // deepLinkStrategyFactory, so the registrations below are visible to handlers built there.
        val router = DeepLinkStrategyRouter
        // Arguments here are evaluated once, when this array is built.
        // PermissionChecker.hasAllPermissions is read at that moment, so BradeTra receives a
        // Boolean fixed at init. Every call builds new instances of all these strategies;
        // hostContext goes to the invite friends and user UUID strategies.
        val deepLinkCategoryStrategies = arrayOf<DeepLinkCategoryStrategy>(
            SafeTagDeepLinkTask(context),
            WhatsAppValidationDeepLinkStrategy(context, WhatsAppValidationPrefs(context)),
            HomeMapDeepLinkStrategy(context),
            HomeSectionDeepLinkStrategy(context, isUserSessionValid),
            OpenWebViewDeepLinkStrategy(
                context = context,
                authStore = authStore,
                getCurrentLanguage = InfoWindowViewsFactory(),
                deepLinkUtils = dynamicLinkFetcher
            ),
            NewAccountDeepLinkStrategy(context = context, authStore = authStore),
            LoginSuccessDeepLinkStrategy(
                context = context,
                checkLoginStatus = CheckLoginStatus(),
                updateNetworkingClient = DefaultUpdateNetworkingClient(),
                updateStoreUserProperties = UpdateStoreUserProperties(context),
                authStore = authStore,
            ),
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
            RateReportDeepLinkStrategy(context),
            InviteFriendsDeepLinkStrategy(
                context = context,
                hostContext = hostContext,
                dynamicLinkFetcher = dynamicLinkFetcher,
                deepLinkDataParser = DeepLinkDataParser(base64Decoder),
                acceptInvitation = AcceptUserInvitation(
                    inviteFriendsRepository
                ),
                isUserSessionValid = isUserSessionValid
            ),
            UserUuidDeepLinkStrategy(
                context = context,
                hostContext = hostContext,
                isUserSessionValid = isUserSessionValid,
                usersRepository = usersRepository,
                uuidParser = UuidParser
            ),
            UserToConnectDeepLinkHandler(
                context = context,
                mapToConnectAppDataFromLink = DeepLinkDataDecoder(base64Decoder),
                isUserSessionValid = isUserSessionValid
            ),
            UserAccountDeepLinkHandler(
                context = context,
                isUserSessionValid = isUserSessionValid
            ),
            DeepLinkBenefitsHandler(
                context = context,
                isUserSessionValid = isUserSessionValid,
            ),
            UserAddressesDeepLinkStrategy(
                context = context,
                isUserSessionValid = isUserSessionValid,
                getSubscriptionPremiumState = GetSubscriptionPremiumState(
                    userSubscriptionRepository = subscriptionRepository
                ),
                getUserAddresses = GetUserAddressesUseCase(
                    userAddressesRepository = AddressModule.provideAddressRepository(context)
                )
            ),
            RegisterPhoneByCallDeepLinkStrategy(context),
            AccountSettingsDeepLinkStrategy(
                context = context,
                isUserSessionValid = isUserSessionValid
            ),
            BradeTraDeepLinkStrategy(
                context = context,
                isUserSessionValid = isUserSessionValid,
                remoteSource = BradeTraRepositoryModule.createRemoteSource(),
                getSubscriptionPremiumState = GetSubscriptionPremiumState(
                    userSubscriptionRepository = subscriptionRepository
                ),
                hasAllPermissions = PermissionChecker.hasAllPermissions(context),
            ),
            EvvoVelDeepLinkHandler(
                context = context,
                isUserSessionValid = isUserSessionValid,
                shouldLoadEvvoVelFeature = EvvoVelFeatureFlow(
                    EvvoVelFeatureGate(
                        featureFlagService = RemoteConfigHelper
                    )
                )
            ),
            RenveTraDeepLinkHandler(context = context),
            SettingsDeepLinkHandler(
                context = context,
                isUserSessionValid = isUserSessionValid
            )
        )

        // The twenty-two entries are passed in array order as varargs through the spread operator.
        router.registerStrategies(*deepLinkCategoryStrategies)
        // These two go through a separate registration call and neither one takes the shared
        // session check. The splash launch strategy also receives the caller's hostContext, which
        // is passed first here, ahead of context.
        router.registerCategoryStrategies(
            SplashLaunchDeepLinkStrategy(hostContext, context),
            WebViewDeepLinkStrategy(context)
        )
    }
}
