/*
 * Persists an interval as two nullable strings, start and end, with no format check.
 */
package de.zenvevan.data.beacons

import com.activeandroid.annotation.Column

import de.zenvevan.data.BaseModel

class BeaconShowInterval(
    @Column(name = "start")
    var start: String? = null,

    @Column(name = "end")
    var end: String? = null
) : BaseModel()
