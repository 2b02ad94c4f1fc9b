/*
 * Copies a React Native map into an Android Bundle, recursing into nested maps and arrays so the
 * whole tree becomes nested Bundles. Arrays have no Bundle form here, so each becomes a Bundle
 * keyed by index strings: {"a": [true, "x"]} gives "a" -> {"0": true, "1": "x"}. Nulls and any
 * other types are dropped.
 */
package me.ele.teemo.react.util

import android.os.Bundle

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType

object BundleConverter {
    fun toBundle(map: ReadableMap): Bundle {
        val bundle = Bundle()
        val iterator = map.keySetIterator()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()

            when (map.getType(key)) {
                ReadableType.Boolean -> bundle.putBoolean(key, map.getBoolean(key))
                // An int is tried first; the value is stored as a double only when getInt throws.
                ReadableType.Number -> try {
                    bundle.putInt(key, map.getInt(key))
                } catch (e: Exception) {
                    bundle.putDouble(key, map.getDouble(key))
                }

                ReadableType.String -> bundle.putString(key, map.getString(key))
                ReadableType.Map -> bundle.putBundle(key, this.toBundle(map.getMap(key)))
                ReadableType.Array -> bundle.putBundle(key, this.toBundle(map.getArray(key)))
                else -> {
                }
            }
        }

        return bundle
    }

    /**
     * Private, so it is reached only through the map version or its own recursion.
     */
    private fun toBundle(array: ReadableArray): Bundle {
        val bundle = Bundle()
        val size = array.size()

        for (i in 0 until size) {
            // Skipped nulls leave gaps in the keys: [1, null, 3] gives "0" and "2" only.
            val key = i.toString()
            when (array.getType(i)) {
                ReadableType.Boolean -> bundle.putBoolean(key, array.getBoolean(i))
                ReadableType.Number -> try {
                    bundle.putInt(key, array.getInt(i))
                } catch (e: Exception) {
                    bundle.putDouble(key, array.getDouble(i))
                }

                ReadableType.String -> bundle.putString(key, array.getString(i))
                ReadableType.Map -> bundle.putBundle(key, this.toBundle(array.getMap(i)))
                ReadableType.Array -> bundle.putBundle(key, this.toBundle(array.getArray(i)))
                else -> {
                }
            }
        }

        return bundle
    }
}
