/*
 * Extends the ZXing scanner view so that its viewfinder is a ViewFinderView. The instance is kept
 * in finderView when the superclass requests it through createViewFinderView, and the laser and
 * title calls are forwarded to it.
 */
package me.ele.teemo.ui.barcode

import android.content.Context
import android.util.AttributeSet

import me.dm7.barcodescanner.core.IViewFinder
import me.dm7.barcodescanner.zxing.ZXingScannerView

class CodeScannerView : ZXingScannerView {

    private var finderView: ViewFinderView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun createViewFinderView(context: Context): IViewFinder {
        finderView = ViewFinderView(context)
        return finderView!!
    }

    /**
     * Each forwarding method throws if it runs before createViewFinderView has set finderView,
     * because the field starts null.
     */
    fun startLaserAnimation() {
        finderView!!.startLaserAnimation()
    }

    fun cancelLaserAnimation() {
        finderView!!.cancelLaserAnimation()
    }

    fun setTitle(title: String) {
        finderView!!.setTitle(title)
    }
}
