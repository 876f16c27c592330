/*
 * Maps the screen that opened the map to the analytics entry point it is reported as. Each source
 * has exactly one entry point, and a new source must be added to the when before the code
 * compiles.
 */
package map.presentation

import app.evvovel.EvvoVelTracker.EvvoVelEntryPoint
import evvovel.map.EvvoVelMapNavigator

fun EvvoVelMapNavigator.MapSource.toShortcutType(): EvvoVelEntryPoint =
    when (this) {
        EvvoVelMapNavigator.MapSource.MessagesTopBanner ->
            EvvoVelEntryPoint.TopShortcut
        EvvoVelMapNavigator.MapSource.GroupSettingItem ->
            EvvoVelEntryPoint.GroupSetting
        EvvoVelMapNavigator.MapSource.PushNotification ->
            EvvoVelEntryPoint.PushNotification
        EvvoVelMapNavigator.MapSource.DeepLink ->
            EvvoVelEntryPoint.DeepLink
    }
