/*
 * Declares a repository contract for charging history that has no members.
 */
package at.melvinix.domain.repository

interface ChargingHistoryRepository {
}
