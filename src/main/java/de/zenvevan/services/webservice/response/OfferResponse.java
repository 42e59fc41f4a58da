/*
 * Turns the featured and all offer lists of a reply into titled OfferGroup entries. Groups set
 * directly are returned instead.
 */
package de.zenvevan.services.webservice.response;

import de.zenvevan.R;
import de.zenvevan.data.OfferContent;
import de.zenvevan.data.OfferGroup;
import de.zenvevan.utils.ApplicationProvider;

import java.util.ArrayList;

public class OfferResponse extends BaseRestResponse {
	
	private OfferGroupsObject offers;
	private ArrayList<OfferGroup> offersGroups;
	
	public static class OfferGroupsObject{
		ArrayList<OfferContent> featured, all;
	}

	public void setOffersGroups(ArrayList<OfferGroup> offersGroups) {
		this.offersGroups = offersGroups;
	}

	public ArrayList<OfferGroup> getOffersGroups() {
		if(this.offersGroups != null){
			return offersGroups;
		}
		
		// This local list shadows the field and is never stored, so each call rebuilds the groups.
		ArrayList<OfferGroup> offersGroups = new ArrayList<>();
		
		addOfferGroup(offersGroups, ApplicationProvider.context().getString(R.string.featured_offers), offers.featured);
		addOfferGroup(offersGroups, ApplicationProvider.context().getString(R.string.all), offers.all);
		
		return offersGroups;
	}
	
	private void addOfferGroup(ArrayList<OfferGroup> offersGroups, String title, ArrayList<OfferContent> contents){
		// A null or empty list produces no group, so with no featured offers the result holds only
		// the all group.
		if(contents != null && !contents.isEmpty()){
			OfferGroup offerGroup = new OfferGroup(title, contents);
			offersGroups.add(offerGroup);
		}
	}
}
