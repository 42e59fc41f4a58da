package de.zenvevan.presenters;

import de.zenvevan.services.callbacks.CallbackType;

/**
 * A screen that shows what the responses to its requests bring: their loading state and errors.
 */
public interface BaseViewPresented {

    void dismissAllLoadingDialogs();

    boolean shouldDisplayNetworkErrorRetryView();

    boolean isValidForUpdate();

    void showNetworkErrorRetryView(String errorMessage, CallbackType callbackType);

    void showNetworkErrorView(String errorMessage);
}
