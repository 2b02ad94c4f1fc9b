/*
 * Parcelable staff record that Gson decodes from the server's keys. The companion's current field
 * holds the active user, and ApiInterceptor reads it for request headers.
 */
package me.ele.teemo.data.domain.model

import android.annotation.SuppressLint
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
@SuppressLint("ParcelCreator")
data class User(

        @SerializedName("staff_id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("phone")
        val phone: String,
        @SerializedName("login_token")
        val token: String,
        @SerializedName("id_number")
        val idNumber: String?

) : Parcelable {
    companion object {
        /**
         * Stays null until it is assigned, and while it is null requests carry no auth headers.
         */
        var current: User? = null
    }
}
