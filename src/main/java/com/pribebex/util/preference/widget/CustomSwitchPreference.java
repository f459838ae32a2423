/*
 * Adds no behaviour to SwitchPreference. Its two-argument constructor is the form XML inflation
 * calls, which lets the class be named directly in a preferences layout.
 */
package com.pribebex.util.preference.widget;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

/**
 * The switch used in the settings XML (the Wi-Fi only download switch). It behaves as a plain
 * SwitchPreference.
 */
public class CustomSwitchPreference extends SwitchPreference {

    public CustomSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
