/*
 * A Hilt module, installed in the app-wide singleton component, that supplies one Room database
 * and one map pin cache. Each is created the first time it is requested and then shared by every
 * injection point.
 */
package at.melvinix.di

import android.content.Context
import androidx.room.Room
import at.melvinix.data.local.DB_MIGRATION_11_12
import at.melvinix.data.local.DB_MIGRATION_6_7
import at.melvinix.data.local.DB_MIGRATION_7_8
import at.melvinix.data.local.DB_MIGRATION_8_9
import at.melvinix.data.local.SmatricsDatabase
import at.melvinix.util.ChargingLocationMapPinCache
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * The steps without a migration here are the database's auto-migrations.
     */
    @Singleton
    @Provides
    fun provideSmatricsRoomDatabase(@ApplicationContext applicationContext: Context): SmatricsDatabase =
        Room.databaseBuilder(applicationContext, SmatricsDatabase::class.java, "smatrics_database")
            .addMigrations(DB_MIGRATION_6_7, DB_MIGRATION_7_8, DB_MIGRATION_8_9, DB_MIGRATION_11_12)
            .build()

    /**
     * Built with no arguments, and because it is scoped, every user gets this same instance.
     */
    @Singleton
    @Provides
    fun provideChargingLocationMapPinCache(): ChargingLocationMapPinCache = ChargingLocationMapPinCache()
}
