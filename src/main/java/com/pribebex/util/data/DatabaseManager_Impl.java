/*
 * Sets up the app's local SQLite store through the Room library. It creates or checks twelve
 * tables: course groups, courses, lessons, chapters, the mappings between them, document status,
 * scheduled jobs, quizzes, questions, options, quiz results and stages. createOpenHelper hands
 * Room a delegate whose callbacks build, drop, open and validate the schema at version 4.
 * createInvalidationTracker names the same twelve tables so observers can be told when they
 * change. clearAllTables empties every table in one transaction. The DAO getters each build their
 * implementation once, on first call, and pass it this database object to run queries through.
 */
package com.pribebex.util.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pribebex.util.coursegroup.CourseGroupDao;
import com.pribebex.util.coursegroup.CourseGroupDaoImpl;
import com.pribebex.util.database.ChapterDao;
import com.pribebex.util.database.ChapterDaoImpl;
import com.pribebex.util.database.CourseDao;
import com.pribebex.util.database.CourseDaoImpl;
import com.pribebex.util.database.JobDao;
import com.pribebex.util.database.JobDaoImpl;
import com.pribebex.util.database.LessonDao;
import com.pribebex.util.database.LessonDaoImpl;
import com.pribebex.util.database.MappingDataDao;
import com.pribebex.util.database.MappingDataDaoImpl;
import com.pribebex.util.database.OptionDao;
import com.pribebex.util.database.OptionDaoImpl;
import com.pribebex.util.database.QuestionDao;
import com.pribebex.util.database.QuestionDaoImpl;
import com.pribebex.util.database.QuizDao;
import com.pribebex.util.database.QuizDaoImpl;
import com.pribebex.util.database.QuizResultDao;
import com.pribebex.util.database.QuizResultDaoImpl;
import com.pribebex.util.database.StageDao;
import com.pribebex.util.database.StageDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Final subclass of DatabaseManager that supplies what that abstract type leaves open: the open
 * helper, the invalidation tracker, table clearing and one lazily built instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DatabaseManager_Impl extends DatabaseManager {
  // Cached DAO instances, one field per DAO type, each null until its getter first runs. They are
  // volatile so the unlocked null check in a getter sees a fully constructed object written by
  // another thread inside the synchronized block.
  private volatile CourseDao _courseDao;

  private volatile CourseGroupDao _courseGroupDao;

  private volatile ChapterDao _chapterDao;

  private volatile LessonDao _lessonDao;

  private volatile QuizDao _quizDao;

  private volatile QuestionDao _questionDao;

  private volatile OptionDao _optionDao;

  private volatile QuizResultDao _quizResultDao;

  private volatile StageDao _stageDao;

  private volatile MappingDataDao _mappingDataDao;

  private volatile JobDao _jobDao;

  // Room calls this while building the database to get the helper that opens the file. The schema
  // logic lives in the RoomOpenHelper callback built here. That callback decides whether to
  // create, migrate or only validate by comparing the version and the stored identity hash with
  // the values passed to it.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 given to the Delegate is the schema version. Raising it without a migration to match
    // makes Room either run a destructive migration or fail on open, depending on how the builder
    // was set up. The two hash strings passed after the delegate must stay in step with the one
    // written into room_master_table in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs only when the database file has no schema yet, before onCreate. Every statement uses
      // IF NOT EXISTS, so a table that already exists is left as it is and is not altered.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Must be created before CourseTable, whose foreign key names this table. Each
        // boolean-like flag is an INTEGER NOT NULL column, so a row cannot be inserted without a
        // value for it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CourseGroupTable` (`courseGroupId` TEXT NOT NULL, `courseGroupName` TEXT, `isActive` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `createdBy` TEXT, `createdOn` TEXT, `modifiedBy` TEXT, `modifiedOn` TEXT, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`courseGroupId`))");
        // With foreign keys switched on in onOpen, ON DELETE NO ACTION means deleting a group that
        // courses still reference fails when the statement ends. The same is true of changing that
        // group's id. fkCourseGroupId itself may be NULL, and a NULL value is not checked against
        // CourseGroupTable at all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CourseTable` (`courseId` TEXT NOT NULL, `courseName` TEXT, `fkCourseGroupId` TEXT, `isActive` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `isDownload` INTEGER NOT NULL, `isNewArrived` INTEGER NOT NULL, `createdOn` TEXT, `modifiedBy` TEXT, `modifiedOn` TEXT, `courseVersion` TEXT, `companyName` TEXT, `downloadPercentage` INTEGER, PRIMARY KEY(`courseId`), FOREIGN KEY(`fkCourseGroupId`) REFERENCES `CourseGroupTable`(`courseGroupId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // This index name differs from the index_ pattern used by the other tables. Validation
        // compares index names, so the name must match the one onValidateSchema expects exactly.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `fkCourseGroupId_index` ON `CourseTable` (`fkCourseGroupId`)");
        // Keyed only by lessonId, with no foreign key or index. Lessons are tied to courses and
        // chapters only through MappedDataTable rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LessonTable` (`testSequence` TEXT, `lessonSequence` TEXT, `lessonId` TEXT NOT NULL, `lessonName` TEXT, `description` TEXT, `isActive` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `createdBy` TEXT, `createdOn` TEXT, `modifiedBy` TEXT, `lessonVersion` TEXT, PRIMARY KEY(`lessonId`))");
        // downloadID is NOT NULL, while downloadingPercentage may be NULL. Code that writes a
        // chapter before any download starts therefore has to supply a downloadID but can leave
        // the percentage empty.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChapterTable` (`chapterId` TEXT NOT NULL, `chapterName` TEXT, `docName` TEXT, `docType` TEXT, `version` TEXT, `webLink` TEXT, `storageLink` TEXT, `isActive` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `createdBy` TEXT, `createdOn` TEXT, `modifiedBy` TEXT, `modifiedOn` TEXT, `downloadingPercentage` INTEGER, `downloadID` INTEGER NOT NULL, `downloadingStatus` TEXT, PRIMARY KEY(`chapterId`))");
        // Unique over the pair (chapterId, version). SQLite treats NULLs as distinct in a unique
        // index, so rows with a NULL version never clash through this index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ChapterTable_chapterId_version` ON `ChapterTable` (`chapterId`, `version`)");
        // AUTOINCREMENT ids are never reused, even after the row holding the largest id is
        // deleted. The id is tracked in SQLite's sqlite_sequence table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MappedDataTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `courseID` TEXT, `lessonID` TEXT, `lessonType` TEXT, `lessonSequence` INTEGER NOT NULL, `chapterID` TEXT, `chapterType` TEXT, `chapterSequence` INTEGER NOT NULL)");
        // Rejects a second row with the same course, lesson and chapter. Because NULLs count as
        // distinct, two rows ("c1", "l1", NULL) are both accepted.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MappedDataTable_courseID_lessonID_chapterID` ON `MappedDataTable` (`courseID`, `lessonID`, `chapterID`)");
        // Has no index or key besides the autoincrement id, so nothing stops duplicate rows for
        // the same user, library or lesson.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DocumentStatus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `libraryID` TEXT, `libraryVersion` TEXT, `userID` TEXT, `lastResume` INTEGER NOT NULL, `courseID` TEXT, `courseVersion` TEXT, `lessonID` TEXT, `lessonVersion` TEXT)");
        // jobID is the primary key, so each job id can appear only once no matter what its
        // scheduleTime is.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JobDataTable` (`status` INTEGER NOT NULL, `jobID` INTEGER NOT NULL, `scheduleTime` INTEGER NOT NULL, `serviceStartTime` INTEGER NOT NULL, `difference` INTEGER NOT NULL, PRIMARY KEY(`jobID`))");
        // This unique pair index adds no further uniqueness beyond the jobID primary key.
        // Validation still expects it by this exact name, so it has to be created here.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_JobDataTable_jobID_scheduleTime` ON `JobDataTable` (`jobID`, `scheduleTime`)");
        // Keyed by typeID. The other quiz tables refer to quizzes through their own quizID text
        // columns without foreign keys, so nothing at the database level enforces that link.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QuizTable` (`typeID` TEXT NOT NULL, `type` TEXT, `name` TEXT, `version` TEXT, `passGrade` TEXT, PRIMARY KEY(`typeID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QuestionTable` (`questionID` TEXT NOT NULL, `quizID` TEXT NOT NULL, `questionName` TEXT, `isMandotory` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `created_on` TEXT, `created_by` TEXT, `modified_on` TEXT, `modified_by` TEXT, PRIMARY KEY(`questionID`))");
        // Lets lookups by quizID use an index. Duplicates are already ruled out by the questionID
        // primary key.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_QuestionTable_quizID_questionID` ON `QuestionTable` (`quizID`, `questionID`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OptionTable` (`optionID` TEXT NOT NULL, `quizID` TEXT NOT NULL, `questionID` TEXT NOT NULL, `optionName` TEXT, `isCorrect` INTEGER NOT NULL, `explanation` TEXT, PRIMARY KEY(`optionID`))");
        // A three-column unique index whose leading quizID column serves queries that filter by
        // quiz, or by quiz and question.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_OptionTable_quizID_questionID_optionID` ON `OptionTable` (`quizID`, `questionID`, `optionID`)");
        // Every column except lessonVersion is NOT NULL. An insert that leaves any of the others
        // null fails with a constraint error instead of storing a partial result.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QuizResultTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `courseID` TEXT NOT NULL, `courseVersion` TEXT NOT NULL, `lessonID` TEXT NOT NULL, `lessonVersion` TEXT, `quizID` TEXT NOT NULL, `quizVersion` TEXT NOT NULL, `questionID` TEXT NOT NULL, `optionID` TEXT NOT NULL, `userID` TEXT NOT NULL, `createdOn` TEXT NOT NULL, `status` TEXT NOT NULL)");
        // The autoincrement id sits in the middle of the column list. Column order has no effect
        // on validation, because TableInfo compares columns by name through a map.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StageTable` (`courseID` TEXT, `courseVersion` TEXT, `lessonID` TEXT, `lessonVersion` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isOpen` INTEGER NOT NULL, `testAction` TEXT, `lessonSequence` TEXT, `libraryID` TEXT, `libraryVersion` TEXT, `type` TEXT, `userID` TEXT, `createdOn` TEXT, `modifiedOn` TEXT, `status` TEXT, `isWebSend` INTEGER NOT NULL, `lastResume` INTEGER NOT NULL, `result` TEXT, `instruction` TEXT, `marks` TEXT)");
        // Room's bookkeeping table that holds the schema identity hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash under Room's fixed row id. Later opens read it back and compare
        // it with the hash passed to RoomOpenHelper. If they differ, Room refuses to open, so this
        // literal and the constructor argument must change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ceb8f2cc6bf58a0167e9257ab1f34ec2')");
      }

      // Used by Room for destructive migration when no migration path exists. It drops the twelve
      // app tables, leaving room_master_table in place, and then tells each registered callback
      // through onDestructiveMigration. RoomOpenHelper then calls createAllTables to rebuild the
      // tables empty.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CourseGroupTable`");
        _db.execSQL("DROP TABLE IF EXISTS `CourseTable`");
        _db.execSQL("DROP TABLE IF EXISTS `LessonTable`");
        _db.execSQL("DROP TABLE IF EXISTS `ChapterTable`");
        _db.execSQL("DROP TABLE IF EXISTS `MappedDataTable`");
        _db.execSQL("DROP TABLE IF EXISTS `DocumentStatus`");
        _db.execSQL("DROP TABLE IF EXISTS `JobDataTable`");
        _db.execSQL("DROP TABLE IF EXISTS `QuizTable`");
        _db.execSQL("DROP TABLE IF EXISTS `QuestionTable`");
        _db.execSQL("DROP TABLE IF EXISTS `OptionTable`");
        _db.execSQL("DROP TABLE IF EXISTS `QuizResultTable`");
        _db.execSQL("DROP TABLE IF EXISTS `StageTable`");
        // The callback list is checked for null before looping, so a database built with no
        // callbacks simply skips notification.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called once after createAllTables on a brand-new file. It only forwards to the registered
      // callbacks, so seeding data belongs in such a callback.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migrate step.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so that the base class, and the tracker set up two lines below, operate on
        // this connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Runs before the user callbacks, so change tracking is in place by the time any
        // callback's onOpen touches the tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations and removes Room's full-text-search sync triggers so that migration
      // SQL does not trip over them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map's initial capacity equals the column count. Each Column takes the name, the
        // declared type, whether it is NOT NULL, its primary-key position (0 if not part of the
        // key), a default value (null here) and its origin.
        final HashMap<String, TableInfo.Column> _columnsCourseGroupTable = new HashMap<String, TableInfo.Column>(9);
        // Trace: courseGroupId with "TEXT", true, 1 means a NOT NULL text column that is the first
        // and only primary-key column. That matches "courseGroupId TEXT NOT NULL, PRIMARY
        // KEY(courseGroupId)" in createAllTables.
        _columnsCourseGroupTable.put("courseGroupId", new TableInfo.Column("courseGroupId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseGroupTable.put("courseGroupName", new TableInfo.Column("courseGroupName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseGroupTable.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseGroupTable.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseGroupTable.put("createdBy", new TableInfo.Column("createdBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseGroupTable.put("createdOn", new TableInfo.Column("createdOn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseGroupTable.put("modifiedBy", new TableInfo.Column("modifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseGroupTable.put("modifiedOn", new TableInfo.Column("modifiedOn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseGroupTable.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty foreign-key set means the table on disk must have no foreign keys either.
        // Adding one in createAllTables without adding it here would make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourseGroupTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourseGroupTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourseGroupTable = new TableInfo("CourseGroupTable", _columnsCourseGroupTable, _foreignKeysCourseGroupTable, _indicesCourseGroupTable);
        final TableInfo _existingCourseGroupTable = TableInfo.read(_db, "CourseGroupTable");
        // Any difference in column type, nullability, key position, foreign keys or indices ends
        // validation here. The tables after this one are not checked.
        if (! _infoCourseGroupTable.equals(_existingCourseGroupTable)) {
          return new RoomOpenHelper.ValidationResult(false, "CourseGroupTable(com.pribebex.model.CourseGroup).\n"
                  + " Expected:\n" + _infoCourseGroupTable + "\n"
                  + " Found:\n" + _existingCourseGroupTable);
        }
        // CourseTable is the only table whose expected schema includes a foreign key.
        final HashMap<String, TableInfo.Column> _columnsCourseTable = new HashMap<String, TableInfo.Column>(13);
        _columnsCourseTable.put("courseId", new TableInfo.Column("courseId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseTable.put("courseName", new TableInfo.Column("courseName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseTable.put("fkCourseGroupId", new TableInfo.Column("fkCourseGroupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseTable.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseTable.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseTable.put("isDownload", new TableInfo.Column("isDownload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseTable.put("isNewArrived", new TableInfo.Column("isNewArrived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseTable.put("createdOn", new TableInfo.Column("createdOn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseTable.put("modifiedBy", new TableInfo.Column("modifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseTable.put("modifiedOn", new TableInfo.Column("modifiedOn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseTable.put("courseVersion", new TableInfo.Column("courseVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseTable.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseTable.put("downloadPercentage", new TableInfo.Column("downloadPercentage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourseTable = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns. They must match the FOREIGN KEY clause of
        // CourseTable word for word.
        _foreignKeysCourseTable.add(new TableInfo.ForeignKey("CourseGroupTable", "NO ACTION", "NO ACTION", Arrays.asList("fkCourseGroupId"), Arrays.asList("courseGroupId")));
        final HashSet<TableInfo.Index> _indicesCourseTable = new HashSet<TableInfo.Index>(1);
        // Not unique, on fkCourseGroupId alone, which matches the CREATE INDEX statement in
        // createAllTables.
        _indicesCourseTable.add(new TableInfo.Index("fkCourseGroupId_index", false, Arrays.asList("fkCourseGroupId")));
        final TableInfo _infoCourseTable = new TableInfo("CourseTable", _columnsCourseTable, _foreignKeysCourseTable, _indicesCourseTable);
        final TableInfo _existingCourseTable = TableInfo.read(_db, "CourseTable");
        if (! _infoCourseTable.equals(_existingCourseTable)) {
          return new RoomOpenHelper.ValidationResult(false, "CourseTable(com.pribebex.model.CourseViewModel).\n"
                  + " Expected:\n" + _infoCourseTable + "\n"
                  + " Found:\n" + _existingCourseTable);
        }
        // Lessons have no indices, so the set below stays empty and the table on disk must not
        // gain any.
        final HashMap<String, TableInfo.Column> _columnsLessonTable = new HashMap<String, TableInfo.Column>(11);
        _columnsLessonTable.put("testSequence", new TableInfo.Column("testSequence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonTable.put("lessonSequence", new TableInfo.Column("lessonSequence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonTable.put("lessonId", new TableInfo.Column("lessonId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonTable.put("lessonName", new TableInfo.Column("lessonName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonTable.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonTable.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonTable.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonTable.put("createdBy", new TableInfo.Column("createdBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonTable.put("createdOn", new TableInfo.Column("createdOn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonTable.put("modifiedBy", new TableInfo.Column("modifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonTable.put("lessonVersion", new TableInfo.Column("lessonVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLessonTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLessonTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLessonTable = new TableInfo("LessonTable", _columnsLessonTable, _foreignKeysLessonTable, _indicesLessonTable);
        final TableInfo _existingLessonTable = TableInfo.read(_db, "LessonTable");
        if (! _infoLessonTable.equals(_existingLessonTable)) {
          return new RoomOpenHelper.ValidationResult(false, "LessonTable(com.pribebex.model.LessonDetailViewModel).\n"
                  + " Expected:\n" + _infoLessonTable + "\n"
                  + " Found:\n" + _existingLessonTable);
        }
        // Sixteen columns, matching the ChapterTable definition in createAllTables one for one.
        final HashMap<String, TableInfo.Column> _columnsChapterTable = new HashMap<String, TableInfo.Column>(16);
        _columnsChapterTable.put("chapterId", new TableInfo.Column("chapterId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterTable.put("chapterName", new TableInfo.Column("chapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterTable.put("docName", new TableInfo.Column("docName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterTable.put("docType", new TableInfo.Column("docType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterTable.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterTable.put("webLink", new TableInfo.Column("webLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterTable.put("storageLink", new TableInfo.Column("storageLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterTable.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterTable.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterTable.put("createdBy", new TableInfo.Column("createdBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterTable.put("createdOn", new TableInfo.Column("createdOn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterTable.put("modifiedBy", new TableInfo.Column("modifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterTable.put("modifiedOn", new TableInfo.Column("modifiedOn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterTable.put("downloadingPercentage", new TableInfo.Column("downloadingPercentage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterTable.put("downloadID", new TableInfo.Column("downloadID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterTable.put("downloadingStatus", new TableInfo.Column("downloadingStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChapterTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChapterTable = new HashSet<TableInfo.Index>(1);
        // The true marks the index as unique. Validation compares that flag, so a plain index with
        // the same name and columns would not match.
        _indicesChapterTable.add(new TableInfo.Index("index_ChapterTable_chapterId_version", true, Arrays.asList("chapterId","version")));
        final TableInfo _infoChapterTable = new TableInfo("ChapterTable", _columnsChapterTable, _foreignKeysChapterTable, _indicesChapterTable);
        final TableInfo _existingChapterTable = TableInfo.read(_db, "ChapterTable");
        if (! _infoChapterTable.equals(_existingChapterTable)) {
          return new RoomOpenHelper.ValidationResult(false, "ChapterTable(com.pribebex.model.ChapterViewModel).\n"
                  + " Expected:\n" + _infoChapterTable + "\n"
                  + " Found:\n" + _existingChapterTable);
        }
        // The id is expected as a NOT NULL INTEGER primary key at position 1. AUTOINCREMENT does
        // not show up in TableInfo, so it is not checked.
        final HashMap<String, TableInfo.Column> _columnsMappedDataTable = new HashMap<String, TableInfo.Column>(8);
        _columnsMappedDataTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMappedDataTable.put("courseID", new TableInfo.Column("courseID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMappedDataTable.put("lessonID", new TableInfo.Column("lessonID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMappedDataTable.put("lessonType", new TableInfo.Column("lessonType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMappedDataTable.put("lessonSequence", new TableInfo.Column("lessonSequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMappedDataTable.put("chapterID", new TableInfo.Column("chapterID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMappedDataTable.put("chapterType", new TableInfo.Column("chapterType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMappedDataTable.put("chapterSequence", new TableInfo.Column("chapterSequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMappedDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMappedDataTable = new HashSet<TableInfo.Index>(1);
        // The column list order matters for an index: courseID, then lessonID, then chapterID, as
        // in the CREATE UNIQUE INDEX statement.
        _indicesMappedDataTable.add(new TableInfo.Index("index_MappedDataTable_courseID_lessonID_chapterID", true, Arrays.asList("courseID","lessonID","chapterID")));
        final TableInfo _infoMappedDataTable = new TableInfo("MappedDataTable", _columnsMappedDataTable, _foreignKeysMappedDataTable, _indicesMappedDataTable);
        final TableInfo _existingMappedDataTable = TableInfo.read(_db, "MappedDataTable");
        if (! _infoMappedDataTable.equals(_existingMappedDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "MappedDataTable(com.pribebex.model.MappingData).\n"
                  + " Expected:\n" + _infoMappedDataTable + "\n"
                  + " Found:\n" + _existingMappedDataTable);
        }
        // DocumentStatus is checked with no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsDocumentStatus = new HashMap<String, TableInfo.Column>(9);
        _columnsDocumentStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentStatus.put("libraryID", new TableInfo.Column("libraryID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentStatus.put("libraryVersion", new TableInfo.Column("libraryVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentStatus.put("userID", new TableInfo.Column("userID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentStatus.put("lastResume", new TableInfo.Column("lastResume", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentStatus.put("courseID", new TableInfo.Column("courseID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentStatus.put("courseVersion", new TableInfo.Column("courseVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentStatus.put("lessonID", new TableInfo.Column("lessonID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentStatus.put("lessonVersion", new TableInfo.Column("lessonVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocumentStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocumentStatus = new TableInfo("DocumentStatus", _columnsDocumentStatus, _foreignKeysDocumentStatus, _indicesDocumentStatus);
        final TableInfo _existingDocumentStatus = TableInfo.read(_db, "DocumentStatus");
        if (! _infoDocumentStatus.equals(_existingDocumentStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "DocumentStatus(com.pribebex.model.DocumentStatus).\n"
                  + " Expected:\n" + _infoDocumentStatus + "\n"
                  + " Found:\n" + _existingDocumentStatus);
        }
        // jobID is at primary-key position 1 even though it is the second entry in the map. Key
        // position, not insertion order, is what validation compares.
        final HashMap<String, TableInfo.Column> _columnsJobDataTable = new HashMap<String, TableInfo.Column>(5);
        _columnsJobDataTable.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobDataTable.put("jobID", new TableInfo.Column("jobID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobDataTable.put("scheduleTime", new TableInfo.Column("scheduleTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobDataTable.put("serviceStartTime", new TableInfo.Column("serviceStartTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobDataTable.put("difference", new TableInfo.Column("difference", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJobDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJobDataTable = new HashSet<TableInfo.Index>(1);
        // Expected unique index on (jobID, scheduleTime), named exactly as created.
        _indicesJobDataTable.add(new TableInfo.Index("index_JobDataTable_jobID_scheduleTime", true, Arrays.asList("jobID","scheduleTime")));
        final TableInfo _infoJobDataTable = new TableInfo("JobDataTable", _columnsJobDataTable, _foreignKeysJobDataTable, _indicesJobDataTable);
        final TableInfo _existingJobDataTable = TableInfo.read(_db, "JobDataTable");
        if (! _infoJobDataTable.equals(_existingJobDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "JobDataTable(com.pribebex.model.JobData).\n"
                  + " Expected:\n" + _infoJobDataTable + "\n"
                  + " Found:\n" + _existingJobDataTable);
        }
        // QuizTable has a text primary key and four nullable text columns.
        final HashMap<String, TableInfo.Column> _columnsQuizTable = new HashMap<String, TableInfo.Column>(5);
        _columnsQuizTable.put("typeID", new TableInfo.Column("typeID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizTable.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizTable.put("passGrade", new TableInfo.Column("passGrade", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuizTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuizTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuizTable = new TableInfo("QuizTable", _columnsQuizTable, _foreignKeysQuizTable, _indicesQuizTable);
        final TableInfo _existingQuizTable = TableInfo.read(_db, "QuizTable");
        if (! _infoQuizTable.equals(_existingQuizTable)) {
          return new RoomOpenHelper.ValidationResult(false, "QuizTable(com.pribebex.model.QuizData).\n"
                  + " Expected:\n" + _infoQuizTable + "\n"
                  + " Found:\n" + _existingQuizTable);
        }
        // The snake_case column names here, such as created_on, differ from the camelCase used in
        // other tables. Validation matches names exactly, so they must stay as written.
        final HashMap<String, TableInfo.Column> _columnsQuestionTable = new HashMap<String, TableInfo.Column>(10);
        _columnsQuestionTable.put("questionID", new TableInfo.Column("questionID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("quizID", new TableInfo.Column("quizID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("questionName", new TableInfo.Column("questionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("isMandotory", new TableInfo.Column("isMandotory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("created_on", new TableInfo.Column("created_on", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("created_by", new TableInfo.Column("created_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("modified_on", new TableInfo.Column("modified_on", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("modified_by", new TableInfo.Column("modified_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionTable = new HashSet<TableInfo.Index>(1);
        // Unique index on (quizID, questionID), in that column order.
        _indicesQuestionTable.add(new TableInfo.Index("index_QuestionTable_quizID_questionID", true, Arrays.asList("quizID","questionID")));
        final TableInfo _infoQuestionTable = new TableInfo("QuestionTable", _columnsQuestionTable, _foreignKeysQuestionTable, _indicesQuestionTable);
        final TableInfo _existingQuestionTable = TableInfo.read(_db, "QuestionTable");
        if (! _infoQuestionTable.equals(_existingQuestionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "QuestionTable(com.pribebex.model.QuestionData).\n"
                  + " Expected:\n" + _infoQuestionTable + "\n"
                  + " Found:\n" + _existingQuestionTable);
        }
        // optionID, quizID and questionID are all NOT NULL here, matching the OptionTable
        // definition in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsOptionTable = new HashMap<String, TableInfo.Column>(6);
        _columnsOptionTable.put("optionID", new TableInfo.Column("optionID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOptionTable.put("quizID", new TableInfo.Column("quizID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOptionTable.put("questionID", new TableInfo.Column("questionID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOptionTable.put("optionName", new TableInfo.Column("optionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOptionTable.put("isCorrect", new TableInfo.Column("isCorrect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOptionTable.put("explanation", new TableInfo.Column("explanation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOptionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOptionTable = new HashSet<TableInfo.Index>(1);
        _indicesOptionTable.add(new TableInfo.Index("index_OptionTable_quizID_questionID_optionID", true, Arrays.asList("quizID","questionID","optionID")));
        final TableInfo _infoOptionTable = new TableInfo("OptionTable", _columnsOptionTable, _foreignKeysOptionTable, _indicesOptionTable);
        final TableInfo _existingOptionTable = TableInfo.read(_db, "OptionTable");
        if (! _infoOptionTable.equals(_existingOptionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "OptionTable(com.pribebex.model.OptionData).\n"
                  + " Expected:\n" + _infoOptionTable + "\n"
                  + " Found:\n" + _existingOptionTable);
        }
        // Eleven of the twelve columns are expected NOT NULL. Relaxing any of them in
        // createAllTables would require the same change here.
        final HashMap<String, TableInfo.Column> _columnsQuizResultTable = new HashMap<String, TableInfo.Column>(12);
        _columnsQuizResultTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizResultTable.put("courseID", new TableInfo.Column("courseID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizResultTable.put("courseVersion", new TableInfo.Column("courseVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizResultTable.put("lessonID", new TableInfo.Column("lessonID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizResultTable.put("lessonVersion", new TableInfo.Column("lessonVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizResultTable.put("quizID", new TableInfo.Column("quizID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizResultTable.put("quizVersion", new TableInfo.Column("quizVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizResultTable.put("questionID", new TableInfo.Column("questionID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizResultTable.put("optionID", new TableInfo.Column("optionID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizResultTable.put("userID", new TableInfo.Column("userID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizResultTable.put("createdOn", new TableInfo.Column("createdOn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizResultTable.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuizResultTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuizResultTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuizResultTable = new TableInfo("QuizResultTable", _columnsQuizResultTable, _foreignKeysQuizResultTable, _indicesQuizResultTable);
        final TableInfo _existingQuizResultTable = TableInfo.read(_db, "QuizResultTable");
        if (! _infoQuizResultTable.equals(_existingQuizResultTable)) {
          return new RoomOpenHelper.ValidationResult(false, "QuizResultTable(com.pribebex.model.QuizResultData).\n"
                  + " Expected:\n" + _infoQuizResultTable + "\n"
                  + " Found:\n" + _existingQuizResultTable);
        }
        // StageTable has twenty columns, with no foreign keys or indices expected.
        final HashMap<String, TableInfo.Column> _columnsStageTable = new HashMap<String, TableInfo.Column>(20);
        _columnsStageTable.put("courseID", new TableInfo.Column("courseID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStageTable.put("courseVersion", new TableInfo.Column("courseVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStageTable.put("lessonID", new TableInfo.Column("lessonID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStageTable.put("lessonVersion", new TableInfo.Column("lessonVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStageTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStageTable.put("isOpen", new TableInfo.Column("isOpen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStageTable.put("testAction", new TableInfo.Column("testAction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStageTable.put("lessonSequence", new TableInfo.Column("lessonSequence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStageTable.put("libraryID", new TableInfo.Column("libraryID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStageTable.put("libraryVersion", new TableInfo.Column("libraryVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStageTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStageTable.put("userID", new TableInfo.Column("userID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStageTable.put("createdOn", new TableInfo.Column("createdOn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStageTable.put("modifiedOn", new TableInfo.Column("modifiedOn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStageTable.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStageTable.put("isWebSend", new TableInfo.Column("isWebSend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStageTable.put("lastResume", new TableInfo.Column("lastResume", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStageTable.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStageTable.put("instruction", new TableInfo.Column("instruction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStageTable.put("marks", new TableInfo.Column("marks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStageTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStageTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStageTable = new TableInfo("StageTable", _columnsStageTable, _foreignKeysStageTable, _indicesStageTable);
        final TableInfo _existingStageTable = TableInfo.read(_db, "StageTable");
        if (! _infoStageTable.equals(_existingStageTable)) {
          return new RoomOpenHelper.ValidationResult(false, "StageTable(com.pribebex.model.StagesData).\n"
                  + " Expected:\n" + _infoStageTable + "\n"
                  + " Found:\n" + _existingStageTable);
        }
        // Reached only when all twelve tables matched. A null message signals success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing is done after migrations, so no triggers or data fixes are applied at that point.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "ceb8f2cc6bf58a0167e9257ab1f34ec2", "a263eedb86e5c2365c44e8d215fcddfa");
    // The file name comes from the Room configuration. A null name gives an in-memory database
    // that disappears when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration chooses the helper implementation. The file is not opened
    // here; the callbacks above run on the first getWritableDatabase or getReadableDatabase call.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that tells observers, such as LiveData queries, when any of the listed
  // tables change. There are no views or full-text shadow tables, so both maps are empty.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these names are tracked. A table added to createAllTables but left off this list would
    // change without notifying observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CourseGroupTable","CourseTable","LessonTable","ChapterTable","MappedDataTable","DocumentStatus","JobDataTable","QuizTable","QuestionTable","OptionTable","QuizResultTable","StageTable");
  }

  // Deletes every row from every app table but keeps the schema. It must run off the main thread,
  // and it commits all deletes or none.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // On Lollipop and later, foreign key checks are deferred to commit. Older versions switch
    // enforcement off for the duration instead.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      // SQLite ignores a change to foreign_keys inside an open transaction, so this has to run
      // before beginTransaction.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferring checks lets CourseTable and CourseGroupTable be emptied in any order.
        // Constraints are checked only at commit, when both tables are empty.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Courses are deleted before their groups, which also keeps every step valid on the older
      // path where checks are switched off.
      _db.execSQL("DELETE FROM `CourseTable`");
      _db.execSQL("DELETE FROM `CourseGroupTable`");
      _db.execSQL("DELETE FROM `LessonTable`");
      _db.execSQL("DELETE FROM `ChapterTable`");
      _db.execSQL("DELETE FROM `MappedDataTable`");
      _db.execSQL("DELETE FROM `DocumentStatus`");
      _db.execSQL("DELETE FROM `JobDataTable`");
      _db.execSQL("DELETE FROM `QuizTable`");
      _db.execSQL("DELETE FROM `QuestionTable`");
      _db.execSQL("DELETE FROM `OptionTable`");
      _db.execSQL("DELETE FROM `QuizResultTable`");
      _db.execSQL("DELETE FROM `StageTable`");
      // If any DELETE above throws, this line is skipped and endTransaction rolls the whole clear
      // back.
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing or rolling back, before the maintenance steps that
      // follow.
      super.endTransaction();
      // Restores enforcement on older versions even when a delete failed.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint copies logged pages back into the main file so the VACUUM below can
      // shrink it. The returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller still holds an outer
      // transaction, the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation. The first read needs no lock once the DAO exists. The second
  // check inside the lock stops two threads that both saw null from each building an instance, so
  // one QuizResultDaoImpl exists per database object.
  @Override
  public QuizResultDao quizResultDao() {
    if (_quizResultDao != null) {
      return _quizResultDao;
    } else {
      synchronized(this) {
        if(_quizResultDao == null) {
          _quizResultDao = new QuizResultDaoImpl(this);
        }
        return _quizResultDao;
      }
    }
  }

  // Same pattern for stages. The lock is the database object itself, so all DAO getters share one
  // monitor, though only while their DAO is first being built.
  @Override
  public StageDao stageDao() {
    if (_stageDao != null) {
      return _stageDao;
    } else {
      synchronized(this) {
        if(_stageDao == null) {
          _stageDao = new StageDaoImpl(this);
        }
        return _stageDao;
      }
    }
  }

  // Returns the single CourseDaoImpl, built with this database so its queries run on the helper
  // and tracker set up above.
  @Override
  public CourseDao courseDao() {
    if (_courseDao != null) {
      return _courseDao;
    } else {
      synchronized(this) {
        if(_courseDao == null) {
          _courseDao = new CourseDaoImpl(this);
        }
        return _courseDao;
      }
    }
  }

  // Lazily builds the JobDaoImpl once. Later calls return it without locking.
  @Override
  public JobDao jobDao() {
    if (_jobDao != null) {
      return _jobDao;
    } else {
      synchronized(this) {
        if(_jobDao == null) {
          _jobDao = new JobDaoImpl(this);
        }
        return _jobDao;
      }
    }
  }

  // Lazily builds the LessonDaoImpl once, under the shared lock only on the first call.
  @Override
  public LessonDao lessonDao() {
    if (_lessonDao != null) {
      return _lessonDao;
    } else {
      synchronized(this) {
        if(_lessonDao == null) {
          _lessonDao = new LessonDaoImpl(this);
        }
        return _lessonDao;
      }
    }
  }

  // The mapping DAO is built on first use in the same way. Its rows live in MappedDataTable.
  @Override
  public MappingDataDao mappingDataDao() {
    if (_mappingDataDao != null) {
      return _mappingDataDao;
    } else {
      synchronized(this) {
        if(_mappingDataDao == null) {
          _mappingDataDao = new MappingDataDaoImpl(this);
        }
        return _mappingDataDao;
      }
    }
  }

  // Returns the cached OptionDaoImpl, creating it under the lock if no thread has done so yet.
  @Override
  public OptionDao optionDao() {
    if (_optionDao != null) {
      return _optionDao;
    } else {
      synchronized(this) {
        if(_optionDao == null) {
          _optionDao = new OptionDaoImpl(this);
        }
        return _optionDao;
      }
    }
  }

  // Single QuestionDaoImpl per database, built on demand.
  @Override
  public QuestionDao questionDao() {
    if (_questionDao != null) {
      return _questionDao;
    } else {
      synchronized(this) {
        if(_questionDao == null) {
          _questionDao = new QuestionDaoImpl(this);
        }
        return _questionDao;
      }
    }
  }

  // Single QuizDaoImpl per database, built on demand with the same null check both outside and
  // inside the lock.
  @Override
  public QuizDao quizDao() {
    if (_quizDao != null) {
      return _quizDao;
    } else {
      synchronized(this) {
        if(_quizDao == null) {
          _quizDao = new QuizDaoImpl(this);
        }
        return _quizDao;
      }
    }
  }

  // Single ChapterDaoImpl per database. The unlocked check returns at once after the first
  // creation.
  @Override
  public ChapterDao chapterDao() {
    if (_chapterDao != null) {
      return _chapterDao;
    } else {
      synchronized(this) {
        if(_chapterDao == null) {
          _chapterDao = new ChapterDaoImpl(this);
        }
        return _chapterDao;
      }
    }
  }

  // The course-group DAO is built lazily and once, like the others, even though its interface and
  // implementation come from a different package.
  @Override
  public CourseGroupDao courseGroupDao() {
    if (_courseGroupDao != null) {
      return _courseGroupDao;
    } else {
      synchronized(this) {
        if(_courseGroupDao == null) {
          _courseGroupDao = new CourseGroupDaoImpl(this);
        }
        return _courseGroupDao;
      }
    }
  }
}
