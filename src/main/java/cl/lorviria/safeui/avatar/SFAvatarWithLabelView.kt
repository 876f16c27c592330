/*
 * Lays out an avatar image beside a text label in a horizontal, vertically centred row.
 * Construction inflates the binding first, then reads XML attributes and routes them through the
 * public properties, so XML values and later code assignments take the same path. Each property
 * setter writes to the child view before storing the field. The image and its size are applied
 * only when DimensionChecks accepts the values. Failures when loading the image or resolving a
 * string id are logged instead of thrown.
 */
package cl.lorviria.safeui.avatar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.ui.extensions.AppStyleables
import common.setupDefaultParams
import app.ui.binding2.IconTextBinding
import app.ui.view.DimensionChecks

class SFAvatarWithLabelView @JvmOverloads constructor(
        context: Context,
        val attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
        private lateinit var binding: IconTextBinding

        var text = ""
                set(value) {
                        binding.tvLabel.setText(
                                value
                        )
                        field = value
                }

        /**
         * Holds the last assigned id even when DimensionChecks rejects it or loading fails, so the
         * getter may not match what the image view displays.
         */
        var image = -1
                set(value) {
                        setupImageResource(
                                value
                        )
                        field = value
                }
        var visible = true
                set(value) {
                        binding.root.visibility = if (value) View.VISIBLE else View.GONE
                        field = value
                }

        /**
         * Field initializers do not run custom setters, so this default and the one below are only
         * stored values; the label changes only when a value is assigned.
         */
        var maxLines = 2
                set(value) {
                        binding.tvLabel.setMaxLines(value)
                        field = value
                }

        var ellipsize = TextUtils.TruncateAt.END
                set(value) {
                        binding.tvLabel.setEllipsize(value)
                        field = value
                }

        /**
         * setup must run first because applyAttributes assigns properties whose setters write to
         * the binding.
         */
        init {
                setup(context)
                applyAttributes()
        }

        private fun applyAttributes() {
                val typedArray =
                        context.obtainStyledAttributes(
                                attrs,
                                AppStyleables.SFAvatarWithLabelView
                        )
                image = typedArray.getResourceId(
                        AppStyleables.SFAvatarWithLabelView_image,
                        -1
                )
                text = typedArray.getString(
                        AppStyleables.SFAvatarWithLabelView_text
                ) ?: ""
                val imageWidth = typedArray.getDimensionPixelSize(
                        AppStyleables.SFAvatarWithLabelView_imageWidth,
                        -1
                )
                val imageHeight = typedArray.getDimensionPixelSize(
                        AppStyleables.SFAvatarWithLabelView_imageHeight,
                        -1
                )
                // Size is applied only when both dimensions pass the check; if either is left at
                // its -1 default, neither is changed. Arguments go height first, matching
                // setImageSize's parameter order.
                if (DimensionChecks.isValidResId(imageWidth) && DimensionChecks.isValidResId(imageHeight)) {
                        setImageSize(
                                imageHeight,
                                imageWidth
                        )
                }
                // -1 stands for an unset attribute, so the stored maxLines and the label keep
                // their current values unless the XML gives one.
                typedArray.getInt(
                        AppStyleables.SFAvatarWithLabelView_maxLines,
                        -1
                ).let { maxLinesValue ->
                        if (
                                maxLinesValue != -1
                        ) {
                                maxLines = maxLinesValue
                        }
                }
                // The integer code is mapped to a TruncateAt value. An unset attribute, or a code
                // the mapper returns null for, leaves ellipsize unchanged.
                typedArray.getInt(
                        AppStyleables.SFAvatarWithLabelView_ellipsize,
                        -1
                ).let { ellipsizeValue ->
                        if (
                                ellipsizeValue != -1
                        ) {
                                DimensionChecks.truncateAtFromCode(ellipsizeValue).let { ellipsizeValueTruncateAt ->
                                        if (
                                                ellipsizeValueTruncateAt != null
                                        ) {
                                                ellipsize = ellipsizeValueTruncateAt
                                        }
                                }
                        }
                }
                typedArray.recycle()
        }

        private fun setImageSize(height: Int, width: Int) {
                // Mutates the image view's existing layout params in place, so it relies on
                // inflation having given it some; requestLayout makes the new size take effect.
                with(binding.ivAvatar) {
                        layoutParams.height = height
                        layoutParams.width = width
                        requestLayout()
                }
        }

        private fun setup(context: Context) {
                binding = IconTextBinding.inflate(LayoutInflater.from(context), this)
                orientation = HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setupDefaultParams()
        }

        private fun setupImageResource(imageResId: Int) {
                if (DimensionChecks.isValidResId(imageResId)) {
                        try {
                                binding.ivAvatar.setImageResource(imageResId)
                        } catch (ie: Exception) {
                                Log.e(
                                        SFAvatarWithLabelView::class.simpleName,
                                        null,
                                        ie
                                )
                        }
                }
        }

        fun getImageView(): ImageView {
                return binding.ivAvatar
        }

        /**
         * Resolves the string resource and assigns it through the text property. If the lookup
         * throws, the error is logged and the current text stays.
         */
        fun setText(textId: Int) {
                try {
                        text = context.getString(textId)
                } catch (ie: Exception) {
                        Log.e(
                                SFAvatarWithLabelView::class.simpleName,
                                null,
                                ie
                        )
                }
        }

        companion object
}
