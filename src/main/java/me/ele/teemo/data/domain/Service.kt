/*
 * Declares the Retrofit endpoints for one order: four POST actions and one GET. Each call fills
 * {order_id} from its argument and decodes the body as Order. The leading slash resolves each path
 * against the host root.
 */
package me.ele.teemo.data.domain

import me.ele.teemo.data.domain.model.Order

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import rx.Single

interface Service {

    @POST("/upstair/order/{order_id}/arrive")
    fun confirmDelivery(@Path("order_id") orderId: Long): Single<Order>

    @POST("/upstair/order/{order_id}/unlock_door")
    fun openDoor(@Path("order_id") orderId: Long): Single<Order>

    @POST("/upstair/order/{order_id}/confirm_place_food")
    fun confirmPutIn(@Path("order_id") orderId: Long): Single<Order>

    @POST("/upstair/order/{order_id}/unable_place_food")
    fun negativePutIn(@Path("order_id") orderId: Long): Single<Order>

    @GET("/upstair/order/{order_id}")
    fun getOrder(@Path("order_id") orderId: Long): Single<Order>

}
