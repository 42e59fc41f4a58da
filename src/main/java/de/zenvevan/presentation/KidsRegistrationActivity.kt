/*
 * Swaps the content container between the kids club overview and a registration form driven by a
 * presenter, with this activity serving as that presenter's RegistrationView. The overview clears
 * the registration form cache, loads the kids club and fills its texts, and each of its buttons
 * opens a form. The presenter talks back through navigateTo, the loading dialog and
 * closeActivityWithResult. Returning to the overview or destroying the activity detaches the
 * presenter.
 */
package de.zenvevan.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.zenvevan.R
import de.zenvevan.data.kidsClub.KidsClub
import de.zenvevan.managers.RegistrationFormManager
import de.zenvevan.presenters.BaseRegistrationPresenter
import de.zenvevan.presenters.KidsClubFormPresenter
import de.zenvevan.presenters.RegistrationView
import de.zenvevan.presenters.StaysFormPresenter
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.managers.WSRegistrationForm
import de.zenvevan.services.webservice.response.RegistrationFormRestResponse
import de.zenvevan.utils.Utils

/**
 * The kids club of the checked hotel: the overview of the user's stay, kids, guardians and
 * consent, and the forms that register them.
 */
class KidsRegistrationActivity : BaseActivity(), RegistrationView {

    private lateinit var content: ViewGroup
    /**
     * The presenter of the form on screen; null while the overview shows.
     */
    private var presenter: BaseRegistrationPresenter? = null

    /**
     * Set by showForm to the current form's field container. Because it is lateinit, reading it
     * before any form is shown fails, and after a return to the overview it still refers to the
     * removed form's container.
     */
    override lateinit var fieldsLayout: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kids_registration_activity)
        mActionBarConfigurator.setActionBarTitle(R.string.kidsregistration_overview_header)
        content = findViewById(R.id.kids_registration_content)
        showOverview()
    }

    private fun showOverview() {
        // The previous form's presenter loses its link to this view before the overview replaces
        // the form.
        presenter?.view = null
        presenter = null
        content.removeAllViews()
        val overview = layoutInflater.inflate(R.layout.kids_overview, content, true)
        overview.findViewById<View>(R.id.kids_overview_stay_button).setOnClickListener { showForm(StaysFormPresenter()) }
        overview.findViewById<View>(R.id.kids_overview_add_kid).setOnClickListener { showForm(KidsClubFormPresenter(KidsClubFormPresenter.KIDS)) }
        overview.findViewById<View>(R.id.kids_overview_add_guardian).setOnClickListener { showForm(KidsClubFormPresenter(KidsClubFormPresenter.GUARDIANS)) }
        overview.findViewById<View>(R.id.kids_overview_consent_button).setOnClickListener { showForm(KidsClubFormPresenter(WSRegistrationForm.CONSENT)) }
        showLoadingDialog()
        val manager = RegistrationFormManager()
        manager.clearRegistrationFormCache()
        manager.getKidsClub(object : BaseResponseHandler<RegistrationFormRestResponse>(CallbackType.REGISTRATION_GET_KIDS_CLUB) {
            override fun handleSuccess(response: RegistrationFormRestResponse): Boolean {
                // A response without a kids club leaves the overview's texts as the layout has
                // them.
                response.kidsClub?.let { showKidsClub(overview, it) }
                return false
            }
        })
    }

    private fun showKidsClub(overview: View, kidsClub: KidsClub) {
        fun text(id: Int, value: String?) {
            overview.findViewById<TextView>(id).text = value
        }
        val texts = kidsClub.texts
        text(R.id.kids_overview_headline, texts?.headline)
        text(R.id.kids_overview_stay_button, texts?.stayLabel)
        // Only the first ten characters of each end are shown; a missing end gives an empty right
        // side, and a missing start leaves the whole text null.
        text(R.id.kids_overview_stay, kidsClub.startsOn?.let { "${it.take(10)} – ${kidsClub.endsOn.orEmpty().take(10)}" })
        text(R.id.kids_overview_kids_headline, texts?.kidHeadline)
        // One name per line, so a kid without a name still takes an empty line.
        text(R.id.kids_overview_kids, kidsClub.kids.orEmpty().joinToString("\n") { it.name.orEmpty() })
        text(R.id.kids_overview_add_kid, texts?.addKid)
        text(R.id.kids_overview_guardians_headline, texts?.guardianHeadline)
        text(R.id.kids_overview_guardians, kidsClub.guardians.orEmpty().joinToString("\n") { it.name.orEmpty() })
        text(R.id.kids_overview_add_guardian, texts?.addGuardian)
        text(R.id.kids_overview_consent_button, texts?.gdprLabel)
        // The consent line is filled only once consentedAt is set, using its first ten characters.
        text(R.id.kids_overview_consent, kidsClub.consentedAt?.let { getString(R.string.kidsregistration_consented, it.take(10)) })
    }

    private fun showForm(formPresenter: BaseRegistrationPresenter) {
        content.removeAllViews()
        val form = layoutInflater.inflate(R.layout.registration_form, content, true)
        // fieldsLayout and the view link are in place before viewCreated runs for the new
        // presenter.
        fieldsLayout = form.findViewById(R.id.registration_fields_layout)
        form.findViewById<View>(R.id.registration_save_button).setOnClickListener { formPresenter.saveButtonPressed() }
        form.findViewById<View>(R.id.registration_cancel_button).setOnClickListener { formPresenter.cancelButtonPressed() }
        presenter = formPresenter
        formPresenter.view = this
        formPresenter.viewCreated(null)
    }

    override fun showLoadingDialog() = Utils.showLoadingDialog(this)

    override fun hideLoadingDialog() = Utils.hideLoadingDialog()

    override fun closeActivityWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    /** Both the stay form and the kids club's forms lead back to the overview. */
    override fun navigateTo(actionId: Int) {
        // Any other action id is ignored.
        if (actionId == R.id.action_stayFragment_to_overviewFragment || actionId == R.id.action_registrationFragment_to_overviewFragment) {
            showOverview()
        }
    }

    override fun onDestroy() {
        // The presenter is detached so it keeps no link to the destroyed activity.
        presenter?.view = null
        super.onDestroy()
    }
}
