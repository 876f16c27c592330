/*
 * Receives a set of user properties to record and returns nothing.
 */
package app.useraddresses

interface UserPropertiesUpdater {
  fun setProperties(properties: Set<UserProperty>)
}
