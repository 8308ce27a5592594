/*
 * Data keys that NotificationService reads and forwards as intent extras under the same names.
 */
@file:JvmName("NotificationServiceKt")

package at.melvinix.notifications

const val FIREBASE_MESSAGE_KEY_PREVENT_POI_REFRESH = "preventPOIRefresh"
const val FIREBASE_MESSAGE_KEY_TITLE = "messageTitle"
const val FIREBASE_MESSAGE_KEY_TEXT = "messageText"
