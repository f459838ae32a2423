/*
 * Static helpers that start screens. One opens the preferences screen on top of the current one;
 * the others clear login state in the app preferences and then open MainActivity in a fresh task.
 */
package com.pribebex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.pribebex.ApplicationManager;
import com.pribebex.MainActivity;
import com.pribebex.activity.prefrence.PreferenceActivity;

public class Navigator {

  public static void openPreferences(AppCompatActivity activity) {
    Intent intent = new Intent(activity, PreferenceActivity.class);
    activity.startActivity(intent);
  }

  public static void logoutToMain(Activity activity, ApplicationManager applicationManager) {
    applicationManager.getPrefs().putBoolean("USER_IS_LOGIN", false);
    Intent intent = new Intent(activity, com.pribebex.MainActivity.class);
    // Clearing the task together with a new task drops every activity on the back stack, so Back
    // cannot return to logged-in screens.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
        Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
  }

  /**
   * Resets more than logoutToMain, also clearing the stepper flag and the stored company. It
   * accepts any Context, which is why NEW_TASK is needed.
   */
  public static void resetSessionToMain(Context context, ApplicationManager applicationManager) {
    applicationManager.getPrefs().putBoolean("USER_IS_LOGIN", false);
    applicationManager.getPrefs().putBoolean("PREF_KEY_STEPPER_COMPLETED", false);
    applicationManager.getPrefs().putString("user-company", "");
    Intent intent = new Intent(context, MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
        Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
