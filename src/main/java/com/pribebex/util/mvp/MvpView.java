package com.pribebex.util.mvp;

/**
 * Marker for the views a {@link BasePresenter} drives.
 */
public interface MvpView {
}
