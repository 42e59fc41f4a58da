/*
 * Persists a website offer with its URL, group, favorite flag and tags. It presents itself as
 * offer content of type OFFER_WEBSITE, reusing the icon, title and order index inherited from
 * BaseContent.
 */
package de.zenvevan.data

import com.activeandroid.annotation.Column
import de.zenvevan.data.tags.Tags

class OfferWebsite(
        @Column(name = "favorite") var favorite: Boolean = false,
        @Column(name = "url") var url: String? = null,
        @Column(name = "group_id") var groupId: Long = 0L,
        @Column(index = true,name = "tags", onDelete = Column.ForeignKeyAction.CASCADE) var tags: Tags? = null
): BaseContent(), OfferContent {
    /**
     * Both the object type and the offer content type report OFFER_WEBSITE.
     */
    override fun getObjectType(): BaseObjects.OBJECT_TYPE = BaseObjects.OBJECT_TYPE.OFFER_WEBSITE
    override fun getOfferContentType(): BaseObjects.OBJECT_TYPE = BaseObjects.OBJECT_TYPE.OFFER_WEBSITE
    override fun getOfferContentImage(): ImageSet? = icon
    override fun getOfferContentName(): String = title
    override fun getOrderIndex(): Int = orderIndex
    override fun isFavorite(): Boolean = favorite
    /**
     * Website offers never carry a banderole.
     */
    override fun getBanderole(): Banderole? = null
}
