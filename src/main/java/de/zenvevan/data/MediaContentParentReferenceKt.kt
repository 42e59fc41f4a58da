/*
 * Derives a type identifier string from a media owner.
 */
@file:JvmName("MediaContentParentReferenceKt")

package de.zenvevan.data

/**
 * Returns the fully qualified class name, for example "de.zenvevan.data.ApplicationInfo".
 */
fun MediaContentParentReference.objectTypeIdentifier() : String{
    return objectClass.name
}
