/*
 * Supplies the navigation module to React Native with no view managers, so JavaScript gets the
 * push, pop and launch check calls but no native views.
 */
package me.ele.teemo.react.navigation

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class NavigationReactPackage : ReactPackage {
    override fun createViewManagers(reactContext: ReactApplicationContext) = listOf<ViewManager<View, ReactShadowNode<*>>>()

    override fun createNativeModules(reactContext: ReactApplicationContext) = listOf(NavigationReactModule(reactContext))
}
