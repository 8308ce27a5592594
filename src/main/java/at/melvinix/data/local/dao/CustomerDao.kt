/*
 * Room access to the customer table as one stored record: read the first row, clear all rows, or
 * insert one.
 */
package at.melvinix.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import at.melvinix.data.local.entities.CustomerEntity

@Dao
interface CustomerDao {

    @Query("SELECT * FROM customer LIMIT 1")
    suspend fun selectFirstCustomer(): CustomerEntity?

    @Query("DELETE FROM customer")
    suspend fun deleteAllCustomers()

    /**
     * REPLACE overwrites any row with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCustomer(user: CustomerEntity)
}
