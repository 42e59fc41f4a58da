package de.zenvevan.managers

import de.zenvevan.utils.deepLinks.DeepLinkEntity

/**
 * Leads a deep link of the checked hotel to its tab, or to the content it names in that tab.
 */
object DeepLinksManager {

    interface LinksDelegate {
        fun goToBaseTab(deepLinkEntity: DeepLinkEntity)

        fun goToBaseTabDetails(deepLinkEntity: DeepLinkEntity)
    }

    fun selectLinkDelegate(deepLinkEntity: DeepLinkEntity, delegate: LinksDelegate) {
        if (deepLinkEntity.objectId == null) {
            delegate.goToBaseTab(deepLinkEntity)
        } else {
            delegate.goToBaseTabDetails(deepLinkEntity)
        }
    }
}
