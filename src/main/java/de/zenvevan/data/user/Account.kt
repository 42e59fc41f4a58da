/*
 * Account with first and last name and a list of links; saving another account with the same
 * unique object_id replaces the stored row.
 */
package de.zenvevan.data.user

import com.activeandroid.annotation.Column
import de.zenvevan.data.BaseModel
import java.io.Serializable

data class Account(
        @Column(name = "object_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE) var objectId: Int = 1,
        @Column(name = "first_name") var firstName: String?,
        @Column(name = "last_name") var lastName: String?,
        var links: ArrayList<Link> = arrayListOf()
) : BaseModel(), Serializable {

    constructor() : this(1, null, null)

    /**
     * Joins both names with one space; a null part prints as "null".
     */
    fun formattedName(): String =
            "$firstName $lastName"
}
