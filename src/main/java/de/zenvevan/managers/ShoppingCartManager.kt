/*
 * Sends the shopping cart requests for a booking: the catalog for a booking form, the products of
 * a catalog, a review of the chosen items and the final order. Each call creates its own
 * WSShoppingCart and attaches a request processor matching that request. It then starts the
 * request with the caller's ResponseCallback wrapped in a RestCallback, so results arrive through
 * that callback rather than as a return value. clearCache drops the cached Volley responses for
 * the four shopping cart callback types.
 */
package de.zenvevan.managers

import de.zenvevan.data.PostObject
import de.zenvevan.presentation.components.model.BookingFormModel
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.ResponseCallback
import de.zenvevan.services.callbacks.RestCallback
import de.zenvevan.services.webservice.managers.WSShoppingCart
import de.zenvevan.services.webservice.volley.VolleyManager
import java.util.ArrayList
import java.util.HashMap

open class ShoppingCartManager : BaseManager() {

    fun getShoppingCartCatalog(bookingFormModel: BookingFormModel, responseCallback: ResponseCallback<*>) {
        val wsShoppingCart = WSShoppingCart()
        // The processor is set before the request starts, and because each call creates a fresh
        // WSShoppingCart, the processor is not shared with any other request.
        wsShoppingCart.setRequestProcessor(ShoppingCartCatalogRequestProcessor())
        wsShoppingCart.getShoppingCartCatalog(bookingFormModel, RestCallback(responseCallback))
    }

    fun getShoppingCartProducts(catalogId: Long, responseCallback: ResponseCallback<*>) {
        val wsShoppingCart = WSShoppingCart()
        wsShoppingCart.setRequestProcessor(ShoppingCartProductsRequestProcessor())
        wsShoppingCart.getShoppingCartProducts(catalogId, RestCallback(responseCallback))
    }

    fun postShoppingCartReviewOrder(catalogId: Long, postObjects: ArrayList<PostObject>, responseCallback: ResponseCallback<*>) {
        val wsShoppingCart = WSShoppingCart()
        wsShoppingCart.setRequestProcessor(ShoppingCartReviewOrderRequestProcessor())
        wsShoppingCart.postShoppingCartReviewOrder(catalogId, postObjects, RestCallback(responseCallback))
    }

    fun postShoppingCartOrder(
        availabilityId: Long,
        catalogId: Long,
        params: HashMap<String, String>,
        arrayParams: HashMap<String, ArrayList<String>>,
        postObjects: ArrayList<PostObject>,
        responseCallback: ResponseCallback<*>
    ) {
        val wsShoppingCart = WSShoppingCart()
        wsShoppingCart.setRequestProcessor(ShoppingCartOrderRequestProcessor())
        // availabilityId, catalogId, the single-value params, the list-valued arrayParams and
        // postObjects are passed on unchanged to WSShoppingCart.
        wsShoppingCart.postShoppingCartOrder(availabilityId, catalogId, params, arrayParams, postObjects, RestCallback(responseCallback))
    }

    fun clearCache() {
        // Each request type is cleared separately by its CallbackType key, so a new request type
        // added above needs its own line here to be cleared.
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.SHOPPING_CART_GET_CATALOG)
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.SHOPPING_CART_GET_PRODUCTS)
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.SHOPPING_CART_POST_ORDER)
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.SHOPPING_CART_POST_REVIEW)
    }
}
