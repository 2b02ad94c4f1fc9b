/*
 * Wraps each Service call with applyNetworkingSchedulers and applyErrorTransformer, so callers get
 * a Single<Order> ready to subscribe. The Service is created once from TeemoApplication.retrofit
 * when Repo is first used, so the Retrofit instance must exist by then.
 */
package me.ele.teemo.data.domain

import me.ele.teemo.TeemoApplication
import me.ele.teemo.data.domain.model.Order
import me.ele.teemo.util.applyErrorTransformer
import me.ele.teemo.util.applyNetworkingSchedulers

import rx.Single

object Repo {

    private val service: Service = TeemoApplication.retrofit.create(Service::class.java)

    /**
     * Retrofit Singles are cold, so each subscription sends a new request and nothing is cached
     * between calls.
     */
    fun confirmDelivery(orderId: Long): Single<Order> {
        return service.confirmDelivery(orderId)
                .applyNetworkingSchedulers()
                .applyErrorTransformer()
    }

    fun openDoor(orderId: Long): Single<Order> {
        return service.openDoor(orderId)
                .applyNetworkingSchedulers()
                .applyErrorTransformer()
    }

    fun confirmPutIn(orderId: Long): Single<Order> {
        return service.confirmPutIn(orderId)
                .applyNetworkingSchedulers()
                .applyErrorTransformer()
    }

    fun negativePutIn(orderId: Long): Single<Order> {
        return service.negativePutIn(orderId)
                .applyNetworkingSchedulers()
                .applyErrorTransformer()
    }

    fun getOrder(orderId: Long): Single<Order> {
        return service.getOrder(orderId)
                .applyNetworkingSchedulers()
                .applyErrorTransformer()
    }

}
