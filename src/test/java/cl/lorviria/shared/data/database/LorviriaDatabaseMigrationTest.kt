/*
 * Checks that LorviriaDatabase's migrations bring a hand-written version-87 file up to version 96
 * without losing its rows, and that Room's DAOs work on the result. The first test builds the old
 * schema with raw SQLite and opens it through Room with addAppMigrations. It then reads old rows,
 * new columns and new tables. The second test uses an in-memory database to check how comments are
 * stored, read back by report id and rejected on a duplicate id. DAO calls run on a single-thread
 * executor because Room rejects them on the main thread unless allowed.
 */
package cl.lorviria.shared.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import org.robolectric.RobolectricTestRunner
import androidx.room.Room
import cl.lorviria.shared.data.database.migrations.LorviriaDatabaseMigrationExtensions.addAppMigrations
import cl.lorviria.shared.data.database.entities.CheckMobiCountryInfo
import cl.lorviria.shared.data.database.entities.Comment
import cl.lorviria.shared.data.models.common.Media
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class LorviriaDatabaseMigrationTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Writes a database file in the version-87 shape (before the migrations' tables and columns). */
    private fun writeVersion87File() {
        val file = context.getDatabasePath(LorviriaDatabase.NAME)
        // Deleting first removes any file left by the app's start or an earlier run, so
        // openOrCreateDatabase begins from an empty file.
        context.deleteDatabase(LorviriaDatabase.NAME)
        file.parentFile?.mkdirs()
        val db = SQLiteDatabase.openOrCreateDatabase(file, null)
        db.execSQL("CREATE TABLE `reports` (`id` INTEGER PRIMARY KEY NOT NULL, `uuid` TEXT, `type` INTEGER, `title` TEXT, `description` TEXT, `location` TEXT, `created_at` TEXT, `notify_neighbours` INTEGER, `latitude` REAL, `longitude` REAL, `visible` INTEGER, `confirmed` INTEGER, `latGps` REAL, `longGps` REAL, `accuracy` REAL, `share_url` TEXT, `shares_counter` INTEGER, `anonymous` INTEGER, `privateReport` INTEGER, `mediaObjects` TEXT, `seen` INTEGER, `subscribed` INTEGER, `feedMedia` TEXT, `has_restricted_comments` INTEGER, `is_moderator` INTEGER, `author_id` INTEGER, `author_uuid` TEXT, `author` TEXT, `author_avatar` TEXT)")
        db.execSQL("CREATE TABLE `countries` (`iso2` TEXT PRIMARY KEY NOT NULL, `name` TEXT, `prefix` TEXT, `flag_32` TEXT, `flag_128` TEXT)")
        db.execSQL("CREATE TABLE `users` (`id` INTEGER PRIMARY KEY NOT NULL, `uuid` TEXT, `first_name` TEXT, `email` TEXT)")
        db.execSQL("CREATE TABLE `address` (`id` INTEGER PRIMARY KEY NOT NULL, `address` TEXT)")
        db.execSQL("CREATE TABLE `groups` (`id` INTEGER PRIMARY KEY NOT NULL, `code` TEXT, `name` TEXT)")
        // One row with known values in each table, so each can be checked after the migration.
        db.execSQL("INSERT INTO reports (id, uuid, title, latitude, longitude) VALUES (?, ?, ?, ?, ?)", arrayOf<Any>(7, "r-7", "Robbery", -33.4, -70.6))
        db.execSQL("INSERT INTO countries VALUES (?, ?, ?, ?, ?)", arrayOf<Any>("CL", "Chile", "+56", "cl32.png", "cl128.png"))
        db.execSQL("INSERT INTO users (id, uuid, first_name, email) VALUES (?, ?, ?, ?)", arrayOf<Any>(3, "u-3", "Ana", "ana@example.org"))
        db.execSQL("INSERT INTO address (id, address) VALUES (?, ?)", arrayOf<Any>(1, "Calle 1"))
        db.execSQL("INSERT INTO groups (id, code, name) VALUES (?, ?, ?)", arrayOf<Any>(5, "G5", "Vecinos"))
        // Setting user_version to 87 makes Room run the migrations from 87 instead of treating the
        // file as a new database.
        db.version = 87
        db.close()
    }

    @Test
    fun version87FileIsMigratedTo96KeepingItsDataAndDaosReadIt() {
        writeVersion87File()
        // A database of its own: the app's start has already opened the shared instance.
        val database = Room.databaseBuilder(context, LorviriaDatabase::class.java, LorviriaDatabase.NAME).addAppMigrations().build()
        // Room opens and migrates lazily, so asking for the writable database is what runs the
        // migrations; the version reads 96 afterwards.
        val db = database.openHelper.writableDatabase
        assertEquals(96, db.version)

        db.query("SELECT title, creation_mode, is_company_report, author_is_blocked FROM reports WHERE id = ?", arrayOf<Any>(7)).use {
            assertTrue(it.moveToFirst())
            assertEquals("Robbery", it.getString(0))
            // Columns added by the migrations: creation_mode stays null for the old row, and the
            // two flags read as 0 through getInt.
            assertTrue(it.isNull(1))
            assertEquals(0, it.getInt(2))
            assertEquals(0, it.getInt(3))
        }
        db.query("SELECT email, invitation_link FROM users WHERE id = ?", arrayOf<Any>(3)).use {
            assertTrue(it.moveToFirst())
            assertEquals("ana@example.org", it.getString(0))
            assertTrue(it.isNull(1))
        }
        db.query("SELECT name, is_evvovel_enabled, is_emergency_notification_enabled FROM groups WHERE id = ?", arrayOf<Any>(5)).use {
            assertTrue(it.moveToFirst())
            assertEquals("Vecinos", it.getString(0))
            assertEquals(0, it.getInt(1))
            assertEquals(0, it.getInt(2))
        }
        db.query("SELECT address, address_name FROM address WHERE id = ?", arrayOf<Any>(1)).use {
            assertTrue(it.moveToFirst())
            assertEquals("Calle 1", it.getString(0))
            assertTrue(it.isNull(1))
        }
        // Tables the migrations create are there and usable.
        db.execSQL("INSERT INTO user_subscriptions (code, created_at, state) VALUES (?, ?, ?)", arrayOf<Any>("premium", "2026-01-01", "active"))
        db.query("SELECT COUNT(*) FROM offline_report_media_items").use { assertTrue(it.moveToFirst()) }

        // A query of an existing DAO implementation (off the main thread, as Room requires).
        val dao = database.countriesDao()
        val countries = Executors.newSingleThreadExecutor().submit<List<CheckMobiCountryInfo>> {
            // The Argentina row is saved next to the Chile row from the old file, so getting both
            // back shows the DAO reads migrated data too.
            dao.save(listOf(CheckMobiCountryInfo("AR", "Argentina", "+54", "ar32.png", "ar128.png")))
            dao.get()
        }.get().sortedBy { it.iso2 }
        assertEquals(listOf("AR", "CL"), countries.map { it.iso2 })
        assertEquals("+56", countries[1].prefix)
        database.close()
    }

    @Test
    fun commentsAreReadByTheirReportIdAndASecondSaveOfTheSameIdIsRejected() {
        val database = Room.inMemoryDatabaseBuilder(context, LorviriaDatabase::class.java).build()
        val dao = database.commentsDao()
        // Builds a comment with nested user and likes values, which the DAO has to store and
        // rebuild on read.
        fun comment(id: Int, reportId: String, text: String) = Comment().apply {
            this.id = id
            report_id = reportId
            content = text
            user.first_name = "Ana"
            user.id = 3
            likes.count = 2
        }
        // A single executor runs every block in turn, so each read sees the saves submitted before
        // it.
        val executor = Executors.newSingleThreadExecutor()
        val read = executor.submit<List<Comment>> {
            dao.save(comment(1, "7", "first"))
            dao.save(comment(2, "8", "other report"))
            // Comment 2 belongs to report 8, so get("7") must leave it out; comment 3 carries one
            // media item to check that media objects round-trip.
            dao.save(comment(3, "7", "with photo").apply { addMedia(Media().apply { name = "a.jpg"; type = "image/jpeg" }) })
            dao.get("7")
        }.get().sortedBy { it.id }
        assertEquals(listOf(1, 3), read.map { it.id })
        assertEquals("first", read[0].content)
        assertEquals("Ana", read[0].author)
        assertEquals(2, read[0].likes.count)
        assertFalse(read[0].hasMedia())
        assertEquals("a.jpg", read[1].mediaObjects[0].name)
        // The default conflict strategy (ABORT) rejects a comment whose id is already stored.
        val second = executor.submit<Throwable?> { runCatching { dao.save(comment(1, "7", "again")) }.exceptionOrNull() }.get()
        assertTrue(second is android.database.sqlite.SQLiteConstraintException)
        // The rejected save left the stored text of comment 1 unchanged.
        assertEquals("first", executor.submit<List<Comment>> { dao.get("7") }.get().first { it.id == 1 }.content)
        database.close()
    }
}
