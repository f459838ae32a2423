/*
 * Opens the app's Room database once, in the constructor, at a path under the primary external
 * files directory, and hands it and its DAOs to the dependency graph. Three migrations take an
 * older file step by step up through version 4. Room picks the chain from the file's stored
 * version, and since no destructive fallback is set, a version with no path makes opening fail.
 * The DAO methods all delegate to the DatabaseManager they receive, which through
 * DatabaseManagerFactory is the one built here.
 */
package com.pribebex.util.di.module;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pribebex.ApplicationManager;
import com.pribebex.util.data.DatabaseManager;
import com.pribebex.util.database.AppConstants;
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

import java.io.File;

import javax.inject.Singleton;

public class DatabaseModule {
    private final DatabaseManager databaseManager;

    public DatabaseModule(ApplicationManager applicationManager) {
        // getExternalFilesDirs lists the primary volume first. If that volume is unavailable, the
        // entry is null and getAbsolutePath throws, so construction needs mounted primary storage.
        String rootStoragePath = ContextCompat.getExternalFilesDirs(applicationManager.getApplicationContext(), null)[0].getAbsolutePath();

        // An absolute path as the Room name puts the file in that external directory rather than
        // in the app's private databases folder.
        String databasePath = rootStoragePath + File.separator + AppConstants.appTag;

        // TRUNCATE keeps a rollback journal that is emptied rather than deleted after each
        // transaction, in place of write-ahead logging. allowMainThreadQueries stops Room from
        // throwing when DAOs run on the UI thread, which is then blocked for the length of each
        // query.
        databaseManager = Room.databaseBuilder(applicationManager, DatabaseManager.class, databasePath)
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * Runs on a version-1 file. LessonTable is not created here but is altered in 2→3, so it must
     * already exist at version 1. Column types, constraints and indices must match the entities, or
     * Room's schema check fails when the database opens.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Plain CREATE TABLE, without IF NOT EXISTS, so this migration fails if any of these
            // tables already exists in the version-1 file.
            database.execSQL("CREATE TABLE `QuizTable` (`typeID` TEXT NOT NULL, `type` TEXT, `name` TEXT, `version` TEXT, `passGrade` TEXT, PRIMARY KEY(`typeID`))");

            database.execSQL("CREATE TABLE `QuestionTable` (`questionID` TEXT NOT NULL, `quizID` TEXT NOT NULL, `questionName` TEXT, `isMandotory` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `created_on` TEXT, `created_by` TEXT, `modified_on` TEXT, `modified_by` TEXT, PRIMARY KEY(`questionID`))");

            database.execSQL("CREATE TABLE `OptionTable` (`optionID` TEXT NOT NULL, `quizID` TEXT NOT NULL, `questionID` TEXT NOT NULL, `optionName` TEXT, `isCorrect` INTEGER NOT NULL, `explanation` TEXT, PRIMARY KEY(`optionID`))");

            // Unique across quizID and questionID, so inserting a question whose pair already
            // exists fails with a constraint error unless the insert uses a conflict clause.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_QuestionTable_quizID_questionID` ON `QuestionTable` (`quizID`, `questionID`)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_OptionTable_quizID_questionID_optionID` ON `OptionTable` (`quizID`, `questionID`, `optionID`)");

            // AUTOINCREMENT keeps ids rising: after rows 1 to 5 are deleted, the next insert gets
            // 6, not 1.
            database.execSQL("CREATE TABLE `QuizResultTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `courseID` TEXT NOT NULL, `courseVersion` TEXT NOT NULL, `lessonID` TEXT NOT NULL, `lessonVersion` TEXT, `quizID` TEXT NOT NULL, `quizVersion` TEXT NOT NULL, `questionID` TEXT NOT NULL, `optionID` TEXT NOT NULL, `userID` TEXT NOT NULL, `createdOn` TEXT NOT NULL, `status` TEXT NOT NULL)");

            // isWebSend and lastResume are NOT NULL without defaults. The new table is empty, so
            // no existing row needs a value.
            database.execSQL("CREATE TABLE `StageTable` (`courseID` TEXT, `courseVersion` TEXT, `lessonID` TEXT, `lessonVersion` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `libraryID` TEXT, `libraryVersion` TEXT, `type` TEXT, `userID` TEXT, `createdOn` TEXT, `modifiedOn` TEXT, `status` TEXT, `isWebSend` INTEGER NOT NULL, `lastResume` INTEGER NOT NULL)");


        }
    };
    /**
     * Adds the two sequence columns to LessonTable and five columns to StageTable, as the entities
     * have them: only isOpen is NOT NULL, so it needs a default. Stage rows kept from version 2
     * read as open, in random sequence, with no result, as the download saves them for a lesson
     * with no sequence.
     */
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // These columns have no default, so lessons saved before this migration read null for
            // both sequence columns.
            database.execSQL("ALTER TABLE `LessonTable` ADD COLUMN `lessonSequence` TEXT");
            database.execSQL("ALTER TABLE `LessonTable` ADD COLUMN `testSequence` TEXT");


            database.execSQL("ALTER TABLE `StageTable` ADD COLUMN `isOpen` INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE `StageTable` ADD COLUMN `testAction` TEXT");
            database.execSQL("ALTER TABLE `StageTable` ADD COLUMN `lessonSequence` TEXT DEFAULT 'random'");
            database.execSQL("ALTER TABLE `StageTable` ADD COLUMN `result` TEXT DEFAULT ''");
            database.execSQL("ALTER TABLE `StageTable` ADD COLUMN `marks` TEXT");


        }
    };
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The column is nullable and has no default, so every stage row kept from version 3
            // reads null for instruction.
            database.execSQL("ALTER TABLE `StageTable` ADD COLUMN `instruction` TEXT");


        }
    };
    /**
     * Returns the single instance built in the constructor. It is package-private so that
     * DatabaseManagerFactory in this package can reach it.
     */
    @Singleton
    DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    /**
     * Each DAO method uses the manager passed in, not the field, so the DAO belongs to whatever
     * database the graph injects. A null argument throws NullPointerException.
     */
    @Singleton
    public CourseGroupDao provideCourseGroupDao(DatabaseManager databaseManager) {
        return databaseManager.courseGroupDao();
    }

    @Singleton
    public CourseDao provideCourseDao(DatabaseManager databaseManager) {
        return databaseManager.courseDao();
    }

    @Singleton
    public JobDao provideJobDao(DatabaseManager databaseManager) {
        return databaseManager.jobDao();
    }

    @Singleton
    public LessonDao provideLessonDao(DatabaseManager databaseManager) {
        return databaseManager.lessonDao();
    }

    @Singleton
    public MappingDataDao provideMappingDataDao(DatabaseManager databaseManager) {
        return databaseManager.mappingDataDao();
    }

    @Singleton
    public OptionDao provideOptionDao(DatabaseManager databaseManager) {
        return databaseManager.optionDao();
    }

    @Singleton
    public QuestionDao provideQuestionDao(DatabaseManager databaseManager) {
        return databaseManager.questionDao();
    }

    @Singleton
    public QuizDao provideQuizDao(DatabaseManager databaseManager) {
        return databaseManager.quizDao();
    }

    @Singleton
    public QuizResultDao provideQuizResultDao(DatabaseManager databaseManager) {
        return databaseManager.quizResultDao();
    }

    @Singleton
    public StageDao provideStageDao(DatabaseManager databaseManager) {
        return databaseManager.stageDao();
    }

    @Singleton
    public ChapterDao provideChapterDao(DatabaseManager databaseManager) {
        return databaseManager.chapterDao();
    }


}
