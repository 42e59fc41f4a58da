package de.zenvevan.services.webservice.response;

public class ShoppingCartCatalogRestResponse extends BaseRestResponse {
}
