/*
 * Holds the headline and label strings for the kids club overview, covering responsibilities,
 * guardians, kids, data-protection consent, stay and deletion. Only headline must be passed in;
 * every other text defaults to null.
 */
package de.zenvevan.data.kidsClub

import de.zenvevan.data.BaseModel

class KidsOverviewTexts(
        var headline: String?,
        var responsibilitiesLabel: String? = null,
        var guardianHeadline: String? = null,
        var addGuardian: String? = null,
        var kidHeadline: String? = null,
        var addKid: String? = null,
        var gdprLabel: String? = null,
        var gdprKidsLabel: String? = null,
        var gdprInfo: String? = null,
        var stayLabel: String? = null,
        var deleteLabel: String? = null,
        var deleteConsentLabel: String? = null,
        var deleteConsentInfo: String? = null
) : BaseModel()
