/*
 * Schedules the automatic download job and gives the rest of the app one shared set of data-access
 * helpers. Scheduling reads a daily hour, minute and AM/PM from AppPreferences and turns them into
 * a wall-clock time. That time goes to JobScheduler on S_V2 and later, or to an exact AlarmManager
 * alarm on older releases. Both paths save a JobData row as PENDING and update it to SCHEDULED
 * once the system call has returned. The inner Access classes are thin wrappers that forward each
 * call to one injected DAO or to NetworkCallManager, reading the outer instance's fields each time
 * a method runs.
 */
package com.pribebex.downloadexecution;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.tonyodev.fetch2.Download;
import com.pribebex.exceptionlogger.AppBasedException;
import com.pribebex.model.BaseResponse;
import com.pribebex.model.ChapterEmbedData;
import com.pribebex.model.ChapterViewModel;
import com.pribebex.model.CourseGroup;
import com.pribebex.model.CourseViewModel;
import com.pribebex.model.DocumentStatus;
import com.pribebex.model.JobData;
import com.pribebex.model.LessonDetailViewModel;
import com.pribebex.model.MappingData;
import com.pribebex.model.MasterDataResponse;
import com.pribebex.model.OptionData;
import com.pribebex.model.OptionEmbededData;
import com.pribebex.model.QuestionData;
import com.pribebex.model.QuizData;
import com.pribebex.model.QuizEmbededData;
import com.pribebex.model.QuizResultData;
import com.pribebex.model.StagesData;
import com.pribebex.model.StatusResultModel;
import com.pribebex.model.StatusResultResponse;
import com.pribebex.network.NetworkCallManager;
import com.pribebex.util.AppUtils;
import com.pribebex.util.data.AppPreferences;
import com.pribebex.util.data.DatabaseManager;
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

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.Calendar;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

/**
 * SharedPreferences holds its listeners only weakly, so the preference callback keeps firing only
 * while something else references this object; the Singleton scope lets the component keep one
 * instance alive and share it.
 */
@Singleton
public class DownloadScheduler implements SharedPreferences.OnSharedPreferenceChangeListener {
    Application application;

    /**
     * Helpers built here as field initialisers exist before the constructor body has assigned the
     * DAO fields. This is fine because an inner class reads the outer field only when one of its
     * methods is called, not when it is created.
     */
    QuizAccess quizAccess = new QuizAccess();
    QuestionAccess questionAccess;
    StagesAccess stagesAccess;
    JobAccess jobAccess;

    OptionAccess optionAccess;
    /**
     * Created empty in the constructor and only handed out through getDownloads, so callers are
     * the ones that fill it; Hashtable synchronises each single call, but a check-then-put
     * sequence by a caller is not atomic.
     */
    Hashtable<String, Download> downloads;
    NetworkCallManager networkCallManager;
    QuizResultAccess quizResultAccess;
    MappingAccess mappingAccess = new MappingAccess();
    AppPreferences preferences;

    public CourseDao getCourseRepository() {
        return courseRepository;
    }

    CourseDao courseRepository;

    public LessonDao getContentRepository() {
        return contentRepository;
    }

    LessonDao contentRepository;

    ChapterDao chapterRepository;

    JobDao jobRepository;

    CourseGroupDao courseGroupRepository;
    CourseAccess courseAccess = new CourseAccess();
    CourseGroupAccess courseGroupAccess = new CourseGroupAccess();
    ChapterAccess chapterAccess = new ChapterAccess();
    QuizResultDao quizResultRepository;
    OptionDao optionRepository;
    /**
     * Looked up once in the constructor and used only by the alarm branch of scheduleDownloadAt.
     */
    AlarmManager alarmManager;
    MappingDataDao mappingRepository;
    StageDao stagesRepository;
    public QuizDao quizRepository;
    QuestionDao questionRepository;

    /**
     * Creates the remaining helpers, stores every DAO in the field its Access class reads, and
     * fetches the AlarmManager service once, before the listener registration at the end.
     */
    @Inject
    public DownloadScheduler(Application application, AppPreferences appPreferences, DatabaseManager databaseManager, CourseDao courseRepository,
                             CourseGroupDao courseGroupRepository, MappingDataDao mappingRepository,
                             LessonDao contentRepository, ChapterDao chapterRepository,
                             JobDao jobDao, QuizDao quizRepository, QuestionDao questionRepository,
                             OptionDao optionRepository, QuizResultDao quizResultRepository, StageDao stagesRepository, NetworkCallManager networkCallManager) {
        new LessonAccess();
        jobAccess = new JobAccess();
        questionAccess = new QuestionAccess();
        quizResultAccess = new QuizResultAccess();
        stagesAccess = new StagesAccess();
        optionAccess = new OptionAccess();
        downloads = new Hashtable<>();
        this.application = application;
        this.preferences = appPreferences;
        this.courseRepository = courseRepository;
        this.courseGroupRepository = courseGroupRepository;
        this.mappingRepository = mappingRepository;
        this.contentRepository = contentRepository;
        this.chapterRepository = chapterRepository;
        this.jobRepository = jobDao;
        this.quizRepository = quizRepository;
        this.questionRepository = questionRepository;
        this.optionRepository = optionRepository;
        this.quizResultRepository = quizResultRepository;
        this.stagesRepository = stagesRepository;
        this.networkCallManager = networkCallManager;
        this.alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);

        // Registration comes last, after every field has been assigned, so no preference callback
        // can reach a half-built instance.
        preferences.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }
    /**
     * Arms a single future run at dateTime, given in epoch milliseconds. Example: called at
     * 1,000,000 with dateTime 4,600,000 gives a difference of 3,600,000. The job may then start
     * after one hour and must start by 3,600,010 ms.
     */
    private void scheduleDownloadAt(long dateTime) {
        long millisecond = System.currentTimeMillis();
        // JobScheduler takes a delay relative to now, so the absolute time becomes difference. The
        // alarm branch passes dateTime unchanged because RTC_WAKEUP works on wall-clock time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            long difference = dateTime - millisecond;

            JobData jobData = new JobData();
            // Here the row uses the fixed ID 1657, the same as the JobInfo. The alarm branch uses
            // the timestamp instead, so getJob needs the ID that matches the branch that was
            // taken.
            jobData.setJobID(1657);
            jobData.setScheduleTime(millisecond);
            jobData.setServiceStartTime(dateTime);
            jobData.setDifference(difference);
            jobData.setStatus(JobData.Status.PENDING.getCode());
            //Save Job Information
            getJobAccess().saveJob(jobData);
            ComponentName componentName = new ComponentName(application, DownloadJob.class);
            // Job ID 1657 is shared with runDownloadNow, so a call here replaces a still-queued
            // immediate run, and the reverse also holds.
            JobInfo.Builder builder = new JobInfo.Builder(1657, componentName);
            // setPersisted(false) means the job is lost on reboot, so a schedule method has to be
            // called again after a restart. A deadline of difference + 10 forces the run to start
            // almost as soon as the minimum latency is over.
            builder.setPersisted(false).setMinimumLatency(difference).setRequiresDeviceIdle(false)
                    .setOverrideDeadline(difference + 10);

            // Schedule the job with the JobScheduler
            JobScheduler jobScheduler = (JobScheduler) application.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // If the service lookup returns null, nothing is scheduled and the saved row keeps its
            // PENDING status.
            if (null != jobScheduler) {
                AppUtils.logMessage("Scheduled After milli>" + difference);
                // Only 1657 is cancelled, as in runDownloadNow; other jobs of the app stay.
                jobScheduler.cancel(1657);
                jobScheduler.schedule(builder.build());
                //Update Job status After Schedule Success
                jobData.setStatus(JobData.Status.SCHEDULED.getCode());
                getJobAccess().updateJob(jobData);
            }
        } else {
            //Save Job Information
            JobData jobData = new JobData();
            // Below S_V2 the scheduling timestamp serves as the job ID, so each call stores its
            // row under a new ID rather than reusing 1657.
            jobData.setJobID(millisecond);
            jobData.setScheduleTime(millisecond);
            jobData.setServiceStartTime(dateTime);
            // This reads the clock a second time, so the stored difference can be a few
            // milliseconds smaller than dateTime minus millisecond.
            jobData.setDifference(dateTime - System.currentTimeMillis());
            jobData.setStatus(JobData.Status.PENDING.getCode());
            getJobAccess().saveJob(jobData);

            Intent i = new Intent(application, SchedularReciever.class);
            i.setAction("com.pribebex.downloadexecution.ACTION_JOB");
            // The receiver gets the scheduling timestamp through this extra, the same value that
            // was saved as the job ID, so it can match the alarm to its row.
            i.putExtra("KEY_MILLISECOND_SCHEDULE", millisecond);
            // Request code 1657, together with the fixed action and component, identifies this
            // PendingIntent. FLAG_CANCEL_CURRENT discards any earlier one with that identity, so
            // the new extra is the one delivered.
            PendingIntent pi = PendingIntent.getBroadcast(application, 1657, i, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            try {
                // Cancelling first keeps at most one pending alarm. PendingIntent matching looks
                // at action, component and request code, not at extras, so an older alarm is
                // replaced.
                alarmManager.cancel(pi);
                // setExactAndAllowWhileIdle fires even during Doze. setExact avoids the inexact
                // batching that set gets from KitKat onward, and before KitKat set is already
                // exact.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dateTime, pi);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, dateTime, pi);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, dateTime, pi);
                }
                //Update Job status After Schedule Success
                jobData.setStatus(JobData.Status.SCHEDULED.getCode());
                getJobAccess().updateJob(jobData);
            } catch (AppBasedException e) {
                // Reaching this handler skips updateJob, so the saved row stays PENDING.
                e.printStackTrace();
            }
        }
    }

    public CourseGroupAccess getCourseGroupAccess() {
        return courseGroupAccess;
    }

    public CourseAccess getCourseAccess() {
        return courseAccess;
    }

    public Intent getDownloadServiceIntent() {
        return new Intent(application, DownloadJobForegroundService.class);
    }

    public Hashtable<String, Download> getDownloads() {
        return downloads;
    }

    public JobAccess getJobAccess() {
        return jobAccess;
    }

    public MappingAccess getMappingAccess() {
        return mappingAccess;
    }

    public OptionAccess getOptionAccess() {
        return optionAccess;
    }

    public QuestionAccess getQuestionAccess() {
        return questionAccess;
    }

    public QuizAccess getQuizAccess() {
        return quizAccess;
    }

    public QuizResultAccess getQuizResultAccess() {
        return quizResultAccess;
    }

    public StagesAccess getStagesAccess() {
        return stagesAccess;
    }

    /**
     * Sets today's date to the stored hour, minute and AM/PM with seconds and milliseconds at
     * zero, then moves it forward a day at a time until it is no longer before now. With the
     * defaults 11, 0 and PM the target is 23:00. At 23:30 the loop adds one day and gives 23:00
     * tomorrow; at 22:00 it keeps 23:00 today.
     */
    public void scheduleDailyDownload() {
        Calendar current = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour field (0–11), so the stored hour means something only
        // together with the AM_PM value set below. A stored 11 gives 11:00 with AM and 23:00 with
        // PM.
        cal.set(Calendar.HOUR, preferences.getInt("KEY_AUTO_DOWNLOAD_HOUR", 11));
        cal.set(Calendar.MINUTE, preferences.getInt("KEY_AUTO_DOWNLOAD_MIN", 0));
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.AM_PM, preferences.getInt("Pref_KEY_AUTO_DOWNLOAD_AM_PM", Calendar.PM));

        // after() is false when both times are equal, so a target of exactly now is kept. Because
        // cal starts on today's date, one pass normally suffices.
        while (current.after(cal)) {
            cal.add(Calendar.DATE, 1);
        }
        scheduleDownloadAt(cal.getTimeInMillis());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        if ("KEY_DOWNLOAD_OVER_WIFI".equals(key)) {
            Boolean isWiFi = sharedPreferences.getBoolean("KEY_DOWNLOAD_OVER_WIFI", false);

        } else if ("KEY_VIDEO_PATH".equals(key)) {
            String videoPath = preferences.getString("KEY_VIDEO_PATH", "");

        }
    }

    /**
     * Unlike scheduleDailyDownload, this does not move a past time to tomorrow. If today's
     * configured time has gone, it starts the download at once through runDownloadNow; otherwise
     * it arms a run for later today. Milliseconds are not cleared, so cal keeps the current
     * millisecond value. With 23:00 configured it runs at once at 23:30, and at 22:00 it schedules
     * 23:00.
     */
    public void scheduleNextDownload() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR, preferences.getInt("KEY_AUTO_DOWNLOAD_HOUR", 11));
        cal.set(Calendar.MINUTE, preferences.getInt("KEY_AUTO_DOWNLOAD_MIN", 0));
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.AM_PM, preferences.getInt("Pref_KEY_AUTO_DOWNLOAD_AM_PM", Calendar.PM));

        if (System.currentTimeMillis() > cal.getTimeInMillis()) {
            runDownloadNow();
        } else {
            scheduleDownloadAt(cal.getTimeInMillis());
        }
    }

    /**
     * From M onward this cancels job 1657, whether it was set here or by scheduleDownloadAt, and
     * queues it to start 1–3 seconds from now. Below M it sends SchedularReciever the same action
     * the alarm uses, but without the KEY_MILLISECOND_SCHEDULE extra. The version split is M here
     * and S_V2 in scheduleDownloadAt, so on releases from M up to S_V2 a delayed run uses an alarm
     * while an immediate run uses the job.
     */
    public void runDownloadNow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ComponentName componentName = new ComponentName(application, DownloadJob.class);
            JobInfo.Builder builder = new JobInfo.Builder(1657, componentName);
            builder.setPersisted(false);
            builder.setMinimumLatency(1000);
            builder.setOverrideDeadline(3000);
            // Schedule the job with the JobScheduler
            JobScheduler jobScheduler = (JobScheduler) application.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (null != jobScheduler) {
                jobScheduler.cancel(1657);
                jobScheduler.schedule(builder.build());
            }
        } else {
            Intent i = new Intent(application, SchedularReciever.class);
            i.setAction("com.pribebex.downloadexecution.ACTION_JOB");
            application.sendBroadcast(i);
        }

    }

    /**
     * The result comes from the static isRunning() of DownloadJobForegroundService; the
     * serviceClass argument does not change it.
     */
    public boolean isForegroundServiceRunning(Class<?> serviceClass) {
        return DownloadJobForegroundService.isRunning();
    }

    public ChapterAccess getChapterAccess() {
        return chapterAccess;
    }

    /**
     * Holds the JobData rows that scheduleDownloadAt writes: saveJob when a run is requested, then
     * updateJob once the system has accepted it.
     */
    public class JobAccess {
        public void saveJob(JobData jobData) {
            jobRepository.insertJob(jobData);
        }
        public void updateJob(JobData jobData) {
            jobRepository.updateJob(jobData);
        }

        /**
         * Looks a row up by ID plus status code, for example JobData.Status.SCHEDULED.getCode(),
         * one of the two codes scheduleDownloadAt stores.
         */
        public JobData getJob(long jobId, int status) {
            return jobRepository.getJob(jobId,status);
        }

    }

    public class LessonAccess {
    }

    public class CourseGroupAccess {
        public Flowable<List<CourseGroup>> getCourseGroups() {
            return courseGroupRepository.getAllCourseGroups();
        }
        public Single<Integer> updateCourseGroups(List<CourseGroup> list) {
            return courseGroupRepository.updateCourseGroups(list);
        }
        /**
         * This only starts the network load and stores nothing. The response reaches observer, so
         * a caller that wants it kept must pass the list to saveCourseGroups.
         */
        public void fetchCourseGroups(AppCompatActivity appCompatActivity, SingleObserver<BaseResponse<CourseGroup>> observer) {
            networkCallManager.loadCourseGroups(appCompatActivity, observer);
        }
        public void saveCourseGroups(List<CourseGroup> list) {
            courseGroupRepository.insertCourseGroups(list);
        }
    }

    public class CourseAccess {
        /**
         * Returns only courses flagged active (true), as LiveData that the caller observes.
         */
        public LiveData<List<CourseViewModel>> getCourses() {
            return courseRepository.getActiveCoursesLive(true);
        }

        public LiveData<List<LessonDetailViewModel>> getLessonDetails(String courseId) {
            return courseRepository.getLessonsForCourseLive(courseId);
        }

        /**
         * Only contentCode and trainingCode reach the query; contentVersion is not passed on.
         */
        public List<ChapterEmbedData> getChapterEmbedData(String contentVersion, String contentCode, String trainingCode) {
            return courseRepository.getChaptersForLesson(contentCode, trainingCode);
        }

        public void saveDocumentStatus(DocumentStatus documentStatus) {
            courseRepository.insertDocumentStatus(documentStatus);
        }

        /**
         * Writes through updateCourse.
         */
        public void saveCourse(CourseViewModel courseViewModel) {
            courseRepository.updateCourse(courseViewModel);
        }

        /**
         * Reads the IDs of groups marked selected (true) first and sends them with the request;
         * the response goes to observer. The variant below differs only in also passing an
         * activity.
         */
        public void fetchMasterDataAsync(SingleObserver<MasterDataResponse> observer) {
            // get all selected group Id
            String[] groupIds = courseGroupRepository.getSelectedCourseGroupIds(true);
            networkCallManager.loadMasterData(observer,groupIds);

        }
        public void fetchMasterData(AppCompatActivity appCompatActivity,SingleObserver<MasterDataResponse> observer) {
            // get all selected group Id
            String[] groupIds = courseGroupRepository.getSelectedCourseGroupIds(true);
            networkCallManager.loadMasterData(appCompatActivity,observer,groupIds);
        }

        public void deleteCourses(List<String> courseIds) {
            courseRepository.deleteCoursesByIds(courseIds);
        }

        /**
         * Counts stored courses and reports true for any count above zero.
         */
        public boolean hasCourses() {
            return courseRepository.countCourses() > 0;
        }
    }

    public class ChapterAccess {

        /**
         * Chapters are found by chapter ID or by the download ID of the transfer that feeds them;
         * the status and progress setters below also key on the download ID.
         */
        public ChapterViewModel getChapterByDownloadId(long downloadId) {
            return chapterRepository.getByDownloadId(downloadId);
        }

        public List<ChapterViewModel> getChapters(String courseId) {
            return chapterRepository.getByCourseId(courseId);
        }

        /**
         * Writes through insertChapter rather than an update call.
         */
        public void updateChapter(ChapterViewModel chapterViewModel) {
            chapterRepository.insertChapter(chapterViewModel);
        }

        public boolean hasChapter(String chapterId) {
            return chapterRepository.countByChapterId(chapterId) > 0;
        }

        /**
         * True only when one row matches both the ID and the version. A stored older version
         * therefore gives false here while hasChapter gives true.
         */
        public boolean hasChapterPair(String chapterId, String version) {
            return chapterRepository.countByIdAndVersion(chapterId, version) > 0;
        }

        /**
         * Returns the chapter's download status as text.
         */
        public String getChapterDownloadStatus(String chapterId) {
            return String.valueOf(courseRepository.getChapterDownloadStatus(chapterId));
        }

        /**
         * The DAO takes progress before docType, the reverse of this method's parameter order, so
         * keep that order when changing either signature.
         */
        public void saveChapterDetails(String name, String chapterId, long downloadId, String version, int downloadStatus, String storageLink, String docType, int progress) {
            chapterRepository.updateChapter(name, chapterId, downloadId, version, downloadStatus, storageLink, progress, docType);
        }

        public Integer getDownloadPercentage(long downloadId) {
            return chapterRepository.getDownloadPercentage(downloadId);
        }

        public void saveChapterPaths(String name, String chapterId, String version, String docType) {
            chapterRepository.updateChapterInfo(name, chapterId, version, docType);
        }

        public void saveChapterStatus(long downloadId, int fullDownloadStatus) {
           chapterRepository.updateDownloadStatus(downloadId, fullDownloadStatus);
        }

        public void saveChapterProgress(long downloadId, Integer progress) {
            chapterRepository.updateDownloadPercentage(downloadId, progress);
        }

        public List<ChapterViewModel> getOrphanChapters() {
            return chapterRepository.getOrphanChapters();
        }

        public void deleteChapter(ChapterViewModel chapterViewModel) {
            chapterRepository.deleteChapter(chapterViewModel);
        }

        /**
         * Both variants upload needStoredStatusModels through saveUserProgress and pass the server
         * reply to observer; the other one also hands over the activity.
         */
        public void fetchChapterStatusAsync(@NotNull List<StatusResultModel> needStoredStatusModels, @NotNull SingleObserver<StatusResultResponse> observer) {
           networkCallManager.saveUserProgress(observer, needStoredStatusModels);
        }
        public void fetchChapterStatus(@NotNull AppCompatActivity homeActivity, @NotNull List<StatusResultModel> needStoredStatusModels, @NotNull SingleObserver<StatusResultResponse> observer) {
           networkCallManager.saveUserProgress(homeActivity, observer, needStoredStatusModels);
        }
    }


    public class QuestionAccess {
        public void saveQuestion(QuestionData questionData) {
            questionRepository.insertQuestion(questionData);
        }
    }

    public class OptionAccess {
        public void saveOption(OptionData optionData) {
            optionRepository.insertOption(optionData);
        }
    }

    public class QuizResultAccess {
        public void saveQuizResult(QuizResultData quizResultData) {
            quizResultRepository.insertQuizResult(quizResultData);
        }

        /**
         * A null or empty result becomes Collections.emptyList(), which cannot be modified. A
         * caller that adds to the returned list must handle that case, whereas a non-empty result
         * is the list the DAO returned.
         */
        public List<QuizResultData> getQuizResults(String trainingVersion, String contentVersion, String quizVersion,String deviceId,String userId,String trainingCode,String contentCode) {
            List<QuizResultData> results = quizResultRepository.getQuizResults(trainingVersion, contentVersion, quizVersion,deviceId,userId,trainingCode,contentCode);
            if (results != null && !results.isEmpty()) {
                return results;
            }

            return Collections.emptyList();
        }
    }

    /**
     * Most methods address a stage by library, user, course and lesson IDs and versions.
     * saveStageCode and saveStageWithStatus take no userid, and saveStagePair takes only the
     * lesson ID and version.
     */
    public class StagesAccess {
        public void saveStageStatusAndResume(String status, String createdOn, String modifiedOn, String libraryID,
                                             String libraryVersion, String userid, String courseId, String courseVersion,
                                             String lessonId, String lessonVersion, int lastResume){
           stagesRepository.updateStatusAndResume(status,createdOn,modifiedOn,libraryID,libraryVersion,userid,courseId,courseVersion,lessonId,lessonVersion,lastResume);
        }

        /**
         * Null or empty becomes the immutable Collections.emptyList(), the same rule as
         * getStagesByKeys.
         */
        public List<StagesData> getStages(String libraryID, String libraryVersion, String userid,String courseId,String courseVersion,String lessonId,String lessonVersion) {
            List<StagesData> stages = stagesRepository.getStagesForLibrary(libraryID, libraryVersion, userid,courseId,courseVersion,lessonId,lessonVersion);
            if (stages != null && !stages.isEmpty()) {
                return stages;
            }

            return Collections.emptyList();
        }

        public StagesData getStage(String libraryID, String libraryVersion, String userid,String courseId,String courseVersion,String lessonId,String lessonVersion) {
           return stagesRepository.getStage(libraryID,libraryVersion,userid,courseId,courseVersion,lessonId,lessonVersion);
        }
        public void saveStageStatus(String status, String libraryID,String libraryVersion, String userid,String courseId,String courseVersion,String lessonId,String lessonVersion) {
         stagesRepository.updateStatus(status, libraryID,libraryVersion,userid,courseId,courseVersion,lessonId,lessonVersion);
        }
        public void saveStageCode(int isOpen, String libraryID, String libraryVersion, String courseId,String courseVersion,String lessonId,String lessonVersion) {
             stagesRepository.updateOpenState(isOpen, libraryID,libraryVersion,courseId,courseVersion,lessonId,lessonVersion);
        }
        public void saveStagePair(String lessonId, String lessonVersion) {
           stagesRepository.updateLessonVersion(lessonId, lessonVersion);
        }

        public void saveStageFlagged(boolean isWebSend,String libraryID, String libraryVersion, String userid,String courseId,String courseVersion,String lessonId,String lessonVersion) {
             stagesRepository.updateWebSend(isWebSend, libraryID,libraryVersion,userid,courseId,courseVersion,lessonId,lessonVersion);
        }

        public List<StagesData> getStagesByKeys(String courseId,String courseVersion,String lessonId,String lessonVersion) {
            List<StagesData> stages = stagesRepository.getStagesForLesson(courseId,courseVersion,lessonId,lessonVersion);
            if (stages != null && !stages.isEmpty()) {
                return stages;
            }
            return Collections.emptyList();
        }

        public Integer getLastResume(String libraryID,String libraryVersion,String userid,String courseId,String courseVersion,String lessonId,String lessonVersion) {
            return stagesRepository.getLastResume(libraryID,libraryVersion,userid,courseId,courseVersion,lessonId,lessonVersion);
        }
        public void saveStageLastResume(int lastResume, String libraryID, String libraryVersion, String userid, String courseId, String courseVersion, String lessonId, String lessonVersion) {
           stagesRepository.updateLastResume(lastResume,libraryID,libraryVersion,userid,courseId,courseVersion,lessonId,lessonVersion);
        }

        public List<StagesData> getStagesByFlag(boolean webSend) {
          return stagesRepository.getWebSendStages(webSend);
        }

        public void clearStages() {
           stagesRepository.deleteAllStages();
        }

        public void saveStage(StagesData stagesData) {
            stagesRepository.insertStage(stagesData);
        }
        /**
         * The DAO receives a fixed true and two empty strings in addition to the caller's values.
         */
        public void saveStageWithStatus( int isOpen,String status, String libraryID, String libraryVersion,String courseId,String courseVersion,String lessonId,String lessonVersion) {
             stagesRepository.updateResultStatus(isOpen, status, true, "", "",libraryID,libraryVersion,courseId,courseVersion,lessonId,lessonVersion);
        }

        /**
         * A null status becomes "", so callers can compare without a null check.
         */
        public String getStageStatus(String libraryID, String libraryVersion, String userid,String courseId,String courseVersion,String lessonId,String lessonVersion) {
             String status =  stagesRepository.getStageStatus(libraryID,libraryVersion,userid,courseId,courseVersion,lessonId,lessonVersion);
            if(status != null ){
                return status;
            }

            return "";
        }

        public void saveStageDetails(String type, String status, String createdOn,
                                     String modifiedOn, String libraryID, String libraryVersion,
                                     String userid, String courseId, String courseVersion,
                                     String lessonId, String lessonVersion, int lastResume,
                                     boolean isWebSend, String result, String score) {

            stagesRepository.updateStageDetails(type,status,createdOn,modifiedOn,libraryID,libraryVersion,userid,courseId,courseVersion,lessonId,lessonVersion,lastResume,isWebSend,result,score);

        }

        /**
         * Passes the flag and its negation, so true sends (true, false) and false sends (false,
         * true).
         */
        public void toggleStage(boolean webSend) {
            stagesRepository.updateWebSendWhere((webSend), !webSend);
        }
    }

    /*Quiz Access For Database Operation*/
    public class QuizAccess {

        public void saveQuiz(QuizData quizData) {
            quizRepository.insertQuiz(quizData);
        }
        public String getPassGrade(String key) {
            return quizRepository.getPassGrade(key);
        }
        public String getQuizType(String quizVersion) {
            return quizRepository.getQuizType(quizVersion);
        }
        public List<QuizEmbededData> getQuizEmbeddedList(String quizVersion) {
            return  quizRepository.getQuizEmbeddedData(quizVersion);
        }
        public List<OptionEmbededData> getOptionEmbeddedList(String quizVersion,String questionVersion) {
            return quizRepository.getOptionsByQuizAndQuestion(quizVersion,questionVersion);
        }
    }

    /**
     * All three methods work on the MappingDataDao held in mappingRepository.
     */
    public class MappingAccess {
        public void clearMappings() {
            mappingRepository.deleteAll();
        }

        /**
         * Removes only the rows of the listed courses; clearMappings removes every row.
         */
        public void deleteMappings(List<String> courseIds) {
            mappingRepository.deleteByCourseIds(courseIds);
        }

        public void saveMapping(MappingData mappingData) {
            mappingRepository.insertMappingData(mappingData);
        }
    }
}
