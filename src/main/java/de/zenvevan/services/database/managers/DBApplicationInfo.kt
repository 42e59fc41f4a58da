/*
 * Keeps a single ApplicationInfo record together with its images. Saving replaces whatever is
 * stored inside one transaction, so a failure in the delete, the save or the image save ends the
 * transaction without marking it successful, and the earlier record stays. Loading reads one row
 * and attaches its images of the APPLICATION_INFO_IMAGES type.
 */
package de.zenvevan.services.database.managers

import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Delete
import com.activeandroid.query.Select

import de.zenvevan.data.ApplicationInfo
import de.zenvevan.services.database.managers.media.DBImages
import de.zenvevan.services.storrage.FileManager

class DBApplicationInfo : DBBaseManager() {

    fun saveApplicationInfo(applicationInfo: ApplicationInfo) {
        ActiveAndroid.beginTransaction()
        try {
            deleteApplicationInfo()
            applicationInfo.save()
            DBImages().saveImages(applicationInfo, FileManager.MediaContentType.APPLICATION_INFO_IMAGES)
            ActiveAndroid.setTransactionSuccessful()
        } finally {
            ActiveAndroid.endTransaction()
        }
    }

    fun deleteApplicationInfo() {
        val query = Delete().from(ApplicationInfo::class.java)
        query.execute<ApplicationInfo>()
    }

    fun loadApplicationInfo(): ApplicationInfo? {
        val query = Select().from(ApplicationInfo::class.java)
        val applicationInfo = query.executeSingle<ApplicationInfo>()
        // With no stored row, null is returned and no image lookup runs.
        if (applicationInfo != null) {
            applicationInfo.images = DBImages().loadMediaContents(applicationInfo, FileManager.MediaContentType.APPLICATION_INFO_IMAGES)
        }
        return applicationInfo
    }
}
