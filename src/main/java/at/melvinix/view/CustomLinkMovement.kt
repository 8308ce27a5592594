package at.melvinix.view

import android.text.method.LinkMovementMethod

/**
 * The link movement of the detail texts: their links can be clicked and followed.
 */
class CustomLinkMovement : LinkMovementMethod() {

    companion object {
        private var instance: CustomLinkMovement? = null

        fun getInstance(): CustomLinkMovement = instance ?: CustomLinkMovement().also { instance = it }
    }
}
