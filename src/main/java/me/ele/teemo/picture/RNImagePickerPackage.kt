package me.ele.teemo.picture

import com.facebook.react.ReactPackage
import com.imagepicker.ImagePickerPackage

/**
 * The image picker's React package, under the name the app registers it by.
 */
class RNImagePickerPackage : ReactPackage by ImagePickerPackage()
