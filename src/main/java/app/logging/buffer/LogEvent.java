/*
 * Mutable record of one buffered logging call, filled through Lombok setters; only logger also has
 * a generated getter.
 */
package app.logging.buffer;

import lombok.Getter;
import lombok.Setter;

import org.slf4j.helpers.SubstituteLogger;

@Setter
public class LogEvent implements LogEventData {

    LogLevel level;

    String message;

    Object[] arguments;

    Throwable throwable;

    long timestamp;

    @Getter
    SubstituteLogger logger;

    String threadName;

    String loggerName;

    org.slf4j.Marker marker;
}
