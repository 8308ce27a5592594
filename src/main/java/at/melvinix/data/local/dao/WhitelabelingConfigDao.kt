/*
 * Room access to whitelabeling_config, where reads return only the row with the newest
 * last_update, so inserting a newer config supersedes older rows without deleting them.
 */
package at.melvinix.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import at.melvinix.data.local.entities.WhitelabelingConfigEntity

@Dao
interface WhitelabelingConfigDao {
    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM whitelabeling_config ORDER BY last_update DESC LIMIT 1")
    suspend fun selectLatestWhitelabelingConfig(): WhitelabelingConfigEntity?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWhitelabelingConfig(config: WhitelabelingConfigEntity)

    /**
     * Removes every stored config row.
     */
    @Query("DELETE FROM whitelabeling_config")
    suspend fun deleteAllWhitelabelingConfigs()
}
