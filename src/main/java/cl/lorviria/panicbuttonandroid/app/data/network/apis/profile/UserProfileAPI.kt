/*
 * Wraps the profile endpoints of APIUserProfileService as suspend calls, turning plain arguments
 * into this package's request bodies or UpdateProfileBody. The flag, block, unblock and DNI calls
 * share one lazily created service. updateAccount and getProfile build a fresh V3 service from
 * RetrofitClientProvider on every call, while updateProfile and validateUsername get theirs from
 * RetrofitSingletonV3. No call order is required, and nothing here catches errors, so any
 * exception from the service reaches the caller.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.apis.profile

import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3
import cl.lorviria.panicbuttonandroid.app.bl.api.entities.UpdateProfileBody
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.EmptyResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ProfileResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ValidateUsernameResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.services.APIUserProfileService
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserParams
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.shared.data.api.ApiVersion

class UserProfileAPI {
    /**
     * Created on first use by flagUser, blockUser, unblockUser or updateDni and reused afterwards;
     * Kotlin's default lazy mode synchronizes that first creation.
     */
    private val userProfileService: APIUserProfileService by lazy {
        RetrofitClientProvider.provide(ApiVersion.V3).create(APIUserProfileService::class.java)
    }

    suspend fun updateAccount(
        email: String? = null,
        firstName: String? = null,
        lastName: String? = null,
        homeAddress: String? = null,
        phone: String? = null,
        phoneHash: String? = null,
        whatsAppValidationCode: String? = null
    ): DefaultResponse {
        // Builds a new service on each call instead of using userProfileService; null arguments
        // stay null in the body, and secondaryEmail keeps its default.
        return RetrofitClientProvider
            .provide(ApiVersion.V3)
            .create(APIUserProfileService::class.java)
            .updateAccount(
                UpdateAccountRequestBody(email = email,
                    firstName = firstName,
                    lastName = lastName,
                    homeAddress = homeAddress,
                    phoneHash = phoneHash,
                    phone = phone,
                    whatsAppValidationCode = whatsAppValidationCode)
            )
    }

    suspend fun updateProfile(
        firstName: String? = null,
        lastName: String? = null,
        username: String? = null,
        biography: String? = null,
        cover: String? = null,
        showReportedUser: Boolean? = null,
        blocked: Boolean? = null,
        requestMessages: Boolean? = null
    ): DefaultResponse {
        // Arguments go to UpdateProfileBody by position, so their order here must match that
        // class's constructor.
        return RetrofitSingletonV3.getRetrofit().create(APIUserProfileService::class.java)
            .updateProfile(
                UpdateProfileBody(
                    firstName,
                    lastName,
                    username,
                    biography,
                    cover,
                    showReportedUser,
                    blocked,
                    requestMessages
                )
            )
    }

    /**
     * The target uuid and the reason body reach the service as separate arguments.
     */
    suspend fun flagUser(params: FlagUserParams): EmptyResponse = userProfileService.flagUser(
        params.userToFlagUuid,
        FlagUserRequestBody.fromFlagUserParams(params)
    )

    /**
     * Same body as blockUser; only the service method called differs.
     */
    suspend fun unblockUser(userUuid: String): EmptyResponse = userProfileService.unblockUser(
        ToggleBlockUserRequestBody(
            userUuid
        )
    )

    suspend fun blockUser(userUuid: String): EmptyResponse = userProfileService.blockUser(
        ToggleBlockUserRequestBody(
            userUuid
        )
    )

    /**
     * Like updateAccount, this builds a fresh V3 service each time.
     */
    suspend fun getProfile(uuid: String): ProfileResponse = RetrofitClientProvider
        .provide(ApiVersion.V3)
        .create(APIUserProfileService::class.java)
        .getProfile(uuid)

    suspend fun validateUsername(username: String): ValidateUsernameResponse =
        RetrofitSingletonV3.getRetrofit().create(APIUserProfileService::class.java)
            .validateUsername(username)

    /**
     * Wraps the raw dni string as given; nothing here checks its format.
     */
    suspend fun updateDni(dni: String): EmptyResponse = userProfileService.updateDni(
        UpdateAccountDniRequestBody(dni)
    )
}
