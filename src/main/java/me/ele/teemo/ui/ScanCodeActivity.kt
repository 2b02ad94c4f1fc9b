/*
 * Activity with no body of its own, started from the rider home screen's scan button.
 */
package me.ele.teemo.ui

import android.support.v7.app.AppCompatActivity

class ScanCodeActivity : AppCompatActivity()
