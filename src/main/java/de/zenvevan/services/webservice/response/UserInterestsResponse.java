/*
 * Unwraps the user's interests, which arrive as objects that each hold one interest. It also
 * carries the full grouped interest list given at construction or through the setter.
 */
package de.zenvevan.services.webservice.response;

import de.zenvevan.data.Interest;
import de.zenvevan.data.InterestsGroup;

import java.util.ArrayList;

public class UserInterestsResponse extends BaseRestResponse {
	
	private ArrayList<InterestObject> interests;
	private ArrayList<InterestsGroup> allInterests;
	
	public static class InterestObject{
		Interest interest;
	}
	
	public UserInterestsResponse(ArrayList<InterestsGroup> allInterests){
		this.allInterests = allInterests;
	}

	public void setAllInterests(ArrayList<InterestsGroup> allInterests) {
		this.allInterests = allInterests;
	}

	public ArrayList<InterestsGroup> getAllInterests() {
		return allInterests;
	}
	
	public ArrayList<Interest> getUserInterests(){
		// A missing list gives null and an empty one gives an empty list. A wrapper without an
		// interest adds a null entry.
		if(interests == null){
			return null;
		}
		
		ArrayList<Interest> interestsArray = new ArrayList<Interest>();
		
		for(InterestObject interestObject : interests){
			interestsArray.add(interestObject.interest);
		}
		
		return interestsArray;
	}
}
