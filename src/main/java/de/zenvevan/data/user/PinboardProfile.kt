/*
 * Pinboard profile with name, image URL, email and registration flag; Gson fills imageUrl from the
 * JSON key "image", and the unique object_id makes later saves replace the row.
 */
package de.zenvevan.data.user

import com.activeandroid.annotation.Column
import com.google.gson.annotations.SerializedName
import de.zenvevan.data.BaseModel
import java.io.Serializable

data class PinboardProfile(
        @Column(name = "object_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE) var objectId: Int = 1,
        @Column(name = "name") var name: String?,
        @Column(name = "image_url")
        @SerializedName("image") var imageUrl: String?,
        @Column(name = "email") var email: String?,
        @Column(name = "is_registered") var isRegistered: Boolean = false
) : BaseModel(), Serializable {

    /**
     * Creates an empty profile with id 1 and isRegistered false.
     */
    constructor() : this(1, null, null, null)
}
