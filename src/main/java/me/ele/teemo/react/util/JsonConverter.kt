/*
 * Copies React Native maps and arrays into org.json objects and arrays. The two public methods
 * call each other for every nested value, so the full tree is converted. Unlike the Bundle copy,
 * nulls are kept as JSONObject.NULL. Numbers are narrowed to int when that loses nothing, and
 * other types are skipped.
 */
package me.ele.teemo.react.util

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonConverter {

    /**
     * Throws JSONException when a value cannot go into the object, for example a NaN or infinite
     * double.
     */
    @Throws(JSONException::class)
    fun toJson(map: ReadableMap): JSONObject {
        val jsonObject = JSONObject()
        val iterator = map.keySetIterator()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()

            when (map.getType(key)) {
                ReadableType.Null -> jsonObject.put(key, JSONObject.NULL)
                ReadableType.Boolean -> jsonObject.put(key, map.getBoolean(key))
                // A whole number is written as an int; a fraction, or a number getInt throws on,
                // as a double.
                ReadableType.Number -> try {
                    val number = map.getDouble(key)
                    // For 3.0, getInt gives 3 and 3.0 == 3.0, so int 3 is stored. For 2.5, a
                    // getInt that returns 2 fails the test and 2.5 is stored, while one that
                    // throws lands in the catch with the same result.
                    jsonObject.put(key, if (number == map.getInt(key).toDouble()) map.getInt(key) else number)
                } catch (e: Exception) {
                    jsonObject.put(key, map.getDouble(key))
                }

                ReadableType.String -> jsonObject.put(key, map.getString(key))
                ReadableType.Map -> jsonObject.put(key, this.toJson(map.getMap(key)))
                ReadableType.Array -> jsonObject.put(key, this.toJson(map.getArray(key)))
                else -> {
                }
            }
        }

        return jsonObject
    }

    @Throws(JSONException::class)
    fun toJson(array: ReadableArray): JSONArray {
        val jsonArray = JSONArray()
        val size = array.size()

        for (i in 0 until size) {
            when (array.getType(i)) {
                // Null keeps its place, so later elements keep their indices.
                ReadableType.Null -> jsonArray.put(JSONObject.NULL)
                ReadableType.Boolean -> jsonArray.put(array.getBoolean(i))
                ReadableType.Number -> try {
                    val number = array.getDouble(i)
                    // Same int-or-double test as the map version.
                    jsonArray.put(if (number == array.getInt(i).toDouble()) array.getInt(i) else number)
                } catch (e: Exception) {
                    jsonArray.put(array.getDouble(i))
                }

                ReadableType.String -> jsonArray.put(array.getString(i))
                ReadableType.Map -> jsonArray.put(this.toJson(array.getMap(i)))
                ReadableType.Array -> jsonArray.put(this.toJson(array.getArray(i)))
                else -> {
                }
            }
        }

        return jsonArray
    }
}
