package de.zenvevan.services.webservice.response;

public class ShoppingCartCreateOrderRestResponse extends BaseRestResponse {
}
