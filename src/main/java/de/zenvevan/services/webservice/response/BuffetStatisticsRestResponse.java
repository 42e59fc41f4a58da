package de.zenvevan.services.webservice.response;

public class BuffetStatisticsRestResponse extends BaseRestResponse {
}
