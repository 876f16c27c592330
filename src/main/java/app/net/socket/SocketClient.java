package app.net.socket;

import org.java_websocket.client.c_2;

public class SocketClient extends c_2 {

    /**
     * Because the constructor is protected, instances come only from subclasses or this package.
     */
    protected SocketClient() {
        super(null);
    }
}
