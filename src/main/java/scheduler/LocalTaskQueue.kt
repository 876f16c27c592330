/*
 * Specializes s_2 for SchedulerTask items, passing false to its constructor.
 */
package scheduler

import n30.s_2

class LocalTaskQueue: s_2<SchedulerTask>(false)
