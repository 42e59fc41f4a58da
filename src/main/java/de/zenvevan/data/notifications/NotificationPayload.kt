/*
 * Carries what a notification needs to show an alert and open its target: text, object id, type,
 * section, base id, parent id, filter and action. Gson names map the JSON keys to several of these
 * fields. Callers build it empty, from a BaseObjects entry with tab and details types, or from a
 * plain id. Neither equals nor hashCode is overridden, so payloads compare by reference.
 */
package de.zenvevan.data.notifications

import com.activeandroid.annotation.Column
import com.google.gson.annotations.SerializedName
import de.zenvevan.data.BaseObjects
import de.zenvevan.utils.MainMenuUtility
import java.io.Serializable

class NotificationPayload : Serializable {
    @Column(name = "first_name")
    var notificationId: Int = 0
    var alertTitle: String? = null
    var alertText: String? = null

    @SerializedName("id")
    var objectId: String? = null
    @SerializedName("parent_id")
    var parentId: String? = null
    @SerializedName("type")
    var objectType: String? = null
    var section: String? = null
    @SerializedName("base_id")
    var baseId: String? = null
    @SerializedName("filter")
    var filter: String? = null
    var action: String? = null

    /**
     * LocalScheduledNotification's no-argument constructor uses this empty form.
     */
    constructor()

    /**
     * Each null argument leaves its field null. This constructor never sets alertText, parentId,
     * filter or action.
     */
    constructor(baseObject: BaseObjects?, tabType: MainMenuUtility.TAB_TYPE?, detailsType: MainMenuUtility.DETAILS_TYPE?) {
        this.objectType = detailsType?.typeName
        this.section = tabType?.typeName
        this.objectId = baseObject?.objectId.toString()
        this.baseId = baseObject?.baseId
        this.alertTitle = baseObject?.title
    }

    /**
     * Only the id, section and type are set, and alertTitle and baseId stay null.
     */
    constructor(id: String?, tabType: MainMenuUtility.TAB_TYPE?, detailsType: MainMenuUtility.DETAILS_TYPE?) {
        this.objectId = id
        this.section = tabType?.typeName
        this.objectType = detailsType?.typeName
    }

    /**
     * alertText and action are left out, so they are missing from the description that
     * LocalScheduledNotification saves.
     */
    override fun toString(): String {
        return "[notifId=$notificationId, alertTitle=$alertTitle, objectId=$objectId, objectType=$objectType, section=$section, baseId=$baseId, parentId=$parentId, " +
                "filter=$filter]"
    }

}
