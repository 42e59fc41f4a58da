package de.zenvevan.data.navigation

import com.google.gson.annotations.SerializedName
import de.zenvevan.data.BaseModel

/**
 * Extras for [NavigationGroups]
 * - Bottom CTA button for home page
 */
class NavigationGroupsExtras(

        @SerializedName("home_bottom_cta")
        var homeBottomCTA: NavigationBottomCTA? = null

) : BaseModel()
