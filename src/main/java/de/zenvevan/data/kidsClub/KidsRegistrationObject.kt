/*
 * One kid or guardian in a registration, with an id and an optional name.
 */
package de.zenvevan.data.kidsClub

import de.zenvevan.data.BaseModel

class KidsRegistrationObject(
        var id: Long,
        var name: String? = null
) : BaseModel()
