/*
 * Keeps an Android Context, a Handler made on the constructing thread, and a connected flag that
 * starts false.
 */
package app.net.socket;

import android.content.Context;
import android.os.Handler;

public class SocketManager {

    private Context context;

    private Handler handler;

    private boolean connected;

    public SocketManager(Context context) {
        this.context = context;
        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one.
        this.handler = new Handler();
        this.connected = false;
    }

    public SocketClient getClient() {
        return null;
    }

    public void disconnect() {
    }
}
