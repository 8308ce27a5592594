package at.melvinix.data.local.dao

import at.melvinix.data.local.entities.CustomerEntity

interface CustomerDao {

    /**
     * Nullable result: callers must cope with no stored customer.
     */
    suspend fun selectFirstCustomer(): CustomerEntity?

    suspend fun deleteAllCustomers()

    suspend fun insertCustomer(user: CustomerEntity)
}
