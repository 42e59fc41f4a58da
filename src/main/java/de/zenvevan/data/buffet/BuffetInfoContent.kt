/*
 * Holds one piece of an info section's content: an image string, a text, or both. Deleting the
 * section's row cascades to these rows, and their info_section column is indexed.
 */
package de.zenvevan.data.buffet

import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Column.ForeignKeyAction
import de.zenvevan.data.BaseModel

class BuffetInfoContent (
        @Column(name = "info_section", onDelete = ForeignKeyAction.CASCADE, index = true )
        var infoSection: BuffetInfoSection? = null,
        @Column(name = "image")
        var image: String? = null,

        @Column(name = "text")
        var text: String? = null
): BaseModel()
