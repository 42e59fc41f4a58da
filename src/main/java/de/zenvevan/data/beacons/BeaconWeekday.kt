/*
 * Persists one weekday index linked to a BeaconZone row, and deleting that zone cascades to remove
 * this row.
 */
package de.zenvevan.data.beacons

import com.activeandroid.annotation.Column

import de.zenvevan.data.BaseModel

class BeaconWeekday(

    @Column(name = "weekday_index")
    var index: Int? = null,

    /**
     * Foreign table
     */
    @Column(name = "beacon_zone", onDelete = Column.ForeignKeyAction.CASCADE, index = true)
    var beaconZone: BeaconZone? = null

) : BaseModel()
