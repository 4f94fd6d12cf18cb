/*
 * Stores int and string values under caller-supplied keys in one Preferences DataStore whose file
 * name is SHARED_BASE. Int reads return a Flow that emits again after each edit, while string
 * reads return a single current snapshot.
 */
package ru.lanvidex.data.repository.datastore.datasource

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import ru.lanvidex.data.repository.datastore.datasource.KeysDataStore.Companion.SHARED_BASE

class DataSource @Inject constructor(
    val context: Context,
) {

    private val Context.sharedDataStore: DataStore<Preferences>
            by preferencesDataStore(
                name = SHARED_BASE,
            )

    private val dataStore = context.sharedDataStore

    suspend fun saveValueInt(point:Int,key:String){
        // edit applies the change as one atomic update and suspends until it is persisted.
        dataStore.edit {
            it[intPreferencesKey(key)] = point
        }
    }

    suspend fun getValueInt(key:String): Flow<Int>{
        return dataStore.data.map {
            // Absent keys read as 0, so a stored 0 cannot be told apart from no value.
            it[intPreferencesKey(key)]?:0
        }
    }

    suspend fun saveValueString(
        value: String,
        key: String,
    ) {
        dataStore.edit {
            it[stringPreferencesKey(key)] = value
        }
    }

    suspend fun getValueByKey(key: String): String? {
        val prefKey = stringPreferencesKey(key)
        // first() takes only the current value and stops collecting, so later edits are not seen.
        return dataStore.data.map { preferences ->
            preferences[prefKey]
        }.first()
    }
}
