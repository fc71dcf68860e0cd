package app.enhance3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ixvelio.app.remove.network.model.EnhanceVideoTask
import kotlinx.coroutines.flow.Flow

/** The video tasks' table; [EnhanceVideoTaskDao_Impl] is the implementation Room would generate. */
@Dao
interface EnhanceVideoTaskDao {
    @Query("SELECT * FROM enhancevideotask")
    suspend fun getTasks(): List<EnhanceVideoTask>

    /** Emits the whole table again whenever it changes (home's task list). */
    @Query("SELECT * FROM enhancevideotask")
    fun observeTasks(): Flow<List<EnhanceVideoTask>>

    @Query("SELECT * FROM enhancevideotask WHERE taskId = :taskId")
    suspend fun getTask(taskId: String): EnhanceVideoTask?

    /** Adds the task or replaces the stored one with the same id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(task: EnhanceVideoTask)

    @Query("DELETE FROM enhancevideotask WHERE taskId = :taskId")
    fun delete(taskId: String)
}
