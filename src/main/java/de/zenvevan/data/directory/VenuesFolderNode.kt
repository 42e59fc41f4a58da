/*
 * Directory entry whose object type is set to the venues folder node when it is built.
 */
package de.zenvevan.data.directory

import de.zenvevan.data.BaseObjects

class VenuesFolderNode : DirectoryContent() {
    init {
        mObjectType = BaseObjects.OBJECT_TYPE.VENUES_FOLDER_NODE
    }
}
