/*
 * Abstract base for WebSocket clients, built on the Java-WebSocket library's WebSocketClient.
 */
package app.net.socket;

import org.java_websocket.client.WebSocketClient;

public abstract class SocketClient extends WebSocketClient {

    protected SocketClient() {
        super(null);
    }
}
