package groupanalytics

import analytics.Analytics

object GroupsRepositoryProvider {
    @JvmStatic
    fun provideGroupsRepository(): GroupUserPropertiesRepository {
        // Each call returns a new repository wrapping the Analytics object.
        return GroupUserPropertiesRepository(Analytics)
    }
}
