/*
 * Binds a lesson's chapters into RecyclerView rows for a CourseSummaryActivity, each row showing a
 * doc-type icon, title, version, download progress and a completion tick. On every bind it reads
 * the chapter's stage row through the activity's downloading manager. bindStatus then dims or
 * lights the row by the lesson sequence mode, and when a chapter is completed it can mark the next
 * chapter open. Undownloaded chapters are handed to the shared DownloadProgressTracker, and the
 * chapter model keeps references to the row's views. A click opens a row only when its chapter is
 * downloaded (status "8") and its stage is open; quizzes go to openQuizTest or a retry dialog.
 */
package com.pribebex.util.recycler;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.ApplicationManager;
import com.pribebex.R;
import com.pribebex.activity.CourseSummaryActivity;
import com.pribebex.databinding.ChapterBindingBase;
import com.pribebex.databinding.ConfirmDialogBaseBinding;
import com.pribebex.tracking.DownloadProgressTracker;
import com.pribebex.model.ChapterEmbedData;
import com.pribebex.model.ChapterViewModel;
import com.pribebex.model.StagesData;
import com.pribebex.util.CustomDialogFragment;
import com.pribebex.util.MsgUtils;
import com.pribebex.util.StatusSyncManager;

import java.util.ArrayList;

/***
 * A adapter to bind values from the List items to a RecyclerView Item View Features.
 */
public class ChapterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports ten rows and binding leaves them empty. Row
     * positions index straight into this list, and bindStatus also reads position + 1 to reach the
     * next chapter.
     */
    private ArrayList<ChapterEmbedData> chapters; // List to display
    /**
     * Tracker shared through the application; onBindViewHolder asks it to follow a chapter's
     * download when that chapter has no disposable yet.
     */
    DownloadProgressTracker downloadHelper;
    private final CourseSummaryActivity activity;
    /**
     * Lesson keys passed into every stage lookup, stage save and open call, so each row reads and
     * writes stage data for this lesson.
     */
    String lessonId, lessonVersion;
    /**
     * Row last clicked while its chapter was downloaded; a later click on another view clears its
     * selected state.
     */
    RelativeLayout selectedView = null;

    /**
     * The activity's application must be an ApplicationManager or the cast throws. The list
     * reference is kept as passed in.
     */
    public ChapterListAdapter(final CourseSummaryActivity activity, final String lessonVersion, final String lessonId, final ArrayList<ChapterEmbedData> chapterList) {
        this.chapters = chapterList;
        this.lessonId = lessonId;
        this.lessonVersion = lessonVersion;
        this.activity = activity;
        downloadHelper = DownloadProgressTracker.getInstance((ApplicationManager) activity.getApplication());
    }


    /**
     * Type 1 inflates the chapter layout with a data-binding holder, and type 0 inflates the quiz
     * layout with a plain holder. Any other type returns a null holder. getItemViewType returns 1
     * for every position, so only the chapter case is reached.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                View view = mInflater.inflate(R.layout.item_video_pdf,
                        parent, false);
                holder = new ChapterViewHolder(view);
                break;
            case 0:
                View quizView = mInflater.inflate(R.layout.item_quiz_view,
                        parent, false);
                holder = new QuizViewHolder(quizView);
                break;
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder, and case 0
        // binds nothing.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                break;
            case 1:
                // With no list, the row stays one of the empty cards.
                if (chapters == null) break;

                ChapterViewHolder chapterHolder = (ChapterViewHolder) holder;
                ChapterViewModel chapter = chapters.get(position).getChapter();

                // The stage row is looked up synchronously on every bind. It is keyed by chapter
                // id and version, the "user-pno" pref (empty if unset), the activity's course and
                // this adapter's lessonId/lessonVersion. It may be null; bindStatus handles that
                // case.
                StagesData stagesData = activity.mDownloadingManager.getStagesAccess().getStage(chapter.getChapterId(), chapter.getVersion(),
                        activity.mSharedPrefsHelper.getString("user-pno", ""), activity.mCourse.getCourseId(),
                        activity.mCourse.getCourseVersion(), lessonId, lessonVersion);

                // Doc types are compared lowercased, so "MP4" and "mp4" match. A type outside
                // these lists sets no icon, so a reused holder keeps the icon from the chapter it
                // showed before.
                if (chapter.getDocType().toLowerCase().equals("mp4") || chapter.getDocType().toLowerCase().equals("3gp")
                        || chapter.getDocType().toLowerCase().equals("avi") || chapter.getDocType().toLowerCase().equals("mkv")) {
                    chapterHolder.binding.playImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.shortcut_play));
                } else if (chapter.getDocType().toLowerCase().equals("pdf")) {
                    chapterHolder.binding.playImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_pdf_document));
                } else if (chapter.getDocType().toLowerCase().equals("doc") || chapter.getDocType().toLowerCase().equals("docx")) {
                    chapterHolder.binding.playImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_word));
                } else if (chapter.getDocType().toLowerCase().equals("ppt") || chapter.getDocType().toLowerCase().equals("pptx")) {
                    chapterHolder.binding.playImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_ppt));
                } else if (chapter.getDocType().toLowerCase().equals("quiz") || chapter.getDocType().toLowerCase().equals("test")) {
                    // For quiz or test rows the icon comes from the chapter type stored in
                    // the row's mapping (MappedDataTable.chapterType), not from the doc type.
                    if (chapters.get(position).getMappingData().getChapterType().equalsIgnoreCase("test")) {
                        chapterHolder.binding.playImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_test_icon));
                    } else {
                        chapterHolder.binding.playImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_quiz_icon));
                    }
                }
                // The model keeps this row's tick view, while bindStatus sets the tick's
                // visibility through the holder.
                chapter.setTickImageView(chapterHolder.binding.tickView);


                // The progress bar is tagged with the chapter id and the root layout with the
                // whole ChapterEmbedData. The click listener below reads the clicked item back
                // from that tag.
                chapterHolder.binding.progressBar.setTag(chapters.get(position).getChapter().getChapterId());
                chapterHolder.binding.rootLayout.setTag(chapters.get(position));


                // The stage row is captured once per bind. A click therefore uses the isOpen,
                // instruction and quiz result as they were at bind time until the row is bound
                // again.
                final StagesData data = stagesData;
                chapterHolder.binding.rootLayout.setOnClickListener(view -> {
                    ChapterEmbedData clickedChapter = (ChapterEmbedData) view.getTag();
                    // Throughout this class, status "8" marks a downloaded chapter; any other
                    // status only shows the downloading toast. The check uses the chapter captured
                    // at bind time, while the item passed on comes from the view tag.
                    if (chapter.getDownloadingStatus().equals(String.valueOf(8))) {
                        if (selectedView != null) {
                            // The hash-code comparison tells the previous row from this one, so
                            // clicking the same row again leaves it selected.
                            if (selectedView.hashCode() != view.hashCode()) {
                                selectedView.setSelected(false);
                            }
                        }
                        selectedView = (RelativeLayout) view;
                        selectedView.setSelected(true);
                        // Nothing opens unless the chapter has a stage row marked open (isOpen == 1).
                        // Pdf, video, doc and ppt all go through openInstruction.
                        if (data != null && data.getIsOpen() == 1) {
                            if (chapter.getDocType().toLowerCase().equals("pdf")) {
                                activity.openInstruction(clickedChapter, lessonId, lessonVersion, data.getInstruction());
                            } else if (chapter.getDocType().toLowerCase().equals("mp4") || chapter.getDocType().toLowerCase().equals("3gp")
                                    || chapter.getDocType().toLowerCase().equals("avi") || chapter.getDocType().toLowerCase().equals("mkv")) {
                                activity.openInstruction(clickedChapter, lessonId, lessonVersion, data.getInstruction());
                            } else if (chapter.getDocType().toLowerCase().equals("doc") || chapter.getDocType().toLowerCase().equals("docx")) {
                                activity.openInstruction(clickedChapter, lessonId, lessonVersion, data.getInstruction());
                            } else if (chapter.getDocType().toLowerCase().equals("ppt") || chapter.getDocType().toLowerCase().equals("pptx")) {
                                activity.openInstruction(clickedChapter, lessonId, lessonVersion, data.getInstruction());
                            } else if (chapter.getDocType().toLowerCase().equals("quiz") || chapter.getDocType().toLowerCase().equals("test")) {
                                // An empty quiz result or "pass" opens the quiz or test. Any other
                                // stored result, for example "fail", shows the retry dialog
                                // instead.
                                if (data.getQuizResult().isEmpty() || data.getQuizResult().equalsIgnoreCase("pass")) {
                                    activity.openQuizTest(clickedChapter, lessonId, lessonVersion);
                                } else {
                                    showRetryDialog();
                                }
                            }
                        }
                    } else {
                        MsgUtils.showToast(activity, 1, "File is downloading", MsgUtils.ToastLength.LONG);
                    }
                });

                chapterHolder.binding.chapterTitle.setText(chapter.getChapterName());
                chapterHolder.binding.versionChip.setText("Version: " + chapter.getVersion());
                chapter.setPercentageTextView(chapterHolder.binding.progressText);
                chapter.setProgressBar(chapterHolder.binding.progressBar);
                chapter.setChapterTitle(chapterHolder.binding.chapterTitle);

                // An undownloaded chapter shows its stored percentage, or 0 when it is null; for
                // example, 42.7 becomes progress 42 and text "42%" through intValue. With no
                // disposable the bar turns indeterminate and tracking starts. A chapter that
                // already has a disposable keeps the determinate bar.
                if (!chapter.getDownloadingStatus().equals(String.valueOf(8))) {
                    chapterHolder.binding.progressBar.setVisibility(View.VISIBLE);
                    chapterHolder.binding.progressBar.setIndeterminate(false);
                    chapterHolder.binding.progressBar.setMax(100);
                    chapterHolder.binding.progressBar.setProgress(chapter.getDownloadingPercentage() == null ? 0 : chapter.getDownloadingPercentage().intValue());
                    chapterHolder.binding.progressText.setText((chapter.getDownloadingPercentage() != null ? chapter.getDownloadingPercentage().intValue() : 0) + "%");
                    if (chapter.getDisposable() == null) {
                        chapterHolder.binding.progressBar.setIndeterminate(true);
                        downloadHelper.trackChapterProgress(chapter);
                    }
                } else {
                    // A downloaded row hides the bar, fills it to 100 and clears the percentage
                    // text, so a reused holder shows no leftover progress.
                    chapterHolder.binding.progressBar.setVisibility(View.GONE);
                    chapterHolder.binding.progressBar.setMax(100);
                    chapterHolder.binding.progressBar.setProgress(100);
                    chapterHolder.binding.progressText.setText("");
                }

                // bindStatus sets alpha and tick visibility from the stage row looked up above,
                // and it may also save an open state for the next chapter.
                bindStatus(position, stagesData, chapterHolder, chapter);
                break;
        }
    }

    /**
     * Shows a non-cancelable alert on the dialog_delete layout through CustomDialogFragment, with
     * only the OK button visible, and OK dismisses it. The fragment is shown through the
     * activity's support fragment manager, tagged with its class's simple name.
     */
    private void showRetryDialog() {

        CustomDialogFragment.DialogBuilder dialogBuilder = new CustomDialogFragment.DialogBuilder(activity, new CustomDialogFragment.ViewInitializer() {
            @Override
            public void initView(final Dialog dialog, View view) {
                ConfirmDialogBaseBinding binding = DataBindingUtil.bind(view);
                binding.firstText.setText("Alert");
                binding.secondText.setText("To re-attempt the test, Please go online.");
                binding.cancelButton.setVisibility(View.GONE);
                binding.yesButton.setVisibility(View.GONE);
                binding.okButton.setVisibility(View.VISIBLE);
                binding.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any exception from dismiss is printed instead of being thrown out of the
                        // click handler.
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                binding.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialogBuilder.setCancelable(false);
        dialogBuilder.setLayoutResId(R.layout.dialog_delete);

        DialogFragment dialog = CustomDialogFragment.newInstance(dialogBuilder);
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());

    }

    /**
     * Chooses the row's look from the stage's lesson sequence, compared lowercased. "order" and
     * "test_restricted" dim locked or undownloaded rows and can unlock the next chapter, while
     * "random" and any other value keep the row fully visible. Dimmed rows use title alpha 0.2 and
     * root alpha 0.4. A null stage row gets full alpha and a hidden tick.
     */
    private void bindStatus(int position, StagesData stagesData, ChapterViewHolder holder, final ChapterViewModel chapter) {
        if (stagesData != null) {
            switch (stagesData.getLessonSequence().toLowerCase()) {
                case "order":
                    // In order mode, statuses other than completed, started and new change neither
                    // alpha nor the tick here, so the holder keeps the values from its previous
                    // bind.
                    if (stagesData.getStatus().equalsIgnoreCase("completed")) {
                        // The next chapter is considered only when this one is not the last row
                        // and its quiz result is not "fail". For example, with five chapters,
                        // position 4 is the last row and unlocks nothing, while position 2 with
                        // result "pass" checks chapter 3.
                        if (position < chapters.size() - 1 && !stagesData.getQuizResult().equalsIgnoreCase("fail")) {
                            ChapterViewModel nextChapter = chapters.get(position + 1).getChapter();
                            String nextStageData = activity.mDownloadingManager.getStagesAccess().getStageStatus(
                                    nextChapter.getChapterId(), nextChapter.getVersion(), activity.mSharedPrefsHelper.getString("user-pno", ""),
                                    activity.mCourse.getCourseId(), activity.mCourse.getCourseVersion(), lessonId, lessonVersion
                            );
                            // Open state 1 is saved only for a next chapter still in "new" status,
                            // so a chapter already started or completed is left alone. The save
                            // happens during binding, and the next row shows it only when that row
                            // is bound after this point.
                            if (nextStageData.equalsIgnoreCase("new")) {
                                StatusSyncManager.INSTANCE.saveOpenState(activity.mDownloadingManager, 1, nextChapter.getChapterId(), nextChapter.getVersion(),
                                        activity.mCourse.getCourseId(), activity.mCourse.getCourseVersion(), lessonId, lessonVersion);
                            }
                        }
                        // A completed chapter is lit only once it is downloaded, and its tick is
                        // shown either way.
                        if (chapter.getDownloadingStatus().equals(String.valueOf(8))) {
                            holder.binding.chapterTitle.setAlpha(1f);
                            holder.binding.rootLayout.setAlpha(1f);
                        } else {
                            holder.binding.chapterTitle.setAlpha(0.2f);
                            holder.binding.rootLayout.setAlpha(0.4f);
                        }
                        holder.binding.tickView.setVisibility(View.VISIBLE);
                    } else if (stagesData.getStatus().equalsIgnoreCase("started")) {
                        if (chapter.getDownloadingStatus().equals(String.valueOf(8))) {
                            holder.binding.chapterTitle.setAlpha(1f);
                            holder.binding.rootLayout.setAlpha(1f);
                        } else {
                            holder.binding.chapterTitle.setAlpha(0.2f);
                            holder.binding.rootLayout.setAlpha(0.4f);
                        }
                        holder.binding.tickView.setVisibility(View.INVISIBLE);
                    } else if (stagesData.getStatus().equalsIgnoreCase("new")) {
                        holder.binding.tickView.setVisibility(View.INVISIBLE);
                        // A new chapter is lit only when its stage is open and its download is
                        // finished; otherwise it is dimmed.
                        if (stagesData.getIsOpen() == 1) {
                            if (chapter.getDownloadingStatus().equals(String.valueOf(8))) {
                                holder.binding.chapterTitle.setAlpha(1f);
                                holder.binding.rootLayout.setAlpha(1f);
                            } else {
                                holder.binding.chapterTitle.setAlpha(0.2f);
                                holder.binding.rootLayout.setAlpha(0.4f);
                            }
                        } else {
                            holder.binding.chapterTitle.setAlpha(0.2f);
                            holder.binding.rootLayout.setAlpha(0.4f);
                        }
                    }
                    break;
                case "test_restricted":
                    // In test_restricted mode only quiz and test chapters can be dimmed, using the
                    // same open and downloaded rules as above; every other doc type stays fully
                    // visible.
                    if (chapter.getDocType().toLowerCase().equals("quiz") || chapter.getDocType().toLowerCase().equals("test")) {
                        if (stagesData.getIsOpen() == 1) {
                            if (chapter.getDownloadingStatus().equals(String.valueOf(8))) {
                                holder.binding.chapterTitle.setAlpha(1f);
                                holder.binding.rootLayout.setAlpha(1f);
                            } else {
                                holder.binding.chapterTitle.setAlpha(0.2f);
                                holder.binding.rootLayout.setAlpha(0.4f);
                            }
                        } else {
                            holder.binding.chapterTitle.setAlpha(0.2f);
                            holder.binding.rootLayout.setAlpha(0.4f);
                        }
                    } else {
                        holder.binding.chapterTitle.setAlpha(1f);
                        holder.binding.rootLayout.setAlpha(1f);
                    }

                    if (stagesData.getStatus().equalsIgnoreCase("completed")) {
                        // Unlike order mode, this unlock ignores the quiz result. The position
                        // check already rules out a one-chapter list, so such a list never unlocks
                        // anything.
                        if (chapters.size() > 1 && position < chapters.size() - 1) {
                            ChapterViewModel nextChapter = chapters.get(position + 1).getChapter();
                            String nextStageData = activity.mDownloadingManager.getStagesAccess().getStageStatus(
                                    nextChapter.getChapterId(), nextChapter.getVersion(), activity.mSharedPrefsHelper.getString("user-pno", ""),
                                    activity.mCourse.getCourseId(), activity.mCourse.getCourseVersion(), lessonId, lessonVersion
                            );
                            if (nextStageData.equalsIgnoreCase("new")) {
                                StatusSyncManager.INSTANCE.saveOpenState(activity.mDownloadingManager, 1, nextChapter.getChapterId(), nextChapter.getVersion(),
                                        activity.mCourse.getCourseId(), activity.mCourse.getCourseVersion(), lessonId, lessonVersion);
                            }
                        }
                        holder.binding.tickView.setVisibility(View.VISIBLE);

                    } else {
                        holder.binding.tickView.setVisibility(View.INVISIBLE);
                    }
                    break;
                // Like any unrecognised sequence value, random never dims rows; the tick shows
                // only for a completed stage.
                case "random":
                default:
                    holder.binding.chapterTitle.setAlpha(1f);
                    holder.binding.rootLayout.setAlpha(1f);
                    if (stagesData.getStatus().equalsIgnoreCase("completed")) {
                        holder.binding.tickView.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.tickView.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        } else {
            holder.binding.chapterTitle.setAlpha(1f);
            holder.binding.rootLayout.setAlpha(1f);
            holder.binding.tickView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every item, quiz or not, uses the chapter layout.
        return 1;
    }

    @Override
    public int getItemCount() {
        if (chapters == null) return 10; // 10 empty cards
        else return chapters.size();
    }


    /**
     * Holds the chapter row's data binding; onBindViewHolder casts every holder it binds to this
     * type.
     */
    private class ChapterViewHolder extends RecyclerView.ViewHolder {

        ChapterBindingBase binding;

        public ChapterViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }


    /**
     * Holder for the quiz layout, created only for view type 0; it keeps no binding.
     */
    private class QuizViewHolder extends RecyclerView.ViewHolder {

        public QuizViewHolder(View itemView) {
            super(itemView);
        }
    }
}
