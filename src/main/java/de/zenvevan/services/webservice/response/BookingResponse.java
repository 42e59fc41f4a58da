package de.zenvevan.services.webservice.response;

public class BookingResponse extends BaseRestResponse {
}
