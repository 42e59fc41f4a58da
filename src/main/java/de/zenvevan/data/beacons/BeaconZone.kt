package de.zenvevan.data.beacons

import com.activeandroid.annotation.Column
import com.google.gson.annotations.SerializedName

import de.zenvevan.data.BaseModel

import java.util.ArrayList

/**
 * showOnWeekdays has no column, so it is filled from JSON but not stored in this table. object_id
 * is read from the JSON "id". Deleting the interval only clears show_between, so that a sync of
 * the zones keeps them.
 */
class BeaconZone(

    @Column(name = "object_id")
    @SerializedName("id")
    var object_id: Long? = null,
    @Column(name = "description")
    var description: String? = null,
    @Column(name = "thumb_url")
    var thumbUrl: String? = null,

    @Column(name = "reshow_after")
    var reshowAfter: Long? = null,

    @Column(name = "reshow_on_content_update")
    var reshowOnContentUpdate: Boolean? = null,
    @Column(name = "resource")
    var resource: String? = null,

    @Column(name = "show_between", onDelete = Column.ForeignKeyAction.SET_NULL)
    var showBetween: BeaconShowInterval? = null,

    @Column(name = "tag")
    var tag: String? = null,

    @Column(name = "title")
    var title: String? = null,

    @Column(name = "updated_at")
    var updatedAt: String? = null,

    @Column(name = "content_last_seen_at")
    var contentLastSeenAt: Long? = null,

    @SerializedName("show_on_weekdays")
    var showOnWeekdays: ArrayList<Int>? = null,

    @Column(name = "desired_mean_trigger_distance")
    var desiredMeanTriggerDistance: Double? = null

) : BaseModel()
