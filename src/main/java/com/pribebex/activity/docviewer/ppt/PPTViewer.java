/*
 * Shows one PowerPoint chapter. An office-reader control draws the slides inside an AppFrame,
 * while Apache POI reads the same file in the background so each slide's attached media can be
 * played under it, either as a video or as an audio list. onCreate reads the chapter's stage
 * record to get the start date, the resume slide and whether the one-time spotlight tips are still
 * due, and reports a start status for a new chapter. The control's open-complete callback jumps to
 * the resume slide, and the navigation buttons clean up media before changing slides. The complete
 * button reports completion, and onDestroy stores completion or the resume position, closes the
 * POI deck and clears the view model's resources.
 */
package com.pribebex.activity.docviewer.ppt;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribebex.ApplicationManager;
import com.pribebex.R;
import com.pribebex.activity.BaseActivity;
import com.pribebex.activity.CourseSummaryActivity;
import com.pribebex.databinding.MediaDetailBindingBase;
import com.pribebex.downloadexecution.DownloadScheduler;
import com.pribebex.model.ChapterEmbedData;
import com.pribebex.model.CourseViewModel;
import com.pribebex.model.StagesData;
import com.pribebex.util.AppUtils;
import com.pribebex.util.FileUtils;
import com.pribebex.util.MsgUtils;
import com.pribebex.util.Status;
import com.pribebex.util.StatusSyncManager;
import com.pribebex.util.bettervideoplayer.BetterVideoPlayer;
import com.pribebex.util.bettervideoplayer.PlayerListener;
import com.pribebex.util.listener.CompletionListener;
import com.pribebex.util.spotlight.SpotlightConfig;
import com.pribebex.util.spotlight.SpotlightStartListener;
import com.pribebex.util.spotlight.Spotlight;
import com.wxiwei.office.common.IOfficeToPicture;
import com.wxiwei.office.java.awt.Dimension;
import com.wxiwei.office.officereader.AppFrame;
import com.wxiwei.office.system.FileKit;
import com.wxiwei.office.system.IOpenCompleteListener;
import com.wxiwei.office.system.MainControl;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFSlide;

public class PPTViewer extends BaseActivity<MediaDetailBindingBase> implements IOpenCompleteListener, CompletionListener {

    /**
     * Log tag, used only by getPPT.
     */
    private static final String TAG = PPTViewer.class.getSimpleName();
    /**
     * Intent extra key for the ChapterEmbedData that onCreate reads; without that extra, onCreate
     * fails at the stage lookup.
     */
    public static final String KEY_PPT_DATA = "KEY_PPT_DATA";

    public String mLessonID;

    public String mLessonVersion;
    public String mStartDate;

    /**
     * Stage records for this chapter, user, course and lesson; only the first entry is ever read,
     * so an empty list makes onCreate throw.
     */
    List<StagesData> list;
    public AppFrame appFrame;
    public MainControl control;
    private LinearLayoutManager mLinearLayoutManager;

    public Dimension pgSize;
    /**
     * Stage status text, matched case-insensitively against "new", "started" and "completed"; the
     * complete button's second branch sets it to "completed", which changes what onDestroy saves.
     */
    public String status="";

    public CourseViewModel mCourse;

    Disposable disposable;
    /**
     * Null until loadFile's background parse finishes; updateMediaAdapter returns early while it
     * is null, but the tip checks that read slides.length do not.
     */
    public XSLFSlide[] slides;
    private DownloadScheduler mDownloadingManager;
    /**
     * The same table is handed to every ZipExtractorTask this activity starts, keyed by slide.
     */
    Hashtable<XSLFSlide, ArrayList<File>> attachedMedia = new Hashtable<>();
    private PPTViewModel mPptViewModel;
    /**
     * Non-null while a tip is on screen; both showSpotLight overloads return early while it is set
     * and the end listener clears it, so only one tip shows at a time.
     */
    Spotlight mSpotlight = null;
    /**
     * Builder of the most recent tip; the start listener reads its overlayView, so it must still
     * refer to the tip that started.
     */
    SpotlightConfig.SpotlightBuilder mBuilder = null;
    ChapterEmbedData mChapterEmbedData;
    /**
     * Both hold the stored resume index: lastResume drives the jump in onComplete, and mLastResume
     * drives the save choice in onDestroy.
     */
    private Integer lastResume;
    private Integer mLastResume;
    /**
     * Created while the activity is constructed, so posted work runs on that thread's looper, the
     * UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * One-shot guards for the spotlight tips: 0 means the tip is still due, and each is raised to
     * 1 when its tip is shown. onCreate raises all of them for a completed chapter, so a revisit
     * shows no tips.
     */
    private int countForVideo = 0,
            countForController = 0,
            countForSwiper = 0,
            countForComplete = 0,
            countForAudio = 0;

    /**
     * Reads the intent extras and the stage record first, because the status, start date and
     * resume index decide later behaviour. It then wires the control, the buttons and the video
     * player, and queues the file open until the AppFrame is attached.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChapterEmbedData = getIntent().getParcelableExtra(KEY_PPT_DATA);
        mDownloadingManager = ApplicationManager.getInstance(getApplicationContext()).getDownloadExecutor();
        mCourse = getIntent().getParcelableExtra(CourseSummaryActivity.KEY_COURSE_DATA);
        mLessonID = getIntent().getStringExtra("KEY_LESSON_ID");
        mLessonVersion = getIntent().getStringExtra("KEY_LESSON_VERSION");

        // The phone-number preference identifies the user; an empty default still runs the lookup,
        // but with an empty key.
        list = mDownloadingManager.getStagesAccess().getStages(mChapterEmbedData.getChapter().getChapterId(), mChapterEmbedData.getChapter().getVersion(), getSharedPrefsHelper().getString("user-pno", "")
                , mCourse.getCourseId(), mCourse.getCourseVersion(), mLessonID, mLessonVersion);

        status = list.get(0).getStatus();
        // A null or "new" status means a first visit: the start date becomes now and START is
        // reported with position 0. Any other status keeps the record's creation date as the start
        // date.
        if (status != null && !status.equalsIgnoreCase("new")) {
            mStartDate = list.get(0).getCreatedOn();
            // For a completed chapter, every tip counter goes from 0 to 1, so none of the guarded
            // tips appear.
            if (status.equalsIgnoreCase("completed")) {
                countForVideo++;
                countForController++;
                countForSwiper++;
                countForComplete++;
                countForAudio++;

            }
        } else {
            mStartDate = AppUtils.getCurrentDate();
            StatusSyncManager.INSTANCE.reportContentStatus(
                    PPTViewer.this, mDownloadingManager, disposable, AppUtils.getCurrentDate(), "", Status.START.getStatus(), 0,
                    mCourse.getCourse_ID(), mCourse.getCourseVersion(),
                    mLessonID, mLessonVersion, mChapterEmbedData.getChapter().getChapterId(),
                    mChapterEmbedData.getChapter().getVersion(),
                    mChapterEmbedData.getChapter().getDocType().toLowerCase(),
                    getSharedPrefsHelper().getString("user-pno", ""), null,
                    null, null, "", "", null);
        }

        mLastResume = mDownloadingManager.getStagesAccess().getLastResume(mChapterEmbedData.getChapter().getChapterId(), mChapterEmbedData.getChapter().getVersion(), getSharedPrefsHelper().getString("user-pno", ""),
                mCourse.getCourseId(), mCourse.getCourseVersion(), mLessonID, mLessonVersion);

        lastResume = mLastResume;

        // The view model comes from ViewModelProvider, and it receives this activity.
        mPptViewModel = new ViewModelProvider(this).get(PPTViewModel.class);
        mPptViewModel.setAppCompatActivity(this);
        // The third argument is reverseLayout, so the audio list lays out its items from the end
        // of the row.
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        getViewDataBinding().mediaRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The control reports a finished open through this::onComplete, which is what triggers the
        // jump to the resume slide.
        control = new MainControl(mPptViewModel, this::onComplete);
        appFrame = new AppFrame(this);
        getViewDataBinding().toolbar.setNavigationOnClickListener(v -> onBackPressed());
        getViewDataBinding().toolbar.setTitle(mChapterEmbedData.getChapter().getChapterName());


        // View.post on a view that is not yet attached waits until it is attached, so this runs
        // only after the addView below puts appFrame into the layout.
        appFrame.post(() -> {
            // The title is the part after the last separator, so "/a/b/deck.pptx" gives
            // "deck.pptx". A path with no separator, or one at index 0 such as "/deck.pptx", falls
            // to the else branch and shows the whole path.
            int index = mChapterEmbedData.getChapter().getStorageLink().lastIndexOf(File.separator);
            if (index > 0) setTitle(mChapterEmbedData.getChapter().getStorageLink().substring(index + 1));
            else setTitle(mChapterEmbedData.getChapter().getStorageLink());

            FileKit.instance().isSupport(mChapterEmbedData.getChapter().getStorageLink());
            // The same path is opened twice: once by the control for drawing, and once by loadFile
            // through POI to find each slide's media.
            control.openFile(mChapterEmbedData.getChapter().getStorageLink());
            loadFile(mChapterEmbedData.getChapter().getStorageLink());
        });

        // The control asks getBitmap for a surface of the wanted size, draws into it, then hands
        // it to callBack, which passes it to the view model to save.
        control.setOffictToPicture(new IOfficeToPicture() {

            private Bitmap bitmap;

            @Override
            public void callBack(Bitmap bitmap) {
                mPptViewModel.saveBitmapToFile(bitmap);
            }

            @Override
            public Bitmap getBitmap(int w, int h) {

                // A zero width or height yields no bitmap at all.
                if (w == 0 || h == 0) {
                    return null;
                }
                // One bitmap is reused while the size stays the same; when the size changes, the
                // old one is recycled and a new ARGB_8888 bitmap is made. For example, a request
                // for 800x600 followed by 1024x768 recycles the first bitmap.
                if (bitmap == null || (bitmap.getWidth() != w || bitmap.getHeight() != h)) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                }
                return bitmap;
            }

            @Override
            public byte getModeType() {
                return (byte) 1;
            }

            public boolean isZoom() {
                return false;
            }

            @Override
            public void dispose() {

            }

            @Override
            public void setModeType(byte modeType) {

            }
        });

        // The video is hidden and paused and audio is released first. The finally block makes sure
        // the slide still advances if any of that cleanup throws.
        getViewDataBinding().nextButton.setOnClickListener(v -> {
            try {
                getViewDataBinding().videoPlayer.setVisibility(View.GONE);
                if (getViewDataBinding().videoPlayer.isPlaying()) {
                    getViewDataBinding().videoPlayer.pause();
                }
                mPptViewModel.getAudioPlayerManager().cleanUpResources();
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                mPptViewModel.nextSlide();
            }

        });

        // Same cleanup as the next button, followed by a step back one slide.
        getViewDataBinding().previousButton.setOnClickListener(v -> {
            try {
                getViewDataBinding().videoPlayer.setVisibility(View.GONE);
                if (getViewDataBinding().videoPlayer.isPlaying()) {
                    getViewDataBinding().videoPlayer.pause();
                }
                mPptViewModel.getAudioPlayerManager().cleanUpResources();

            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                mPptViewModel.previousSlide();
            }
        });

        // A status other than new or started means the chapter was completed before. In that case
        // the completion is reported only if the stage has not been sent yet, and otherwise the
        // activity closes at once through completed(false). A first completion marks the status
        // locally and reports COMPLETE. Both paths pass the zero-based slide index and this
        // activity as the callback.
        getViewDataBinding().completeButton.setOnClickListener(v -> {
            if (status != null && !status.equalsIgnoreCase("new") && !status.equalsIgnoreCase("started")) {
                if (!list.get(0).isWebSend()) {
                    StatusSyncManager.INSTANCE.reportContentStatusSimple(PPTViewer.this, mDownloadingManager, disposable, mStartDate, AppUtils.getCurrentDate(),
                            Status.COMPLETE.getStatus(), mPptViewModel.getCurrentSlideNumber() - 1,
                            mCourse.getCourse_ID(), mCourse.getCourseVersion(),

                            mLessonID, mLessonVersion, mChapterEmbedData.getChapter().getChapterId(),
                            mChapterEmbedData.getChapter().getVersion(), mChapterEmbedData.getChapter().getDocType().toLowerCase(),
                            getSharedPrefsHelper().getString("user-pno", ""), true,
                            PPTViewer.this, null, null, null);
                } else completed(false);

            } else {
                // Set before reporting, so onDestroy treats the chapter as completed even if the
                // report has not called back.
                status = "completed";

                StatusSyncManager.INSTANCE.reportContentStatus(PPTViewer.this, mDownloadingManager, disposable, mStartDate,
                        AppUtils.getCurrentDate(), Status.COMPLETE.getStatus(), mPptViewModel.getCurrentSlideNumber() - 1,
                        mCourse.getCourse_ID(), mCourse.getCourseVersion(),

                        mLessonID, mLessonVersion, mChapterEmbedData.getChapter().getChapterId(),
                        mChapterEmbedData.getChapter().getVersion(),
                        mChapterEmbedData.getChapter().getDocType().toLowerCase(),
                        getSharedPrefsHelper().getString("user-pno", ""), PPTViewer.this,
                        null, null, "", "", null);
            }
        });
        // Controls start hidden and stay visible during playback, because hideControlsOnPlay is
        // false.
        getViewDataBinding().videoPlayer.initialize();
        getViewDataBinding().videoPlayer.setHideControlsOnPlay(false);
        getViewDataBinding().videoPlayer.hideControls();
        getViewDataBinding().documentContainer.addView(appFrame);

        // The player callbacks drive the guided tips: a tip on the first prepared video, and a
        // slide-controller tip after the first finished one.
        getViewDataBinding().videoPlayer.setCallback(new PlayerListener() {
            @Override
            public void onPreparing(BetterVideoPlayer player) {

            }

            @Override
            public void onPrepared(BetterVideoPlayer player) {
                // Last-slide check in zero-based terms. With 10 slides, slide number 10 gives 9,
                // which equals 10 - 1. This needs slides to be loaded already.
                if ((mPptViewModel.getCurrentSlideNumber() - 1) == slides.length - 1) {
                    showFocusOnCompleteButton();
                } else if (countForVideo == 0) {
                    countForVideo++;

                    // Centre of the player in its parent's coordinates. The parent is not the
                    // layout root, so the spotlight targets the player view itself.
                    float x = player.getX() + (player.getWidth() / 2);
                    float y = player.getY() + (player.getHeight() / 2);

                    showSpotLight(player, "-PPT video",
                            "-Here we are showing the slide video.", x, y, 120,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // showSpotLight's start listener tagged the overlay with its
                                    // Spotlight, so clicking the overlay closes the tip it belongs
                                    // to.
                                    Spotlight spot = (Spotlight) v.getTag();
                                    if (spot != null) {
                                        spot.close();
                                    }
                                }
                            });
                }
            }

            @Override
            public void onBuffering(int percent) {

            }

            @Override
            public void onError(BetterVideoPlayer player, Exception e) {
                e.printStackTrace();

            }

            @Override
            public void onCompletion(BetterVideoPlayer player) {
                // When a video finishes, the slide controller is shown again, because
                // updateMediaAdapter hid it when it loaded the slide's media.
                if (player.hasCompleted()) {
                    toggle(View.VISIBLE);
                    if (countForController == 0) {
                        countForController++;

                        // The one-time controller tip waits 1000 ms, then centres on the
                        // controller's bounds; for example, left 100 and right 300 give x 200.
                        getViewDataBinding().slideController.postDelayed(() -> {
                            int x = (getViewDataBinding().slideController.getLeft() + getViewDataBinding().slideController.getRight()) / 2;
                            int y = (getViewDataBinding().slideController.getTop() + getViewDataBinding().slideController.getBottom()) / 2;

                            showSpotLight("-Slide controller",
                                    "-Here is the controller once you complete this video you can move to previous or next slide.", x, y, 120,
                                    view -> {
                                        Spotlight spot = (Spotlight) view.getTag();
                                        if (spot != null) {
                                            spot.close();
                                        }
                                    });
                        }, 1000);
                    }
                }

            }

            @Override
            public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {

            }

            @Override
            public void onStarted(BetterVideoPlayer player) {

            }

            @Override
            public void onPaused(BetterVideoPlayer player) {

            }

        });

    }

    /**
     * Parses the deck with POI on the thread pool after a 3000 ms sleep, then stores the slides
     * and loads media for the current slide. The activity is checked through a weak reference
     * before any of its state is touched.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadFile(String path) {
        try {
            WeakReference<PPTViewer> weakActivity = new WeakReference<>(this);
            new AsyncTask<Void, Void, XMLSlideShow>() {

                @Override
                protected XMLSlideShow doInBackground(Void... voids) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // getPPT returns null on failure, and onPostExecute then returns without
                    // setting slides.
                    return getPPT(path);
                }

                @Override
                protected void onPostExecute(XMLSlideShow ppt) {
                    super.onPostExecute(ppt);

                    PPTViewer activity = weakActivity.get();
                    if (activity == null || activity.isFinishing() || activity.isDestroyed() ||
                            ppt == null)
                        return;
                    if (mPptViewModel == null) return;
                    slides = ppt.getSlides().toArray(new XSLFSlide[0]);
                    // The view model's slide number is one-based; a number of 0 gives -1, so no
                    // media load starts for it.
                    int slideIndex = mPptViewModel.getCurrentSlideNumber() - 1;
                    if (slideIndex > -1)
                        updateMediaAdapter(slideIndex);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the previous/next slide controller.
     */
    private void toggle(int visibility) {
        getViewDataBinding().slideController.setVisibility(visibility);
    }

    @Override
    public int setView() {
        return R.layout.activity_file_viewer;
    }


    /**
     * Called back by StatusSyncManager after a report, and directly by the complete button. When
     * isWebSend is false, it shows a toast, sets the result code KEY_SELECTED_CHAPTER and
     * finishes; when it is true, nothing happens.
     */
    @Override
    public void completed(boolean isWebSend) {
        if (!isWebSend) {
            MsgUtils.showToast(this, 1, getString(R.string.completePdf), MsgUtils.ToastLength.LONG);
            Intent intent = new Intent();
            setResult(CourseSummaryActivity.KEY_SELECTED_CHAPTER, intent);
            finish();
        }
    }

    public int getCountForAudio() {
        return countForAudio;
    }

    /**
     * Opens the file read-only as an OOXML package and wraps it in a slide show. Any exception is
     * printed and null is returned; the package stays open until onDestroy closes the slide show.
     */
    public XMLSlideShow getPPT(String filename) {

        Log.d(TAG, "Processing " + filename);
        long start = System.currentTimeMillis();

        try {
            return new XMLSlideShow(OPCPackage.open(filename, PackageAccess.READ));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "time: " + (System.currentTimeMillis() - start));

        return null;
    }

    /**
     * On the last slide this shows the complete-button tip. Otherwise, on the first call only, it
     * waits for the next layout of mView and puts the audio tip there. The listener removes itself
     * after one run, so the tip is tried only once. The target y is top plus height/1.5: a view at
     * y 100 with height 300 gives 300.
     */
    public void showFocusOnAudioRecycler(final View mView) {

        if ((mPptViewModel.getCurrentSlideNumber() - 1) == slides.length - 1) {
            showFocusOnCompleteButton();

        } else if (countForAudio == 0) {
            incrementAudioCount();

            mView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    float x = mView.getX() + (mView.getWidth() / 2);
                    float y = (float) (mView.getY() + (mView.getHeight() / 1.5));
                    showSpotLight(mView, "-PPT Audio",
                            getString(R.string.audioDescription), x, y, 120,
                            view -> {
                                Spotlight spot = (Spotlight) view.getTag();
                                if (spot != null) {
                                    spot.close();
                                }
                            });
                    mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Raising the counter above 0 blocks any further audio tip.
     */
    public void incrementAudioCount() {
        countForAudio += 1;
    }

    /**
     * Shows the completion tip once per visit. The work is posted so that the button has been laid
     * out and its size is known before the centre is computed.
     */
    public void showFocusOnCompleteButton() {
        if (countForComplete == 0) {
            countForComplete++;
            getViewDataBinding().completeButton.post(new Runnable() {
                @Override
                public void run() {
                    float x = getViewDataBinding().completeButton.getX()
                            + (getViewDataBinding().completeButton.getWidth() / 2);
                    float y = getViewDataBinding().completeButton.getY()
                            + (getViewDataBinding().completeButton.getHeight() / 2);
                    showSpotLight("-PPT complete",
                            getString(R.string.slideCompletionMessage), x, y, 120,
                            view -> {
                                Spotlight spot = (Spotlight) view.getTag();
                                if (spot != null) {
                                    spot.close();
                                }
                            });
                }
            });
        }
    }

    /**
     * Jumps to the stored resume slide on the handler's thread once the control finishes opening;
     * a null resume index leaves the deck on its opening slide.
     */
    @Override
    public void onComplete() {
        mHandler.post(() -> {
            if (lastResume != null) {
                mPptViewModel.showSlide(lastResume);
            }
        });
    }

    /**
     * Releases the video player, saves progress, closes the POI deck and clears the view model.
     * The player release is wrapped in a try so that a player error cannot skip the progress save.
     */
    @Override
    protected void onDestroy() {
        try {
            getViewDataBinding().videoPlayer.setVisibility(View.GONE);
            getViewDataBinding().videoPlayer.pause();
            getViewDataBinding().videoPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On the last slide of a chapter not yet completed, the chapter is marked complete. For a
        // completed chapter, the position is stored only if the saved resume point is 0. Otherwise
        // a not-completed chapter stores its current position. The index passed is zero-based: on
        // slide 7, 6 is saved. mLastResume is unboxed here, so it must be non-null. A deck that
        // never opened (slide count -1) is not marked complete.
        if (mPptViewModel.getSlidesCount() > 0 && mPptViewModel.getCurrentSlideNumber() == mPptViewModel.getSlidesCount() && !"completed".equalsIgnoreCase(status)) {
            StatusSyncManager.INSTANCE.saveStatusRecord(
                    mDownloadingManager, mStartDate, AppUtils.getCurrentDate(), Status.COMPLETE.getStatus(), mCourse.getCourse_ID(), mCourse.getCourseVersion(),
                    mLessonID, mLessonVersion, mChapterEmbedData.getChapter().getChapterId(), mChapterEmbedData.getChapter().getVersion(),
                    getSharedPrefsHelper().getString("user-pno", ""),
                    mPptViewModel.getCurrentSlideNumber() - 1);

        } else if (mLastResume == 0 && "completed".equalsIgnoreCase(status)) {
            mDownloadingManager.getStagesAccess().saveStageLastResume(
                    mPptViewModel.getCurrentSlideNumber() - 1,
                    mChapterEmbedData.getChapter().getChapterId(),
                    mChapterEmbedData.getChapter().getVersion(),
                    getSharedPrefsHelper().getString("user-pno", ""),
                    mCourse.getCourseId(), mCourse.getCourseVersion(),
                    mLessonID, mLessonVersion);
        } else if (!"completed".equalsIgnoreCase(status)) {
            mDownloadingManager.getStagesAccess().saveStageLastResume(
                    mPptViewModel.getCurrentSlideNumber() - 1,
                    mChapterEmbedData.getChapter().getChapterId(),
                    mChapterEmbedData.getChapter().getVersion(),
                    getSharedPrefsHelper().getString("user-pno", ""),
                    mCourse.getCourseId(), mCourse.getCourseVersion(),
                    mLessonID, mLessonVersion);
        }

        // The deck read in loadFile keeps its file open until it is closed here.
        if (slides != null && slides.length > 0) {
            try {
                slides[0].getSlideShow().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs after the saves above, because they still read slide numbers from the view model.
        mPptViewModel.clearResources();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Makes the gesture image visible and, once it has been laid out, centres the swipe tip on it;
     * showSpotLight's end listener hides the image again.
     */
    public void playGifImage() {
        getViewDataBinding().gestureImage.setVisibility(View.VISIBLE);
        getViewDataBinding().gestureImage.post(new Runnable() {
            @Override
            public void run() {
                int x = (getViewDataBinding().gestureImage.getLeft() + getViewDataBinding().gestureImage.getRight()) / 2;
                int y = (getViewDataBinding().gestureImage.getTop() + getViewDataBinding().gestureImage.getBottom()) / 2;
                showSpotLight("-PPT Slide gesture",
                        getString(R.string.gestureText), x, y, 130,
                        view -> {
                            Spotlight spot = (Spotlight) view.getTag();
                            if (spot != null) {
                                spot.close();
                            }
                        });
            }
        });
    }

    /**
     * Shows a tip circled around a point given in parent coordinates. It does nothing while
     * another tip is showing. The start listener tags the overlay with the running Spotlight so
     * the click handler can close it. The end listener hides the gesture image and clears
     * mSpotlight, which lets the next tip show.
     */
    public void showSpotLight(final String title, final String message, float x, float y, float r,
                              final View.OnClickListener mListener) {
        if (mSpotlight != null) return;
        mBuilder = new SpotlightConfig.SpotlightBuilder(this)
                .setPoint(x, y).setRadius(r).setTitle(title).setDescription(message);

        Spotlight spotlight = Spotlight.with(this);
        spotlight.setDuration(1000);
        spotlight.setAnimation(new DecelerateInterpolator(2f));
        spotlight.setTargets(new SpotlightConfig[]{mBuilder.build()});
        spotlight.setStartListener(new SpotlightStartListener() {
            @Override
            public void onStarted(Spotlight started) {
                mBuilder.overlayView.setTag(started);
                mBuilder.overlayView.setOnClickListener(mListener);
            }
        });
        spotlight.setEndListener(ended -> {
            getViewDataBinding().gestureImage.setVisibility(View.GONE);
            mSpotlight = null;
        });
        mSpotlight = spotlight;
        mSpotlight.start();
    }

    /**
     * Extracts the given slide's media on the thread pool and switches the area below the slide
     * between three views: the no-media view, the video player and the audio list. It also fires
     * the last-slide tip or the first-time swipe tip. The progress bar and slide controller are
     * hidden while the extraction runs.
     */
    @SuppressLint("StaticFieldLeak")
    public void updateMediaAdapter(int pagePosition) {
        // No media lookup happens until the deck has been parsed. pagePosition must be a valid
        // index into slides.
        if (slides == null || slides.length == 0) {
            return;
        }


        new ZipExtractorTask(mChapterEmbedData, slides[pagePosition], attachedMedia) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                getViewDataBinding().mediaProgress.setVisibility(View.VISIBLE);
                getViewDataBinding().noMediaView.setVisibility(View.GONE);
                getViewDataBinding().mediaRecyclerView.setVisibility(View.GONE);
                toggle(View.GONE);
            }

            @Override
            protected void onPostExecute(ArrayList<File> mediaFiles) {
                super.onPostExecute(mediaFiles);
                getViewDataBinding().mediaProgress.setVisibility(View.INVISIBLE);
                toggle(View.GONE);
                // A slide with no media shows the no-media view. On the last slide it shows the
                // complete tip; otherwise it shows the swipe tip the first time only.
                if (mediaFiles.size() == 0) {
                    getViewDataBinding().noMediaView.setVisibility(View.VISIBLE);
                    getViewDataBinding().mediaRecyclerView.setVisibility(View.GONE);
                    getViewDataBinding().videoPlayer.setVisibility(View.GONE);
                    if (pagePosition == slides.length - 1) {
                        showFocusOnCompleteButton();
                    } else if (countForSwiper == 0) {
                        countForSwiper++;
                        playGifImage();
                    }
                } else {

                    getViewDataBinding().noMediaView.setVisibility(View.GONE);
                    getViewDataBinding().mediaRecyclerView.setVisibility(View.GONE);

                    // Only the first file's extension decides how the whole list is shown, so a
                    // slide that has video first plays only that one file.
                    String ext = MimeTypeMap.getFileExtensionFromUrl(mediaFiles.get(0).getPath());

                    // Lowercasing lets "MP4" match. An extension outside the video set and mp3
                    // leaves the media list and the no-media view both hidden, and the player
                    // unchanged.
                    if (ext.toLowerCase().equals("mp4") || ext.toLowerCase().equals("3gp") || ext.toLowerCase().equals("flv") || ext.toLowerCase().equals("avi")) {
                        getViewDataBinding().videoPlayer.reset();
                        getViewDataBinding().videoPlayer.setSource(Uri.fromFile(FileUtils.getFileFromUri(getApplicationContext(), Uri.parse(mediaFiles.get(0).getPath()))));
                        getViewDataBinding().videoPlayer.setVisibility(View.VISIBLE);
                        getViewDataBinding().videoPlayer.start();
                    } else if (ext.toLowerCase().equals("mp3")) {
                        // Every file goes into the audio list; the single-file flag is set when
                        // exactly one file was found.
                        MediaAdapter mediaAdapter = new MediaAdapter(PPTViewer.this,
                                mediaFiles, mPptViewModel.getAudioPlayerManager());
                        mediaAdapter.setSingleFile(mediaFiles.size() == 1);

                        getViewDataBinding().mediaRecyclerView.setAdapter(mediaAdapter);

                        getViewDataBinding().videoPlayer.reset();
                        getViewDataBinding().videoPlayer.setVisibility(View.GONE);
                        getViewDataBinding().mediaRecyclerView.setVisibility(View.VISIBLE);
                        if (pagePosition == slides.length - 1) {
                            showFocusOnCompleteButton();
                        }
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same as the point-based overload, but the tip is placed on the given view instead of a
     * computed point.
     */
    public void showSpotLight(final View view, final String title, final String message, float x, float y, float r,
                              final View.OnClickListener mListener) {
        if (mSpotlight != null) return;
        mBuilder = new SpotlightConfig.SpotlightBuilder(this)
                .setTargetView(view).setRadius(r).setTitle(title).setDescription(message);

        Spotlight spotlight = Spotlight.with(this);
        spotlight.setDuration(1000);
        spotlight.setAnimation(new DecelerateInterpolator(2f));
        spotlight.setTargets(new SpotlightConfig[]{mBuilder.build()});
        spotlight.setStartListener(new SpotlightStartListener() {
            @Override
            public void onStarted(Spotlight started) {
                mBuilder.overlayView.setTag(started);
                mBuilder.overlayView.setOnClickListener(mListener);
            }
        });
        spotlight.setEndListener(ended -> {
            getViewDataBinding().gestureImage.setVisibility(View.GONE);
            mSpotlight = null;
        });
        mSpotlight = spotlight;
        mSpotlight.start();
    }
}
