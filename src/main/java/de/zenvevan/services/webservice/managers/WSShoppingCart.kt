/*
 * Builds shopping-cart requests for the stored user token. There are a catalog GET filtered by
 * availability and order fields, a product list GET, an order review POST and an order creation
 * POST. Catalog paths use catalogs/<token>/<catalogId> and order paths use
 * orders/<token>/<catalogId>, with review appended for the review POST. Both order POSTs send
 * their PostObject list as the third VolleyParams argument and parse into
 * ShoppingCartCreateOrderRestResponse.
 */
package de.zenvevan.services.webservice.managers

import de.zenvevan.data.PostObject
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.presentation.components.model.BookingFormModel
import de.zenvevan.services.callbacks.RestCallback
import de.zenvevan.services.webservice.response.ShoppingCartCatalogRestResponse
import de.zenvevan.services.webservice.response.ShoppingCartCreateOrderRestResponse
import de.zenvevan.services.webservice.response.ShoppingCartProductsRestResponse
import de.zenvevan.services.webservice.volley.VolleyParams
import de.zenvevan.utils.brandConfig.BrandsConfig

class WSShoppingCart : WSBaseManager() {
    fun getShoppingCartCatalog(bookingFormModel: BookingFormModel, restCallback: RestCallback<*>) {
        val userToken = PreferencesManager.instance().userToken
        val apiUrl = String.format("%s/%s/%s/%s/%s", "v3", "shopping_cart", "catalogs", userToken, bookingFormModel.shoppingCartCatalogId)

        val params = HashMap<String, String>()
        params.put("api_key", BrandsConfig.API_KEY)

        val availabilityId = bookingFormModel.availabilityId
        // The availability id is always sent, whereas the start date and custom field below are
        // optional.
        params.put("availability[id]", availabilityId.toString())

        val startDate = bookingFormModel.startDate
        // A null start date leaves out order[fields][starts_at].
        if (startDate != null) {
            params.put("order[fields][starts_at]", startDate.toString())
        }

        val fieldId = bookingFormModel.fieldId
        val fieldValue = bookingFormModel.fieldValue

        // Both values are needed. The key is built from the id, so fieldId "7" gives
        // order[fields][7].
        if (fieldId != null && fieldValue != null) {
            params.put(String.format("order[fields][%s]", fieldId), fieldValue)
        }

        GET(apiUrl, VolleyParams(params), ShoppingCartCatalogRestResponse::class.java, restCallback)
    }

    fun getShoppingCartProducts(catalogId: Long, restCallback: RestCallback<*>) {
        val userToken = PreferencesManager.instance().userToken
        val apiUrl = String.format("%s/%s/%s/%s/%s/%s", "v3", "shopping_cart", "catalogs", userToken, catalogId, "products")

        // This request sends no parameters, not even api_key.
        GET(apiUrl, null, ShoppingCartProductsRestResponse::class.java, restCallback)
    }

    fun postShoppingCartReviewOrder(catalogId: Long, postObjects: ArrayList<PostObject>, restCallback: RestCallback<*>) {
        val userToken = PreferencesManager.instance().userToken
        val apiUrl = String.format("%s/%s/%s/%s/%s/%s", "v3", "shopping_cart", "orders", userToken, catalogId, "review")

        val params = HashMap<String, String>()
        // api_key is the only plain parameter, and the order lines go as body objects.
        params.put("api_key", BrandsConfig.API_KEY)

        POST(apiUrl, VolleyParams(params, null, postObjects), ShoppingCartCreateOrderRestResponse::class.java, restCallback)
    }

    fun postShoppingCartOrder(availabilityId: Long, catalogId: Long, params: HashMap<String, String>, arrayParams: HashMap<String, ArrayList<String>>, postObjects: ArrayList<PostObject>, restCallback: RestCallback<*>) {
        val userToken = PreferencesManager.instance().userToken
        val apiUrl = String.format("%s/%s/%s/%s/%s", "v3", "shopping_cart", "orders", userToken, catalogId)

        // This writes into the caller's map, so the caller sees api_key and availability[id]
        // afterwards, and same-named entries it supplied are overwritten.
        params.put("api_key", BrandsConfig.API_KEY)

        params.put("availability[id]", availabilityId.toString())

        // arrayParams is passed through unchanged alongside the plain params and post objects.
        POST(apiUrl, VolleyParams(params, arrayParams, postObjects), ShoppingCartCreateOrderRestResponse::class.java, restCallback)
    }
}
