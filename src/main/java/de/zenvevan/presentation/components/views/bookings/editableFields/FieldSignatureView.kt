/*
 * Records finger strokes into one Path, draws that path on every redraw, and renders it to a PNG
 * on demand. Touch events extend the path and set the signed flag. clear resets both. toBase64
 * reads them, so its output covers every stroke since the last clear.
 */
package de.zenvevan.presentation.components.views.bookings.editableFields

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import java.io.ByteArrayOutputStream

/**
 * A pad the user signs on with a finger; the signature is given as a base64 PNG, empty while
 * nothing is drawn.
 */
class FieldSignatureView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * One path holds every stroke; each ACTION_DOWN starts a new subpath with moveTo, so separate
     * strokes are not joined by a line.
     */
    private val path = Path()
    /**
     * Set by a move or lift after a touch, so even a tap (DOWN then UP) counts; toBase64 returns
     * an empty string while it is false.
     */
    private var isSigned = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        // Four dp turned into device pixels, e.g. 12 px at a density of 3.
        strokeWidth = 4 * resources.displayMetrics.density
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                path.lineTo(event.x, event.y)
                isSigned = true
            }
        }
        invalidate()
        // Returning true claims the gesture, so the view keeps getting the move and up events of
        // the same touch.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    fun clear() {
        path.reset()
        isSigned = false
        invalidate()
    }

    fun toBase64(): String {
        if (!isSigned) return ""
        // coerceAtLeast(1) keeps createBitmap from failing on a view with zero width or height,
        // which it has before layout.
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // The bitmap starts transparent, so it is filled white first and the PNG shows black
        // strokes on white.
        Canvas(bitmap).apply { drawColor(Color.WHITE) }.drawPath(path, paint)
        val png = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)
        // NO_WRAP gives the encoding on one line with no line breaks.
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
    }
}
