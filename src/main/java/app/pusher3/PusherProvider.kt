package app.pusher3

import com.pusher.client.Pusher

/**
 * Singleton for calling the right methods in a Pusher instance.
 *
 * The user must initialize the object before attempting to use it.
 */
object PusherProvider {

  /**
   * Factory that hands out the shared [Pusher] instance.
   */
  class DefaultPusherFactory : PusherFactory {
    /**
     * Every factory hands out the same cached client until reset is called.
     */
    override fun build(): Pusher = getPusher()
  }

  private var pusher: Pusher? = null

  /**
   * The config source is invoked on each build, not at initialization, so new values take effect
   * after reset.
   */
  private var configFactory: (() -> PusherFactory.Config?)? = null

  private fun buildPusher(): Pusher =
    checkNotNull(
      value = configFactory?.invoke()?.let {
        // A null config fails with the same "not invoked" message as a missing initialization.
        PusherClientFactoryImpl(config = it).build()
      },
      lazyMessage = { "initialize() has not been invoked" }
    )

  /**
   * Sets the source of the configuration used to build the [Pusher] instance.
   */
  @JvmStatic
  fun initialize2(createConfig: () -> PusherFactory.Config?) {
    configFactory = createConfig
  }

  /**
   * Returns the cached [Pusher] object or builds a new one from the configuration.
   */
  @JvmStatic
  fun getPusher(): Pusher =
    pusher ?: buildPusher().also { pusher = it }

  /**
   * Reset the Pusher instance so a new one is created and returned on the next [getPusher] call.
   */
  @JvmStatic
  fun reset() {
    // Clears only the cached reference and leaves the old client connected.
    pusher = null
  }

  fun createClient(): PusherClient = PusherServiceImpl(pusherClientFactory = DefaultPusherFactory())
}
