/*
 * Maps evvovel DTOs into domain sessions, users and events, and throws when a required field is
 * null or a response reports failure. User mapping takes two suspend callbacks: mapUserKind
 * derives a user kind from the uuid, and parseUserImage turns the cover URL and that kind into a
 * marker image, so the caller decides both lookups. Session mapping passes one group code and the
 * same pair of callbacks down through each user update event to the connected-user mapper.
 */
package app.galtebex

import app.media.ImageSource
import app.evvovel.model.EvvoVelConnectedUser
import app.evvovel.model.EvvoVelDisabledForGroupEvent
import app.evvovel.model.EvvoVelGroupCode
import app.evvovel.model.EvvoVelGroupSession
import app.evvovel.model.EvvoVelGroupSessionCounter
import app.evvovel.model.EvvoVelGroupSessionCounter.EvvoVelCounterSource
import app.evvovel.model.EvvoVelGroupUserDeleteEvent
import app.evvovel.model.EvvoVelGroupUserUpdateEvent
import app.evvovel.model.EvvoVelImageUrl
import app.evvovel.model.EvvoVelUserKind
import result.TimeInMillis
import evvovel.dto.EvvoVelDisableEvent
import evvovel.dto.EvvoVelDtoConnectedUser
import evvovel.dto.EvvoVelGroupSessionCounterEvent
import evvovel.dto.EvvoVelGroupSessionCounterResponse
import evvovel.dto.EvvoVelGroupSessionResponse
import evvovel.dto.EvvoVelUserDeleteEvent
import evvovel.dto.EvvoVelUserUpdateEvent

suspend fun EvvoVelDtoConnectedUser.toEvvoVelConnectedUser(
    mapUserKind: suspend (String) -> EvvoVelUserKind,
    parseUserImage: suspend (EvvoVelImageUrl?, EvvoVelUserKind) -> ImageSource?,
): EvvoVelConnectedUser {
    // A null or blank cover becomes null, so parseUserImage receives null rather than an empty
    // URL.
    val coverImageUrl = cover
        ?.takeUnless { it.isBlank() }
        ?.let { EvvoVelImageUrl(it) }
    // mapUserKind runs before the first-name check, so it is still called for a user who is then
    // rejected.
    val userKind = mapUserKind(this.uuid)
    // A null or blank first name throws IllegalArgumentException; for example, firstName "  "
    // fails with the message invalid user firstName {  }.
    val userName = this.firstName?.takeUnless { it.isBlank() }
        ?: throw IllegalArgumentException("invalid user firstName {${this.firstName}}")

    return EvvoVelConnectedUser(
        id   = this.userId,
        uuid     = this.uuid,
        firstName = userName,
        coverImageUrl = coverImageUrl,
        markerImage = parseUserImage(coverImageUrl, userKind),
        markerStyle = userKind
    )
}

suspend fun EvvoVelGroupSessionResponse.toEvvoVelGroupSession(
    groupCode: EvvoVelGroupCode,
    mapUserKind: suspend (String) -> EvvoVelUserKind,
    parseUserImage: suspend (EvvoVelImageUrl?, EvvoVelUserKind) -> ImageSource?
): EvvoVelGroupSession {
    // An unsuccessful response throws IllegalStateException before any event is mapped.
    check(isSuccessful) {
        "Cannot map because isSuccessful is false"
    }

    return EvvoVelGroupSession(
        counter = counter,
        userEvents = userEvents.map { dto ->
            dto.toEvvoVelGroupUserUpdateEvent(
                groupCode            = groupCode,
                mapUserKind    = mapUserKind,
                parseUserImage = parseUserImage
            )
        }
    )
}

fun EvvoVelDisableEvent.toEvvoVelGroupCode(): EvvoVelDisabledForGroupEvent {
    // The group code comes from circleCode, and a null value throws IllegalArgumentException.
    val groupCode = requireNotNull(this.circleCode) {
        "null groupCode"
    }

    return EvvoVelDisabledForGroupEvent(
        groupCode = EvvoVelGroupCode(groupCode)
    )
}

suspend fun EvvoVelUserUpdateEvent.toEvvoVelGroupUserUpdateEvent(
    groupCode: EvvoVelGroupCode,
    mapUserKind: suspend (String) -> EvvoVelUserKind,
    parseUserImage: suspend (EvvoVelImageUrl?, EvvoVelUserKind) -> ImageSource?
): EvvoVelGroupUserUpdateEvent {
    return EvvoVelGroupUserUpdateEvent(
        rawAction = action,
        location = requireNotNull(location) { "null location" }.toDomainLocation(),
        groupCode = groupCode,
        user = requireNotNull(user) { "null user" }.toEvvoVelConnectedUser(
            mapUserKind    = mapUserKind,
            parseUserImage = parseUserImage
        ),
        syncedAtInMillis = (storedAt)?.let {
            TimeInMillis(it)
        },
        expiredAtInMillis = (expiredAt)?.let {
            TimeInMillis(it)
        },
    )
}

fun EvvoVelGroupSessionCounterEvent.toEvvoVelCounterEvent(
    source: EvvoVelCounterSource
): EvvoVelGroupSessionCounter {
    // A null count throws IllegalArgumentException rather than producing a zero counter.
    return EvvoVelGroupSessionCounter(
        rawValue =
            requireNotNull(count) { "null counter" },
        source = source
    )
}

fun EvvoVelGroupSessionCounterResponse.toEvvoVelResult(): EvvoVelGroupSessionCounter {
    check(isSuccessful) {
        "Cannot map because isSuccessful is false"
    }
    // Unlike the counter-event mapper, this passes no counter source.
    return EvvoVelGroupSessionCounter(counter)
}

fun EvvoVelUserDeleteEvent.toEvvoVelGroupUserDeleteEvent(groupCode: String): EvvoVelGroupUserDeleteEvent {
    // The caller's groupCode must equal the event's circleCode, so a delete for another group, or
    // one with a null circleCode, throws instead of being applied.
    require(groupCode == circleCode) {
        "invalid group code | expected {$groupCode} actual {$circleCode}"
    }
    return EvvoVelGroupUserDeleteEvent(
        groupCode = EvvoVelGroupCode(groupCode),
        userUuid =
            requireNotNull(userUuid) { "null userUuid" }
    )
}
