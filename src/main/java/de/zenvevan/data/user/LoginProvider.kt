/*
 * Login provider keyed by a unique slug, with name, login URL, logged-in flag, extras and owning
 * user; saving an existing slug replaces that row.
 */
package de.zenvevan.data.user

import com.activeandroid.annotation.Column
import com.google.gson.annotations.SerializedName
import de.zenvevan.data.BaseModel
import java.io.Serializable

data class LoginProvider(
        @Column(name = "slug", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE) var slug: String?,
        @Column(name = "name") var name: String?,
        @Column(name = "login_url") var loginUrl: String?,
        @Column(name = "logged_in") var loggedIn: Boolean = false,
        @Column(name = "login_provider_extras", onDelete = Column.ForeignKeyAction.CASCADE)
        @SerializedName("extras") var loginProviderExtras: LoginProviderExtras? = null,
        @Column(name = "fk_user", onDelete = Column.ForeignKeyAction.CASCADE) var user: User? = null
) : BaseModel(), Serializable {

    constructor() : this(null, null, null)

    /**
     * Shows the name, or an empty string when it is null.
     */
    override fun toString(): String {
        return name ?: ""
    }
}
