package com.pribebex.util.recycler;

import androidx.databinding.ViewDataBinding;

/**
 * A generic interface to bind event listeners to our Item layout.
 * @param <VM> The type of layout you want to modify.
 * @param <T> The type of the List items
 */
public interface ItemBinder<VM extends ViewDataBinding, T> {

    /**
     * item is null for the placeholder rows of a list-less adapter.
     */
    void bind(VM view, T item, int position);
}
