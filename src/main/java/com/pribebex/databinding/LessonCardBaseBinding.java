/*
 * Abstract base binding for a lesson card layout. Its constructor receives a CardView, a
 * RecyclerView, a summary TextView and viewLine, but it passes only the component, root and field
 * count to ViewDataBinding and keeps no fields.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LessonCardBaseBinding extends ViewDataBinding {

    protected LessonCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CardView lessonCard
            , RecyclerView lessonDetailRecyclerView
            , TextView summaryText
            , View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
