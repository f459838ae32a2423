/*
 * Room database holding twelve entity tables at schema version 4. Room generates the concrete
 * subclass, and each abstract method returns a DAO bound to this database. A change to any
 * entity's columns needs a higher version and a migration; otherwise Room rejects the existing
 * file when it opens it. DocumentStatus has no DAO of its own and is written through CourseDao.
 */
package com.pribebex.util.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.pribebex.model.ChapterViewModel;
import com.pribebex.model.CourseGroup;
import com.pribebex.model.CourseViewModel;
import com.pribebex.model.DocumentStatus;
import com.pribebex.model.JobData;
import com.pribebex.model.LessonDetailViewModel;
import com.pribebex.model.MappingData;
import com.pribebex.model.OptionData;
import com.pribebex.model.QuestionData;
import com.pribebex.model.QuizData;
import com.pribebex.model.QuizResultData;
import com.pribebex.model.StagesData;
import com.pribebex.util.database.ChapterDao;
import com.pribebex.util.database.CourseDao;
import com.pribebex.util.database.JobDao;
import com.pribebex.util.database.LessonDao;
import com.pribebex.util.database.MappingDataDao;
import com.pribebex.util.database.OptionDao;
import com.pribebex.util.database.QuestionDao;
import com.pribebex.util.database.QuizDao;
import com.pribebex.util.database.QuizResultDao;
import com.pribebex.util.database.StageDao;
import com.pribebex.util.coursegroup.CourseGroupDao;

import javax.inject.Singleton;

/**
 *
 * This is our offline datastore
 */
@Singleton
@Database(entities = {CourseGroup.class, CourseViewModel.class, LessonDetailViewModel.class,
        ChapterViewModel.class, MappingData.class, DocumentStatus.class,
        JobData.class, QuizData.class, QuestionData.class, OptionData.class, QuizResultData.class,
        StagesData.class}, version = 4)
public abstract class DatabaseManager extends RoomDatabase {

    public abstract ChapterDao chapterDao();
    // Imported from the coursegroup package, unlike the other DAOs.
    public abstract CourseGroupDao courseGroupDao();
    // Besides courses, also writes DocumentStatus rows and deletes MappedDataTable rows.
    public abstract CourseDao courseDao();
    public abstract JobDao jobDao();
    public abstract LessonDao lessonDao();
    public abstract MappingDataDao mappingDataDao();
    public abstract OptionDao optionDao();
    public abstract QuestionDao questionDao();
    public abstract QuizDao quizDao();
    public abstract QuizResultDao quizResultDao();
    public abstract StageDao stageDao();
}
