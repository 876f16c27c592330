/*
 * Reads and writes the user's subscription in a local database and lists subscriptions from a
 * remote API, returning them as UserSubscription values. Entities and dtos are converted through
 * UserSubscriptionMapper, each time with a newly created status from the factory as the fallback
 * state. The database calls run inside runCatching, so a thrown exception comes back as a failed
 * Result instead of propagating.
 */
package subscriptions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import result.Result
import result.toResult
import app.subscriptions.UserSubscriptionDao2
import app.subscriptions.UserSubscriptionRemoteApi
import subscriptions.repository.SubscriptionRepository
import app.subscriptions.mapping.UserSubscriptionMapper
import billing2.UserSubscription
import timber.log.Timber

internal class DefaultUserSubscriptionRepository(
	private val remoteSubscriptionDataSource: UserSubscriptionRemoteApi,
	private val dbSubscriptionDataSource: UserSubscriptionDao2,
) : SubscriptionRepository {

	override fun observeSubscription(): Flow<UserSubscription?> {
		return dbSubscriptionDataSource.observeSubscriptions()
				.map { entity ->
					entity?.let {
						with(UserSubscriptionMapper) {
							it.entityToUserSubscription(UserSubscription.SubscriptionStatus.factory.create())
						}
					}
				}
	}

	override suspend fun fetchSubscription(): Result<UserSubscription?> {
		return runCatching {
			val entity = dbSubscriptionDataSource.getSubscription()
			entity?.let {
				with(UserSubscriptionMapper) { it.entityToUserSubscription(UserSubscription.SubscriptionStatus.factory.create()) }
			}
		}.toResult()
	}

	override suspend fun saveSubscription(userSubscription: UserSubscription): Result<Unit> =
		runCatching {
			val entity = with(UserSubscriptionMapper) { userSubscription.toEntity() }
			val id = dbSubscriptionDataSource.save(entity)
			Timber.d("Saved entity id: $id")
		}.toResult()

	override suspend fun deleteSubscription(): Result<Unit> = runCatching {
		val count = dbSubscriptionDataSource.deleteAll()
		Timber.d("Deleted entities: $count")
	}.toResult()

	override suspend fun getAll(): Result<List<UserSubscription>>{
		// A remote failure is returned unchanged, while every dto from a successful response is
		// marked as synced from the backend.
		return when (val response = remoteSubscriptionDataSource.getAll()) {
			is Result.Success -> {
				Result.Success(response.value.map {
					with(UserSubscriptionMapper) {
						it.dtoToUserSubscription(
							syncSource = UserSubscription.SyncSource.BACKEND,
							fallbackState = UserSubscription.SubscriptionStatus.factory.create()
						)
					}
				})
			}

			is Result.Failure -> response
		}
	}
}
