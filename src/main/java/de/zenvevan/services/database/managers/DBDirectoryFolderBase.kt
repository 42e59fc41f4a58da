package de.zenvevan.services.database.managers

import com.activeandroid.Model
import com.activeandroid.query.From
import com.activeandroid.query.Select
import de.zenvevan.data.BaseObjects
import de.zenvevan.data.directory.DirectoryContent
import de.zenvevan.data.directory.DirectoryContentType
import de.zenvevan.data.directory.DirectoryFolder
import de.zenvevan.data.directory.Document
import de.zenvevan.data.directory.Page
import de.zenvevan.data.directory.PcCaddiePage
import de.zenvevan.data.directory.Recipe
import de.zenvevan.data.directory.VenuesFolderNode
import de.zenvevan.data.directory.Website
import de.zenvevan.services.database.managers.filteringRules.QueryFilterRule
import de.zenvevan.services.database.managers.filteringRules.specific.TagHideOnAppNullFilterRule
import de.zenvevan.services.database.managers.media.DBImages
import de.zenvevan.services.database.managers.media.DBVideoStreams
import de.zenvevan.utils.comparators.BaseContentOrderComparator
import java.util.Collections

/**
 * Shared insert and recursive query logic for DBDirectoryFolder.
 */
abstract class DBDirectoryFolderBase : DBBaseManager() {

    /**
     * Insert the given [DirectoryContent] of the given [DirectoryContentType] to database with it's children
     *
     * @param directoryType the  [DirectoryContentType]
     * @param folders       the nodes as [DirectoryContent]
     */
    protected fun insertNodesRootChildren(
        directoryType: DirectoryContentType,
        folders: ArrayList<DirectoryContent>?
    ) {
            if (folders == null) {
                return
            }
            // Top-level nodes get the type's rootId as parent id, which is the id the load methods
            // start from.
            insertNodesChildren(directoryType, folders, directoryType.rootId)

    }

    private fun insertNodesChildren(
        directoryType: DirectoryContentType, folders: ArrayList<DirectoryContent>?, parentId: Long
    ) {
        if (folders == null) {
            return
        }
        // order_index is the position within the incoming sibling list and restarts at 0 on each
        // level. For children [A, B] of one folder, A gets 0 and B gets 1, and A's own children
        // start again at 0.
        for ((i, directoryContent) in folders.withIndex()) {
            // Type, parent id and order index must be set before any save below, because the
            // queries filter and sort on them.
            directoryContent.directoryType = (
                directoryType
            )
            directoryContent.setParentId(parentId)
            directoryContent.setOrderIndex(i)

            // save tags for content, icon, images and video streams for contents
            directoryContent.tags = (
                DBTags().saveOrUpdate(
                    directoryContent.tags, directoryType.tagsTypeFromDirectory
                )
            )
            DBImages().saveImage(
                directoryContent, directoryType.iconTypeForDirectory
            )
            DBImages().saveImages(
                directoryContent, directoryType.imagesTypeForDirectory
            )
            DBVideoStreams().saveVideos(
                directoryContent,
                directoryType.videoTypeForDirectory
            )
            when (directoryContent.getObjectType()) {
                BaseObjects.OBJECT_TYPE.FOLDER -> {
                    val subFolder = directoryContent as DirectoryFolder
                    subFolder.save()
                    if (subFolder.hasChildren()) {
                        // Children get subFolder.objectId as their parent id, which is the id the
                        // load queries look up when descending.
                        insertNodesChildren(directoryType, subFolder.children, subFolder.objectId)
                    }
                }
                BaseObjects.OBJECT_TYPE.PAGE -> {
                    val page = directoryContent as Page
                    // The availability is saved first and replaced by the instance DBAvailability
                    // returns, so page.save() stores that instance.
                    if (page.availability != null) {
                        page.availability = DBAvailability().save(
                            page.availability,
                            page.availability!!.availabilityId
                        )
                    }
                    page.save()
                    // Places and interests are linked only after the page has been saved.
                    DBPlaces().updateOrSavePlacesForPage(
                        page.placeIds, page
                    )
                    DBInterests().updateOrSaveInterestsForPage(
                        page.interestIds, page
                    )
                }
                else -> {
                    directoryContent.save()
                }
            }
        }
    }


    /**
     * Get all favored objects of the given table for the given DirectoryType
     *
     * @param table         the table to search in
     * @param directoryType the directory defined by the given [DirectoryContentType]
     * @return the favored objects of the given directory
     */
    protected fun <T : BaseObjects> getFavoriteObjectsByDirectoryType(
        table: Class<out BaseObjects>, directoryType: DirectoryContentType
    ): List<T> {
        // T is not checked against table, so the caller must pick a table whose rows are of type
        // T.
        return Select().from(table)
            .where("favorite = ? ", true)
            .where("directory_type=" + quoteString(directoryType.name.uppercase()))
            .execute()
    }

    /**
     * This recursion runs seven queries per visited folder and applies the same rules at every
     * depth. A sub-folder is kept only if its filtered subtree is non-empty, so a folder holding
     * only empty folders is dropped too.
     */
    protected fun loadDirectoryContentsForParentId(
        parentId: Long,
        filterRules: ArrayList<QueryFilterRule>
    ): ArrayList<DirectoryContent> {

        // load all content nodes of the parent
        val pages: List<Page> = createFromQueryOfDirectoryContentWithDefaultOrdering(
            Page::class.java, parentId, filterRules
        ).execute()
        val recipes: List<Recipe> = createFromQueryOfDirectoryContentWithDefaultOrdering(
            Recipe::class.java, parentId, filterRules
        ).execute()
        val websites: List<Website> = createFromQueryOfDirectoryContentWithDefaultOrdering(
            Website::class.java, parentId, filterRules
        ).execute()
        val documents: List<Document> = createFromQueryOfDirectoryContentWithDefaultOrdering(
            Document::class.java, parentId, filterRules
        ).execute()
        val pcCaddiePages: List<PcCaddiePage> = createFromQueryOfDirectoryContentWithDefaultOrdering(
            PcCaddiePage::class.java, parentId, filterRules
        ).execute()
        val venueFolderNodes: List<VenuesFolderNode> = createFromQueryOfDirectoryContentWithDefaultOrdering(
            VenuesFolderNode::class.java, parentId, filterRules
        ).execute()

        // get sub folders, load their child nodes and filter out empty subfolders
        val subFolders = createFromQueryOfDirectoryContentWithDefaultOrdering(
            DirectoryFolder::class.java, parentId, filterRules
        ).execute<DirectoryFolder>()
        val subFolderListFiltered = ArrayList<DirectoryFolder>()
        for (directoryFolder in subFolders) {
            val subFolderChildren = loadDirectoryContentsForParentId(
                directoryFolder.objectId, filterRules
            )
            if (!subFolderChildren.isEmpty()) {
                directoryFolder.children = subFolderChildren
                subFolderListFiltered.add(directoryFolder)
            }
        }

        // merge all list into source list to return
        val directoryContents = ArrayList<DirectoryContent>()
        // Collections.sort is stable, so items with equal order keep this merge order: pages,
        // recipes, websites, documents, PcCaddie pages, venue nodes, then folders.
        directoryContents.addAll(pages)
        directoryContents.addAll(recipes)
        directoryContents.addAll(websites)
        directoryContents.addAll(documents)
        directoryContents.addAll(pcCaddiePages)
        directoryContents.addAll(venueFolderNodes)
        directoryContents.addAll(subFolderListFiltered)

        // sort with the BaseContentOrderComparator
        Collections.sort(directoryContents, BaseContentOrderComparator())
        return directoryContents
    }

    /**
     * Helper method to traverse down subfolder and mark [DirectoryFolder] items that contain filtered items.
     *
     * @param directoryFolder    the [DirectoryFolder] item
     * @param filterRules        to filter nodes
     * @param filterRulesForLazy some filter rules for [DirectoryFolder] since all filter rules stops traversing
     * @return true, if the given [DirectoryFolder] has content after applying the given filter rules, false otherwise
     */
    protected fun createFilteredRootFolder(
        directoryFolder: DirectoryFolder,
        filterRules: ArrayList<QueryFilterRule>,
        filterRulesForLazy: ArrayList<QueryFilterRule>?
    ): Boolean {
        // Returns true when the folder ends up with any child. The result is used only to drop
        // folders found through filterRulesForLazy.
        val allDirectoryContentsList = ArrayList<DirectoryContent>()

        // load the content nodes of the folder that match the filter rules
        val subPages: List<Page> =
            createFromQueryOfDirectoryContentWithDefaultOrdering(Page::class.java, directoryFolder.objectId, filterRules)
                .execute()
        val subRecipes: List<Recipe> =
            createFromQueryOfDirectoryContentWithDefaultOrdering(Recipe::class.java, directoryFolder.objectId, filterRules)
                .execute()
        val subWebsites: List<Website> =
            createFromQueryOfDirectoryContentWithDefaultOrdering(Website::class.java, directoryFolder.objectId, filterRules)
                .execute()
        val subDocuments: List<Document> =
            createFromQueryOfDirectoryContentWithDefaultOrdering(Document::class.java, directoryFolder.objectId, filterRules)
                .execute()
        val subPcCaddiePages: List<PcCaddiePage> =
            createFromQueryOfDirectoryContentWithDefaultOrdering(PcCaddiePage::class.java, directoryFolder.objectId, filterRules)
                .execute()
        val venueFolderNodes: List<VenuesFolderNode> =
            createFromQueryOfDirectoryContentWithDefaultOrdering(VenuesFolderNode::class.java, directoryFolder.objectId, filterRules)
                .execute()

        // sub folders that fulfill the given filter rules
        val subFolderList = createFromQueryOfDirectoryContentWithDefaultOrdering(
            DirectoryFolder::class.java, directoryFolder.objectId, filterRules
        ).execute<DirectoryFolder>()

        // keep the matching sub folders and fill their children recursively
        if (subFolderList.size > 0) {
            // only the hide-on-app rule is used for the recursive call
            val useHideOnAppFilter = ArrayList<QueryFilterRule>()
            // The recursive call takes the hide-on-app rule as its only strict rule and no lazy
            // rules, so everything below a folder that matched the strict rules is kept unless
            // hidden on the app, and each sub-folder is queried once.
            useHideOnAppFilter.add(TagHideOnAppNullFilterRule())

            // recursive traverse down
            allDirectoryContentsList.addAll(subFolderList)
            for (directoryContentFolder in subFolderList) {
                // Folders that match the strict rules are kept even when they turn out empty,
                // because this return value is ignored.
                createFilteredRootFolder(
                    directoryContentFolder, useHideOnAppFilter, null
                )
            }
        }

        if (filterRulesForLazy != null) {
            // to make traverse on DirectoryFolders possible, use this rules
            val subFolderLazyList =
                createFromQueryOfDirectoryContentWithDefaultOrdering(
                    DirectoryFolder::class.java, directoryFolder.objectId, filterRulesForLazy
                ).execute<DirectoryFolder>()

            // keep a sub folder only if it has content after filtering
            if (subFolderLazyList.size > 0) {
                for (lazySubFolder in subFolderLazyList) {
                    allDirectoryContentsList.add(lazySubFolder)
                    // Lazy folders are walked with the same strict and lazy rules, so strict
                    // filtering continues below them.
                    val subFolderFilteredVisitedAndKept = createFilteredRootFolder(
                        lazySubFolder, filterRules, filterRulesForLazy
                    )
                    if (!subFolderFilteredVisitedAndKept) {
                        // A lazy folder is added before its walk and removed afterwards if nothing
                        // below it passed.
                        allDirectoryContentsList.remove(lazySubFolder)
                    }
                }
            }
        }

        // add all results to list
        allDirectoryContentsList.addAll(subPages)
        allDirectoryContentsList.addAll(subRecipes)
        allDirectoryContentsList.addAll(subWebsites)
        allDirectoryContentsList.addAll(subDocuments)
        allDirectoryContentsList.addAll(subPcCaddiePages)
        allDirectoryContentsList.addAll(venueFolderNodes)

        // set the children of the folder and sort them with the BaseContentOrderComparator
        directoryFolder.setChildren(allDirectoryContentsList)
        val folderContent = directoryFolder.getChildren()
        // Sorting happens in place on the list returned by getChildren.
        Collections.sort(folderContent, BaseContentOrderComparator())
        return !folderContent!!.isEmpty()
    }

    /**
     * Creates the executable [From] query with depending default ordering.
     * By every filterRule te query is added and extended.
     *
     * @param table       the [DirectoryContent] class referencing the table of the model
     * @param parentId    that must be matched in the query
     * @param filterRules to filter this query for given type
     * @return a filtered and/or further extended initial query
     */
    private fun createFromQueryOfDirectoryContentWithDefaultOrdering(
        table: Class<out Model>,
        parentId: Long,
        filterRules: ArrayList<QueryFilterRule>
    ): From {

        // from Page as page where page.parent_id = 65
        val tableName = table
            .simpleName
        // The table alias is the class simple name. For Page with parentId 65 this gives "SELECT
        // DISTINCT Page.* FROM Page AS Page WHERE Page.parent_id=65 ORDER BY order_index".
        // DISTINCT collapses repeated rows when rules add joins, and qualifying parent_id keeps it
        // unambiguous next to joined tables.
        var baseFrom = Select(String.format("%s.*", tableName))
            .distinct()
            .from(table)
            .`as`(tableName)
            .where(tableName + ".parent_id=" + parentId)
            .orderBy("order_index")
        // Rules are applied in list order, and each receives the alias so it can qualify its own
        // columns.
        for (filterRule in filterRules) {
            // add further conditions, joins ect. to pages
            baseFrom = filterRule.appendFilterRuleOnInitialQuery(baseFrom, table, tableName)
        }
        return baseFrom
    }
}
