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
     * Each opener gets both the cloud and the local location of one chapter item. Choosing between
     * them is left to the implementation.
     */
    void openPdfViewer(ChapterEmbedData mChapterEmbedData, String cloudURL, String localURL);

    void openPPTDocument(ChapterEmbedData mChapterEmbedData, String cloudURL, String localURL);

    void openVideoPreview(ChapterEmbedData mChapterEmbedData, String cloudURL, String localURL);

    void openWordDocument(ChapterEmbedData mChapterEmbedData, String cloudURL, String localURL);

    void openQuizTest(ChapterEmbedData mChapterEmbedData, String cloudURL, String localURL);

    /**
     * Shows the course and chapter texts together with the chapter's items.
     */
    void setLessonSummaryAdapter(String courseName, String chapterName, String chapterDetail, List<ChapterEmbedData> mChapterEmbedDataList);
}
