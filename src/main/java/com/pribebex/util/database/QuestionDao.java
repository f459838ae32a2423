/*
 * Declares a single Room operation that inserts a QuestionData row, replacing any row it conflicts
 * with.
 */
package com.pribebex.util.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.pribebex.model.QuestionData;

@Dao
public interface QuestionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertQuestion(QuestionData question);

}
