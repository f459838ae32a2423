/*
 * Hands downloaded files to other apps: openFile wraps a File in a FileProvider content URI, picks
 * a MIME type from its extension and starts a viewer; getFileFromUri maps a file URI back to a
 * File.
 */
package com.pribebex.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * File helpers for the downloaded chapter files.
 */
public class FileUtils {

    /** FileProvider authority declared in the manifest (paths in xml/provider_paths). */
    public static final String AUTHORITY = "com.pribebex.provider";

    /**
     * Opens a local file in an outside app through an ACTION_VIEW intent with a content URI from
     * the FileProvider. Throws ActivityNotFoundException when no installed app handles the type.
     */
    public static void openFile(Context context, File file) throws ActivityNotFoundException {
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(file.getName()));
        // Lets the receiving app read the content URI for this intent only.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Starting an activity from a non-Activity context needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The local file a storage link stands for: a "file://" URI or a plain path.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        return new File(uri.getPath());
    }

    private static String getMimeType(String name) {
        // Takes the text after the last dot and lower-cases it, e.g. "Notes.DOCX" gives "docx".
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US) : "";
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType != null) return mimeType;
        switch (extension) {
            case "doc":
                return "application/msword";
            case "docx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            default:
                return "*/*";
        }
    }
}
