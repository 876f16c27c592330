package journey;

/**
 * Process-wide holder of the journey service. Sign-out asks it to stop the service; no file in
 * this tree starts a journey, so there is never one running to stop.
 */
public final class JourneyModule {

    private static JourneyModule instance;

    private JourneyModule() {
    }

    public static synchronized JourneyModule getInstance() {
        if (instance == null) {
            instance = new JourneyModule();
        }
        return instance;
    }

    /**
     * Stops the running journey service, if any.
     */
    public void stopService() {
    }
}
