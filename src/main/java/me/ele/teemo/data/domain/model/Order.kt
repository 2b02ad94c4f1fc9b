/*
 * Gson-mapped order; phone and door may be null, while door_effect is read into useDoor.
 */
package me.ele.teemo.data.domain.model

import com.google.gson.annotations.SerializedName

data class Order(

        @SerializedName("customer_phone")
        val customerPhone: String?,
        @SerializedName("door")
        val door: String?,
        @SerializedName("door_effect")
        val useDoor:Boolean

)
