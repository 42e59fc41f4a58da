/*
 * Fetches the user's offers from v3/users/<user token>/offers, read as an OfferResponse.
 */
package de.zenvevan.services.webservice.managers;

import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.response.OfferResponse;

public class WSOffers extends WSBaseManager {

	/**
	 * Narrows the processor to OfferResponse so that callers can only pass one that handles this
	 * manager's answer.
	 */
	public void setRequestProcessor(RestCallback.RequestProcessor<OfferResponse> requestProcessor) {
		super.setRequestProcessor(requestProcessor);
	}

	public void getHotelOffers(RestCallback<?> callback) {
		String url = String.format("%s/%s/%s/%s", "v3", "users", PreferencesManager.Companion.instance().getUserToken(), "offers");
		GET(url, null, OfferResponse.class, callback);
	}
}
