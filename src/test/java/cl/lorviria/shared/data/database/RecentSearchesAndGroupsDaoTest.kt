/*
 * Exercises two Room DAOs on an in-memory database that allows main-thread queries: recent
 * searches through RecentSearchesLocalDataSource, and groups through the groups DAO. Saving the
 * same search text again updates its stored time instead of adding a row, getAll filters by the
 * from value, and delete matches on text alone. Saving a group with an existing id replaces it,
 * and lookups for an unknown id return null.
 */
package cl.lorviria.shared.data.database

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import cl.lorviria.panicbuttonandroid.app.data.datasources.search.RecentSearchesLocalDataSource
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.RecentSearch
import cl.lorviria.shared.data.database.entities.DatabaseGroup
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecentSearchesAndGroupsDaoTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new instance for each test, so each test gets an empty database, which is
     * closed after it.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, LorviriaDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = database.close()

    @Test
    fun repeatedSearchRefreshesItsRowAndDeleteMatchesByText() {
        val source = RecentSearchesLocalDataSource(database.recentSearchesDao())

        source.saveOrUpdate(RecentSearch(text = "Plaza", from = "home"), 1_000L)
        source.saveOrUpdate(RecentSearch(text = "Plaza", from = "home"), 2_000L)
        source.saveOrUpdate(RecentSearch(text = "Centro", from = "map"), 3_000L)

        assertEquals(listOf("Plaza"), source.getAll("home").map { it.text })
        assertEquals(2_000L, database.recentSearchesDao().findBy("Plaza")!!.searchAt)

        // The search is deleted with from set to "map", yet the "home" row goes, which shows the
        // match is by text only.
        source.delete(RecentSearch(text = "Plaza", from = "map"))
        assertTrue(source.getAll("home").isEmpty())
        assertEquals(listOf("Centro"), source.getAll("map").map { it.text })
    }

    @Test
    fun singleSaveReplacesGroupAndColorOfUnknownGroupIsNull() = runBlocking {
        val dao = database.groupsDao()
        dao.save(group(name = "Vecinos", evvoVel = false))
        dao.save(group(name = "Vecinos Norte", evvoVel = true))

        assertEquals(listOf("Vecinos Norte"), dao.getAll().map { it.name })
        assertTrue(dao.isEvvoVelEnabledByCodeAsync("G5"))
        assertFalse(dao.isEmergencyNotificationEnabledByCodeAsync("G5"))
        // 7 is the coverColorId of group 5; group 6 was never saved.
        assertEquals(7, dao.getColorAsync(5))
        assertNull(dao.getColorAsync(6))
        assertNull(dao.get(6))
    }

    private fun group(name: String, evvoVel: Boolean) = DatabaseGroup(
        id = 5, code = "G5", name = name, coverColorId = 7, invitationLink = "link", createdAt = "2024-01-01",
        isNotifyOwnerEnabled = true, isNotifyAdminsEnabled = false, isNotifyMembersEnabled = false,
        isEvvoVelEnabled = evvoVel, isEmergencyNotificationEnabled = false,
    )
}
