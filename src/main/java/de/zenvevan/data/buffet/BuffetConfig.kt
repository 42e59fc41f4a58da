/*
 * Holds the stored settings of a buffet: start page HTML, finish texts, a ranking id and whether
 * the user may vote. The ActiveAndroid @Column annotations map these fields to columns.
 * infoSections has no @Column, so it is not stored with this row.
 */
package de.zenvevan.data.buffet

import com.activeandroid.annotation.Column
import de.zenvevan.data.BaseModel

data class BuffetConfig(

        @Column(name = "start_pagdapae_html")
        var startPageHtml: String? = null,

        @Column(name = "next_occurrence")
        var nextOccurrence: String? = null,

        @Column(name = "ranking_id")
        var rankingId: Long? = null,

        @Column(name = "finished_text")
        var finishedText: String? = null,

        @Column(name = "already_finished_text")
        var alreadyFinishedText: String? = null,

        @Column(name = "votable_by_user")
        var votable_by_user: Boolean? = false,

        var infoSections: ArrayList<BuffetInfoSection> = ArrayList()
): BaseModel()
