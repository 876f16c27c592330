/*
 * Defines the do-nothing default click and retry listeners that MessageListListenerContainerImpl
 * uses when its constructor receives no listener.
 */
@file:JvmName("MessageListListenerContainerImplKt")

package cl.lorviria.messages.presentation.components.viewmodels

internal val DEFAULT_MESSAGE_CLICK_LISTENER: MessageClickListener =
    MessageClickListener { EmptyFunctions.ONE_PARAM }
internal val DEFAULT_MESSAGE_RETRY_LISTENER: MessageRetryListener =
    MessageRetryListener { EmptyFunctions.ONE_PARAM }
