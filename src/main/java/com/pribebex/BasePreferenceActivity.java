package com.pribebex;

/**
 * Base of the app's settings screen: the framework's header-based PreferenceActivity (headers,
 * isValidFragment, getFragmentManager). The settings screen needs nothing beyond it.
 */
public abstract class BasePreferenceActivity extends android.preference.PreferenceActivity {
}
