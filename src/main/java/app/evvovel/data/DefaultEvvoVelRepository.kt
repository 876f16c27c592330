/*
 * Implements TrackingRemoteService by combining an API data source, a push-event data source and a
 * local data source, and converts their transfer objects into domain models. Single fetches return
 * Result values, and any exception thrown while mapping becomes a Failure instead of escaping.
 * Push streams are mapped one event at a time, either through Flow.map or through a callback. Two
 * private helpers are handed to the mappers as lambdas: one works out the user kind and the other
 * resolves a cover image. Each unsubscribe method is keyed by group code.
 */
package app.evvovel.data

import app.crash.CrashReporter
import app.media.ImageSource
import app.remote.TrackingRemoteService
import app.evvovel.datasource.ApiEvvoVelDataSource
import app.evvovel.datasource.PusherEvvoVelDataSource
import app.evvovel.datasource.EvvoVelLocalDataSource
import app.galtebex.toLocationEvent
import app.galtebex.toEvvoVelCounterEvent
import app.galtebex.toEvvoVelGroupCode
import app.galtebex.toEvvoVelGroupSession
import app.galtebex.toEvvoVelGroupUserDeleteEvent
import app.galtebex.toEvvoVelGroupUserUpdateEvent
import app.galtebex.toEvvoVelResult
import evvovel.usecases.GetCurrentUserUuid
import app.evvovel.model.IsLocationSaved
import app.evvovel.model.EvvoVelAction
import app.evvovel.model.EvvoVelDisabledForGroupEvent
import app.evvovel.model.EvvoVelGroupCode
import app.evvovel.model.EvvoVelGroupSession
import app.evvovel.model.EvvoVelGroupSessionCounter
import app.evvovel.model.EvvoVelGroupUserDeleteEvent
import app.evvovel.model.EvvoVelGroupUserUpdateEvent
import app.evvovel.model.EvvoVelLocation
import app.evvovel.model.EvvoVelUserKind
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import result.Result
import result.flatMap
import result.toResult

class DefaultEvvoVelRepository constructor(
  private val apiDataSource: ApiEvvoVelDataSource,
  private val pusherEvvoVelDataSource: PusherEvvoVelDataSource,
  private val localDataSource: EvvoVelLocalDataSource,
  private val getCurrentUserUuid: GetCurrentUserUuid,
  private val crashTracker: CrashReporter
) : TrackingRemoteService {

  override fun observeTrackingStatus(
    groupCode: String,
    onEventEmitted: (Result<EvvoVelDisabledForGroupEvent>) -> Unit
  ) {
    // Upstream failures reach the callback unchanged. A mapping exception is caught by runCatching
    // and sent to the callback as a Failure, so it is never thrown from inside the push handler.
    return pusherEvvoVelDataSource
      .subscribeToGroupSessionDisableEvents(groupCode) { evvoVelEventAsResult ->
        val evvoVelDisabledForGroupEvent = evvoVelEventAsResult.flatMap { eventDto ->
          runCatching { eventDto.toEvvoVelGroupCode() }.toResult()
        }

        onEventEmitted(evvoVelDisabledForGroupEvent)
      }
  }

  override suspend fun fetchTrackingSettings(groupCode: String): Result<EvvoVelGroupSession> {
    // Only the Success branch is mapped. Mapping runs inside runCatching, so an exception from
    // toEvvoVelGroupSession or from either helper lambda becomes a Failure.
    return when (val groupSessionResult = apiDataSource.getCurrentGroupSessionByCode(groupCode)) {
      is Result.Success -> runCatching<Result<EvvoVelGroupSession>> {
        Result.Success(
          groupSessionResult.value.toEvvoVelGroupSession(
            groupCode = EvvoVelGroupCode(groupCode),
            mapUserKind = this::mapUserMarkerStyle,
            parseUserImage = { imageUrl, userMarkerStyle ->
              this.mapUserCoverImageUrl(rawUrl = imageUrl?.rawUrl, userMarkerStyle = userMarkerStyle)
            }
          )
        )
      }.getOrElse { throwable -> Result.Failure(throwable) }
      is Result.Failure -> groupSessionResult
    }
  }

  /**
   * A null URL asks for the fallback image, and any other URL asks for the image for that URL and
   * user kind. A lookup failure is logged and returns null, so one bad image does not fail the
   * whole mapping that called this.
   */
  private suspend fun mapUserCoverImageUrl(
    rawUrl: String?,
    userMarkerStyle: EvvoVelUserKind
  ): ImageSource? {
    val imageSourceResult = if (rawUrl == null) {
      this.localDataSource.getFallbackImageModelAsResult()
    } else {
      this.localDataSource.getImageModelAsResult(rawUrl, userMarkerStyle)
    }
    return when (imageSourceResult) {
      is Result.Success -> imageSourceResult.value
      is Result.Failure -> {
        this.crashTracker.logThrowable(imageSourceResult.throwable)
        null
      }
    }
  }

  /**
   * Returns MY_USER only when isValidAndEqualsTo accepts the passed value as the current user's
   * UUID. Every other value gives DEFAULT.
   */
  private suspend fun mapUserMarkerStyle(groupCode: String): EvvoVelUserKind {
    return if (this.getCurrentUserUuid.isValidAndEqualsTo(uuid = groupCode)) {
      EvvoVelUserKind.MY_USER
    } else {
      EvvoVelUserKind.DEFAULT
    }
  }

  /**
   * Nothing catches exceptions here, so a mapping exception goes to the collector and ends the
   * flow.
   */
  override fun observeTrackingEvents(groupCode: String): Flow<EvvoVelGroupUserDeleteEvent> {
    return this
      .pusherEvvoVelDataSource
      .subscribeToGroupSessionDeleteEvents(groupCode)
      .map { evvoVelEventDto ->
        evvoVelEventDto.toEvvoVelGroupUserDeleteEvent(groupCode = groupCode)
      }
  }

  /**
   * Uses the same kind and image helpers as fetchTrackingSettings, so users in pushed updates get
   * the same marker kind and cover image as users in the fetched session.
   */
  override fun observeTrackingHistory(groupCode: String): Flow<EvvoVelGroupUserUpdateEvent> {
    return this
      .pusherEvvoVelDataSource
      .subscribeToGroupSessionUpdateEvents(groupCode)
      .map { evvoVelEventDto ->
        evvoVelEventDto.toEvvoVelGroupUserUpdateEvent(
          groupCode = EvvoVelGroupCode(groupCode),
          mapUserKind = this::mapUserMarkerStyle,
          parseUserImage = { imageUrl, markerStyle ->
            this.mapUserCoverImageUrl(rawUrl = imageUrl?.rawUrl, userMarkerStyle = markerStyle)
          }
        )
      }
  }

  /**
   * Each counter from the push stream is tagged with the SUBSCRIPTION source.
   */
  override fun observeTrackingUpdates(groupCode: String): Flow<EvvoVelGroupSessionCounter> {
    return this
      .pusherEvvoVelDataSource
      .subscribeToGroupSessionCounterEvents(groupCode)
      .map { evvoVelCounterEventDto ->
        evvoVelCounterEventDto
          .toEvvoVelCounterEvent(
            source = EvvoVelGroupSessionCounter.EvvoVelCounterSource.SUBSCRIPTION
          )
      }
  }

  /**
   * An API failure passes through unchanged. An exception from toEvvoVelResult becomes a Failure.
   */
  override suspend fun fetchTrackingHistory(groupCode: String): Result<EvvoVelGroupSessionCounter> {
    return apiDataSource
      .getCurrentGroupSessionCounter(groupCode)
      .flatMap { groupSessionCounterResponse ->
        runCatching<Result<EvvoVelGroupSessionCounter>> {
          Result.Success(groupSessionCounterResponse.toEvvoVelResult())
        }.getOrElse { throwable -> Result.Failure(throwable) }
      }
  }

  /**
   * Succeeds with true when a cached location exists and false when it is null. An exception from
   * reading the cache becomes a Failure.
   */
  override suspend fun fetchAccountInfo(): Result<IsLocationSaved> {
    return runCatching {
      val location = this@DefaultEvvoVelRepository.localDataSource.getCachedLocation()
      IsLocationSaved(location != null)
    }.toResult()
  }

  /**
   * A null location is passed straight to saveCachedLocation. An exception from saving becomes a
   * Failure.
   */
  override suspend fun uploadTrackingData(location: EvvoVelLocation?): Result<Unit> {
    return runCatching {
      this@DefaultEvvoVelRepository.localDataSource.saveCachedLocation(evvoVelLocation = location)
    }.toResult()
  }

  override suspend fun updateTrackingSession(
    groupCode: String,
    location: EvvoVelLocation,
    action: EvvoVelAction
  ): Result<Unit> {
    // The action is included in the event before it is sent. A transport failure passes through
    // unchanged, and a response whose isSuccessful is false becomes a Failure with a generic
    // exception.
    val locationEvent = location.toLocationEvent(action = action)
    return this
      .apiDataSource
      .saveCurrentLocation(code = groupCode, location = locationEvent)
      .flatMap { evvoVelLocationEventResponse ->
        if (evvoVelLocationEventResponse.isSuccessful) {
          Result.Success(Unit)
        } else {
          Result.Failure(Exception("Unsuccessful response"))
        }
      }
  }

  override fun deleteTrackingSession(groupCode: String): Result<Unit> {
    // Returns the Result of unsubscribeFromOnMapEvents for this group code unchanged.
    return this.pusherEvvoVelDataSource.unsubscribeFromOnMapEvents(groupCode = groupCode)
  }

  override suspend fun clearTrackingCache() {
    // Calls connect on the push data source and returns no Result.
    this.pusherEvvoVelDataSource.connect()
  }

  /**
   * Returns the Result of unsubscribeFromGlobalEvents for this group code unchanged.
   */
  override fun stopRemoteTracking(groupCode: String): Result<Unit> {
    return this
      .pusherEvvoVelDataSource.unsubscribeFromGlobalEvents(groupCode = groupCode)
  }

  /**
   * Unsubscribes only from counter events, so the other subscriptions for this group code remain
   * active.
   */
  override fun cancelTracking(groupCode: String): Result<Unit> {
    return this
      .pusherEvvoVelDataSource
      .unsubscribeFromGroupSessionCounterEvents(groupCode = groupCode)
  }
}
