/*
 * Room row holding nullable color strings for home, partner, other and cluster display groups,
 * plus an update timestamp.
 */
package at.melvinix.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "whitelabeling_config")
data class WhitelabelingConfigEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo(name = "last_update") val lastUpdate: Date,
    val homePrimaryColor: String?,
    val homeSecondaryColor: String?,
    val homeLightningColor: String?,
    val partnerPrimaryColor: String?,
    val partnerSecondaryColor: String?,
    val partnerLightningColor: String?,
    val otherPrimaryColor: String?,
    val otherSecondaryColor: String?,
    val otherLightningColor: String?,
    val clusterPrimaryColor: String?,
    val clusterTextColor: String?,
)
