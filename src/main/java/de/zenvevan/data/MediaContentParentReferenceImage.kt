/*
 * Gives an owning model its image list and icon.
 */
package de.zenvevan.data

interface MediaContentParentReferenceImage : MediaContentParentReference {

    var images: ArrayList<ImageSet>?
    var icon : ImageSet?

}
