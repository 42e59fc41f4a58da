package de.zenvevan.presentation.fragments;

import android.os.Bundle;

import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.services.callbacks.CallbackType;

/**
 * A tab's list that, once its content is loaded, opens the object a deep link or a notification
 * asks for: the child.* arguments BaseNavigationActivity hands to the tab's fragment.
 */
public abstract class DeepLinkingFragment<T> extends BaseFragment {

    protected String objectId;
    protected String parentId;
    protected String objectBaseId;
    private String objectClassName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (savedInstanceState == null && arguments != null) {
            objectClassName = arguments.getString(BaseNavigationActivity.CHILD_KEY);
            objectId = arguments.getString(BaseNavigationActivity.CHILD_ID);
            objectBaseId = arguments.getString(BaseNavigationActivity.CHILD_BASE_ID);
            parentId = arguments.getString(BaseNavigationActivity.CHILD_PARENT_ID);
        }
    }

    /** Opens the linked object once the content loaded under the callback type holds it; a link is opened once. */
    protected void handleDeepLinking(CallbackType callbackType) {
        if (objectId == null) {
            return;
        }
        T deepLinkObject = searchDeepLinkedObject(objectId, objectClassName);
        if (deepLinkObject != null) {
            objectId = null;
            deepLinkingOnDetailsScreen(deepLinkObject);
        }
    }

    /** Whether the list selects the linked object rather than its first row. */
    protected boolean shouldPreselectDeepLinkItemOnList() {
        return objectId != null;
    }

    public abstract T searchDeepLinkedObject(String objectId, String objectClassName);

    public abstract void deepLinkingOnDetailsScreen(T deepLinkObject);
}
