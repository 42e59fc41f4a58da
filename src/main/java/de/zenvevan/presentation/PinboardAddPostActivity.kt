/*
 * Checks the title and text typed by the user and sends them as a new pinboard post, closing the
 * screen once the request succeeds.
 */
package de.zenvevan.presentation

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import de.zenvevan.R
import de.zenvevan.managers.PinboardManager
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.PostRestResponse
import de.zenvevan.utils.Utils

/**
 * A new post of the pinboard: its title and text. Once the server took it, the screen closes and
 * the pinboard shows it.
 */
class PinboardAddPostActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pinboard_add_post)
        mActionBarConfigurator.setActionBarTitle(R.string.new_post)
        val titleEditText = findViewById<EditText>(R.id.postTitleEditText)
        val textEditText = findViewById<EditText>(R.id.postTextEditText)
        findViewById<Button>(R.id.addPostButton).setOnClickListener {
            val title = titleEditText.text.toString().trim()
            val text = textEditText.text.toString().trim()
            // Both values are trimmed first, so a field of only spaces counts as empty and no
            // request is sent.
            if (title.isEmpty() || text.isEmpty()) {
                Utils.showOkAlertDialog(this, getString(R.string.error), getString(R.string.post_title_and_text_required), null)
            } else {
                Utils.showLoadingDialog(this)
                PinboardManager.newPost(title, text, AddPostResponseHandler())
            }
        }
    }

    private inner class AddPostResponseHandler : BaseActivity.BaseResponseHandler<PostRestResponse>(CallbackType.PINBOARD_NEW_POST) {

        /**
         * Success only closes the screen; the response itself is not read.
         */
        override fun handleSuccess(response: PostRestResponse?): Boolean {
            finish()
            return false
        }
    }
}
