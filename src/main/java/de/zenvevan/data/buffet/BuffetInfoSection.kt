/*
 * Groups content under a typed, titled section of a buffet config. Deleting the config's row
 * cascades to its sections. content has no @Column, so it is held only in memory.
 */
package de.zenvevan.data.buffet

import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Column.ForeignKeyAction
import de.zenvevan.data.BaseModel

class BuffetInfoSection(

        @Column(name = "buffet_config", onDelete = ForeignKeyAction.CASCADE, index = true )
        var buffetConfig: BuffetConfig? = null,

        @Column(name = "type")
        var type: String? = null,

        @Column(name = "title")
        var title: String? = null,

        var content:ArrayList<BuffetInfoContent> = ArrayList()): BaseModel()
