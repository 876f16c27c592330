/*
 * Subclasses SSTimer, always passing 5000 to its constructor and adding nothing else.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.users

import cl.lorviria.panicbuttonandroid.app.infrastructure.SSTimer

class ValidationForTestingTimer: SSTimer(5000)
