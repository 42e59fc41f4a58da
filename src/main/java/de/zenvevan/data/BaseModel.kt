/*
 * Provides the shared persistence base for the data models. The lookup helpers build ActiveAndroid
 * Select queries against the receiver's own runtime table, so calling them on a subclass instance
 * searches that subclass's table.
 */
package de.zenvevan.data

import com.activeandroid.Model
import com.activeandroid.query.Select
import java.io.Serializable

open class BaseModel : Model(), Serializable {

    // Loads all targets linked to this model through the given join table
    fun <T : Model> getManyThrough(targetClass:Class<T>, joinClass: Class<out BaseModel>, targetForeignKeyInJoin: String, foreignKeyInJoin: String): List<T> {

        return Select().from(targetClass)
                .`as`("target_model")
                .join(joinClass)
                .`as`("join_model")
                .on("join_model.$targetForeignKeyInJoin = target_model.id")
                .where("$foreignKeyInJoin = ?", id!!)
                .execute()
    }

    fun <T : Model> getManyFrom(targetClass: Class<T>, foreignKey: String): ArrayList<T> {
        // Copies ActiveAndroid's getMany result into a mutable ArrayList.
        return ArrayList(getMany(targetClass, foreignKey))
    }

    fun <T : Model> loadById(id: Number): T? {
        // Matches the object_id column, not the row id. The cast yields null when no row exists or
        // the row is not a T.
        return Select().from(javaClass).where("object_id=?",id).executeSingle<Model>() as? T
    }

    fun <T : Model> loadById(id: String): T? {

        return Select().from(javaClass).where("object_id=?", id).executeSingle<Model>() as? T
    }

    fun <T : Model> loadByPrimaryKey(uniqueIdentifier: String, columnKey: String): T? {
        // Matches an arbitrary column name given by the caller.
        return Select().from(javaClass).where(" $columnKey = ? ", uniqueIdentifier).executeSingle<Model>() as? T
    }
}
