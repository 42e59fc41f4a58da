package de.zenvevan.presenters

import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.ResponseCallback
import de.zenvevan.services.webservice.response.BaseRestResponse

/**
 * The base of the presenters, which make the requests of a screen and hand the results to it.
 */
open class BasePresenter {

    /**
     * Hands a response to the presenter's handleSuccess, and shows the loading end and the errors
     * on the view, if there is one that can still be updated.
     */
    abstract class BaseResponseHandler<T : BaseRestResponse>(requestType: CallbackType, private val view: BaseViewPresented?) :
        ResponseCallback<T>(requestType) {

        abstract fun handleSuccess(response: T): Boolean

        override fun onSuccess(response: T) {
            if (!handleSuccess(response)) {
                view?.dismissAllLoadingDialogs()
            }
        }

        override fun onError(response: T, errorType: CustomErrorType) {
            view?.showNetworkErrorView(response.message)
        }

        override fun onFailure(errorMessage: String) {
            if (view == null || !view.isValidForUpdate) return
            if (view.shouldDisplayNetworkErrorRetryView()) {
                view.showNetworkErrorRetryView(errorMessage, callbackType)
            } else {
                view.showNetworkErrorView(errorMessage)
            }
        }
    }
}
