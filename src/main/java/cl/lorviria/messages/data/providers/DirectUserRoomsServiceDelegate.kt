/*
 * Supplies a DirectUserRoomsService on request; the result may be null.
 */
package cl.lorviria.messages.data.providers

import cl.lorviria.messages.data.datasources.coreApi.rooms.DirectUserRoomsService

interface DirectUserRoomsServiceDelegate {
    fun provideDirectUserRoomsService() : DirectUserRoomsService?
}
