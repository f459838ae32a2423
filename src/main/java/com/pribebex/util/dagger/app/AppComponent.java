/*
 * Declares a singleton-scoped component whose single method injects an ApplicationManager.
 */
package com.pribebex.util.dagger.app;

import com.pribebex.ApplicationManager;

import javax.inject.Singleton;

@Singleton
public interface AppComponent {

    void inject(ApplicationManager context);
}
