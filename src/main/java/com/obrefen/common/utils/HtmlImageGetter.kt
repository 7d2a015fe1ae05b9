/*
 * Supplies inline images for HTML text in a TextView. getDrawable returns an empty placeholder
 * straight away and loads the bitmap with Glide on the IO dispatcher in the lifecycle scope. On
 * success, the bitmap is sized to its intrinsic dimensions and handed to the placeholder, and the
 * TextView's text is reassigned on the main thread so the image appears. runCatching swallows any
 * failure, which leaves the placeholder empty.
 */
package com.obrefen.common.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView

import androidx.lifecycle.LifecycleCoroutineScope

import com.bumptech.glide.RequestManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.roundToInt

class HtmlImageGetter(private val scope: LifecycleCoroutineScope, private val res: Resources, private val glide: RequestManager, private val htmlTextView: TextView) :
    Html.ImageGetter {

    /**
     * Draws only the wrapped drawable; its own bitmap is null, so it draws nothing until
     * setDrawable is called.
     */
    class DelegatingDrawable(res: Resources, bitmap: Bitmap?) : BitmapDrawable(res, bitmap) {
        private var drawable: Drawable? = null
        fun setDrawable(drawable: Drawable) {
            this.drawable = drawable
        }

        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }
    }

    override fun getDrawable(url: String): Drawable? {
        val delegatingDrawable = DelegatingDrawable(res, null)
        scope.launch(Dispatchers.IO) {
            runCatching {
                // submit().get() blocks until Glide finishes, which is why this runs on
                // Dispatchers.IO and not the main thread.
                val bitmap = glide.asBitmap().load(url).submit().get()
                val drawable = BitmapDrawable(res, bitmap)
                // The 1.0 factor keeps the intrinsic size, so an intrinsic width of 120 gives
                // bounds 0 to 120.
                val displayWidth = (1.0 * drawable.intrinsicWidth).roundToInt()
                val displayHeight = (1.0 * drawable.intrinsicHeight).roundToInt()
                drawable.setBounds(0, 0, displayWidth, displayHeight)
                delegatingDrawable.setDrawable(drawable)
                // The placeholder needs the same bounds because the TextView lays out the image
                // span from the drawable it was given.
                delegatingDrawable.setBounds(0, 0, displayWidth, displayHeight)
                // Re-set the text so the loaded image gets drawn
                withContext(Dispatchers.Main) { htmlTextView.text = htmlTextView.text }
            }
        }
        return delegatingDrawable
    }
}
