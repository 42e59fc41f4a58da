/*
 * Persists the buffet configuration, matches and winners, and reads them back as object graphs. A
 * config owns info sections, which own content entries; a match refers to two items, which own
 * images and traits. Saving walks these graphs top-down, saving each parent before its children so
 * the children can store the parent's row id. Loading rebuilds the lists from queries on those
 * foreign keys. Config and match saves run in a transaction that is only marked successful after
 * every row is written.
 */
package de.zenvevan.services.database.managers

import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Delete
import com.activeandroid.query.Select

import de.zenvevan.data.buffet.BuffetConfig
import de.zenvevan.data.buffet.BuffetInfoContent
import de.zenvevan.data.buffet.BuffetInfoSection
import de.zenvevan.data.buffet.BuffetItem
import de.zenvevan.data.buffet.BuffetMatch
import de.zenvevan.data.buffet.BuffetTrait
import de.zenvevan.data.buffet.BuffetWinner
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.DataBaseCallback
import de.zenvevan.services.database.managers.media.DBImages
import de.zenvevan.services.storrage.FileManager
import de.zenvevan.services.webservice.response.BuffetConfigRestResponse
import de.zenvevan.services.webservice.volley.VolleyManager

open class DBBuffet : DBBaseManager() {

    /**
     * A null config does nothing. The old config is deleted first, which also clears the cached
     * BUFFET_GET_CONFIG request in VolleyManager. The new config must be saved before its sections
     * so they can refer to its id.
     */
    fun saveConfig(buffetConfig: BuffetConfig?) {
        buffetConfig?.let {
            ActiveAndroid.beginTransaction()
            try {
                deleteConfig()
                buffetConfig.save()
                saveInfoSections(buffetConfig,buffetConfig.infoSections)
                ActiveAndroid.setTransactionSuccessful()
            } finally {
                ActiveAndroid.endTransaction()
            }
        }
    }

    fun saveInfoSections(buffetConfig: BuffetConfig, infoSections: List<BuffetInfoSection>?){
        infoSections?.let {
            for (infoSection in infoSections){
                // Each section is copied into a fresh row rather than saving the passed object,
                // and it is saved before its content so the content can point to it.
                val newInfoSection = BuffetInfoSection()
                newInfoSection.buffetConfig = buffetConfig
                newInfoSection.title = infoSection.title
                newInfoSection.type = infoSection.type
                newInfoSection.save()
                saveInfoSectionsContent(newInfoSection, infoSection.content)
            }
        }
    }

    fun saveInfoSectionsContent(infoSection: BuffetInfoSection,infoContents: List<BuffetInfoContent>?){
        infoContents?.let {
            for (infoContent in infoContents){
                // Only text and image are copied; the new row is linked to the saved section
                // passed in.
                val newInfoContent = BuffetInfoContent()
                newInfoContent.infoSection = infoSection
                newInfoContent.text = infoContent.text
                newInfoContent.image = infoContent.image
                newInfoContent.save()
            }
        }
    }

    fun deleteConfig() {
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.BUFFET_GET_CONFIG)
        val query = Delete().from(BuffetConfig::class.java)
        query.execute<BuffetConfig>()
    }

    fun getConfig(): BuffetConfig? {
        val query = Select().from(BuffetConfig::class.java)
        val buffetConfig = query.executeSingle<BuffetConfig>()
        buffetConfig?.let {
            // Sections, with their content, are read back through getInfoSectionsForConfig on each
            // load.
            buffetConfig.infoSections = getInfoSectionsForConfig(buffetConfig)
        }
        return buffetConfig
    }

    fun getConfig(dataBaseCallback: DataBaseCallback<BuffetConfigRestResponse>){
        val buffetConfig = getConfig()
        // When no config is stored, the callback receives nothing at all.
        buffetConfig?.let {
            deliverConfigOnDatabaseCallback(buffetConfig,dataBaseCallback)
        }
    }

    fun getInfoSectionsForConfig(buffetConfig: BuffetConfig?): ArrayList<BuffetInfoSection>{
        // A null config yields an empty list without querying.
        buffetConfig?.let {
            val query = Select().from(BuffetInfoSection::class.java).where("buffet_config=${buffetConfig.id}")
            val infoSections = ArrayList(query.execute<BuffetInfoSection>())
            for (infoSection in infoSections){
                infoSection.content = getContentForSection(infoSection)
            }
            return infoSections
        } ?: kotlin.run {
            return ArrayList()
        }

    }

    fun getContentForSection(section: BuffetInfoSection): ArrayList<BuffetInfoContent>{
        val query = Select().from(BuffetInfoContent::class.java).where("info_section=${section.id}")
        return ArrayList(query.execute<BuffetInfoContent>())
    }

    fun getMatches(): ArrayList<BuffetMatch> {
        val matchesQuery = Select().from(BuffetMatch::class.java)
        val matches = matchesQuery.execute<BuffetMatch>()
        val dbImages = DBImages()
        for (match in matches){
            // item1 and item2 are handled alike: images of the BUFFET_IMAGES type and the traits
            // whose buffet_item matches the item's row id are attached. A missing item is skipped.
            match.item1?.let {
                it.images = dbImages.loadMediaContents(it,FileManager.MediaContentType.BUFFET_IMAGES)
                val traitsQuery = Select().from(BuffetTrait::class.java).where("buffet_item=${it.id}")
                it.traits = ArrayList(traitsQuery.execute<BuffetTrait>())
            }
            match.item2?.let {
                it.images = dbImages.loadMediaContents(it,FileManager.MediaContentType.BUFFET_IMAGES)
                val traitsQuery = Select().from(BuffetTrait::class.java).where("buffet_item=${it.id}")
                it.traits = ArrayList(traitsQuery.execute<BuffetTrait>())
            }
        }
        return ArrayList(matches)
    }

    fun getBuffetWinners(): ArrayList<BuffetWinner> {
        val query = Select().from(BuffetWinner::class.java)
        // Winners are returned as stored, with no child rows attached.
        val buffetWinners = query.execute<BuffetWinner>()
        return ArrayList(buffetWinners)
    }

    fun saveAllMatches(matches: List<BuffetMatch>?) {
        matches?.let {
            ActiveAndroid.beginTransaction()
            try {
                for (match in it){
                    // Both items are saved before the match, so the match is stored after the rows
                    // it refers to have ids.
                    saveMatchItem(match.item1)
                    saveMatchItem(match.item2)
                    match.save()
                }
                ActiveAndroid.setTransactionSuccessful()
            } finally {
                ActiveAndroid.endTransaction()
            }
        }
    }

    fun saveMatchItem(matchItem: BuffetItem?){
        matchItem?.let {
            // Saved first so the traits written afterwards can reference its row id.
            matchItem.save()
            val dbImages = DBImages()
            dbImages.saveImages(it,FileManager.MediaContentType.BUFFET_IMAGES)
            saveTraits(matchItem, it.traits)
        }
    }

    fun saveTraits(buffetItem: BuffetItem, traits: List<BuffetTrait>?) {
        traits?.let {
            for (trait in it){
                // Each trait becomes a new BuffetTrait row linked to the given item; existing
                // trait rows for that item are not removed here.
                val newTrait = BuffetTrait()
                newTrait.title = trait.title
                newTrait.image = trait.image
                newTrait.buffetItem = buffetItem

                newTrait.save()
            }
        }
    }

    fun setBuffetMatchVoted(buffetMatch: BuffetMatch) {
        ActiveAndroid.beginTransaction()
        try {
            // The passed match object itself is changed, so callers holding it see voted as true
            // after the call.
            buffetMatch.voted = true
            buffetMatch.save()
            ActiveAndroid.setTransactionSuccessful()
        } finally {
            ActiveAndroid.endTransaction()
        }
    }

    fun saveBuffetWinner(buffetWinner: BuffetWinner) {
        ActiveAndroid.beginTransaction()
        try {
            buffetWinner.save()
            ActiveAndroid.setTransactionSuccessful()
        } finally {
            ActiveAndroid.endTransaction()
        }
    }

    fun deleteMatches(){
        val query = Delete().from(BuffetMatch::class.java)
        query.execute<BuffetMatch>()
    }

    fun deleteBuffetWinners() {
        val query = Delete().from(BuffetWinner::class.java)
        query.execute<BuffetWinner>()
    }

    private fun deliverConfigOnDatabaseCallback(buffetConfig: BuffetConfig, buffetConfigRestResponseDatabaseCallback: DataBaseCallback<BuffetConfigRestResponse>){
        buffetConfigRestResponseDatabaseCallback.deliverResponseErrorOnMainThread(BuffetConfigRestResponse(buffetConfig))
    }
}
