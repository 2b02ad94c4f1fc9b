/*
 * Draws the scanner overlay: a dimmed mask around a centred square, a thin border, blue corner
 * marks, a sweeping gradient laser line and an optional hint below the square. The square lives in
 * rect, recomputed from the view size in onSizeChanged and setupViewFinder, and is handed out as
 * the framing rect. A repeating three-second animator moves the laser down through rect and
 * invalidates only the strips it leaves and enters. The IViewFinder style setters are empty, so
 * the look comes only from the constants here.
 */
package me.ele.teemo.react.views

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
import me.dm7.barcodescanner.core.IViewFinder
import me.ele.teemo.util.dp
import me.ele.teemo.util.dpf
import java.util.Locale

class ViewFinderView(context: Context) : View(context), IViewFinder {

    /**
     * Null until setTitle is called; while null, drawTips draws nothing.
     */
    private var tips: String? = null

    private val rect = Rect()
    /**
     * Scratch rect reused on each animation frame to hold the union of the old and new laser
     * bounds.
     */
    private val laserUpdateRect = Rect()

    private val frameSize = dp(260)
    private val borderWidth = dp(0.5f)
    private val cornerLength = dp(24)
    private val laserWidth = dp(2)
    /**
     * Corners are stroked as wide as the laser line.
     */
    private val cornerWidth = laserWidth
    private val tipsSpacing = dp(26.5f)

    private val borderPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = (0x99FFFFFF).toInt()
        strokeWidth = borderWidth.toFloat()
    }

    private val cornerColor = Color.rgb(35, 149, 255)

    private val cornerPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = cornerColor
        strokeWidth = cornerWidth.toFloat()
    }

    private val maskPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = (0x66000000).toInt()
    }

    private val tipsPaint = TextPaint().apply {
        isAntiAlias = true
        color = Color.rgb(221, 221, 221)
        textAlign = Paint.Align.CENTER
        textSize = dpf(13)
    }

    /**
     * Same RGB as cornerColor with alpha 0, so the laser gradient fades to transparent at both
     * ends.
     */
    private val startColor = (0x002395FF).toInt()

    private val laserDrawable: Drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(startColor, cornerColor, Color.rgb(86, 222, 255), cornerColor, startColor))

    /**
     * The 0.01 to 0.99 range keeps the line's top off the square's exact top and bottom; with a
     * 260dp square the first frame sits 2.6dp below rect.top.
     */
    private val laserAnimator = ValueAnimator.ofFloat(0.01f, 0.99f).setDuration(3000).apply {
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener { valueAnimator ->
            val ratio = valueAnimator.animatedValue as Float
            val top = (rect.top + rect.height() * ratio).toInt()
            // The old bounds are saved and unioned with the new ones so the invalidated area
            // covers both the strip to erase and the strip to draw; e.g. rect.top 100, height 780,
            // ratio 0.5 gives a new top of 490.
            laserUpdateRect.set(laserDrawable.bounds)
            laserDrawable.setBounds(rect.left, top, rect.right, top + laserWidth)
            laserUpdateRect.union(laserDrawable.bounds)
            invalidate(laserUpdateRect)
        }
    }

    override fun getFramingRect(): Rect = rect

    /**
     * Order matters: the mask first, the border and corners over its edges, then the laser and
     * hint on top.
     */
    override fun onDraw(canvas: Canvas) {
        drawMask(canvas)
        canvas.drawRect(rect, borderPaint)
        drawCorner(canvas)
        laserDrawable.draw(canvas)
        drawTips(canvas)
    }

    private fun drawMask(canvas: Canvas) {
        val left = rect.left
        val right = rect.right
        val top = rect.top
        val bottom = rect.bottom
        val width = width
        val height = height
        // Integer half of the border width (3px gives 1), so the four mask bands stop at the
        // border stroke's outer edge and leave the square clear.
        val borderOffset = borderWidth / 2
        canvas.drawRect(0f, 0f, width.toFloat(), (top - borderOffset).toFloat(), maskPaint)
        canvas.drawRect(
                0f,
                (top - borderOffset).toFloat(),
                (left - borderOffset).toFloat(),
                (bottom + borderOffset).toFloat(),
                maskPaint
        )
        canvas.drawRect(
                (right + borderOffset).toFloat(),
                (top - borderOffset).toFloat(),
                width.toFloat(),
                (bottom + borderOffset).toFloat(),
                maskPaint
        )
        canvas.drawRect(0f, (bottom + borderOffset).toFloat(), width.toFloat(), height.toFloat(), maskPaint)
    }

    private fun drawCorner(canvas: Canvas) {
        val left = rect.left
        val right = rect.right
        val top = rect.top
        val bottom = rect.bottom
        val borderOffset = borderWidth / 2
        // Centres each corner stroke so its outer edge meets the border's outer edge; e.g.
        // cornerWidth 6 and borderWidth 2 give 3 - 1 = 2.
        val cornerOffset = cornerWidth / 2 - borderOffset
        // Each corner is two lines of cornerLength running from the border's outer corner along
        // both edges: top-left first, then top-right, bottom-left and bottom-right.
        canvas.drawLine(
                (left - borderOffset).toFloat(),
                (top + cornerOffset).toFloat(),
                (left - borderOffset + cornerLength).toFloat(),
                (top + cornerOffset).toFloat(),
                cornerPaint
        )
        canvas.drawLine(
                (left + cornerOffset).toFloat(),
                (top - borderOffset).toFloat(),
                (left + cornerOffset).toFloat(),
                (top - borderOffset + cornerLength).toFloat(),
                cornerPaint
        )
        canvas.drawLine(
                (right + borderOffset).toFloat(),
                (top + cornerOffset).toFloat(),
                (right + borderOffset - cornerLength).toFloat(),
                (top + cornerOffset).toFloat(),
                cornerPaint
        )
        canvas.drawLine(
                (right - cornerOffset).toFloat(),
                (top - borderOffset).toFloat(),
                (right - cornerOffset).toFloat(),
                (top - borderOffset + cornerLength).toFloat(),
                cornerPaint
        )
        canvas.drawLine(
                (left - borderOffset).toFloat(),
                (bottom - cornerOffset).toFloat(),
                (left - borderOffset + cornerLength).toFloat(),
                (bottom - cornerOffset).toFloat(),
                cornerPaint
        )
        canvas.drawLine(
                (left + cornerOffset).toFloat(),
                (bottom + borderOffset).toFloat(),
                (left + cornerOffset).toFloat(),
                (bottom + borderOffset - cornerLength).toFloat(),
                cornerPaint
        )
        canvas.drawLine(
                (right + borderOffset).toFloat(),
                (bottom - cornerOffset).toFloat(),
                (right + borderOffset - cornerLength).toFloat(),
                (bottom - cornerOffset).toFloat(),
                cornerPaint
        )
        canvas.drawLine(
                (right - cornerOffset).toFloat(),
                (bottom + borderOffset).toFloat(),
                (right - cornerOffset).toFloat(),
                (bottom + borderOffset - cornerLength).toFloat(),
                cornerPaint
        )
    }

    private fun drawTips(canvas: Canvas) {
        tips?.let {
            canvas.drawText(it, rect.centerX().toFloat(), (rect.bottom + tipsSpacing).toFloat(), tipsPaint)
        }
    }

    /**
     * Inserts title into a fixed Chinese-language sentence; it only sets the field without
     * invalidating, so the text appears on the next redraw.
     */
    fun setTitle(title: String) {
        tips = String.format(Locale.SIMPLIFIED_CHINESE, "将%s放入框内，即可自动扫描", title)
    }

    /**
     * This and the following style setters ignore their arguments.
     */
    override fun setLaserColor(color: Int) {
        // do nothing
    }

    override fun setMaskColor(color: Int) {
        // do nothing
    }

    override fun setBorderColor(color: Int) {
        // do nothing
    }

    override fun setBorderStrokeWidth(width: Int) {
        // do nothing
    }

    override fun setBorderLineLength(length: Int) {
        // do nothing
    }

    override fun setLaserEnabled(enabled: Boolean) {
        // do nothing
    }

    override fun setBorderCornerRounded(rounded: Boolean) {
        // do nothing
    }

    override fun setBorderAlpha(alpha: Float) {
        // do nothing
    }

    override fun setBorderCornerRadius(radius: Int) {
        // do nothing
    }

    override fun setViewFinderOffset(offset: Int) {
        // do nothing
    }

    override fun setSquareViewFinder(isSquareViewFinder: Boolean) {
        // do nothing
    }

    /**
     * Recomputes rect from the current size and requests a full redraw.
     */
    override fun setupViewFinder() {
        updateFramingRect()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateFramingRect()
    }

    private fun updateFramingRect() {
        // Centres the square; e.g. width 1080 with frameSize 780 gives offset 150, so rect spans
        // 150 to 930, and a view smaller than frameSize gives negative offsets.
        val widthOffset = (width - frameSize) / 2
        val heightOffset = (height - frameSize) / 2
        rect.set(widthOffset, heightOffset, frameSize + widthOffset, frameSize + heightOffset)
    }

    fun startLaserAnimation() {
        // The isRunning checks make repeated start or cancel calls harmless, as both this view and
        // ReactCodeScannerView call them on attach and detach.
        if (!laserAnimator.isRunning) {
            laserAnimator.start()
        }
    }

    fun cancelLaserAnimation() {
        if (laserAnimator.isRunning) {
            laserAnimator.cancel()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLaserAnimation()
    }

    override fun onDetachedFromWindow() {
        cancelLaserAnimation()
        super.onDetachedFromWindow()
    }
}
