/*
 * An unchecked exception whose message is "Tracker: " followed by the given tracker name.
 */
package cl.lorviria.sfanalytics.domain.exceptions

class TrackerNotInitializedException(trackerName: String): RuntimeException("Tracker: ${trackerName}")
