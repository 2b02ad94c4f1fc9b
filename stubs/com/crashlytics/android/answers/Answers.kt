// Stand-in for Crashlytics Answers, an analytics service that is not rebuilt here: events keep
// their attributes and logging them writes to the Android log; nothing leaves the device.
package com.crashlytics.android.answers

import android.util.Log
import java.math.BigDecimal
import java.util.Currency

open class AnswersEvent(val name: String) {
    val attributes = LinkedHashMap<String, Any>()
    /**
     * Stores every key and value as given and returns nothing, while Crashlytics Answers returns
     * the event so that calls can chain and limits how many attributes an event takes.
     */
    fun putCustomAttribute(key: String, value: String) { attributes[key] = value }
    fun putCustomAttribute(key: String, value: Number) { attributes[key] = value }
    override fun toString() = "$name$attributes"
}

open class ItemEvent(name: String) : AnswersEvent(name) {
    fun putCurrency(currency: Currency) { attributes["currency"] = currency.currencyCode }
    fun putItemPrice(price: BigDecimal) { attributes["itemPrice"] = price }
    fun putItemName(value: String) { attributes["itemName"] = value }
    fun putItemType(value: String) { attributes["itemType"] = value }
    fun putItemId(value: String) { attributes["itemId"] = value }
    fun putSuccess(success: Boolean) { attributes["success"] = success }
}

open class ContentEvent(name: String) : AnswersEvent(name) {
    fun putContentId(value: String) { attributes["contentId"] = value }
    fun putContentType(value: String) { attributes["contentType"] = value }
    fun putContentName(value: String) { attributes["contentName"] = value }
    fun putMethod(value: String) { attributes["method"] = value }
    fun putSuccess(success: Boolean) { attributes["success"] = success }
}

class AddToCartEvent : ItemEvent("addToCart")
class PurchaseEvent : ItemEvent("purchase")
class ContentViewEvent : ContentEvent("contentView")
class ShareEvent : ContentEvent("share")
class InviteEvent : ContentEvent("invite")
class LoginEvent : ContentEvent("login")
class SignUpEvent : ContentEvent("signUp")
class RatingEvent : ContentEvent("rating") {
    fun putRating(rating: Int) { attributes["rating"] = rating }
}
class CustomEvent(eventName: String) : AnswersEvent(eventName)
class SearchEvent : AnswersEvent("search") {
    fun putQuery(query: String) { attributes["query"] = query }
}
class LevelStartEvent : AnswersEvent("levelStart") {
    fun putLevelName(value: String) { attributes["levelName"] = value }
}
class LevelEndEvent : AnswersEvent("levelEnd") {
    fun putLevelName(value: String) { attributes["levelName"] = value }
    fun putScore(score: Number) { attributes["score"] = score }
    fun putSuccess(success: Boolean) { attributes["success"] = success }
}
class StartCheckoutEvent : AnswersEvent("startCheckout") {
    fun putCurrency(currency: Currency) { attributes["currency"] = currency.currencyCode }
    fun putItemCount(count: Int) { attributes["itemCount"] = count }
    fun putTotalPrice(price: BigDecimal) { attributes["totalPrice"] = price }
}

class Answers {
    private fun log(event: AnswersEvent) { Log.i("Answers", event.toString()) }
    fun logAddToCart(event: AddToCartEvent) = log(event)
    fun logContentView(event: ContentViewEvent) = log(event)
    fun logCustom(event: CustomEvent) = log(event)
    fun logInvite(event: InviteEvent) = log(event)
    fun logLevelStart(event: LevelStartEvent) = log(event)
    fun logLevelEnd(event: LevelEndEvent) = log(event)
    fun logLogin(event: LoginEvent) = log(event)
    fun logPurchase(event: PurchaseEvent) = log(event)
    fun logRating(event: RatingEvent) = log(event)
    fun logSearch(event: SearchEvent) = log(event)
    fun logShare(event: ShareEvent) = log(event)
    fun logSignUp(event: SignUpEvent) = log(event)
    fun logStartCheckout(event: StartCheckoutEvent) = log(event)

    companion object {
        private val instance = Answers()
        // Always gives the same instance, even if Fabric.with was never called, while the library
        // takes its instance from the kits Fabric was started with.
        @JvmStatic fun getInstance() = instance
    }
}
