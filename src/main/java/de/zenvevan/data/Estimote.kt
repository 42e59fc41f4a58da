/*
 * Stores an Estimote app id and API token pair as a persisted model row.
 */
package de.zenvevan.data

import com.activeandroid.annotation.Column

class Estimote : BaseModel {
    @Column(name = "estimote_api_app_id")
    var estimoteApiAppId:String? = null

    @Column(name = "estimote_api_token")
    var estimoteApiToken:String? = null

    /**
     * Supplies the no-argument form ActiveAndroid uses when loading rows.
     */
    constructor()

    constructor(estimoteApiAppId:String?,estimoteApiToken:String?){
        this.estimoteApiAppId = estimoteApiAppId
        this.estimoteApiToken = estimoteApiToken
    }
}
