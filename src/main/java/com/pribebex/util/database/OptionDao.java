/*
 * Declares a single Room operation that inserts an OptionData row, replacing any row it conflicts
 * with.
 */
package com.pribebex.util.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.pribebex.model.OptionData;

@Dao
public interface OptionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOption(OptionData option);
}
