package event

import analytics2.AnalyticsEvent

/**
 * An analytics event known only by the name it is given at run time, with no properties.
 */
class CustomEvent(name: String) : AnalyticsEvent(name)
