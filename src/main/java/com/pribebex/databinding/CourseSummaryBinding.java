/*
 * Holds a course summary screen's views as final public fields, assigned once when a subclass
 * constructor passes them in. The class adds no behaviour of its own beyond storing the views.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Base of the activity_course_summary bindings: the lesson list, the selected lesson's name and
 * its chapter list.
 */
public abstract class CourseSummaryBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    /** id lessonDetailRecyclerView: the chapters of the selected lesson. */
    @NonNull
    public final RecyclerView chapterRecyclerView;
    /** id lessonName. */
    @NonNull
    public final TextView lessonNameText;
    /** id lessonRecycler: the lessons of the course. */
    @NonNull
    public final RecyclerView lessonRecyclerView;
    @NonNull
    public final RelativeLayout markedEventsNavigationBar;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameters keep the layout id names, while the fields take other names.
     * lessonDetailRecyclerView and lessonRecycler are both RecyclerViews, so a subclass that swaps
     * them still compiles but puts the lesson list in chapterRecyclerView.
     */
    protected CourseSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBar
            , RecyclerView lessonDetailRecyclerView
            , TextView lessonName
            , RecyclerView lessonRecycler
            , RelativeLayout markedEventsNavigationBar
            , Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        // lessonDetailRecyclerView is stored as chapterRecyclerView, so the two names refer to the
        // same view.
        this.chapterRecyclerView = lessonDetailRecyclerView;
        this.lessonNameText = lessonName;
        this.lessonRecyclerView = lessonRecycler;
        this.markedEventsNavigationBar = markedEventsNavigationBar;
        this.toolbar = toolbar;
    }
}
