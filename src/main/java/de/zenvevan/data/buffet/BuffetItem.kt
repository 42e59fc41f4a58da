/*
 * Describes one item that can appear in matches, with a title, a description, traits and images.
 * Gson reads the JSON "id" into object_id, which is stored in the object_id column.
 */
package de.zenvevan.data.buffet

import com.activeandroid.annotation.Column
import com.google.gson.annotations.SerializedName
import de.zenvevan.data.BaseModel
import de.zenvevan.data.ImageSet
import de.zenvevan.data.MediaContentParentReferenceImage

class BuffetItem(
        @SerializedName("id")
        @Column(name = "object_id")
        var object_id: Long = 0L,

        @Column(name = "title")
        var title: String? = null,

        @Column(name = "description")
        var description: String? = null,

        var traits:ArrayList<BuffetTrait> = ArrayList(),
        override var icon: ImageSet? = null,
        override var images: ArrayList<ImageSet>? = null
): BaseModel(), MediaContentParentReferenceImage {

        /**
         * Returns the server id held in object_id, which stays 0 until it is set.
         */
        override val objectId: Long
                get() = object_id

        /**
         * Gives users of the interface this class, to pair with objectId.
         */
        override val objectClass: Class<*>
                get() = BuffetItem::class.java

        /**
         * Prints only id, title and description; traits, icon and images are left out.
         */
        override fun toString(): String{
                return "{id=$object_id,title=$title,description=$description,}"
        }
}
