/*
 * Directory entry model saved through ActiveAndroid columns for its favorite flag, tags and
 * directory type, with a search title that shows the parent folder when one is set.
 */
package de.zenvevan.data.directory

import com.activeandroid.annotation.Column
import de.zenvevan.data.BaseContent
import de.zenvevan.data.favorite.FavoriteContent
import de.zenvevan.data.tags.Tags

open class DirectoryContent : BaseContent(), FavoriteContent {

    @Column(name = "favorite")
    override var isFavorite = false

    var parentFolderName: String? = null

    /**
     * With parentFolderName "Hotels" and title "Spa" this returns "Hotels ▸ Spa"; with no parent
     * it uses the base formatting.
     */
    override fun formatTitleForSearch(): String {
        return if(parentFolderName == null) super.formatTitleForSearch()
                    else parentFolderName + " \u25b8 " + title
    }


    @Column(name= "tags", onDelete = Column.ForeignKeyAction.CASCADE, index = true)
    var tags: Tags? = null

    @Column(name = "directory_type")
    var directoryType: DirectoryContentType = DirectoryContentType.DIRECTORY
}
