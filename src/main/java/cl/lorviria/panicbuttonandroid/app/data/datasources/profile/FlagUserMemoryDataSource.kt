/*
 * Builds the list of reasons for flagging a user, pairing each key with its localized title from
 * resources. Keys whose title lookup throws are left out.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.profile

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserReason
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserReasonKey

class FlagUserMemoryDataSource(private val context: Context) {

    fun getFlagUserReasonTitlesByKeys() = FlagUserReasonKey.values()
        .mapNotNull { key ->
            try {
                FlagUserReason(key, context.getString(key.getResId()))
            } catch (e: Exception) {
                null
            }
        }

}
