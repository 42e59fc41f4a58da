/*
 * Holds one navigation target as a column-annotated, Gson-mapped and Serializable record of eight
 * nullable strings. Its own equals and hashCode use the same six fields, so two payloads that
 * differ only in selectedIcon or imageUrl are equal and get the same hash code. toString still
 * prints all eight fields.
 */
package de.zenvevan.data.navigation

import com.activeandroid.annotation.Column
import com.google.gson.annotations.SerializedName
import de.zenvevan.data.BaseModel
import java.io.Serializable

/**
 * Because equals, hashCode and toString are written in the body, Kotlin does not generate them for
 * this data class, but copy and componentN are still built from all eight constructor properties.
 */
data class NavigationPayload(
        @Column(name = "object_id")
        @SerializedName("id")
        var objectId: String? = null,
        @Column(name = "url")
        var url: String? = null,
        @Column(name = "title")
        var title: String? = null,
        @Column(name = "subtitle")
        var subtitle: String? = null,
        @Column(name="selected_icon")
        var selectedIcon:String?=null,
        @Column(name="image_url")
        var imageUrl:String?=null,
        @Column(name = "tertiary_color")
        var tertiaryColor: String? = null,
        @Column(name = "on_tertiary_color")
        var onTertiaryColor: String? = null

) : BaseModel(), Serializable{
        // selectedIcon and imageUrl are not part of equality
        override fun equals(other: Any?): Boolean {
                if(other is NavigationPayload){
                        // The == checks on String? are null-safe, so two null fields match. For
                        // example, payloads with the same six fields but image URLs "a" and "b"
                        // are equal.
                        return other.objectId == objectId && other.url == url && other.title == title && other.subtitle == subtitle && other.tertiaryColor == tertiaryColor && other.onTertiaryColor == onTertiaryColor
                }
                // Null and objects of any other type never equal a payload.
                return false
        }
        /**
         * Combines the six fields of equality in declaration order with the usual 31 multiplier; a
         * null field adds 0.
         */
        override fun hashCode(): Int {
                var result = objectId?.hashCode() ?: 0
                result = 31 * result + (url?.hashCode() ?: 0)
                result = 31 * result + (title?.hashCode() ?: 0)
                result = 31 * result + (subtitle?.hashCode() ?: 0)
                result = 31 * result + (tertiaryColor?.hashCode() ?: 0)
                result = 31 * result + (onTertiaryColor?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String {
                // Unlike equality, the text includes selectedIcon and imageUrl.
                return "NavigationPayload(objectId=$objectId, url=$url, title=$title, subtitle=$subtitle, selectedIcon=$selectedIcon, imageUrl=$imageUrl, tertiaryColor=$tertiaryColor, onTertiaryColor=$onTertiaryColor)"
        }

}
