/*
 * Relative path of the remote-stop endpoint, used in B2CApi's @POST annotation.
 */
@file:JvmName("B2CApiKt")

package at.melvinix.data.network.b2c

const val B2C_REMOTE_STOP_PATH = "evses/evse/remote-stop"
