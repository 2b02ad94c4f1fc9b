/*
 * Draws the scanner overlay: a dimmed mask around a fixed square frame centred in the view, a thin
 * border, blue corner strokes, a sweeping laser bar and an optional hint below the frame. The
 * frame rect is recomputed on size change and in setupViewFinder, and it is returned as the
 * framing rect, so the drawing and the reported scan area always agree. A repeating animator moves
 * the laser drawable's bounds down the frame and invalidates only the old and new laser areas. The
 * animator starts on attach and is cancelled on detach, while most IViewFinder setters are
 * ignored.
 */
package me.ele.teemo.ui.barcode

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextPaint
import android.view.View
import android.view.animation.LinearInterpolator

import java.util.Locale

import me.dm7.barcodescanner.core.IViewFinder
import me.ele.teemo.util.dp
import me.ele.teemo.util.dpf

class ViewFinderView(context: Context) : View(context), IViewFinder {

    /**
     * Null until setTitle runs, and drawTips draws nothing while it stays null.
     */
    private var tips: String? = null

    /**
     * This rect is shared by the animator listener, every draw method and getFramingRect, so all
     * of them follow the same frame.
     */
    private val rect: Rect = Rect()
    /**
     * Reused on every animation frame to hold the area that needs repainting.
     */
    private val laserUpdateRect: Rect = Rect()

    private val frameSize = dp(260)
    private val borderWidth = dp(0.5f)
    private val cornerLength = dp(24)
    private val laserWidth = dp(2)
    private val cornerWidth = laserWidth
    private val tipsSpacing = dp(26.5f)

    private val borderPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = Color.argb(0x99, 0xff, 0xff, 0xff)
        strokeWidth = borderWidth.toFloat()
    }

    private val cornerPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = Color.rgb(0x23, 0x95, 0xff)
        strokeWidth = cornerWidth.toFloat()
    }

    private val maskPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = Color.argb(0x66, 0, 0, 0)
    }

    private val tipsPaint = TextPaint().apply {
        isAntiAlias = true
        color = Color.rgb(0xdd, 0xdd, 0xdd)
        textAlign = Paint.Align.CENTER
        textSize = dpf(13)
    }

    private val laserDrawable: Drawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                    Color.argb(0x00, 0x23, 0x95, 0xff),
                    Color.rgb(0x23, 0x95, 0xff),
                    Color.rgb(0x56, 0xde, 0xff),
                    Color.rgb(0x23, 0x95, 0xff),
                    Color.argb(0x00, 0x23, 0x95, 0xff)))

    /**
     * Runs 0.01 to 0.99 of the frame height, so the bar's top edge stays just inside the frame.
     * For example, with top 100 px, height 780 px and a value of 0.5, y = 100 + 390 = 490.
     */
    private val laserAnimator = ValueAnimator.ofFloat(0.01f, 0.99f).apply {
        duration = 3 * 1000L
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            val percent = it.animatedValue as Float
            val y = (rect.top + rect.height() * percent).toInt()
            // The old bounds are unioned with the new ones, so a single invalidate both erases the
            // previous bar and paints the moved bar.
            laserUpdateRect.set(laserDrawable.bounds)
            laserDrawable.setBounds(rect.left, y, rect.right, y + laserWidth)
            laserUpdateRect.union(laserDrawable.bounds)
            invalidate(laserUpdateRect)
        }
    }

    override fun getFramingRect(): Rect {
        return rect
    }

    /**
     * Order matters: the mask goes first, then the border, corners and laser, with the tip text on
     * top.
     */
    override fun onDraw(canvas: Canvas) {
        drawMask(canvas)
        canvas.drawRect(rect, borderPaint)
        drawCorner(canvas)
        laserDrawable.draw(canvas)
        drawTips(canvas)
    }

    private fun drawMask(canvas: Canvas) {
        val l = rect.left
        val r = rect.right
        val t = rect.top
        val b = rect.bottom
        val w = width
        val h = height
        // This is integer division: a 1 px border gives 0 and a 2 px border gives 1, so the mask
        // stops at the border's outer edge and leaves the inside clear.
        val offset = borderWidth / 2

        canvas.drawRect(0f, 0f, w.toFloat(), (t - offset).toFloat(), maskPaint)
        canvas.drawRect(0f, (t - offset).toFloat(), (l - offset).toFloat(), (b + offset).toFloat(), maskPaint)
        canvas.drawRect((r + offset).toFloat(), (t - offset).toFloat(), w.toFloat(), (b + offset).toFloat(), maskPaint)
        canvas.drawRect(0f, (b + offset).toFloat(), w.toFloat(), h.toFloat(), maskPaint)
    }

    // Two strokes per corner, aligned with the outer edge of the border
    private fun drawCorner(canvas: Canvas) {
        val l = rect.left
        val r = rect.right
        val t = rect.top
        val b = rect.bottom
        val offset = borderWidth / 2
        // Shifts each corner stroke so its outer edge meets the border's outer edge. With a 6 px
        // corner width and a 2 px border, offset = 1 and cornerOffset = 2, so a stroke centred at
        // t+2 spans t-1 to t+5.
        val cornerOffset = cornerWidth / 2 - offset

        // These lines are drawn in pairs, horizontal then vertical, for the top-left, top-right,
        // bottom-left and bottom-right corners.
        canvas.drawLine((l - offset).toFloat(), (t + cornerOffset).toFloat(), (l - offset + cornerLength).toFloat(), (t + cornerOffset).toFloat(), cornerPaint)
        canvas.drawLine((l + cornerOffset).toFloat(), (t - offset).toFloat(), (l + cornerOffset).toFloat(), (t - offset + cornerLength).toFloat(), cornerPaint)
        canvas.drawLine((r + offset).toFloat(), (t + cornerOffset).toFloat(), (r + offset - cornerLength).toFloat(), (t + cornerOffset).toFloat(), cornerPaint)
        canvas.drawLine((r - cornerOffset).toFloat(), (t - offset).toFloat(), (r - cornerOffset).toFloat(), (t - offset + cornerLength).toFloat(), cornerPaint)
        canvas.drawLine((l - offset).toFloat(), (b - cornerOffset).toFloat(), (l - offset + cornerLength).toFloat(), (b - cornerOffset).toFloat(), cornerPaint)
        canvas.drawLine((l + cornerOffset).toFloat(), (b + offset).toFloat(), (l + cornerOffset).toFloat(), (b + offset - cornerLength).toFloat(), cornerPaint)
        canvas.drawLine((r + offset).toFloat(), (b - cornerOffset).toFloat(), (r + offset - cornerLength).toFloat(), (b - cornerOffset).toFloat(), cornerPaint)
        canvas.drawLine((r - cornerOffset).toFloat(), (b + offset).toFloat(), (r - cornerOffset).toFloat(), (b + offset - cornerLength).toFloat(), cornerPaint)
    }

    private fun drawTips(canvas: Canvas) {
        if (tips != null) {
            // The baseline sits tipsSpacing below the frame's bottom, and the text is centred on
            // the frame's centre x through Align.CENTER.
            canvas.drawText(tips!!, rect.centerX().toFloat(), (rect.bottom + tipsSpacing).toFloat(), tipsPaint)
        }
    }

    fun setTitle(title: String) {
        // The title is inserted into a fixed hint template. No invalidate is called, so the new
        // text shows only when a later draw covers the hint's area.
        tips = String.format(Locale.SIMPLIFIED_CHINESE, "将%s放入框内，即可自动扫描", title)
    }

    /**
     * Every setter here is a no-op, so colours, sizes and flags passed by the scanner core are
     * ignored; the look comes only from the fields above.
     */
    override fun setLaserColor(color: Int) {}
    override fun setMaskColor(color: Int) {}
    override fun setBorderColor(color: Int) {}
    override fun setBorderStrokeWidth(width: Int) {}
    override fun setBorderLineLength(length: Int) {}
    override fun setLaserEnabled(enabled: Boolean) {}
    override fun setBorderCornerRounded(rounded: Boolean) {}
    override fun setBorderAlpha(alpha: Float) {}
    override fun setBorderCornerRadius(radius: Int) {}
    override fun setViewFinderOffset(offset: Int) {}
    override fun setSquareViewFinder(square: Boolean) {}

    override fun setupViewFinder() {
        updateFramingRect()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        updateFramingRect()
    }

    /**
     * Centres a frameSize square. For example, a width of 1080 with a frameSize of 780 gives x =
     * 150. A view smaller than the frame gives a negative x, so the frame overhangs the edges.
     */
    private fun updateFramingRect() {
        val x = (width - frameSize) / 2
        val y = (height - frameSize) / 2
        rect.set(x, y, x + frameSize, y + frameSize)
    }

    fun startLaserAnimation() {
        // Both guards make repeated start or cancel calls harmless, for example a direct call
        // followed by the one from onAttachedToWindow.
        if (!laserAnimator.isRunning) laserAnimator.start()
    }

    fun cancelLaserAnimation() {
        if (laserAnimator.isRunning) laserAnimator.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLaserAnimation()
    }

    override fun onDetachedFromWindow() {
        // The animator is cancelled before super runs, so no frame invalidates a view that is
        // leaving the window.
        cancelLaserAnimation()
        super.onDetachedFromWindow()
    }
}
