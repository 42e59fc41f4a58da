/*
 * Gives an owning model a list of video streams.
 */
package de.zenvevan.data

interface MediaContentParentReferenceVideo : MediaContentParentReference {

    var videos: ArrayList<VideoStream>?

}
