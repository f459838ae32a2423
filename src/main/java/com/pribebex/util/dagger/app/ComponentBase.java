package com.pribebex.util.dagger.app;

/**
 * Declares no members; DaggerComponentBase builds instances of it.
 */
public interface ComponentBase {

}
