/*
 * Lists notification channels by id; GENERAL's id is passed to NotificationCompat.Builder.
 */
package at.melvinix.notifications

enum class Channel(val id: String) {
    GENERAL("general");
}
