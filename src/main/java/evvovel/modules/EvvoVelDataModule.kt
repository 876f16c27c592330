/*
 * Builds the EvvoVel data sources that EvvoVelRepositoryModule combines: a remote API source, a
 * local source for images, marker bitmaps and cached config, a Pusher source with a Gson
 * deserializer, and a database source for groups and their members. Every call returns a new
 * source object, and each source is made with its own new collaborators, except for the objects it
 * is passed from elsewhere.
 */
package evvovel.modules

import android.content.Context
import app.media.images.UserMarkerIconGenerator
import app.evvovel.datasource.ApiEvvoVelDataSource
import app.evvovel.datasource.EvvoVelConfigHolder
import app.evvovel.datasource.EvvoVelGroupLocalDataSource
import app.evvovel.datasource.EvvoVelLocalDataSource
import app.evvovel.datasource.PusherEvvoVelDataSource
import cl.lorviria.shared.data.api.GsonProvider
import cl.lorviria.shared.data.database.LorviriaDatabase
import cl.lorviria.shared.infrastructure.providers.media.SafeImageLoader
import app.pusher3.PusherProvider

object EvvoVelDataModule {
    /**
     * Remote group data comes from the EvvoVel API, with a new service on each call.
     */
    fun createGroupsRepository(): ApiEvvoVelDataSource = ApiEvvoVelDataSource(
        evvoVelApiService = EvvoVelServiceProvider.createEvvoVelService(),
    )

    /**
     * EvvoVelConfigHolder is passed as the in-memory location cache, so every local source built
     * here shares its contents, while each one gets a new marker icon generator.
     */
    fun createImageLoaderSource(context: Context): EvvoVelLocalDataSource {
        return EvvoVelLocalDataSource(
            context = context,
            imageLoader = SafeImageLoader.instance(),
            inMemoryLocationCache = EvvoVelConfigHolder,
            myUserMarkerViewBitmapFactory = UserMarkerIconGenerator(context),
        )
    }

    /**
     * Each call asks PusherProvider for a client and builds a Gson instance through a new
     * GsonProvider.
     */
    fun createJsonProvider(): PusherEvvoVelDataSource {
        return PusherEvvoVelDataSource(
            pusherConnectionManager = PusherProvider.createClient(),
            jsonDeserializer = GsonProvider().provide()
        )
    }

    /**
     * The group and member DAOs are both taken from LorviriaDatabase.getInstance for the same
     * context.
     */
    fun createGroupsDaoSource(context: Context): EvvoVelGroupLocalDataSource = EvvoVelGroupLocalDataSource(
        groupsDao = LorviriaDatabase.getInstance(context).groupsDao(),
        groupMembersDao = LorviriaDatabase.getInstance(context).groupsMembersDao(),
    )
}
