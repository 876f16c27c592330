/*
 * Hands out a DirectUserRoomsServiceDelegate as an anonymous object. Each call to provide returns
 * a new delegate, and each call on that delegate creates a DirectUserRoomsService from the version
 * 3 Retrofit client.
 */
package cl.lorviria.panicbuttonandroid.app.data.providers

import cl.lorviria.messages.data.datasources.coreApi.rooms.DirectUserRoomsService
import cl.lorviria.messages.data.providers.DirectUserRoomsServiceDelegate
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.shared.data.api.ApiVersion

object DirectUserRoomServiceProvider {
    @JvmStatic
    fun provide(): DirectUserRoomsServiceDelegate {
        return object : DirectUserRoomsServiceDelegate {
            override fun provideDirectUserRoomsService(): DirectUserRoomsService {
                return RetrofitClientProvider.provide(ApiVersion.V3)
                    .create(DirectUserRoomsService::class.java)
            }
        }
    }
}
