/*
 * Profile store tied to one user uuid, which is fixed at construction. Reads are answered only for
 * that uuid.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.profile

import android.content.Context
import cl.lorviria.shared.data.database.LorviriaDatabase
import cl.lorviria.shared.data.database.daos.ProfileDao
import cl.lorviria.shared.data.database.entities.Profile

class ProfileLocalDataSource(context: Context, val uuid: String) {

    private var dao: ProfileDao

    init {
        dao = LorviriaDatabase.getInstance(context).profileDao()
    }

    fun save(profile: Profile) {
        dao.save(profile)
    }

    suspend fun update(profile: Profile) {
        dao.update(profile)
    }

    suspend fun get(uuid: String?): Profile? {
        // A mismatch returns null without querying. With uuid "a", get("b") and get(null) both
        // give null, since this.uuid can never be null.
        if (this.uuid != uuid) return null
        return dao.get(uuid)
    }

}
