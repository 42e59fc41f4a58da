package de.zenvevan.services.webservice.response;

public class ShoppingCartProductsRestResponse extends BaseRestResponse {
}
