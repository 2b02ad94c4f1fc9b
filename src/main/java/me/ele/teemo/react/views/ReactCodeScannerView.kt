package me.ele.teemo.react.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.facebook.react.uimanager.ThemedReactContext
import me.dm7.barcodescanner.core.IViewFinder
import me.dm7.barcodescanner.zxing.ZXingScannerView

@SuppressLint("ViewConstructor")
class ReactCodeScannerView(context: ThemedReactContext) : ZXingScannerView(context) {

    /**
     * Assigned in createViewFinderView; the laser calls below throw if it has not been set yet.
     */
    private lateinit var finder: ViewFinderView

    /** Passed again on each reset, since the scanner drops its handler once a code is read. */
    var barCodeHandler: ZXingScannerView.ResultHandler? = null

    override fun createViewFinderView(context: Context): IViewFinder {
        this.finder = ViewFinderView(context)
        return finder
    }

    override fun requestLayout() {
        super.requestLayout()
        // Re-measure and lay out manually, since React Native does not re-layout native children itself
        post {
            measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            layout(left, top, right, bottom)
        }
    }

    /**
     * Camera and laser start on attach and stop on detach, so a view removed by React stops the
     * camera.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startCamera()
        startLaserAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCamera()
        cancelLaserAnimation()
    }

    private fun startLaserAnimation() {
        finder.startLaserAnimation()
    }

    private fun cancelLaserAnimation() {
        finder.cancelLaserAnimation()
    }
}
