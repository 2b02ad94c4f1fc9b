/*
 * Converts a React Native ReadableMap into a map of strings by walking its keys and converting
 * each value according to its type.
 */
package me.ele.teemo.util

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType

import java.util.HashMap

object MapUtil {

    fun toHashMap(readableMap: ReadableMap): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        val it = readableMap.keySetIterator()
        while (it.hasNextKey()) {
            val key = it.nextKey()
            when (readableMap.getType(key)) {
                // A JS null becomes the literal text "null"; arrays and maps fall to else and are
                // dropped.
                ReadableType.Null -> hashMap[key] = null.toString()
                ReadableType.Boolean -> hashMap[key] = readableMap.getBoolean(key).toString()
                // Numbers are read as Double and truncated toward zero, so 2.9 becomes "2".
                ReadableType.Number -> hashMap[key] = readableMap.getDouble(key).toInt().toString()
                ReadableType.String -> hashMap[key] = readableMap.getString(key)
                else -> Unit
            }
        }
        return hashMap
    }

}
