package com.pribebex.activity.interfaceview;

import androidx.lifecycle.LiveData;

import com.pribebex.model.ChapterEmbedData;
import com.pribebex.model.LessonDetailViewModel;
import com.pribebex.util.mvp.MvpView;

import java.util.List;

/**
 * View side of the course summary screen.
 */
public interface CourseSummaryView extends MvpView {

    void setLessonGroupAdapter(LiveData<List<LessonDetailViewModel>> liveData);

    /**
     * Each opener gets one chapter item together with the id and version of its lesson.
     */
    void openPdfViewer(ChapterEmbedData chapterEmbedData, String lessonId, String lessonVersion);

    void openPPTDocument(ChapterEmbedData chapterEmbedData, String lessonId, String lessonVersion);

    void openVideoPreview(ChapterEmbedData chapterEmbedData, String lessonId, String lessonVersion);

    void openWordDocument(ChapterEmbedData chapterEmbedData, String lessonId, String lessonVersion);

    void openQuizTest(ChapterEmbedData chapterEmbedData, String lessonId, String lessonVersion);

    /**
     * Shows the lesson's name together with its chapter items.
     */
    void setLessonSummaryAdapter(String lessonVersion, String lessonId, String lessonName, List<ChapterEmbedData> chapterList);
}
