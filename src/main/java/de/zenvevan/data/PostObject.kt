/*
 * Carries three nullable strings: an object key, a parameter key and a parameter value.
 */
package de.zenvevan.data

class PostObject(var objectKey: String?, var parameterKey: String?, var parameterValue: String?)
