/*
 * Builds a full-screen overlay that loops a Lottie animation over a solid background and can be
 * added to a ConstraintLayout. The init block runs a fixed setup chain: create the animation view,
 * give both views generated ids, start playback, size both to match the parent, then paint the
 * background. Visibility is set last from the constructor flag, so a hidden overlay is already
 * built and playing. attachOnUiThread posts attachTo to the activity's UI thread, so it can be
 * called from other threads.
 */
package app.brinono.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.extensions.BadgeConstants
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import brinono.res.RawIds

class AnimatedOverlayView(
    context: Context,
    visible : Boolean = false
) : FrameLayout(context) {

    /**
     * Set in setupAnimation; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var animationView: LottieAnimationView

    init {
        initView()

        if(visible)
            visibility = VISIBLE
        else
            visibility = GONE
    }

    /**
     * setupAnimation must run first because assignIds, playAnimation and layoutAnimation all read
     * animationView.
     */
    private fun initView() {
        setupAnimation(context)
        assignIds()
        playAnimation()
        layoutAnimation()
        setDefaultBackground(context)
    }

    private fun setupAnimation(context: Context) = apply {
        animationView = LottieAnimationView(context).apply {
            setAnimation(RawIds.animation)
            repeatCount = LottieDrawable.INFINITE
        }
    }

    private fun assignIds() {
        id = View.generateViewId()
        animationView.id = View.generateViewId()
    }

    private fun playAnimation() {
        animationView.playAnimation()
    }

    private fun layoutAnimation() {
        // The overlay's own params are ConstraintLayout params because attachTo adds it to a
        // ConstraintLayout, where it fills the whole layout.
        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        animationView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

        addView(animationView)
    }

    private fun setDefaultBackground(context: Context) {
        setBackgroundColor(ContextCompat.getColor(context, BadgeConstants.backgroundColor))
    }

    fun attachOnUiThread(activity: Activity, layout: ConstraintLayout) {
        activity.runOnUiThread { attachTo(layout) }
    }

    /**
     * A view can have only one parent, so attaching an overlay that is already attached throws
     * IllegalStateException.
     */
    fun attachTo(layout: ConstraintLayout) {
        layout.addView(this)
    }
}
