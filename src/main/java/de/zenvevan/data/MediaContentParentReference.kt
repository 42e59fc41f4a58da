/*
 * Identifies a media owner by its object id and class.
 */
package de.zenvevan.data

interface MediaContentParentReference {
    val objectId: Long
    val objectClass: Class<*>
}
