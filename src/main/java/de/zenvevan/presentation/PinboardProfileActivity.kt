/*
 * Fills the form from the signed-in user's pinboard profile and lets the user pick an image, save
 * a name, e-mail and image, or delete the profile after a confirmation. A picked image is copied
 * into a file in the cache directory, and its Uri is kept in imageUri, which saveProfile sends
 * with the profile. Save and delete both use ProfileResponseHandler, which closes the screen on
 * success.
 */
package de.zenvevan.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.squareup.picasso.Picasso
import de.zenvevan.R
import de.zenvevan.data.user.PinboardProfile
import de.zenvevan.managers.UserManager
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.BaseRestResponse
import de.zenvevan.utils.Utils
import java.io.File

/**
 * The user's pinboard profile: the name and e-mail address the posts show, and an image. Saving
 * registers the profile; deleting it removes it with all the user wrote.
 */
class PinboardProfileActivity : BaseActivity() {

    private lateinit var nameEditText: EditText
    private lateinit var emailEditText: EditText
    private lateinit var imageView: ImageView
    /**
     * Null until an image is picked, so saving without a pick sends no image Uri.
     */
    private var imageUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screen_profile)
        mActionBarConfigurator.setActionBarTitle(R.string.pinboard_profile)
        nameEditText = findViewById(R.id.profileNameEditText)
        emailEditText = findViewById(R.id.profileEmailEditText)
        imageView = findViewById(R.id.profileImageView)

        val profile = UserManager.instance().user?.pinboardProfile
        nameEditText.setText(profile?.name)
        emailEditText.setText(profile?.email)
        // With no profile or no image URL, Picasso gets a null path and shows the placeholder.
        Picasso.get().load(profile?.imageUrl).placeholder(R.drawable.ic_pinboard_profile).into(imageView)
        imageView.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE)
        }
        findViewById<Button>(R.id.saveProfileButton).setOnClickListener { saveProfile() }
        findViewById<Button>(R.id.deleteProfileButton).run {
            // Deleting is offered only for a profile marked registered.
            visibility = if (profile?.isRegistered == true) View.VISIBLE else View.GONE
            setOnClickListener {
                // The delete request is sent only after the user confirms the dialog.
                Utils.showOkCancelAlertDialog(this@PinboardProfileActivity, getString(R.string.pinboard_profile),
                        getString(R.string.delete_profile_message), { _, _ ->
                    Utils.showLoadingDialog(this@PinboardProfileActivity)
                    UserManager.instance().deleteProfile(ProfileResponseHandler(CallbackType.USER_DELETE_PINBOARD_PROFILE))
                }, null)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val picked = data?.data
        // Results of other requests, cancelled picks and results without data are ignored.
        if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK || picked == null) return
        // The upload sends a file: the picked image is copied into one.
        val file = File(cacheDir, "pinboard_profile.jpg")
        contentResolver.openInputStream(picked)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        imageUri = Uri.fromFile(file)
        imageView.setImageURI(imageUri)
    }

    private fun saveProfile() {
        val name = nameEditText.text.toString().trim()
        // The name is trimmed and required; the e-mail is sent trimmed even when empty.
        if (name.isEmpty()) {
            Utils.showOkAlertDialog(this, getString(R.string.error), getString(R.string.profile_name_required), null)
            return
        }
        Utils.showLoadingDialog(this)
        // imageUrl is left null because the image travels with the request as imageUri, not inside
        // the profile.
        val profile = PinboardProfile(name = name, email = emailEditText.text.toString().trim(), imageUrl = null)
        UserManager.instance().updatePinboardProfile(profile, imageUri, ProfileResponseHandler(CallbackType.USER_UPDATE_PINBOARD_PROFILE))
    }

    private inner class ProfileResponseHandler(requestType: CallbackType) :
            BaseActivity.BaseResponseHandler<BaseRestResponse>(requestType) {

        override fun handleSuccess(response: BaseRestResponse?): Boolean {
            finish()
            return false
        }
    }

    companion object {
        /**
         * Tags the image pick so onActivityResult handles only its result.
         */
        private const val REQUEST_IMAGE = 1
    }
}
