/*
 * Animates a TextView's text color and text size while a scene transition runs. The framework
 * first calls captureStartValues and captureEndValues, which store each TextView's current color
 * and pixel size under the two companion keys. createAnimator then reads both maps and builds a
 * size animator and a color animator that play together. Views that are not TextViews store
 * nothing, and for them the base Transition decides the result.
 */
package com.fenritec.detail

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.transition.Transition
import android.transition.TransitionValues
import android.view.ViewGroup
import android.widget.TextView

class ChangeText : Transition() {

    companion object {
        /**
         * The keys carry a class-style prefix so they do not collide with entries other
         * transitions put in the same TransitionValues map.
         */
        const val PROPNAME_TEXTCOLOR = "ChangeTextTransition::textColor"

        const val PROPNAME_TEXTSIZE = "ChangeTextTransition::textSize"
    }

    override fun captureStartValues(transitionValues: TransitionValues?) {
        val textView = transitionValues?.view as? TextView
        if (textView != null) {
            transitionValues.values[PROPNAME_TEXTCOLOR] = textView.currentTextColor
            // textSize is in pixels, which matches the unit TextSizeProperty uses when it writes
            // the size back.
            transitionValues.values[PROPNAME_TEXTSIZE] = textView.textSize
        }
    }

    override fun captureEndValues(transitionValues: TransitionValues?) {
        val textView = transitionValues?.view as? TextView
        if (textView != null) {
            transitionValues.values[PROPNAME_TEXTCOLOR] = textView.currentTextColor
            transitionValues.values[PROPNAME_TEXTSIZE] = textView.textSize
        }
    }

    override fun createAnimator(
        sceneRoot: ViewGroup?,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator {
        // Without captured start values there is nothing to animate from, so this transition adds
        // nothing of its own.
        if (startValues?.values == null) {
            return super.createAnimator(sceneRoot, startValues, endValues)
        }
        (endValues?.view as? TextView)?.apply {
            // The pivot moves to the top-left corner, which anchors any scaling or rotation of the
            // view there.
            pivotX = 0F
            pivotY = 0F
            val endSize: Float = endValues.values[PROPNAME_TEXTSIZE] as Float
            // Text size always animates from a fixed 68px up to the end size
            val sizeAnimator = ObjectAnimator.ofFloat(
                this,
                TextSizeProperty(),
                68f,
                endSize
            )

            val startColor: Int = startValues.values[PROPNAME_TEXTCOLOR] as Int
            val endColor: Int = endValues.values[PROPNAME_TEXTCOLOR] as Int
            // ofArgb blends each color channel separately, so the color fades smoothly between the
            // two values rather than stepping through raw integer values.
            val colorAnimator = ObjectAnimator.ofArgb(
                this,
                TextColorProperty(),
                startColor,
                endColor
            )
            // playTogether starts the size and color animators at the same moment.
            return AnimatorSet().apply {
                playTogether(sizeAnimator, colorAnimator)
            }
        }
        // This is reached when the end view is not a TextView.
        return super.createAnimator(sceneRoot, startValues, endValues)
    }
}
