package de.zenvevan.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import de.zenvevan.R;
import de.zenvevan.data.user.LoginProvider;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.managers.UserManager;
import de.zenvevan.presentation.account.login.AccountLoginActivity;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.webservice.response.BaseRestResponse;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** A screen's response callback: it keeps every answer a request hands it, in order. */
public class Answers<T extends BaseRestResponse> extends ResponseCallback<T> {

    public final List<T> successes = new ArrayList<>();
    public final List<T> errors = new ArrayList<>();
    public final List<CustomErrorType> errorTypes = new ArrayList<>();
    public final List<String> failures = new ArrayList<>();

    public Answers(CallbackType callbackType) {
        super(callbackType);
    }

    @Override
    public void onSuccess(T response) {
        successes.add(response);
    }

    @Override
    public void onError(T response, CustomErrorType errorType) {
        errors.add(response);
        errorTypes.add(errorType);
    }

    @Override
    public void onFailure(String errorMessage) {
        failures.add(errorMessage);
    }

    public int count() {
        return successes.size() + errors.size() + failures.size();
    }

    /** Waits for the n-th answer and asserts that every answer so far was a success; returns the last. */
    public T successes(int n) {
        AppRule.waitFor(() -> count() >= n);
        assertEquals("errors " + errors + ", failures " + failures, n, successes.size());
        return successes.get(n - 1);
    }

    public T success() {
        return successes(1);
    }

    /** Waits for the first answer, which must be an error; returns it. */
    public T error() {
        AppRule.waitFor(() -> count() >= 1);
        assertEquals("successes " + successes + ", failures " + failures, 1, errors.size());
        return errors.get(0);
    }

    /**
     * The id the stand-in server gives a Birchwood activity's occurrence on a day from today, at its local time:
     * a minus, its start as yyyyMMddHHmm, then the activity's id.
     */
    public static long occurrenceId(long activityId, int day, String at) {
        LocalDate date = LocalDate.now(ZoneId.of("Europe/Vienna")).plusDays(day);
        return Long.parseLong("-" + date.atTime(LocalTime.parse(at)).format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")) + activityId);
    }

    /** A new guest as on a first run (UserManager.createUser). */
    public static void newGuest() {
        Answers<BaseRestResponse> user = new Answers<>(CallbackType.USER_CREATE);
        UserManager.instance().createUser(user);
        user.success();
    }

    /** A new guest, checked in with the given code. */
    public static void newGuestCheckedIn(String code) {
        newGuest();
        Answers<BaseRestResponse> checkIn = new Answers<>(CallbackType.HOTEL_CHECK_IN);
        HotelManager.instance().checkInUser(code, checkIn);
        checkIn.success();
    }

    /**
     * A login page the app showed, opened as its web view would (Robolectric's fetches nothing): the
     * stand-in server logs the account in.
     */
    public static void loginPageOpened(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
    }

    /**
     * Picks the login screen's first provider. Robolectric's web view fetches nothing: the page is
     * fetched here, and its end reported.
     */
    public static void firstLoginProviderPageFinished(AccountLoginActivity login) throws Exception {
        ((ListView) login.findViewById(R.id.login_providers_list)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = login.findViewById(R.id.login_web_view);
        String loginUrl = shadowOf(page).getLastLoadedUrl();
        loginPageOpened(loginUrl);
        shadowOf(page).getWebViewClient().onPageFinished(page, loginUrl);
    }

    /** The current user's guest-card login page, opened. */
    public static void guestCardLoginPageOpened() throws Exception {
        for (LoginProvider provider : UserManager.instance().getUser().getLoginProviders()) {
            if ("guestcard".equals(provider.getSlug())) loginPageOpened(provider.getLoginUrl());
        }
    }
}
