package com.pribebex.util.dagger.app;

/**
 * Declares no members; DaggerActivityComponent builds instances of it.
 */
public interface ActivityComponent {

}
