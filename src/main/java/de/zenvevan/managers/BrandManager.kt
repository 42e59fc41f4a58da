/*
 * Loads the brand-info directory folder first from the local database and then from the web
 * service, and keeps the latest result in directoryBrandInfo. The network request is started from
 * inside the database callback, so the two loads run one after the other rather than side by side.
 * A downloaded folder replaces the in-memory one and is then written back to the database on a
 * background thread. clearCache deletes the stored folders for the brand-info type, drops the
 * cached Volley responses for two callback types and resets the in-memory folder.
 */
package de.zenvevan.managers

import de.zenvevan.data.directory.DirectoryContentType
import de.zenvevan.data.directory.DirectoryContentType.DIRECTORY_BRAND_INFO
import de.zenvevan.data.directory.DirectoryFolder
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.DataBaseCallback
import de.zenvevan.services.callbacks.ResponseCallback
import de.zenvevan.services.callbacks.RestCallback
import de.zenvevan.services.database.managers.DBDirectoryFolder
import de.zenvevan.services.webservice.managers.WSBrand
import de.zenvevan.services.webservice.response.DirectoryRestResponse
import de.zenvevan.services.webservice.volley.GsonVolleyRequest
import de.zenvevan.services.webservice.volley.VolleyManager
import kotlin.concurrent.thread
import timber.log.Timber

object BrandManager : BaseManager() {
    /**
     * Readable from anywhere but written only here. It stays null before any load, after
     * clearCache, and whenever the database or server result carries no folder.
     */
    var directoryBrandInfo: DirectoryFolder? = null
        private set

    /**
     * The database load starts first, and the network load once the stored folder is read, so that
     * the downloaded folder answers last; both report to the same callback, which is notified twice.
     */
    fun requestDirectoryBrandInfo(responseCallback: ResponseCallback<*>) {
        loadDirectoryBrandInfoFromDB(DIRECTORY_BRAND_INFO, responseCallback)
    }

    private fun loadDirectoryBrandInfoFromWS(directoryContentType: DirectoryContentType, responseCallback: ResponseCallback<*>) {
        with(WSBrand()) {
            requestProcessor = object : GsonVolleyRequest.RequestProcessor<DirectoryRestResponse> {
                override fun processData(directoryResponse: DirectoryRestResponse) {
                    directoryBrandInfo = directoryResponse.directoryFolder
                    // The field is assigned before the save thread starts, so readers see the
                    // downloaded folder even while it is still being persisted.
                    thread { DBDirectoryFolder().saveDirectoryRootFolder(directoryContentType, directoryResponse.directoryFolder) }
                }
            }
            requestBrandInfoNodes(RestCallback(responseCallback))
        }
    }

    private fun loadDirectoryBrandInfoFromDB(directoryContentType: DirectoryContentType, responseCallback: ResponseCallback<*>) {
        val filteringRuleGenerator = object : DBDirectoryFolder.FilteringRuleGenerator {
            override fun onFilteringRootFolder(): DirectoryFolder {
                val dbDirectoryFolder = DBDirectoryFolder()
                // An empty rule list loads the root folder for this content type without any
                // filtering rules applied.
                return dbDirectoryFolder.loadDirectoryRootFolderUsingFilteringRules(directoryContentType, ArrayList())

            }
        }
        val dbDirectoryFolder = DBDirectoryFolder()
        dbDirectoryFolder.loadDirectoryRootFolderAsync(
                filteringRuleGenerator,
                createDatabaseCallbackForDirectoryBrandInfo(responseCallback))
    }

    private fun createDatabaseCallbackForDirectoryBrandInfo(responseCallback: ResponseCallback<*>): DataBaseCallback<DirectoryRestResponse> {
        return object : DataBaseCallback<DirectoryRestResponse>(responseCallback) {
            override fun processData(baseRestResponse: DirectoryRestResponse) {

                // Logs at error level, printing NULL or the root folder's child count.
                Timber.e("DB FINISHED" + if (baseRestResponse.directoryFolder == null) "NULL" else baseRestResponse.directoryFolder!!.childrenCount)
                directoryBrandInfo = baseRestResponse.directoryFolder
                // This call runs even when the stored folder was null, so a first launch with an
                // empty database still downloads the brand info.
                loadDirectoryBrandInfoFromWS(DIRECTORY_BRAND_INFO, responseCallback)
            }
        }
    }

    private fun clearVolleyRequestsCache() {
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.BRAND_DIRECTORY_INFO)
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.BRAND_SHOW)
    }

    fun clearCache() {
        // The database rows, the cached responses and the field are all cleared, so the next
        // request cannot be answered from any of the three.
        DBDirectoryFolder().deleteAllDirectoriesForType(DIRECTORY_BRAND_INFO)
        clearVolleyRequestsCache()
        directoryBrandInfo = null
    }
}
