/*
 * Runs one course sync as a foreground service. onStartCommand shows a progress notification, then
 * either requests master data through the course access or reads it from the intent, and passes
 * its inner data to storeMasterData. storeMasterData writes every row in one database transaction
 * on an io thread and hands the chapter download requests back to the main thread.
 * enqueueDownloads registers fetchListener and records each request id in pendingDownloads. The
 * listener updates chapter progress and status rows for those ids only, and each terminal callback
 * removes one id. When the set is empty, finishService broadcasts the stop action and stops the
 * service.
 */
package com.pribebex.downloadexecution;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pribebex.ApplicationManager;
import com.pribebex.model.ChapterViewModel;
import com.pribebex.model.CourseViewModel;
import com.pribebex.model.LessonDetailViewModel;
import com.pribebex.model.MappingData;
import com.pribebex.model.MasterDataResponse;
import com.pribebex.model.OptionData;
import com.pribebex.model.QuestionData;
import com.pribebex.model.QuizData;
import com.pribebex.model.StagesData;
import com.pribebex.model.mappingresponse.ChapterContent;
import com.pribebex.model.mappingresponse.CourseContent;
import com.pribebex.model.mappingresponse.CourseMappingDetail;
import com.pribebex.model.mappingresponse.InnerData;
import com.pribebex.model.mappingresponse.OptionsContent;
import com.pribebex.model.mappingresponse.QuizContent;
import com.pribebex.model.mappingresponse.QuizQuestionsContent;
import com.pribebex.util.AppUtils;
import com.pribebex.util.DownloadSettings;
import com.pribebex.util.constants.DownloadConstants;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.DownloadBlock;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Foreground service that stores the course master data (given as KEY_MASTER_DATA, or fetched
 * itself when KEY_API_REQUEST is true) and downloads every chapter file through Fetch. It sends
 * ACTION_START_SERVICE when it starts and ACTION_STOP_SERVICE when all is done, then stops.
 */
public class DownloadJobForegroundService extends Service {

    /**
     * Boolean extra. When true, the service requests master data itself and ignores
     * KEY_MASTER_DATA.
     */
    public static final String KEY_API_REQUEST = "KEY_API_REQUEST";
    /**
     * Parcelable MasterDataResponse extra, read only when KEY_API_REQUEST is false or absent.
     */
    public static final String KEY_MASTER_DATA = "KEY_MASTER_DATA";
    /**
     * Sent once per run, after the isWorking check, so a repeated start command sends nothing.
     */
    public static final String ACTION_START_SERVICE = "com.pribebex.util.constant.ACTION_START_SERVICE";
    /**
     * Sent by finishService on every ending path: missing data, any error, an empty request list,
     * or the last pending download finishing.
     */
    public static final String ACTION_STOP_SERVICE = "com.pribebex.util.constant.ACTION_STOP_SERVICE";

    /**
     * volatile, so a read on any thread sees the latest write from onCreate or onDestroy.
     */
    private static volatile boolean running = false;

    /**
     * True between onCreate and onDestroy.
     */
    public static boolean isRunning() {
        return running;
    }

    /**
     * Implemented by the course list presenter.
     */
    public interface ServiceCallback {
        void downloadComplete();

        void cancelManually();

        void manageProgressBar();
    }

    /**
     * onBind returns this binder, so a client in the same process gets the live service instance
     * through getService.
     */
    public class LocalBinder extends Binder {
        public DownloadJobForegroundService getService() {
            return DownloadJobForegroundService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private DownloadScheduler downloadScheduler;
    private DownloadSettings settings;
    private ApplicationManager applicationManager;
    private Fetch fetch;
    private Disposable disposable;
    /**
     * Set on the first start command and never cleared, so later commands to the same instance
     * only refresh the notification.
     */
    private boolean isWorking = false;
    /**
     * Ids of the downloads this run queued and still waits for.
     */
    private final Set<Integer> pendingDownloads = new HashSet<>();

    /**
     * Added to Fetch in enqueueDownloads and removed in onDestroy. Fetch reports every download it
     * manages, so each callback first checks, through track or downloadFinished, whether the id
     * belongs to this run.
     */
    private final FetchListener fetchListener = new AbstractFetchListener() {
        @Override
        public void onAdded(Download download) {
            track(download);
        }

        @Override
        public void onQueued(Download download, boolean waitingOnNetwork) {
            track(download);
        }

        @Override
        public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
            track(download);
        }

        @Override
        public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            // A negative progress value is not saved, and the download is still kept in the shared
            // map.
            if (track(download) && download.getProgress() >= 0) {
                downloadScheduler.getChapterAccess().saveChapterProgress(download.getId(), download.getProgress());
            }
        }

        @Override
        public void onCompleted(Download download) {
            if (track(download)) {
                // Status 8 is the value saveChapter gives chapters that need no file, and that it
                // checks to treat a file as already downloaded.
                downloadScheduler.getChapterAccess().saveChapterProgress(download.getId(), 100);
                downloadScheduler.getChapterAccess().saveChapterStatus(download.getId(), 8);
                downloadFinished(download.getId());
            }
        }

        @Override
        public void onError(Download download, Error error, Throwable throwable) {
            // A failed download counts as finished, so one error cannot keep the service alive. No
            // status is written for it here.
            if (track(download)) {
                AppUtils.logMessage("Download failed " + download.getUrl() + " " + error);
                downloadFinished(download.getId());
            }
        }

        @Override
        public void onCancelled(Download download) {
            // These callbacks skip track. downloadFinished ignores ids that are not pending, so
            // downloads of other runs have no effect.
            downloadFinished(download.getId());
        }

        @Override
        public void onRemoved(Download download) {
            downloadFinished(download.getId());
        }

        @Override
        public void onDeleted(Download download) {
            downloadFinished(download.getId());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any work, so isRunning is true for the whole life of the instance.
        running = true;
        applicationManager = ApplicationManager.getInstance(this);
        downloadScheduler = applicationManager.getDownloadExecutor();
        settings = applicationManager.getSettingsManager();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The notification is posted on every command, before the isWorking check, so even a
        // repeated start puts the service in the foreground again.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        AppUtils.createNotificationChannels(this);
        NotificationCompat.Builder notificationBuilder = AppUtils.createSilentNotification("Course update",
                "Please wait course is updating.", "Please wait course is updating.", this, notificationManager);
        // Maximum 100, current 0, indeterminate: the bar animates without showing a percentage.
        notificationBuilder.setProgress(100, 0, true);
        startForeground(DownloadConstants.courseUpdateNotificationId, notificationBuilder.build());

        if (isWorking) {
            return START_NOT_STICKY;
        }
        isWorking = true;
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_START_SERVICE));

        // A null intent takes the else branch, finds no master data and ends the run.
        if (intent != null && intent.getBooleanExtra(KEY_API_REQUEST, false)) {
            downloadScheduler.getCourseAccess().fetchMasterDataAsync(new SingleObserver<MasterDataResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Kept so that onDestroy can dispose the pending request. storeMasterData
                    // later replaces it with its own subscription.
                    disposable = d;
                }

                @Override
                public void onSuccess(MasterDataResponse masterDataResponse) {
                    // Data is stored only when responseType is 0 and the course list has at least
                    // one course. Any other response is logged and ends the run.
                    if (masterDataResponse.getResponseType() == 0 && masterDataResponse.getInnerData() != null
                            && masterDataResponse.getInnerData().getCourses() != null
                            && masterDataResponse.getInnerData().getCourses().size() != 0) {
                        storeMasterData(masterDataResponse.getInnerData());
                    } else {
                        AppUtils.logMessage("No course data: " + masterDataResponse.getMessage());
                        finishService();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    finishService();
                }
            });
        } else {
            // On this path the course list is not checked before saving. saveData iterates it
            // directly.
            MasterDataResponse masterDataResponse = intent == null ? null : intent.getParcelableExtra(KEY_MASTER_DATA);
            if (masterDataResponse != null && masterDataResponse.getInnerData() != null) {
                storeMasterData(masterDataResponse.getInnerData());
            } else {
                finishService();
            }
        }
        // The system will not recreate the service after the process is killed, so an interrupted
        // sync is not resumed on its own.
        return START_NOT_STICKY;
    }

    /**
     * Stores the data on an io thread, then queues the chapter files on the main thread.
     */
    private void storeMasterData(InnerData innerData) {
        Single.fromCallable(() -> {
            List<Request> requests = new ArrayList<>();
            // The request list is filled inside the transaction lambda and read after
            // runInTransaction returns. An exception thrown while saving reaches onError and ends
            // the run.
            applicationManager.getDatabaseManager().runInTransaction(() -> requests.addAll(saveData(innerData)));
            // The flag is written only after the transaction returns without throwing.
            applicationManager.getPrefs().putBoolean("PREF_KEY_MASTER_DATA_STORED", true);
            return requests;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<Request>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(List<Request> requests) {
                        // Runs on the main thread because of observeOn, so pendingDownloads and
                        // fetch are first touched there.
                        enqueueDownloads(requests);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        finishService();
                    }
                });
    }

    /**
     * Writes courses, lessons, chapters, mappings, quizzes and a stage row per content, and returns
     * one download request per chapter file that is not downloaded yet.
     */
    private List<Request> saveData(InnerData innerData) {
        // When no user is stored, the user id is the empty string, and every stage row created in
        // this run carries it.
        String userId = applicationManager.getPrefs().getString("user-pno", "");
        List<String> courseIds = new ArrayList<>();
        for (CourseViewModel course : innerData.getCourses()) {
            downloadScheduler.getCourseRepository().insertCourse(course);
            courseIds.add(course.getCourseId());
        }

        // Lessons are indexed by id so the mapping loop can pass each content's lesson to
        // saveStage. An id that matches no lesson gives null, and saveStage then falls back to
        // "random" and the content's attempt sequence.
        Map<String, LessonDetailViewModel> lessons = new HashMap<>();
        if (innerData.getLessons() != null) {
            for (LessonDetailViewModel lesson : innerData.getLessons()) {
                downloadScheduler.getContentRepository().insertLesson(lesson);
                lessons.put(lesson.getLessonId(), lesson);
            }
        }

        List<Request> requests = new ArrayList<>();
        if (innerData.getChapters() != null) {
            for (ChapterViewModel chapter : innerData.getChapters()) {
                // Chapter rows and download requests are produced before the mappings are
                // rewritten. A null request means the chapter needs no download.
                Request request = saveChapter(chapter);
                if (request != null) {
                    requests.add(request);
                }
            }
        }

        // The mappings of these courses are written anew, so removed content leaves the lessons.
        downloadScheduler.getMappingAccess().deleteMappings(courseIds);
        if (innerData.getCourseMappingDetails() != null) {
            for (CourseMappingDetail mappingDetail : innerData.getCourseMappingDetails()) {
                for (CourseContent courseContent : mappingDetail.getContentList()) {
                    LessonDetailViewModel lesson = lessons.get(courseContent.getContentId());
                    List<ChapterContent> lessonContent = courseContent.getLessonContent();
                    // The loop uses an index because saveStage needs each chapter's position and
                    // the lesson's chapter count to decide which rows start open.
                    for (int i = 0; i < lessonContent.size(); i++) {
                        ChapterContent chapterContent = lessonContent.get(i);
                        MappingData mappingData = new MappingData();
                        mappingData.setCourseID(mappingDetail.getCourseId());
                        mappingData.setLessonID(courseContent.getContentId());
                        mappingData.setLessonType(courseContent.getContentType());
                        // A null sequence is stored as 0, for lessons here and for chapters below.
                        mappingData.setLessonSequence(courseContent.getSequence() == null ? 0 : courseContent.getSequence());
                        mappingData.setChapterID(chapterContent.getContentId());
                        mappingData.setChapterType(chapterContent.getContentType());
                        mappingData.setChapterSequence(chapterContent.getSequence() == null ? 0 : chapterContent.getSequence());
                        downloadScheduler.getMappingAccess().saveMapping(mappingData);

                        if (chapterContent.getQuizContent() != null) {
                            for (QuizContent quizContent : chapterContent.getQuizContent()) {
                                // The quiz's type comes from the chapter content that holds it,
                                // not from the quiz itself.
                                saveQuiz(quizContent, chapterContent.getContentType());
                            }
                        }
                        // Every mapped chapter gets a stage check, including chapters that also
                        // produced quizzes.
                        saveStage(userId, mappingDetail, courseContent, lesson, chapterContent, i, lessonContent.size());
                    }
                }
            }
        }
        return requests;
    }

    /**
     * Quiz and test chapters have no file and count as downloaded. A file already downloaded in
     * this version is kept; any other file gets a request into the download folder.
     */
    private Request saveChapter(ChapterViewModel chapter) {
        DownloadScheduler.ChapterAccess chapterAccess = downloadScheduler.getChapterAccess();
        // The check is the web link itself: any chapter whose link is null or empty is marked
        // status 8 at 100 percent and gets no request.
        if (chapter.getWebLink() == null || chapter.getWebLink().length() == 0) {
            chapter.setDownloadingStatus("8");
            chapter.setDownloadingPercentage(100);
            chapterAccess.updateChapter(chapter);
            return null;
        }
        // The doc name is preferred. For example, a link ending in /media/intro.mp4 with no doc
        // name saves to videoPath/chapterId/intro.mp4.
        String fileName = chapter.getDocName() != null ? chapter.getDocName() : Uri.parse(chapter.getWebLink()).getLastPathSegment();
        File file = new File(new File(settings.getVideoPath(), chapter.getChapterId()), fileName);
        // All three conditions must hold to skip the download: a stored pair for this version,
        // status "8", and the file on disk. A deleted file or a new version queues the chapter
        // again.
        if (chapterAccess.hasChapterPair(chapter.getChapterId(), chapter.getVersion())
                && "8".equals(chapterAccess.getChapterDownloadStatus(chapter.getChapterId())) && file.exists()) {
            return null;
        }
        // The request id exists as soon as the Request is built. It is stored on the chapter
        // below, before enqueueing, so listener callbacks can update the chapter through that id.
        Request request = new Request(chapter.getWebLink(), file.getAbsolutePath());
        request.setTag(chapter.getChapterId());
        request.setPriority(Priority.NORMAL);
        // Read once per sync, so changing the Wi-Fi setting later does not change requests already
        // queued.
        request.setNetworkType(settings.isDownloadOverWifi() ? NetworkType.WIFI_ONLY : NetworkType.ALL);
        chapter.setStorageLink(file.getAbsolutePath());
        chapter.setDownloadID(request.getId());
        chapter.setDownloadingPercentage(0);
        // The chapter starts with Fetch's QUEUED status value stored as a string, and its progress
        // reset to 0.
        chapter.setDownloadingStatus(String.valueOf(Status.QUEUED.getValue()));
        chapterAccess.updateChapter(chapter);
        return request;
    }

    /**
     * Writes the quiz row, then each question and its options. A null question list or option list
     * is skipped.
     */
    private void saveQuiz(QuizContent quizContent, String type) {
        QuizData quizData = new QuizData();
        quizData.setQuizID(quizContent.getQuizId());
        quizData.setName(quizContent.getName());
        quizData.setType(type);
        quizData.setVersion(String.valueOf(quizContent.getVersion()));
        quizData.setPassGrade(quizContent.getPassingGrade());
        downloadScheduler.getQuizAccess().saveQuiz(quizData);
        if (quizContent.getQuizQuestions() == null) {
            return;
        }
        for (QuizQuestionsContent question : quizContent.getQuizQuestions()) {
            QuestionData questionData = new QuestionData();
            questionData.setQuestionID(question.getQuestionId());
            questionData.setQuizID(quizContent.getQuizId());
            questionData.setQuestionName(question.getQuestionName());
            questionData.setMandotory(question.isMandatory());
            questionData.setActive(question.isActive());
            questionData.setDeleted(question.isDeleted());
            questionData.setCreated_by(question.getCreatedBy());
            questionData.setCreated_on(question.getCreatedOn());
            questionData.setModified_by(question.getModifiedBy());
            questionData.setModified_on(question.getModifiedOn());
            downloadScheduler.getQuestionAccess().saveQuestion(questionData);
            if (question.getOptions() == null) {
                continue;
            }
            for (OptionsContent option : question.getOptions()) {
                OptionData optionData = new OptionData();
                optionData.setOptionID(option.getOptionId());
                optionData.setQuizID(quizContent.getQuizId());
                optionData.setQuestionID(question.getQuestionId());
                optionData.setOptionName(option.getOptionName());
                optionData.setCorrect(option.isCorrectAnswer());
                optionData.setExplanation(option.getResponse());
                downloadScheduler.getOptionAccess().saveOption(optionData);
            }
        }
    }

    /**
     * Adds the user's stage row for a content unless one exists. Which rows start open follows the
     * lesson's sequence mode, the same rules as clearing a lesson's progress; content the user has
     * already started or completed stays open.
     */
    private void saveStage(String userId, CourseMappingDetail mappingDetail, CourseContent courseContent,
                           LessonDetailViewModel lesson, ChapterContent chapterContent, int index, int count) {
        DownloadScheduler.StagesAccess stagesAccess = downloadScheduler.getStagesAccess();
        // The lookup uses seven keys: chapter id and version, user, course id and version, and
        // lesson id and version. An existing row is left unchanged, so the user's open state and
        // status survive a resync.
        if (stagesAccess.getStage(chapterContent.getContentId(), chapterContent.getVersion(), userId,
                mappingDetail.getCourseId(), mappingDetail.getCourseVersion(),
                courseContent.getContentId(), courseContent.getVersion()) != null) {
            return;
        }
        // For example, in an "order" lesson with three new chapters, only index 0 opens. In
        // "test_restricted", a quiz at index 2 of 3 stays closed while a video opens, and a lesson
        // whose only chapter is a quiz opens it. Any non-"new" status then forces it open.
        String lessonSequence = lesson != null && lesson.getLessonSequence() != null ? lesson.getLessonSequence() : "random";
        String status = chapterContent.getUserStatus() != null ? chapterContent.getUserStatus() : "new";
        boolean isTest = "quiz".equalsIgnoreCase(chapterContent.getContentType()) || "test".equalsIgnoreCase(chapterContent.getContentType());
        int isOpen = 1;
        if ("order".equalsIgnoreCase(lessonSequence)) {
            isOpen = index == 0 ? 1 : 0;
        } else if ("test_restricted".equalsIgnoreCase(lessonSequence)) {
            isOpen = count == 1 || !isTest ? 1 : 0;
        }
        if (!"new".equalsIgnoreCase(status)) {
            isOpen = 1;
        }

        StagesData stagesData = new StagesData();
        stagesData.setCourseID(mappingDetail.getCourseId());
        stagesData.setCourseVersion(mappingDetail.getCourseVersion());
        stagesData.setLessonID(courseContent.getContentId());
        stagesData.setLessonVersion(courseContent.getVersion());
        stagesData.setLibraryID(chapterContent.getContentId());
        stagesData.setLibraryVersion(chapterContent.getVersion());
        stagesData.setUserID(userId);
        stagesData.setType(chapterContent.getContentType());
        stagesData.setLessonSequence(lessonSequence);
        // The lesson's test sequence is used when the lesson was found. Otherwise the content's
        // attempt sequence is used.
        stagesData.setTestSequence(lesson != null ? lesson.getTestSequence() : courseContent.getAttemptSequence());
        stagesData.setIsOpen(isOpen);
        stagesData.setStatus(status);
        stagesData.setCreatedOn(chapterContent.getCreatedOn());
        stagesData.setModifiedOn(chapterContent.getModifiedOn());
        if (chapterContent.getInstructions() != null) {
            stagesData.setInstruction(chapterContent.getInstructions());
        }
        // The row mirrors the server's state, so it has nothing to send back.
        stagesData.setWebSend(true);
        stagesAccess.saveStage(stagesData);
    }

    private void enqueueDownloads(List<Request> requests) {
        // Nothing needs downloading, so the run ends without touching Fetch and fetch stays null.
        if (requests.isEmpty()) {
            finishService();
            return;
        }
        // Uses the Fetch instance shared through the application manager.
        fetch = applicationManager.getFetch();
        if (fetch == null || fetch.isClosed()) {
            // Not built yet, or closed at logout: build it again.
            applicationManager.initFetch();
            fetch = applicationManager.getFetch();
        }
        // If Fetch still cannot be obtained after initFetch, the run ends instead of waiting for
        // callbacks that will never arrive.
        if (fetch == null) {
            finishService();
            return;
        }
        fetch.addListener(fetchListener);
        // Every id is recorded before the first enqueue. Otherwise an early callback or enqueue
        // failure for the first request could empty the set and stop the service while others were
        // still being queued.
        for (Request request : requests) {
            pendingDownloads.add(request.getId());
        }
        for (Request request : requests) {
            // An enqueue failure counts as a finished download for that id. A successful enqueue
            // is only logged.
            fetch.enqueue(request, queued -> AppUtils.logMessage("Queued " + queued.getUrl()),
                    error -> {
                        AppUtils.logMessage("Enqueue failed " + request.getUrl() + " " + error);
                        downloadFinished(request.getId());
                    });
        }
    }

    /**
     * Keeps the live download in the shared map the progress views read; false for a download of
     * another run.
     */
    private boolean track(Download download) {
        if (!pendingDownloads.contains(download.getId())) {
            return false;
        }
        // The map key is the numeric id as a string, and each callback replaces the stored
        // Download with the latest one.
        downloadScheduler.getDownloads().put(String.valueOf(download.getId()), download);
        return true;
    }

    private void downloadFinished(int downloadId) {
        // remove returns false for an unknown id or one already removed. Repeated terminal
        // callbacks for the same download, such as an error followed by a removal, therefore end
        // the service at most once from here.
        if (pendingDownloads.remove(downloadId) && pendingDownloads.isEmpty()) {
            finishService();
        }
    }

    private void finishService() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_STOP_SERVICE));
        // true also removes the notification posted in onStartCommand.
        stopForeground(true);
        stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        running = false;
        // fetch is still null when the run ended before enqueueDownloads assigned it.
        if (fetch != null) {
            fetch.removeListener(fetchListener);
        }
        if (disposable != null) {
            // Disposes only the subscription saved last, which is the storeMasterData one once
            // storing has begun.
            disposable.dispose();
        }
        super.onDestroy();
    }
}
