/*
 * Holds a kids club registration: consent and stay timestamps as strings, the registered kids and
 * guardians, display texts and a responsibilities URL. The kid and guardian lists start empty but
 * may be set to null.
 */
package de.zenvevan.data.kidsClub

import de.zenvevan.data.BaseModel
import java.util.ArrayList

class KidsClub
    (var id: Long,
     var consentedAt: String? = null,
     var startsOn: String? = null,
     var endsOn: String? = null,
     var kids: ArrayList<KidsRegistrationObject>? = arrayListOf(),
     var guardians: ArrayList<KidsRegistrationObject>? = arrayListOf(),
     var texts: KidsOverviewTexts? = null,
     var responsibilitiesConsentedAt: String? = null,
     var gdprConsentedAt: String? = null,
     var gdprKidsConsentedAt: String? = null,
     var responsibilitiesUrl: String? = null
) : BaseModel()
