/*
 * Maps each Pusher library `ConnectionState` constant one-to-one onto the matching
 * `ConnectionStatus` object.
 */
package app.pusher3

import com.pusher.client.connection.ConnectionState

fun ConnectionState.toStatus(): ConnectionStatus =
  when (this) {
    ConnectionState.CONNECTING -> ConnectionStatus.Connecting
    ConnectionState.CONNECTED -> ConnectionStatus.Connected
    ConnectionState.DISCONNECTING -> ConnectionStatus.Disconnecting
    ConnectionState.DISCONNECTED -> ConnectionStatus.Disconnected
    ConnectionState.RECONNECTING -> ConnectionStatus.Reconnecting
    ConnectionState.ALL -> ConnectionStatus.All
  }
