/*
 * Turns a directory folder into the rows shown for brand info. Each child of the folder becomes a
 * node row. The root variant puts a header image row and a stay countdown before those nodes, and
 * an imprint row after them.
 */
package de.zenvevan.presentation.components.model.brandInfo

import de.zenvevan.data.ApplicationInfo
import de.zenvevan.data.directory.DirectoryFolder
import de.zenvevan.data.user.User
import de.zenvevan.extensions.models.append
import de.zenvevan.managers.ApplicationInfoManager
import de.zenvevan.presentation.components.adapters.BrandInfoItem
import de.zenvevan.utils.UserStayCountDownFormatter

class BrandInfoItemFactory {

    /**
     * Same node rows as the root variant, without header, countdown or imprint.
     */
    fun create(directoryFolder: DirectoryFolder): ArrayList<BrandInfoItem> {
        val items = arrayListOf<BrandInfoItem>()
        items.addAll(createNodesItems(directoryFolder))

        return items
    }

    fun createRootBrandFolder(directoryFolder: DirectoryFolder, applicationInfo: ApplicationInfo?, user: User?): ArrayList<BrandInfoItem> {
        val items = arrayListOf<BrandInfoItem>()
        // The empty-string fallback covers a missing info object, image list or first image alike.
        val headerImageUrl = applicationInfo?.images?.firstOrNull()?.twoToOne_L ?: ""
        items.append(BrandInfoItemHeader(headerImageUrl), headerImageUrl.isNotEmpty())
        val model = UserStayCountDownFormatter().createForBrand(user)

        // The countdown row is left out when the formatter returns null.
        model?.let { items.add(BrandInfoItemStayCountDown(it)) }
        items.addAll(createNodesItems(directoryFolder))

        // Reads application info from ApplicationInfoManager, not from the applicationInfo
        // argument, so the two sources are separate.
        val imprintUrl = ApplicationInfoManager.loadApplicationInfo()?.imprintUrl
        if (!imprintUrl.isNullOrEmpty()) {
            items.append(BrandInfoImprint())
        }

        return items
    }

    /**
     * Gives one node row per child, in child order, with the child kept on the row. An empty
     * folder yields an empty list.
     */
    private fun createNodesItems(directoryFolder: DirectoryFolder): ArrayList<BrandInfoItem> {
        val nodeItems = arrayListOf<BrandInfoItem>()
        for (item in directoryFolder.children) {
            val imageSetUrl: String? = item.icon?.oneToOne_M
            val title: String = item.title
            nodeItems.add(BrandInfoItemNode(imageSetUrl, title, item))
        }

        return nodeItems
    }
}
