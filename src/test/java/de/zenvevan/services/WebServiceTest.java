package de.zenvevan.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.zenvevan.managers.ActivitiesManager;
import de.zenvevan.managers.ApplicationInfoManager;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.managers.NavigationsManager;
import de.zenvevan.managers.OfferManager;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.managers.UserManager;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback.CustomErrorType;
import de.zenvevan.services.database.managers.DBNavigationGroups;
import de.zenvevan.services.database.managers.DBOffers;
import de.zenvevan.services.database.managers.DBUser;
import de.zenvevan.services.webservice.response.ActivityRestResponse;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.response.HotelRestResponse;
import de.zenvevan.services.webservice.response.NavigationsRestResponse;
import de.zenvevan.services.webservice.response.OfferResponse;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The web-service layer (WSBaseManager, GsonVolleyRequest, VolleyManager) against the stand-in web service. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

    @Rule
    public final AppRule app = new AppRule();

    /** A first run has no push token yet: the user is still created, and its token stored. */
    @Test
    public void firstRunCreatesTheUser() {
        Answers<BaseRestResponse> answers = new Answers<>(CallbackType.USER_CREATE);

        UserManager.instance().createUser(answers);
        answers.success();

        String token = PreferencesManager.Companion.instance().getUserToken();
        assertNotNull(token);
        assertEquals(token, new DBUser().loadUser(token).getToken());
    }

    /** Any status but "success" reaches onError with its kind, and the request processor is skipped. */
    @Test
    public void otherStatusesGoToOnError() {
        Answers.newGuestCheckedIn("BIRCH");
        Answers<HotelRestResponse> wrongCode = new Answers<>(CallbackType.HOTEL_CHECK_IN);
        HotelManager.instance().checkInUser("HARBOUR-X", wrongCode);
        assertEquals("No hotel or event has the code HARBOUR-X", wrongCode.error().getMessage());
        assertEquals(CustomErrorType.ErrorMessage, wrongCode.errorTypes.get(0));
        assertEquals("birchwood-lake", HotelManager.instance().getCheckedHotel().getSlug());

        PreferencesManager.Companion.instance().setUserToken("unknown");
        Answers<OfferResponse> unknownUser = new Answers<>(CallbackType.OFFERS_GET);
        OfferManager.instance().requestOffers(unknownUser);
        AppRule.waitFor(() -> !unknownUser.errors.isEmpty());
        assertEquals(CustomErrorType.ErrorInvalidUser, unknownUser.errorTypes.get(0));
    }

    @Test
    public void noAnswerGoesToOnFailure() {
        StandInServer.stop();
        Answers<BaseRestResponse> answers = new Answers<>(CallbackType.USER_CREATE);

        UserManager.instance().createUser(answers);
        AppRule.waitFor(() -> answers.count() > 0);

        assertEquals(1, answers.failures.size());
        assertNull(PreferencesManager.Companion.instance().getUserToken());
    }

    /**
     * An unchanged answer (HTTP 304) goes to the status listener: the navigations answer from the
     * database (emptied here, so the answer shows where it came from), the convention activities
     * from the answer cached under their callback type.
     */
    @Test
    public void notModifiedGoesToTheStatusListener() {
        Answers.newGuestCheckedIn("SUMMIT");
        new NavigationsManager().loadNavigations(new Answers<>(CallbackType.NAVIGATIONS));
        AppRule.waitFor(() -> !new DBNavigationGroups().loadNavigationGroups().getAppMenu().isEmpty());
        new DBNavigationGroups().deleteNavigationGroups();
        Answers<NavigationsRestResponse> navigations = new Answers<>(CallbackType.NAVIGATIONS);
        new NavigationsManager().loadNavigations(navigations);
        assertTrue(navigations.success().getNavigations().getAppMenu().isEmpty());

        Answers<ActivityRestResponse> first = new Answers<>(CallbackType.CONVENTION_ACTIVITIES);
        ActivitiesManager.instance().loadConventionActivities("SUMMIT", first);
        first.success();
        Answers<ActivityRestResponse> again = new Answers<>(CallbackType.CONVENTION_ACTIVITIES);
        ActivitiesManager.instance().loadConventionActivities("SUMMIT", again);
        assertEquals(first.success().getActivitiesArray().size(), again.success().getActivitiesArray().size());
    }

    /** Without a status listener an unchanged answer is the cached one, processed as a new answer. */
    @Test
    public void notModifiedWithoutListenerIsProcessedAgain() {
        Answers.newGuestCheckedIn("BIRCH");
        Answers<OfferResponse> offers = new Answers<>(CallbackType.OFFERS_GET);
        OfferManager.instance().requestOffers(offers);
        offers.successes(2);
        new DBOffers().deleteOfferGroups();

        Answers<OfferResponse> again = new Answers<>(CallbackType.OFFERS_GET);
        OfferManager.instance().requestOffers(again);
        again.successes(2);

        assertEquals(2, new DBOffers().getOfferGroups().size());
    }

    /**
     * A request sent while the same one runs is not sent again: a callback of the same class takes
     * over the running request, one of another class gets nothing.
     */
    @Test
    public void duplicateRequestsInFlightAreJoined() {
        Answers<BaseRestResponse> first = new Answers<>(CallbackType.APPLICATION_INFO_GET);
        Answers<BaseRestResponse> second = new Answers<>(CallbackType.APPLICATION_INFO_GET);
        Answers<BaseRestResponse> other = new Answers<BaseRestResponse>(CallbackType.APPLICATION_INFO_GET) {
        };

        ApplicationInfoManager.INSTANCE.getApplicationInfo(first);
        ApplicationInfoManager.INSTANCE.getApplicationInfo(second);
        ApplicationInfoManager.INSTANCE.getApplicationInfo(other);
        second.success();

        assertEquals(0, first.count());
        assertEquals(0, other.count());
        assertFalse(ApplicationInfoManager.INSTANCE.loadApplicationInfo().getBrandName().isEmpty());
    }
}
