/*
 * Stores one reservation as an ActiveAndroid row, with stay dates, kids club fields and the venue
 * that Gson reads from the JSON key "venue".
 */
package de.zenvevan.data.user

import com.activeandroid.annotation.Column
import com.google.gson.annotations.SerializedName
import de.zenvevan.data.BaseModel
import java.io.Serializable
import org.joda.time.DateTime

data class UserStay(
    @Column(name = "starts_on") var startsOn: DateTime? = null,
    @Column(name = "ends_on") var endsOn: DateTime? = null,
    @Column(name = "reservation_number") var reservationNumber: String = "",
    @Column(name = "user_hotel_stay") @SerializedName("venue") var hotelStay: UserHotelStay = UserHotelStay(),
    @Column(name = "fk_user", onDelete = Column.ForeignKeyAction.CASCADE) var user: User? = null,
    @Column(name = "kids_club_gdpr_kids_consented_at") var kidsClubGdprKidsConsentedAt: String? = null,
    @Column(name = "current_stay") var currentStay: Boolean? = false,
    @Column(name = "kids_club_stay_valid") var kidsClubStayValid: Boolean? = false,
) : BaseModel(), Serializable{

    constructor() : this( null, null,"", UserHotelStay(), null,null, false,false)

}
