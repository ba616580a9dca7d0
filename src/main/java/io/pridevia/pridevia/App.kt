package io.pridevia.pridevia

import android.app.Application
import androidx.room.Room
import app.deeplink.ErrorReporter
import app.session.Session
import io.pridevia.pridevia.data.database.room.PrideviaDatabase

/**
 * The application: keeps its instance for the code that has no Context at hand, sets up the
 * Session and opens the database before any screen starts.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        APPLICATION_INSTANCE = this
        database = null
        Session.init(this)
        ErrorReporter.initInstance(this)
    }

    companion object {
        private const val DATABASE_NAME = "pridevia.db"

        @JvmField
        var APPLICATION_INSTANCE: App? = null

        private var database: PrideviaDatabase? = null

        /** The app's Room database, opened on first use; null before the app is created. */
        @JvmStatic
        @Synchronized
        fun getDatabase(): PrideviaDatabase? {
            val app = APPLICATION_INSTANCE ?: return null
            if (database == null) {
                // UserRepository and AuthSession read the user on the caller's thread.
                database = Room.databaseBuilder(app, PrideviaDatabase::class.java, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build()
            }
            return database
        }
    }
}
