/*
 * Inflates one layout for every row and passes each row's data binding, item and position to an
 * ItemBinder callback, then runs pending bindings straight away. With a null list it reports ten
 * rows and passes null items, so the binder must accept null. When fixedSize is set, each row is
 * sized to fill a grid of columns and rows across the parent.
 */
package com.pribebex.util.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/***
 * A generic adapter to bind values from the List items to a RecyclerView Item View.
 * @param <T> The type of the List items
 * @param <VM> The type of layout you want to modify
 */
public class GenericListAdapter<T, VM extends ViewDataBinding> extends RecyclerView.Adapter<GenericListAdapter<T, VM>.BindingViewHolder> {

    private ArrayList<T> items; // List to display
    private int layoutId; // Layout to be inflated
    /**
     * When true, onCreateViewHolder sizes rows from columnCount and rowCount, so both must then be
     * non-zero.
     */
    boolean fixedSize = false;
    int columnCount = 0;
    int rowCount = 0;
    private ItemBinder<VM, T> binder; // Interface to bind the views

    /**
     * Rows keep the inflated layout's own size because fixedSize stays false.
     */
    public GenericListAdapter(Context context, ArrayList<T> items, @LayoutRes int layoutId, ItemBinder<VM, T> binder) {
        this.items = items;
        this.layoutId = layoutId;
        this.binder = binder;
    }

    public GenericListAdapter(Context context, ArrayList<T> items, @LayoutRes int layoutId, ItemBinder<VM, T> binder, boolean fixedSize, int columnCount, int rowCount) {
        this.items = items;
        this.layoutId = layoutId;
        this.binder = binder;
        this.fixedSize = fixedSize;
        this.columnCount = columnCount;
        this.rowCount = rowCount;
    }

    public class BindingViewHolder extends RecyclerView.ViewHolder {
        VM binding;

        public BindingViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * Running pending bindings right after the binder call applies the changes before the row
         * is drawn.
         */
        public void bindItem(T item, int position) {
            binder.bind(binding, item, position);
            binding.executePendingBindings();
        }

        /**
         * Passes a null item; it is used for every row when the list is null.
         */
        public void bindEmpty(int position) {
            binder.bind(binding, null, position);
            binding.executePendingBindings();
        }
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        if (fixedSize) {
            // Each row gets its share of the parent minus 10 px wide and 15 px tall. For example,
            // a 1080x1920 parent with 3 columns and 4 rows gives 350x465. The parent size is read
            // when the holder is created, and the row's layout params are replaced with plain
            // ViewGroup.LayoutParams.
            int layoutWidth = parent.getWidth() / columnCount - 10;
            int layoutHeight = parent.getHeight() / rowCount - 15;
            view.setLayoutParams(new ViewGroup.LayoutParams(layoutWidth, layoutHeight));
        }
        return new BindingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        // Tags the item view with its bind-time position, so code holding only the view can read
        // the position back.
        holder.itemView.setTag(position);
        if (items != null) holder.bindItem(items.get(position), position);
        else holder.bindEmpty(position); // no list given: bind placeholder items

    }

    @Override
    public int getItemCount() {
        if (items == null) return 10; // 10 empty cards
        else return items.size();
    }
}
