/*
 * Records which item won a match and whether it was a superlike; the match id is stored in the
 * base_id column.
 */
package de.zenvevan.data.buffet

import com.activeandroid.annotation.Column
import de.zenvevan.data.BaseModel

class BuffetWinner (
        @Column(name = "base_id")
        var matchId: String? = null,
        @Column(name = "winner_id")
        var winnerId: String? = null,
        @Column(name = "superlike")
        var superlike: Boolean? = null
): BaseModel()
