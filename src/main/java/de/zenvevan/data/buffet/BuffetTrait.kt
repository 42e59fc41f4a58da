/*
 * Stores one trait of an item as an image string and a title. Deleting or updating the item's row
 * cascades to its traits.
 */
package de.zenvevan.data.buffet

import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Column.ForeignKeyAction
import de.zenvevan.data.BaseModel

class BuffetTrait(
        @Column(name = "image")
        var image: String? = null,
        @Column(name = "title")
        var title: String? = null,
        @Column(name = "buffet_item", onDelete = ForeignKeyAction.CASCADE, onUpdate = ForeignKeyAction.CASCADE)
        var buffetItem: BuffetItem? = null
): BaseModel(){
    /**
     * Null fields print as "null", so an image of null and a title of "Hot" give "null, Hot".
     */
    override fun toString(): String {
        return image + ", " + title;
    }
}
