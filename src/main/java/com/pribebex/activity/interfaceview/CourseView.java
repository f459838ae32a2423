/*
 * Contract for the course list screen: it gets the download service once bound, observes or
 * receives the course list, shows loading, empty and error states, and opens a course's summary
 * from a given view.
 */
package com.pribebex.activity.interfaceview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.pribebex.downloadexecution.DownloadJobForegroundService;
import com.pribebex.model.CourseViewModel;
import com.pribebex.util.mvp.MvpView;

import java.util.List;

public interface CourseView extends MvpView {
   void onServiceBind(DownloadJobForegroundService downloadJobForegroundService);

   void observeCourseList(LiveData<List<CourseViewModel>> courseListLiveData);

   void noCourseAvail(String s);

   void fetchingData();

   void onErrorWhileFetchData(String s);

   void setCourseAdapter(@Nullable List<CourseViewModel> courseViewModelList);

   void navigateToCourseSummary(CourseViewModel courseViewModel,@NonNull View view);
}
