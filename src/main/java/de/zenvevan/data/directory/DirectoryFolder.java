/*
 * Models a folder node in a directory tree. It holds a list of DirectoryContent children, which
 * may be folders themselves, and tags itself with the FOLDER object type so that code switching on
 * type can tell it apart. The static flattening helper walks the tree depth-first and returns only
 * the non-folder entries.
 */
package de.zenvevan.data.directory;

import de.zenvevan.data.BaseObjects;

import java.util.ArrayList;

public class DirectoryFolder extends DirectoryContent {

    private ArrayList<DirectoryContent> children;


    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up in
     * this folder. A null list is accepted and counts as having no children.
     */
    public DirectoryFolder(ArrayList<DirectoryContent> children) {
        mObjectType = BaseObjects.OBJECT_TYPE.FOLDER;
        this.children = children;
    }

    public DirectoryFolder() {
        mObjectType = BaseObjects.OBJECT_TYPE.FOLDER;
        children = new ArrayList<DirectoryContent>();
    }


    /**
     * indicates whether the folder has children
     */
    public boolean hasChildren() {
        // Treats a null list like an empty one, so both give false here and a count of 0 below.
        return children != null && children.size() > 0;
    }


    /**
     * returns the child list
     */
    public ArrayList<DirectoryContent> getChildren() {
        return children;
    }

    /**
     * sets a {@code children} list of directory contents
     */
    public void setChildren(ArrayList<DirectoryContent> children) {
        this.children = children;
    }

    public int getChildrenCount() {
        if (children == null) {
            return 0;
        }
        return children.size();
    }

    // Collects all non-folder contents recursively, each tagged with the title of its enclosing folder.
    public static ArrayList<DirectoryContent> getFlattenedChildrenWithParentName(ArrayList<DirectoryContent> children, String parentName) {
        if (children == null) {
            // A null list gives null rather than an empty list, which is why the recursive call
            // below checks its result.
            return null;
        }
        ArrayList<DirectoryContent> flattenedChildrenWithParentName = new ArrayList<>();
        DirectoryFolder folder;
        for (DirectoryContent child : children) {
            // Folders are detected by object type, and the cast assumes every FOLDER is a
            // DirectoryFolder. Folders themselves are never added. For root children [x, B[y]]
            // with parentName "Root", the result is [x, y], with x tagged "Root" and y tagged "B".
            if (child.getObjectType() == BaseObjects.OBJECT_TYPE.FOLDER) {
                folder = (DirectoryFolder) child;
                ArrayList<DirectoryContent> result = getFlattenedChildrenWithParentName(folder.children, folder.getTitle());
                if (result != null) {
                    flattenedChildrenWithParentName.addAll(result);
                }
            } else {
                // The name is written onto the child object itself, so the source tree's entries
                // change and are not copied.
                child.setParentFolderName(parentName);
                flattenedChildrenWithParentName.add(child);
            }
        }
        return flattenedChildrenWithParentName;
    }

}
