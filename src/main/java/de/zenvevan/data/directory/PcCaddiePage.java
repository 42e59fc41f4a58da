/*
 * A Page whose only difference is its object type, which is set after super() so that it replaces
 * any type the Page constructor assigns.
 */
package de.zenvevan.data.directory;

import de.zenvevan.data.BaseObjects;

public class PcCaddiePage extends Page {

    public PcCaddiePage() {
        super();
        mObjectType = BaseObjects.OBJECT_TYPE.PC_CADDIE_PAGE;
    }

}
