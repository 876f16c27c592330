package app.di

import address.AddressLocationSource
import address.UserAddressRepository
import android.content.Context
import app.address2.AddressDaoDataSource
import app.address2.AddressLabelProvider
import app.address2.MapStyleProvider
import useraddresses.repository.DefaultUserAddressesRepository
import app.useraddresses2.ApiUserAddressesDataSource
import cl.lorviria.shared.data.database.LorviriaDatabase
import settings.map.MapSettings

/**
 * Dependency Injection Module for User Addresses
 */
object AddressModule {
    
    /**
     * Provides [MapStyleProvider] implementation as [AddressLocationSource].
     */
    fun provideLocationDataSource(context: Context): AddressLocationSource {
        // Location source reads map settings from the given context.
        return MapStyleProvider(MapSettings(context))
    }
    
    /**
     * Every call builds new API, DAO and label sources; only application context reaches the
     * database and label provider, so a short-lived Activity context is not kept by them.
     */
    fun provideAddressRepository(context: Context): UserAddressRepository {
        // Create API data source (V3)
        val service = UserAddressesApiModule.createUserAddressesService()
        val apiDataSource = ApiUserAddressesDataSource(service)
        
        // Create DAO data source
        val dao = LorviriaDatabase.getInstance(context.applicationContext).addressDao()
        // The DAO comes from the database instance returned by getInstance for the application
        // context.
        val daoDataSource = AddressDaoDataSource(dao)

        // Create Label Provider
        val labelProvider = AddressLabelProvider(context.applicationContext)
        
        // Create repository with API, DAO and label sources
        return DefaultUserAddressesRepository(
            userAddressesRemoteDataSource = apiDataSource,
            userAddressesLocalDataSource = daoDataSource,
            userAddressesAssetDataSource = labelProvider
        )
    }
}
