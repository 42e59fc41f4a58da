/*
 * Writes a user and its related rows to the ActiveAndroid database and reads them back by app
 * token. save runs in one transaction: the profile, login configuration and account rows come
 * first, then the user row. After that the links, login providers and stays are each replaced by
 * emptying their whole table before the new rows are inserted.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import de.zenvevan.data.user.Account;
import de.zenvevan.data.user.Link;
import de.zenvevan.data.user.LoginProvider;
import de.zenvevan.data.user.LoginProviderExtras;
import de.zenvevan.data.user.User;
import de.zenvevan.data.user.UserHotelStay;
import de.zenvevan.data.user.UserStay;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.webservice.response.UserResponse;

import java.util.ArrayList;

public class DBUser extends DBBaseManager {

    public void save( User user ) {

        if ( user == null ) {
            return;
        }

        ActiveAndroid.beginTransaction();

        try {
            // The related rows are saved before the user row, so they already have ids when
            // user.save() writes it.
            user.getPinboardProfile().save();
            user.getLoginConfiguration().save();
            user.getAccount().save();
            user.save();
            // deleteLinks empties the whole Link table, not only this account's links.
            deleteLinks();
            saveLinksForAccount( user.getAccount() );
            saveLoginProviders( user, user.getLoginProviders() );
            saveUserStays( user, user.getStays() );

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    private void saveLinksForAccount( Account account ) {

        for ( Link link : account.getLinks() ) {

            // The account's object id is parsed as an Integer; a non-numeric value throws
            // NumberFormatException, which aborts save and rolls the transaction back.
            Link dbLink = new Link( link.getLabel(), link.getUrl(), link.getIdentifier(), Integer.valueOf( account.getObjectId() ) );
            dbLink.save();
        }
    }

    private void saveLoginProviders( User user, ArrayList<LoginProvider> loginProviders ) {

        // Both tables are emptied even when loginProviders is null, so a user without providers
        // ends up with none stored.
        new Delete().from( LoginProvider.class ).execute();
        new Delete().from( LoginProviderExtras.class ).execute();

        if ( loginProviders == null ) {
            return;
        }

        for ( LoginProvider loginProvider : loginProviders ) {
            saveLoginProvider( loginProvider, user );
        }
    }

    private void saveLoginProvider( LoginProvider loginProvider, User user ) {

        LoginProviderExtras loginProviderExtras = loginProvider.getLoginProviderExtras();
        if ( loginProviderExtras != null ) {
            loginProviderExtras.setSlug( loginProvider.getSlug() );
            loginProviderExtras.save();
        }

        loginProvider.setUser( user );
        loginProvider.save();
    }

    private void saveUserStays( User user, ArrayList<UserStay> stays ) {

        new Delete().from( UserStay.class ).execute();
        new Delete().from( UserHotelStay.class ).execute();

        if ( stays == null ) {
            return;
        }

        for ( UserStay stay : stays ) {

            // The hotel stay is saved before the stay that holds it.
            stay.getHotelStay().save();
            stay.setUser( user );
            stay.save();
        }
    }

    public User loadUser( String appToken ) {

        // Returns null when no user has this token; otherwise the login providers and stays whose
        // fk_user points at this user are attached.
        User user = new Select().from( User.class ).where( "token=" + quoteString( appToken ) ).executeSingle();
        if ( user != null ) {
            // load the related login providers and stays
            user.setLoginProviders( user.getManyFrom( LoginProvider.class, "fk_user" ) );
            user.setStays( user.getManyFrom( UserStay.class, "fk_user" ) );
        }

        return user;
    }

    public void loadUser( String appToken, DataBaseCallback<UserResponse> callback ) {

        User user = loadUser( appToken );
        UserResponse response = new UserResponse();
        response.setUser( user );
        callback.deliverResponseOnMainThread( response );
    }

    public ArrayList<Link> getAccountLinks( User user ) {

        return new ArrayList<Link>( new Select().from( Link.class ).where( "fk_account=" + user.getAccount().getObjectId() ).execute() );
    }

    public Link getLinkForKey( String key ) {

        return new Select().from( Link.class ).where( "identifier=?", key ).executeSingle();
    }

    private void deleteLinks() {

        new Delete().from( Link.class ).execute();
    }

    public void deleteUser() {

        new Delete().from( LoginProvider.class ).execute();
        // Only login provider and user rows are removed; links, stays and the other rows written
        // by save remain.
        new Delete().from( User.class ).execute();
    }
}
