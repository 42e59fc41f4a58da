package de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity

import de.zenvevan.data.Post
import de.zenvevan.presentation.PinboardAddPostActivity
import de.zenvevan.presentation.fragments.PinboardReplyDialogFragment

/**
 * What a pinboard job does once its user's login and pinboard profile are validated.
 */
class PinboardValidatedUserActions {

    interface PinboardValidatedUserActionContext {
        fun navigateToEndPoint(context: Context)
    }

    /** Opens the new-post screen. */
    class PinboardValidatedUserActionContextAddPost : PinboardValidatedUserActionContext {
        override fun navigateToEndPoint(context: Context) {
            context.startActivity(Intent(context, PinboardAddPostActivity::class.java))
        }
    }

    /** Opens the reply dialog on the post, which hands the reply to the listener. */
    class PinboardValidatedUserActionContextReply(private val post: Post,
                                                  private val listener: PinboardReplyDialogFragment.PinboardReplyDialogListener) : PinboardValidatedUserActionContext {
        override fun navigateToEndPoint(context: Context) {
            val dialog = PinboardReplyDialogFragment.newInstance(post)
            dialog.setListener(listener)
            dialog.show((context as FragmentActivity).supportFragmentManager, PinboardReplyDialogFragment::class.java.simpleName)
        }
    }
}
