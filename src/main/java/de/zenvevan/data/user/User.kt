/*
 * Models a user as an ActiveAndroid row whose token column is unique, so saving a row with an
 * existing token replaces the old row. Login configuration, account and pinboard profile are
 * stored as references that cascade on delete, while loginProviders and stays have no column and
 * are held only in memory or in serialized form.
 */
package de.zenvevan.data.user

import com.activeandroid.annotation.Column
import de.zenvevan.data.BaseModel
import java.io.Serializable

data class User(
    @Column(name = "token", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
	var token: String? = null,
    @Column(name = "api_secret") var apiSecret: String? = null,
    @Column(name = "login_configuration", onDelete = Column.ForeignKeyAction.CASCADE) var loginConfiguration: LoginConfiguration = LoginConfiguration(),
    @Column(name = "account", onDelete = Column.ForeignKeyAction.CASCADE) var account: Account = Account(),
    @Column(name = "pinboard_profile", onDelete = Column.ForeignKeyAction.CASCADE) var pinboardProfile: PinboardProfile = PinboardProfile(),

    var loginProviders: ArrayList<LoginProvider> = arrayListOf(),
    var stays: ArrayList<UserStay> = arrayListOf()
) : BaseModel(), Serializable {

    constructor() : this(
        null, null,
        LoginConfiguration(), Account(), PinboardProfile(),
        arrayListOf(), arrayListOf()
    )

    constructor(token: String) : this(token, null, LoginConfiguration(), Account(), PinboardProfile(), arrayListOf(), arrayListOf())

    /**
     * Data class copy() reuses the same nested objects and lists, so editing stays on the copy
     * also changes this user.
     */
    fun shallowCopy(): User = copy()
}
