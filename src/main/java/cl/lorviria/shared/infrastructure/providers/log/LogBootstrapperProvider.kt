/*
 * Exposes the logging bootstrapper as a static getter for Java callers, resolving it on every
 * read.
 */
package cl.lorviria.shared.infrastructure.providers.log

object LogBootstrapperProvider {

  @JvmStatic
  val bootstrapper: LogBootstrapper
    get() = LogBootstrapper.instance()
}
