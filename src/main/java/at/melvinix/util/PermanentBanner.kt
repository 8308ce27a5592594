/*
 * Shows a message banner pinned to the bottom of a full-size LinearLayout overlay that is added to
 * a given ViewGroup. make builds the overlay and sets the text, and setAction, onDismiss and
 * setText configure the banner in chained calls before show. show replaces any overlay already
 * carrying the shared tag, plays a fade-and-grow animation and registers a global layout listener
 * that keeps the overlay as the parent's last child. dismiss plays the reverse animation, then
 * detaches the overlay and unregisters that listener. Both banner buttons call dismiss.
 */
package at.melvinix.util

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import androidx.core.view.children
import at.melvinix.databinding.LayoutDismissibleBannerBinding

/**
 * Displays a permanent message as a banner at the bottom of the specified [parent].
 *
 * @see make
 */
class PermanentBanner private constructor(
    private val parent: ViewGroup,
    private val layoutParent: LinearLayout,
    private val binding: LayoutDismissibleBannerBinding,
) {
    companion object {

        private const val ANIMATION_DURATION = 250L
        /**
         * Every banner's overlay carries this tag, so show can find a previous banner's overlay in
         * the same parent and the layout listener can locate the overlay among the children.
         */
        private const val PARENT_LAYOUT_TAG = "PermanentBannerParentLayout"

        /**
         * Creates an instance of this class.
         */
        fun make(context: Context, parent: ViewGroup, text: String): PermanentBanner {
            val layoutParent = LinearLayout(context)
            // The overlay fills the parent, and BOTTOM gravity pushes the inflated banner down to
            // its lower edge.
            layoutParent.gravity = Gravity.BOTTOM
            layoutParent.tag = PARENT_LAYOUT_TAG
            // Passing true attaches the inflated root straight to layoutParent.
            val binding = LayoutDismissibleBannerBinding.inflate(
                LayoutInflater.from(context),
                layoutParent,
                true,
            )
            val banner = PermanentBanner(parent, layoutParent, binding)
            banner.setText(text)
            return banner
        }
    }

    /**
     * Both callbacks are optional. While action is null, the action button only dismisses.
     */
    private var action: (() -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null
    /**
     * This listener is held so that a repeated show or a dismiss can unregister the exact instance
     * that was added.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    init {
        // The action runs first, then the dismiss animation starts.
        binding.btnAction.setOnClickListener {
            action?.invoke()
            dismiss()
        }
        // onDismiss is invoked only from here, so dismissing through the action button or a direct
        // dismiss call does not run it.
        binding.btnClose.setOnClickListener {
            dismiss()
            onDismiss?.invoke()
        }
    }

    /**
     * Sets an action for this banner.
     *
     * @return The banner to build on.
     */
    fun setAction(buttonText: String, action: () -> Unit): PermanentBanner {
        binding.btnAction.text = buttonText
        this.action = action
        binding.btnAction.visibility = View.VISIBLE
        return this
    }

    /**
     * Executes [onDismiss] whenever this banner is dismissed.
     *
     * @return The banner to build on.
     */
    fun onDismiss(onDismiss: () -> Unit): PermanentBanner {
        this.onDismiss = onDismiss
        return this
    }

    /**
     * Sets the displayed text.
     *
     * @return The banner to build on.
     */
    fun setText(text: String): PermanentBanner {
        binding.tvText.text = text
        return this
    }

    /**
     * Adds the layout parent to the specified parent and also displays a pop-up animation.
     */
    fun show() {
        // This also catches this banner's own overlay from an earlier show. Without the removal,
        // addView would throw because the child already has a parent.
        parent.findViewWithTag<LinearLayout>(PARENT_LAYOUT_TAG)?.let(parent::removeView)
        parent.addView(layoutParent, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        ))
        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = ANIMATION_DURATION
        val scaleAnimation =
            ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = ANIMATION_DURATION
        // This drops the listener from an earlier show, so only one listener per banner stays
        // registered.
        layoutListener?.let(parent.viewTreeObserver::removeOnGlobalLayoutListener)
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Once the overlay is detached, for example after dismiss or after another banner
                // replaced it, the listener unregisters itself. It clears the field only if the
                // field still holds this listener, so a newer registration is kept.
                if (layoutParent.parent !== parent) {
                    parent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (layoutListener === this) layoutListener = null
                    return
                }
                val children = parent.children.toList()
                val myIdx = children.indexOfFirst { v -> v.tag == PARENT_LAYOUT_TAG }
                // For example, children [content, overlay, fab] give myIdx 1, which is below
                // lastIndex 2. bringToFront then moves the overlay last so it draws above fab.
                if (myIdx < children.lastIndex) {
                    layoutParent.bringToFront()
                }
            }
        }
        layoutListener = listener
        parent.viewTreeObserver.addOnGlobalLayoutListener(listener)
        val set = AnimationSet(false)
        set.addAnimation(alphaAnimation)
        set.addAnimation(scaleAnimation)
        // Only the banner view is animated. The overlay itself appears at once.
        binding.root.startAnimation(set)
    }

    /**
     * Dismisses this banner with a fade-out animation that automatically removes the layout parent
     * from [parent].
     */
    fun dismiss() {
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = ANIMATION_DURATION
        val scaleAnimation =
            ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f)
        scaleAnimation.duration = ANIMATION_DURATION
        val set = AnimationSet(false)
        set.addAnimation(alphaAnimation)
        set.addAnimation(scaleAnimation)
        set.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) { }
            override fun onAnimationRepeat(animation: Animation?) { }
            override fun onAnimationEnd(animation: Animation?) {
                // Removes this banner's own overlay: a newer banner under the same tag stays.
                parent.removeView(layoutParent)
                // The listener would also remove itself on the next layout pass, but unregistering
                // here drops it right away.
                layoutListener?.let(parent.viewTreeObserver::removeOnGlobalLayoutListener)
                layoutListener = null
            }
        })
        binding.root.startAnimation(set)
    }
}
