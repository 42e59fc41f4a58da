/*
 * Carries one hotel, read from either the event or the venue key, and hotel groups. The groups are
 * either set directly or built from the near and other entries under venues.
 */
package de.zenvevan.services.webservice.response;

import com.google.gson.annotations.SerializedName;

import de.zenvevan.R;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.HotelsGroup;
import de.zenvevan.utils.ApplicationProvider;

import java.util.ArrayList;

public class HotelRestResponse extends BaseRestResponse {
	
	@SerializedName("event")
	private Hotel hotelAnnounce;
	
	@SerializedName("venue")
	private Hotel hotel;
	
	private HotelsGroupsObject venues;
	
	private ArrayList<HotelsGroup> hotelsGroups;
	
	public static class HotelsGroupsObject{
		HotelsGroup near, other;
	}
	
	public HotelRestResponse(){
		
	}
	
	public HotelRestResponse(Hotel hotel){
		this.hotel = hotel;
	}

	public HotelsGroupsObject getVenues() {
		return venues;
	}

	public void setVenues(HotelsGroupsObject venues) {
		this.venues = venues;
	}

	public Hotel getHotel() {
		// The event entry takes precedence, and venue is used only when event is absent.
		return hotelAnnounce != null ? hotelAnnounce : hotel;
	}
	
	public void setHotelsGroups(ArrayList<HotelsGroup> groups){
		this.hotelsGroups = groups;
	}
	
	public ArrayList<HotelsGroup> getHotelsGroups(){
		// Groups set through setHotelsGroups are returned as they are; otherwise a new list is
		// built on each call.
		if(hotelsGroups != null){
			return hotelsGroups;
		}
		
		ArrayList<HotelsGroup> groups = new ArrayList<>();
		
		// Nearby comes first, then all. Each group's name is overwritten with a localized label,
		// and a missing entry is left out, so the list can be empty.
		if(venues.near != null){
			venues.near.setName(ApplicationProvider.context().getString(R.string.nearby));
			groups.add(venues.near);
		}
		
		if(venues.other != null){
			venues.other.setName(ApplicationProvider.context().getString(R.string.all));
			groups.add(venues.other);
		}
		
		return groups;
	}
	
	
}
