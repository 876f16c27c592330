/*
 * Declares one preferences DataStore for invite-friends data, created lazily on first access
 * through any Context.
 */
@file:JvmName("InviteFriendsProviderKt")

package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.di

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

private const val DATASTORE_NAME = "cl.lorviria.prefs.invite_friends"

internal val Context.inviteFriendsDataStore by preferencesDataStore(name = DATASTORE_NAME)
