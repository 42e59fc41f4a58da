/*
 * Holds the venue of a stay as an ActiveAndroid row; Gson maps the JSON key "id" to hotelId.
 */
package de.zenvevan.data.user

import com.activeandroid.annotation.Column
import com.google.gson.annotations.SerializedName
import de.zenvevan.data.BaseModel

class UserHotelStay  (
        @Column(name = "name") var name: String = "",
        @Column(name = "slug") var slug: String = "",
        @Column(name = "hotel_id") @SerializedName("id") var hotelId: Int = 0
) : BaseModel() {

    constructor() : this("", "", 0)
}
