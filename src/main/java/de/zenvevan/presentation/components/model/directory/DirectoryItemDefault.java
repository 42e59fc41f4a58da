/*
 * The default directory tab. It renders rows with DirectoryItemDesignDefault, requests its data
 * with the DIRECTORY_GET callback type and maps to the DIRECTORY content type. Its title comes
 * from the tab_directory_key string, and it asks for the default separator line to be hidden.
 */
package de.zenvevan.presentation.components.model.directory;

import de.zenvevan.R;
import de.zenvevan.data.directory.DirectoryContentType;
import de.zenvevan.presentation.components.model.directory.design.DirectoryItemDesign;
import de.zenvevan.presentation.components.model.directory.design.DirectoryItemDesignDefault;
import de.zenvevan.services.callbacks.CallbackType;

public class DirectoryItemDefault extends DirectoryItem {

    /**
     * Must be static because it runs inside the super(...) call, before the instance is set up.
     * Each item gets its own new design instance.
     */
    private static DirectoryItemDesign configureDesign(){
        return new DirectoryItemDesignDefault();
    }

    public DirectoryItemDefault() {
        super(configureDesign());
    }

    @Override
    public CallbackType getDirectoryItemCallbackType() {
        return CallbackType.DIRECTORY_GET;
    }

    @Override
    public DirectoryContentType getDirectoryType() {
        return DirectoryContentType.DIRECTORY;
    }

    @Override
    public String getDirectoryItemGoogleAnalyticsScreenName() {
        // A fixed screen name string, the same for every instance.
        return "Directory List Screen";
    }

    @Override
    public int getDirectoryItemTitleResourceId() {
        return R.string.tab_directory_key;
    }

    @Override
    public boolean shouldHideDefaultSeparatorLine() {
        // Returns true, so this tab asks for the default separator line to be hidden.
        return true;
    }
}
