package de.zenvevan.services.webservice.response;

import de.zenvevan.data.user.User;

/**
 * The user with their account, login providers and stays.
 */
public class UserResponse extends BaseRestResponse {

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
