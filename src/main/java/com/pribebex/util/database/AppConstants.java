/*
 * Shared tag string; static but not final, so it can be reassigned.
 */
package com.pribebex.util.database;

public class AppConstants {

     public static String appTag = "TrackitLearning";
}
