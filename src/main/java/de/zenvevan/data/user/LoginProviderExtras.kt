/*
 * Extra provider data, a cookie string keyed by a unique slug where a conflicting save replaces
 * the row.
 */
package de.zenvevan.data.user

import com.activeandroid.annotation.Column
import de.zenvevan.data.BaseModel
import java.io.Serializable

class LoginProviderExtras(
        @Column(name = "tui_blue_cookie") var tuiBlueCookie: String?,
        @Column(name = "slug", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE) var slug: String?
) : BaseModel(), Serializable {

    /**
     * Leaves both fields null.
     */
    constructor() : this(null, null)
}
