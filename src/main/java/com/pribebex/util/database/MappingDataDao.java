/*
 * Declares the Room operations on MappedDataTable: an insert that replaces on conflict, clearing
 * the whole table, and deleting the rows whose courseID appears in a given list.
 */
package com.pribebex.util.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pribebex.model.MappingData;

import java.util.List;

@Dao
public interface MappingDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMappingData(MappingData mappingData);

    @Query("DELETE FROM MappedDataTable")
    void deleteAll();

    @Query("DELETE FROM MappedDataTable WHERE courseID IN(:courseIDs)")
    void deleteByCourseIds(List<String> courseIDs);
}
