package me.ele.teemo.react.util

import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import org.junit.Assert.assertEquals
import org.junit.Test

/** Bridge maps and arrays as JSON: nulls keep their place, fractions stay fractions. */
class JsonConverterTest {

    @Test
    fun nullsAndFractionsSurviveTheConversion() {
        val json = JsonConverter.toJson(JavaOnlyMap.of("price", 12.5, "count", 3.0, "items", JavaOnlyArray.of(null, 1.5, "x")))
        assertEquals("""{"price":12.5,"count":3,"items":[null,1.5,"x"]}""", json.toString())
    }
}
