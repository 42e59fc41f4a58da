/*
 * Stores a labelled phone number linked to a hotel row.
 */
package de.zenvevan.data

import com.activeandroid.annotation.Column

class PhoneNumber : BaseModel {

    /**
     * Deleting the hotel cascades to its numbers. The setter is private, so setHotel is the only
     * writer.
     */
    @Column(name = "fk_hotel", onDelete = Column.ForeignKeyAction.CASCADE)
    var hotelId: Hotel? = null
        private set

    @Column(name = "number")
    var number: String? = null

    @Column(name = "label")
    var label: String? = null

    constructor() {}
    constructor(label:String?, number:String?){
        this.label = label
        this.number = number
    }
    constructor(number: String?){
        this.number = number
    }

    fun setHotel(hotelId: Hotel) {
        this.hotelId = hotelId

    }

    /**
     * Joins label and number with no separator, so "Desk" and "123" give "Desk123", and a null
     * label gives "null123".
     */
    override fun toString(): String {
        return label + number;
    }

}
