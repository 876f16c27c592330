/*
 * Implements the slf4j Logger interface by recording each logging call as a LogEvent in a
 * caller-supplied queue instead of writing it out. Each overriding method fixes a level and hands
 * its message, arguments and throwable to logMessage, which forwards to enqueueEvent with a null
 * marker. enqueueEvent stamps the time, thread name and both logger references before adding the
 * event. The queue is shared with whoever built this logger, so the queue's own type decides
 * ordering and thread safety.
 */
package app.logging.buffer;

import java.util.Queue;

import org.slf4j.helpers.SubstituteLogger;

public class BufferedLogger implements org.slf4j.Logger {

    /**
     * Copied from the delegate once at construction, so getName and every event report that name.
     */
    String loggerName;

    SubstituteLogger delegate;

    Queue<LogEvent> events;

    public BufferedLogger(SubstituteLogger delegate, Queue<LogEvent> events) {
        this.delegate = delegate;
        this.loggerName = delegate.getName();
        this.events = events;
    }

    private void logMessage(LogLevel level, String message, Object[] args, Throwable throwable) {
        enqueueEvent(level, null, message, args, throwable);
    }

    private void enqueueEvent(LogLevel level, org.slf4j.Marker marker, String message, Object[] args, Throwable throwable) {
        LogEvent event = new LogEvent();
        event.setTimestamp(System.currentTimeMillis());
        event.setLevel(level);
        event.setLogger(delegate);
        event.setLoggerName(loggerName);
        event.setMarker(marker);
        event.setMessage(message);
        event.setArguments(args);
        event.setThrowable(throwable);
        // Read at enqueue time, so the event names the thread that made the logging call.
        event.setThreadName(Thread.currentThread().getName());
        events.add(event);
    }

    @Override
    public String getName() {
        return loggerName;
    }

    @Override
    public boolean isTraceEnabled() {
        return true;
    }

    @Override
    public void b(String msg) {
        logMessage(LogLevel.ERROR, msg, null, null);
    }

    @Override
    public void f(String msg) {
        logMessage(LogLevel.TRACE, msg, null, null);
    }

    @Override
    public void e(String format, Object arg) {
        logMessage(LogLevel.TRACE, format, new Object[] {arg}, null);
    }

    @Override
    public void c(String format, Object arg1, Object arg2) {
        logMessage(LogLevel.TRACE, format, new Object[] {arg1, arg2}, null);
    }

    @Override
    public void a(String msg, Throwable t) {
        logMessage(LogLevel.ERROR, msg, null, t);
    }

    @Override
    public void d(String msg, Throwable t) {
        logMessage(LogLevel.TRACE, msg, null, t);
    }
}
