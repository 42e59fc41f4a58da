/*
 * Builds the current user's booking REST calls on one base path that embeds the stored user token.
 * Form values are flattened into bracketed keys such as availability[fields][...] in a string map
 * and wrapped in VolleyParams. That map, the response class and the callback go to the inherited
 * GET, POST or PUT helpers. Cancel and confirm append the booking id and an action segment to the
 * same base path.
 */
package de.zenvevan.services.webservice.managers;

import de.zenvevan.data.booking.Field;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.components.model.BookingFormModel;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.response.BookingResponse;
import de.zenvevan.services.webservice.response.BookingsListResponse;
import de.zenvevan.services.webservice.volley.VolleyParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WSBookings extends WSBaseManager {

	/**
	 * The token is read on each call, so with token abc the result is v3/users/abc/bookings.
	 */
	private String getBookingsBaseApiPath(){
		return String.format("%s/%s/%s/%s", "v3", "users", PreferencesManager.Companion.instance().getUserToken(), "bookings");
	}
	
	public void requestCreateBooking(long availabilityId, boolean walkinRegistration, HashMap<String, String> fields, HashMap<String, ArrayList<String>> arrayParams, RestCallback<BookingResponse> callback){
		Map<String, String> params = new HashMap<>();
		params.put("availability[id]", String.valueOf(availabilityId));
		params.put("walkin_registration", String.valueOf(walkinRegistration));
		
		// Each entry becomes availability[fields][key], so a field named phone yields
		// availability[fields][phone]. These keys cannot overwrite availability[id] or
		// walkin_registration.
		for (Map.Entry<String, String> field : fields.entrySet()) {
			params.put(String.format("availability[fields][%s]", field.getKey()), field.getValue());
		}

		// Single-valued fields go in the map, while arrayParams is passed on unchanged for the
		// multi-valued ones.
		POST(getBookingsBaseApiPath(), new VolleyParams(params, arrayParams), BookingResponse.class, callback);
	}
	
	public void requestAllBookings(RestCallback<BookingsListResponse> callback){
		GET(getBookingsBaseApiPath(), null, BookingsListResponse.class,callback);
	}
	
	public void requestCancelBooking(String bookingId, RestCallback<BookingResponse> callback){
		PUT(String.format("%s/%s/%s", getBookingsBaseApiPath(), bookingId, "cancel"), null, BookingResponse.class, callback);
	}
	
	public void requestConfirmBooking(String bookingId, RestCallback<BookingResponse> callback){
		PUT(String.format("%s/%s/%s", getBookingsBaseApiPath(), bookingId, "confirm"), null, BookingResponse.class, callback);
	}
	
	/**
	 * The period string is sent as the filter parameter on the plain bookings path.
	 */
	public void requestPeriodBookings(RestCallback<BookingsListResponse> callback, String period){
		Map<String, String> params = new HashMap<>();
		params.put("filter", period);
		GET(getBookingsBaseApiPath(), new VolleyParams(params), BookingsListResponse.class, callback);
	}
	
	public void requestNewBooking(BookingFormModel formModel, Field field, RestCallback<BookingResponse> callback){
		Map<String, String> params = new HashMap<>();
		params.put("availability[id]", String.valueOf(formModel.getAvailabilityId()));
		params.put("walkin_registration", String.valueOf(formModel.getWalkinRegistration()));
		
		// A passed field takes precedence: starts_at is sent only when field is null and the model
		// has a start date.
		if(field != null){
			//user attribute field
			params.put(String.format("availability[fields][%s]", field.getFieldId()), String.valueOf(field.getValue()));
		} else if(formModel.getStartDate() != null){
			//booking startsAt attribute field
			params.put("availability[fields][starts_at]", formModel.getStartDate().toString());
		}
		
		//other attribute field
		if(formModel.getFieldId() != null && formModel.getFieldValue() != null){
			// This put runs after the branch above. If the model's field id equals the passed
			// field's id or starts_at, this value replaces the earlier one in the map.
			params.put(String.format("availability[fields][%s]", formModel.getFieldId()), formModel.getFieldValue());
		}
		
		// The parameters are sent by GET to bookings/new, while requestCreateBooking POSTs to the
		// base path.
		GET(String.format("%s/%s", getBookingsBaseApiPath(), "new"), new VolleyParams(params), BookingResponse.class, callback);
	}
}
