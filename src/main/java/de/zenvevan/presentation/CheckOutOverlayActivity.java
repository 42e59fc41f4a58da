/*
 * Overlay that checks the user out of the hotel each time it resumes and cannot be left with back.
 * On success it stops a playing radio stream, restarts at StartScreen in a cleared task and closes
 * the cached activity; on a failure or error the base handler's handling runs first, then the
 * overlay finishes.
 */
package de.zenvevan.presentation;

import android.content.Intent;

import de.zenvevan.managers.HotelManager;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.mediaServices.RadioStreamService;

public class CheckOutOverlayActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to the overlay repeats the check-out request.
        performCheckOutAction();
    }

    public void performCheckOutAction() {
        Utils.showLoadingDialog(CheckOutOverlayActivity.this);
        HotelManager.instance().checkOutUserFromHotel(new CheckOutOverlayResponseHandler(CallbackType.HOTEL_CHECK_OUT));
    }

    private void displayNextScreenAfterCheckOut() {
        if (RadioStreamService.Companion.isRadioPlaying()) {
            Intent intent = RadioStreamService.Companion.newStopIntent(this);
            startService(intent);
        }

        Intent startIntent = new Intent(this, StartScreen.class);
        // Clearing the task leaves StartScreen as the only activity.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(startIntent);
        overridePendingTransition(0, 0);

        Utils.closeCachedActivity();
        finish();
    }

    private void hotelCheckOutFailed() {
        // Unlike success, which calls closeCachedActivity, failure passes null to
        // setActivityToClearLater before finishing.
        Utils.setActivityToClearLater(null);
        finish();
    }

    @Override
    public void onBackPressed() {
        //prevent user from leaving the overlay intentionally
    }

    private class CheckOutOverlayResponseHandler extends BaseActivity.BaseResponseHandler<BaseRestResponse> {

        CheckOutOverlayResponseHandler(CallbackType callbackType) {
            super(callbackType);
        }

        @Override
        public boolean handleSuccess(BaseRestResponse responseData) {
            if (callbackType == CallbackType.HOTEL_CHECK_OUT) {
                displayNextScreenAfterCheckOut();
            }
            // False lets the base handler hide the loading dialog.
            return false;
        }

        @Override
        public void onFailure(String errorMessage) {
            // The base handler shows the error first; finishing afterwards returns to the previous
            // screen.
            super.onFailure(errorMessage);
            hotelCheckOutFailed();
        }

        @Override
        public void onError(BaseRestResponse response, CustomErrorType errorType) {
            super.onError(response, errorType);
            hotelCheckOutFailed();
        }
    }

}
