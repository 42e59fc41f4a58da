package de.zenvevan.services.database.managers

import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import de.zenvevan.R
import de.zenvevan.data.ImageSet
import de.zenvevan.data.VideoStream
import de.zenvevan.data.directory.DirectoryContent
import de.zenvevan.data.directory.DirectoryContentType
import de.zenvevan.data.directory.DirectoryFolder
import de.zenvevan.data.directory.Document
import de.zenvevan.data.directory.Page
import de.zenvevan.data.directory.PcCaddiePage
import de.zenvevan.data.directory.Recipe
import de.zenvevan.data.directory.VenuesFolderNode
import de.zenvevan.data.directory.Website
import de.zenvevan.data.tags.Tags
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.services.callbacks.DataBaseCallback
import de.zenvevan.services.database.managers.filteringRules.QueryFilterRule
import de.zenvevan.services.database.managers.filteringRules.specific.PlacesFilterRule
import de.zenvevan.services.database.managers.filteringRules.specific.TagExcludeAboutPageFilterRule
import de.zenvevan.services.database.managers.filteringRules.specific.TagHideOnAppNullFilterRule
import de.zenvevan.services.database.managers.filteringRules.specific.TagProximityFilterRule
import de.zenvevan.services.database.managers.filteringRules.specific.TagShowStartPageAllowNullFilterRule
import de.zenvevan.services.database.managers.filteringRules.specific.TagShowStartPageFilterRule
import de.zenvevan.services.database.managers.media.DBImages
import de.zenvevan.services.database.managers.media.DBVideoStreams
import de.zenvevan.services.storrage.FileManager
import de.zenvevan.services.webservice.response.DirectoryRestResponse
import de.zenvevan.utils.ApplicationProvider
import de.zenvevan.utils.comparators.BaseObjectsTitleComparator
import java.util.Collections

/**
 * Persists and loads directory trees per DirectoryContentType; the tree-walking queries live in
 * DBDirectoryFolderBase.
 */
open class DBDirectoryFolder : DBDirectoryFolderBase() {
    /**
     * loadDirectoryRootFolderAsync runs this on a background thread, so implementations must not
     * touch the UI.
     */
    fun interface FilteringRuleGenerator {
        fun onFilteringRootFolder(): DirectoryFolder
    }

    /**
     * A null directory returns at once and leaves the stored data of that type as it is. Only the
     * children are stored, with the type's rootId as their parent id; the root folder itself gets
     * no row.
     */
    fun saveDirectoryRootFolder(directoryType: DirectoryContentType, directory: DirectoryFolder?) {
        if (directory == null) {
            return
        }
        ActiveAndroid.beginTransaction()
        try {
            // Delete and insert share one transaction. If the insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back, so the old tree
            // of this type survives.
            deleteAllDirectoriesForType(directoryType)
            insertNodesRootChildren(directoryType, directory.children)
            ActiveAndroid.setTransactionSuccessful()
        } finally {
            ActiveAndroid.endTransaction()
        }
    }

    /**
     * Delete all the directory entities
     */
    fun deleteAllDirectories() {
        // This is not wrapped in a transaction. It clears every directory type, including the
        // brand and brand-info tags and media that deleteAllDirectoriesForType never touches.
        Delete().from(DirectoryFolder::class.java).execute<DirectoryFolder>()
        Delete().from(Page::class.java).execute<Page>()
        Delete().from(Recipe::class.java).execute<Recipe>()
        Delete().from(Website::class.java).execute<Website>()
        Delete().from(PcCaddiePage::class.java).execute<PcCaddiePage>()
        Delete().from(Document::class.java).execute<Document>()
        Delete().from(VenuesFolderNode::class.java).execute<VenuesFolderNode>()

        // delete all tags, images and video streams
        DBTags().delete("directory")
        DBTags().delete("directory_brands")
        DBTags().delete("directory_brand_info")
        DBImages().deleteMediaContents(FileManager.MediaContentType.DIRECTORY_IMAGES)
        DBImages().deleteMediaContents(FileManager.MediaContentType.DIRECTORY_ICON)
        DBImages().deleteMediaContents(FileManager.MediaContentType.DIRECTORY_BRAND_INFO_ICON)
        DBImages().deleteMediaContents(FileManager.MediaContentType.DIRECTORY_BRAND_INFO_IMAGES)
        DBVideoStreams().deleteMediaContents(FileManager.MediaContentType.DIRECTORY_VIDEOS)
        DBVideoStreams().deleteMediaContents(FileManager.MediaContentType.DIRECTORY_BRAND_INFO_VIDEOS)
    }

    /**
     * Delete all directory entities for the parameterized [DirectoryContentType]
     *
     * @param directoryType the  [DirectoryContentType] to delete
     */
    fun deleteAllDirectoriesForType(directoryType: DirectoryContentType) {
        // Rows match only if directory_type holds the enum name in upper case, which is the same
        // form getFavoriteObjectsByDirectoryType queries by.
        val type = directoryType.name.uppercase()
        val where = "directory_type=" + quoteString(type)

        // all for given type
        Delete().from(DirectoryFolder::class.java).where(where).execute<DirectoryFolder>()
        Delete().from(Page::class.java).where(where).execute<Page>()
        Delete().from(Recipe::class.java).where(where).execute<Recipe>()
        Delete().from(Website::class.java).where(where).execute<Website>()
        Delete().from(PcCaddiePage::class.java).where(where).execute<PcCaddiePage>()
        Delete().from(Document::class.java).where(where).execute<Document>()
        Delete().from(VenuesFolderNode::class.java).where(where).execute<VenuesFolderNode>()

        // delete all tags, images and video streams for given type
        DBTags().delete(directoryType.tagsTypeFromDirectory)
        // Only the icon, images and video media kinds of this type are removed; the brand-info
        // kinds are cleared only by deleteAllDirectories.
        DBImages().deleteMediaContents(directoryType.iconTypeForDirectory)
        DBImages().deleteMediaContents(directoryType.imagesTypeForDirectory)
        DBVideoStreams().deleteMediaContents(directoryType.videoTypeForDirectory)
    }

    /**
     * Builds the root folder with the given [FilteringRuleGenerator] on a background thread
     * and delivers its children to the callback on the main thread.
     *
     * @param filteringRule    the [FilteringRuleGenerator] that builds the filtered root folder
     * @param dataBaseCallback receives the [DirectoryRestResponse] with the root folder's children
     */
    fun loadDirectoryRootFolderAsync(
        filteringRule: FilteringRuleGenerator,
        dataBaseCallback: DataBaseCallback<DirectoryRestResponse>
    ) {
        // This is a plain thread with no cancellation. The callback is reached only if
        // onFilteringRootFolder returns normally.
        Thread {
            val directoryFolder = filteringRule.onFilteringRootFolder()
            val onDataLoaded = DirectoryRestResponse()
            onDataLoaded.setNodes(directoryFolder.children)
            dataBaseCallback.deliverResponseOnMainThread(onDataLoaded)
        }.start()
    }

    /**
     * Load the directory defined by the given [DirectoryContentType] from database by the given filtering rules.
     * Filters all nodes of the whole directory tree. Caveat: does not prevent that a empty folder is returned.
     *
     * @param directoryType the directory to load
     * @param filterRules   if the elements should be filtered in a specific way
     * @return the root folder for the given directory defined by [DirectoryContentType]
     */
    fun loadDirectoryRootFolderUsingFilteringRules(
        directoryType: DirectoryContentType,
        filterRules: ArrayList<QueryFilterRule>
    ): DirectoryFolder {
        // Root children were inserted with rootId as parent id, so querying by rootId returns the
        // top level. Sub-folders left empty by the rules are dropped, but the root itself may
        // still be empty.
        val rootChildren: ArrayList<DirectoryContent> =
            loadDirectoryContentsForParentId(directoryType.rootId, filterRules)
        // An empty result gives a folder from the no-argument constructor rather than one wrapping
        // the empty list.
        return if (rootChildren.isEmpty())
            DirectoryFolder()
        else
            DirectoryFolder(rootChildren)
    }

    /**
     * *
     * Wrapper for loadDirectoryRootFolderUsingFilteringRules to filter nodes for given directory type
     *
     * @param directoryType the directory to load
     */
    fun loadFilteredDirectoryRootFolder(directoryType: DirectoryContentType): DirectoryFolder {
        // rules for the places filter
        val filterRulesForFilteredFolderDataPump =
            ArrayList<QueryFilterRule>()

        // default rules for directory
        filterRulesForFilteredFolderDataPump.add(PlacesFilterRule())
        filterRulesForFilteredFolderDataPump.add(TagExcludeAboutPageFilterRule())
        filterRulesForFilteredFolderDataPump.add(TagHideOnAppNullFilterRule())
        // The proximity rule is added only when the resource flag is set. It reads the user's
        // proximity preference at call time, so a changed preference takes effect on the next
        // load.
        if (ApplicationProvider.context().resources.getBoolean(R.bool.proximity_tag_filtering_enabled)) {
            filterRulesForFilteredFolderDataPump.add(
                TagProximityFilterRule(
                    PreferencesManager.instance().preferenceUserProximityTypeToHotel
                )
            )
        }
        return loadDirectoryRootFolderUsingFilteringRules(
            directoryType,
            filterRulesForFilteredFolderDataPump
        )
    }

    /**
     * *
     * Builds the filtered root folder for the given directory type for the home view using createFilteredRootFolder
     *
     * @param directoryType the directory to load
     */
    fun loadDirectoryRootFolderForHomeScreen(directoryType: DirectoryContentType): DirectoryFolder {
        // rules for finding tagged (showOnStartPage=1) pages from
        // less restrictive rules for finding possible directory nodes
        val filterRulesForFilteredFolderDataPump =
            ArrayList<QueryFilterRule>()
        // Strict rules select the content and the matching folders. The looser rules only pick
        // folders worth descending into; such a folder is kept only if something below it passes
        // the strict rules.
        val filterRulesForOptionalDirectoryFolders =
            ArrayList<QueryFilterRule>()

        // default rules for directory
        filterRulesForFilteredFolderDataPump.add(TagShowStartPageFilterRule())
        filterRulesForFilteredFolderDataPump.add(TagHideOnAppNullFilterRule())
        filterRulesForOptionalDirectoryFolders.add(TagShowStartPageAllowNullFilterRule())

        //add proximity tag, only if proximity tag filtering is enabled in the resources
        if (ApplicationProvider.context().resources.getBoolean(R.bool.proximity_tag_filtering_enabled)) {
            val tagProximity =
                TagProximityFilterRule(PreferencesManager.instance().preferenceUserProximityTypeToHotel)
            filterRulesForFilteredFolderDataPump.add(tagProximity)
            // The same rule instance is shared by both lists.
            filterRulesForOptionalDirectoryFolders.add(tagProximity)
        }
        // This is a synthetic folder whose objectId is the rootId, so createFilteredRootFolder
        // queries the top level. The Boolean it returns is ignored here, so the folder can come
        // back with no children.
        val directoryFolder = DirectoryFolder()
        directoryFolder.setObjectId(directoryType.rootId)
        directoryFolder.children = ArrayList()
        createFilteredRootFolder(
            directoryFolder,
            filterRulesForFilteredFolderDataPump,
            filterRulesForOptionalDirectoryFolders
        )
        return directoryFolder
    }

    /**
     * Load images for a [DirectoryContent] item from database
     *
     * @param directoryContent the [DirectoryContent] item to load images for
     * @return a list with the images for the item with the id
     */
    fun loadImages(directoryContent: DirectoryContent): ArrayList<ImageSet> {
        return DBImages().loadMediaContents(
            directoryContent,
            directoryContent.directoryType.imagesTypeForDirectory
        )
    }

    /**
     * Load video streams for a [DirectoryContent] item from database
     *
     * @param directoryContent the [DirectoryContent] item to load video streams for
     * @return a list with the video streams for the item with the id
     */
    fun loadVideos(directoryContent: DirectoryContent): ArrayList<VideoStream>? {
        // The result may be null.
        return DBVideoStreams().loadMediaContents(
            directoryContent,
            directoryContent.directoryType.videoTypeForDirectory
        )
    }

    /**
     * Get all directory nodes for a given DirectoryType, favored and sorted by title ASC
     *
     * @param directoryType the directory defined by the given [DirectoryContentType]
     * @return the root folder for the given directory defined by [DirectoryContentType]
     */
    fun getAllFavoritesChildren(directoryType: DirectoryContentType): DirectoryFolder {
        // Only Page, PcCaddiePage, Document, Website and Recipe rows are gathered; favourite
        // folders and venue nodes never appear. All types are merged and sorted together by title.
        val baseObjects = ArrayList<DirectoryContent>()
        baseObjects.addAll(getFavoriteObjectsByDirectoryType(Page::class.java, directoryType))
        baseObjects.addAll(getFavoriteObjectsByDirectoryType(PcCaddiePage::class.java, directoryType))
        baseObjects.addAll(getFavoriteObjectsByDirectoryType(Document::class.java, directoryType))
        baseObjects.addAll(getFavoriteObjectsByDirectoryType(Website::class.java, directoryType))
        baseObjects.addAll(getFavoriteObjectsByDirectoryType(Recipe::class.java, directoryType))
        Collections.sort(baseObjects, BaseObjectsTitleComparator())
        val directoryFolder = DirectoryFolder()
        directoryFolder.children = baseObjects
        return directoryFolder
    }

    /**
     * executeSingle takes one Tags row whose about_page matches and returns null if there is none.
     * The result is the first Page linked to it through the "tags" column, or null.
     */
    fun getPageWithAboutTag(aboutTag: String): DirectoryContent? {
        val tags = Select()
            .from(Tags::class.java)
            .where("about_page=" + quoteString(aboutTag))
            .executeSingle<Tags>()
        val pages = tags?.getManyFrom(Page::class.java, "tags")
        return pages?.firstOrNull()
    }
}
