/*
 * Pairs two items into one match read from JSON, where the keys id, item_1 and item_2 fill the
 * fields, and records whether the user voted on it. Deleting or updating a referenced item's row
 * cascades to this match.
 */
package de.zenvevan.data.buffet

import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Column.ForeignKeyAction
import com.google.gson.annotations.SerializedName
import de.zenvevan.data.BaseModel

class BuffetMatch(
        @SerializedName("id")
        @Column(name = "object_id")
        var objectId: Long = 0L,

        @SerializedName("item_1")
        @Column(name = "item_1", onDelete = ForeignKeyAction.CASCADE, onUpdate = ForeignKeyAction.CASCADE)
        var item1: BuffetItem? = null,

        @SerializedName("item_2")
        @Column(name = "item_2", onDelete = ForeignKeyAction.CASCADE, onUpdate = ForeignKeyAction.CASCADE)
        var item2: BuffetItem? = null,

        @Column(name = "voted")
        var voted: Boolean = false

): BaseModel(){
}
