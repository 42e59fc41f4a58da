package de.zenvevan.managers

import de.zenvevan.services.webservice.response.ShoppingCartCatalogRestResponse
import de.zenvevan.services.webservice.response.ShoppingCartCreateOrderRestResponse
import de.zenvevan.services.webservice.response.ShoppingCartProductsRestResponse
import de.zenvevan.services.webservice.volley.GsonVolleyRequest

// The shopping cart keeps nothing on the device: its screens show the responses as they come, so
// its requests need no processing before the callback.

class ShoppingCartCatalogRequestProcessor : GsonVolleyRequest.RequestProcessor<ShoppingCartCatalogRestResponse> {
    override fun processData(response: ShoppingCartCatalogRestResponse?) {}
}

class ShoppingCartProductsRequestProcessor : GsonVolleyRequest.RequestProcessor<ShoppingCartProductsRestResponse> {
    override fun processData(response: ShoppingCartProductsRestResponse?) {}
}

class ShoppingCartReviewOrderRequestProcessor : GsonVolleyRequest.RequestProcessor<ShoppingCartCreateOrderRestResponse> {
    override fun processData(response: ShoppingCartCreateOrderRestResponse?) {}
}

class ShoppingCartOrderRequestProcessor : GsonVolleyRequest.RequestProcessor<ShoppingCartCreateOrderRestResponse> {
    override fun processData(response: ShoppingCartCreateOrderRestResponse?) {}
}
