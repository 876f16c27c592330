package app.logging.buffer;

import lombok.Getter;
import lombok.Setter;

import org.slf4j.helpers.e_2;

/**
 * Data holder filled by BufferedLogger. Only logger has a getter here.
 */
@Setter
public class LogEvent implements LogEventData {

    LogLevel level;

    String message;

    Object[] arguments;

    Throwable throwable;

    long timestamp;

    @Getter
    e_2 logger;

    String threadName;

    String loggerName;

    y40.d_2 marker;
}
