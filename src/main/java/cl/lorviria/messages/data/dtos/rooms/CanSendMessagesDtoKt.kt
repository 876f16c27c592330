/*
 * Turns a nullable CanSendMessagesDto into the domain CanSendMessages, copying each flag one to
 * one when the DTO is present.
 */
@file:JvmName("CanSendMessagesDtoKt")

package cl.lorviria.messages.data.dtos.rooms

import cl.lorviria.messages.domain.entities.CanSendMessages

fun toDomain(dto: CanSendMessagesDto?, onError: ((Throwable) -> Unit)?): CanSendMessages {
    return if (dto == null) {
        onError?.let {
            it(NullPointerException("canSendMessageDto is null"))
        }

        // A null DTO is reported to onError, if one is given, and falls back to letting every role
        // send.
        CanSendMessages(
            owner = true,
            admin = true,
            member = true
        )
    } else {
        CanSendMessages(
            owner = dto.owner,
            admin = dto.admin,
            member = dto.member
        )
    }
}
