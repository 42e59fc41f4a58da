/*
 * Loads directory trees from the database and the webservice. Each load is paired with a
 * FilteringRuleGenerator lambda that selects which root folder to read from the database. On web
 * success, the folder is saved under its content type and the rule is run again to refresh
 * mVisibleRootDirectory. A background thread then downloads icons and recipe CSS files and rereads
 * the database with the same rule, answering the caller once more. mVisibleRootDirectory and
 * mSelectedBaseContent are shared by the screens and reset by both clearCache methods.
 * findNodePath builds the path from a folder down to a given node by backtracking.
 */
package de.zenvevan.managers;

import com.activeandroid.query.Select;

import de.zenvevan.data.BaseContent;
import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.directory.DirectoryContent;
import de.zenvevan.data.directory.DirectoryContentType;
import de.zenvevan.data.directory.DirectoryFolder;
import de.zenvevan.data.directory.Recipe;
import de.zenvevan.data.favorite.BaseFavorite;
import de.zenvevan.presentation.components.model.directory.DirectoryItem;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.database.managers.DBDirectoryFolder;
import de.zenvevan.services.database.managers.DBFavoriteManager;
import de.zenvevan.services.database.managers.media.DBImages;
import de.zenvevan.services.storrage.DownloadFileAsyncTask;
import de.zenvevan.services.storrage.FileManager;
import de.zenvevan.services.webservice.managers.WSDirectory;
import de.zenvevan.services.webservice.response.DirectoryRestResponse;
import de.zenvevan.services.webservice.volley.GsonVolleyRequest;
import de.zenvevan.services.webservice.volley.VolleyManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Handles requests to the webservice and the database for directories.
 */
public class DirectoryManager extends BaseManager implements Serializable {

    private static DirectoryManager sInstance;

    private DirectoryManager() {
    }

    public static DirectoryManager instance() {
        if (sInstance == null) {
            sInstance = new DirectoryManager();
        }
        return sInstance;
    }

    /**
     * Root folder currently shown. It is set by every database callback, by the web processor and
     * by setVisibleRootDirectory, so it reflects the latest of these, and it is null after
     * clearCache.
     */
    private DirectoryFolder mVisibleRootDirectory;
    /**
     * Content chosen by the caller; only the setter changes it, and both clearCache methods reset
     * it.
     */
    private BaseContent mSelectedBaseContent;

    /**
     * Load directories shown on the home screen.
     * Results are sent first from the local cache(DB), then from the webService.
     */
    public void loadDirectoriesWithShowOnStartPageTag(ResponseCallback<?> responseCallback) {
        // The downloaded tree is saved under the DIRECTORY type, while the rule reads the root
        // prepared for the home screen.
        final DirectoryContentType contentType = DirectoryContentType.DIRECTORY;
        // The rule is a lambda that queries the database each time it is called, so the same rule
        // gives the stored tree before the web data is saved and the new tree after it.
        final DBDirectoryFolder.FilteringRuleGenerator filteringRuleGenerator = () -> {
            DBDirectoryFolder db = new DBDirectoryFolder();
            return db.loadDirectoryRootFolderForHomeScreen(contentType);
        };
        new DBDirectoryFolder().loadDirectoryRootFolderAsync(filteringRuleGenerator,
                createDatabaseCallbackForDirectories(responseCallback));
        loadDirectoriesFromWS(contentType, responseCallback, null, filteringRuleGenerator);
    }

    /**
     * Load the filtered directory list according to its type.
     * Results are sent first from the local cache(DB), then from the webService.
     */
    public void loadDirectoryList(final DirectoryContentType directoryContentType, ResponseCallback<?> responseCallback) {
        // The database is queried and the webservice called with the same type-filtered rule, so
        // both answers use the same view of the tree.
        final DBDirectoryFolder.FilteringRuleGenerator filteringRuleGenerator = () -> new DBDirectoryFolder().loadFilteredDirectoryRootFolder(directoryContentType);
        new DBDirectoryFolder().loadDirectoryRootFolderAsync(filteringRuleGenerator,
                createDatabaseCallbackForDirectories(responseCallback));
        loadDirectoriesFromWS(directoryContentType, responseCallback, null, filteringRuleGenerator);
    }

    /**
     * Public web-only load with no status listener, filtering the result by the given content
     * type.
     */
    public void loadDirectoriesFromWS(DirectoryContentType directoryContentType, ResponseCallback<?> responseCallback) {
        loadDirectoriesFromWS(directoryContentType, responseCallback, null,
                () -> new DBDirectoryFolder().loadFilteredDirectoryRootFolder(directoryContentType));
    }

    /**
     * Load directories from webService, save them and reload them from the DB with the given filtering rule.
     */
    private void loadDirectoriesFromWS(final DirectoryContentType directoryContentType,
                                       ResponseCallback<?> responseCallback,
                                       GsonVolleyRequest.RequestStatusListener requestStatusListener,
                                       DBDirectoryFolder.FilteringRuleGenerator filteringRuleGenerator) {
        WSDirectory wsDirectory = new WSDirectory();
        wsDirectory.setRequestProcessor(new RestCallback.RequestProcessor<DirectoryRestResponse>() {
            public void onRequestSuccess(DirectoryRestResponse response) {
                DirectoryFolder directoryFolder = response.getDirectoryFolder();
                new DBDirectoryFolder().saveDirectoryRootFolder(directoryContentType, directoryFolder);
                // Rereads the saved data with the rule, so the reply carries the filtered children
                // rather than the raw downloaded folder.
                mVisibleRootDirectory = filteringRuleGenerator.onFilteringRootFolder();
                response.setNodes(mVisibleRootDirectory.getChildren());//create a temp response

                // The downloads and the second database read run off this thread, and a new
                // database callback again updates mVisibleRootDirectory and answers the same
                // responseCallback.
                processDirectoryResponseAsync(filteringRuleGenerator,
                        createDatabaseCallbackForDirectories(responseCallback));
            }
        });
        wsDirectory.setRequestStatusListener(requestStatusListener);
        wsDirectory.getDirectory(new RestCallback<>(responseCallback));
    }

    /**
     * The order on the thread is icons, then recipe CSS, then the asynchronous database reload
     * with the given rule.
     */
    private void processDirectoryResponseAsync(final DBDirectoryFolder.FilteringRuleGenerator filteringRule, final DataBaseCallback<DirectoryRestResponse> dbCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //download images
                downloadThumbImagesForDirectory(); //thumbnails
                downloadRecipeCssFiles(); // special directory files

                new DBDirectoryFolder().loadDirectoryRootFolderAsync(filteringRule, dbCallback); //retrieve saved data from DB with the filtering rule
            }

        }).start();
    }

    /**
     * Creates a callback that keeps the root folder loaded from the database
     */
    private DataBaseCallback<DirectoryRestResponse> createDatabaseCallbackForDirectories(ResponseCallback<?> responseCallback) {
        return new DataBaseCallback<DirectoryRestResponse>(responseCallback) {
            @Override
            protected void processData(DirectoryRestResponse response) {
                // Logs the root's child count, or NULL when the database returned no folder.
                Timber.e("DB FINISHED" + (response.getDirectoryFolder() == null ? "NULL" : response.getDirectoryFolder().getChildrenCount()));
                mVisibleRootDirectory = response.getDirectoryFolder();
            }
        };
    }

    public BaseContent getSelectedBaseContent() {
        return mSelectedBaseContent;
    }

    public void setSelectedBaseContent(BaseContent mSelectedBaseContent) {
        this.mSelectedBaseContent = mSelectedBaseContent;
    }

    /**
     * Clears every stored directory, the DIRECTORY_GET request cache and both in-memory fields.
     */
    public void clearCache() {
        new DBDirectoryFolder().deleteAllDirectories();
        clearVolleyRequestsCache();
        mSelectedBaseContent = null;
        mVisibleRootDirectory = null;
    }

    void clearVolleyRequestsCache() {
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.DIRECTORY_GET);
    }

    /**
     * Only the rows of the item's directory type and that item's own request cache are cleared,
     * but both in-memory fields are still reset.
     */
    public void clearCache(DirectoryItem item) {
        new DBDirectoryFolder().deleteAllDirectoriesForType(item.getDirectoryType());
        VolleyManager.instance().clearRequestCacheForKey(item.getDirectoryItemCallbackType());
        mSelectedBaseContent = null;
        mVisibleRootDirectory = null;
    }

    public DirectoryFolder getVisibleRootDirectoryFolder() {
        return mVisibleRootDirectory;
    }

    public void setVisibleRootDirectory(DirectoryFolder directory) {
        this.mVisibleRootDirectory = directory;
    }

    /**
     * Synchronous database read that leaves mVisibleRootDirectory unchanged.
     */
    public DirectoryFolder getRootDirectoryFolder(DirectoryContentType directoryContentType) {
        return new DBDirectoryFolder().loadFilteredDirectoryRootFolder(directoryContentType);

    }

    private void downloadThumbImagesForDirectory() {
        FileManager.instance().saveSquareImages(new DBImages().getMediaContents(FileManager.MediaContentType.DIRECTORY_ICON));
    }

    private void downloadRecipeCssFiles() {
        // Reads every stored Recipe row through ActiveAndroid; returns early when there are none.
        List<Recipe> recipes = new Select().from(Recipe.class).execute();
        if (recipes == null || recipes.isEmpty()) {
            return;
        }
        for (final Recipe recipe : recipes) {
            // Each recipe's CSS URL is downloaded to internal storage; on completion the file path
            // is written to the recipe and the row is saved.
            FileManager.instance().downloadFileInternalStorage(recipe.getCssUrl(), null, new DownloadFileAsyncTask.OnDownloadFileCompletionListener() {
                @Override
                public void onDownloadFileCompletion(File file) {
                    recipe.setCssFileCache(file.getPath());
                    recipe.save();
                }
            });
        }
    }

    /**
     * Depth-first search below current_node, matching nodes by both object type and object id. On
     * success it returns true and result has gained the path below current_node down to the found
     * node. Example: root → folder A → recipe R, searching R from root, appends [A, R]. If
     * current_node itself matches, result stays unchanged. On failure it returns false and result
     * is back to its state before the call.
     */
    public boolean findNodePath(ArrayList<DirectoryContent> result, BaseObjects searchedNode,
                                DirectoryContent current_node) {

        // The current node is the searched one
        if (current_node.getObjectType() == searchedNode.getObjectType() && current_node.getObjectId() == searchedNode.getObjectId()) {
            return true;
        }

        // The current node is not a folder so no child can be searched.
        if (current_node.getObjectType() != BaseObjects.OBJECT_TYPE.FOLDER) {
            return false;
        } else {
            // Backtracking search through the children
            for (DirectoryContent next : ((DirectoryFolder) current_node).getChildren()) {
                result.add(next);
                boolean innerResult = findNodePath(result, searchedNode, next);
                // Did the child return the searched node?
                if (innerResult) {
                    return true;
                } else {
                    // Not on this branch, remove it from the path.
                    result.remove(result.size() - 1);
                }
            }
        }
        return false;
    }

    /**
     * Delegates to DBFavoriteManager, with favoriteTypeToQuery selecting the favorite kind to add
     * or remove.
     */
    public void updateFavoriteStateForDirectoryContent(boolean isFav, DirectoryContent mDirectoryContent, BaseFavorite
            favoriteTypeToQuery) {
        DBFavoriteManager.updateFavorite(isFav, mDirectoryContent, favoriteTypeToQuery);
    }

    /**
     * Synchronous database read of the favorite children for the given content type.
     */
    public DirectoryFolder getDirectoryFolderWithFavoritesChildren(DirectoryContentType directoryContentType) {
        return new DBDirectoryFolder().getAllFavoritesChildren(directoryContentType);
    }
}
