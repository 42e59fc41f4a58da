/*
 * Stores app-wide branding and startup settings as one ActiveAndroid row. It serves as the media
 * parent for its icon and images, identified by its row id and runtime class.
 */
package de.zenvevan.data

import com.activeandroid.annotation.Column

class ApplicationInfo(
        @Column(name = "brand_name") var brandName: String? = null,
        @Column(name = "brand_slug") var brandSlug: String? = null,
        @Column(name = "show_brand_info") var showBrandInfo: Boolean = false,
        @Column(name = "autocheckin") var autocheckin: String? = null,
        @Column(name = "show_convention_login_at_startup") var showConventionLoginAtStartup: Boolean = false,
        @Column(name = "imprint_url") var imprintUrl: String? = null,
        @Column(name = "icon") override var icon: ImageSet? = null,
        override var images: ArrayList<ImageSet>? = null
) : BaseModel(), MediaContentParentReferenceImage {

    override val objectId: Long
        get() = this.id

    override val objectClass: Class<*>
        get() = javaClass
}
