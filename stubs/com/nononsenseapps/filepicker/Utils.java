// Stand-in for the NoNonsense FilePicker's Utils (com.nononsenseapps.filepicker, not served here):
// reads what FilePickerActivity returned.
package com.nononsenseapps.filepicker;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    /** The picked Uris: the result's ClipData items when it has any, else its data Uri. */
    @NonNull
    public static List<Uri> getSelectedFilesFromResult(@NonNull Intent data) {
        List<Uri> result = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    result.add(uri);
                }
            }
        }
        if (result.isEmpty() && data.getData() != null) {
            result.add(data.getData());
        }
        return result;
    }

    /** The file a file:// Uri from the picker names. */
    @NonNull
    public static File getFileForUri(@NonNull Uri uri) {
        return new File(uri.getPath());
    }
}
