/*
 * Shows a list of files in a RecyclerView, one icon per row chosen by extension, and opens a
 * tapped file by its type. A pdf goes to an external viewer through a FileProvider content URI, an
 * mp3 plays through the shared AudioPlayerManager, and a video (mp4, 3gp, avi, mkv) opens in a
 * PlayerDialog; other types do nothing. Each icon's tag holds its row's File, so a click reads the
 * file from the clicked view, not from a bound position. previousImageView remembers the icon of
 * the last started track so it can be reset when another track starts.
 */
package com.pribebex.activity.docviewer.ppt;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.R;
import com.pribebex.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {
    private PPTViewer mActivity;
    private ArrayList<File> mFileArrayList;
    private AudioPlayerManager audioPlayerManager;
    private ImageView previousImageView;
    private boolean isSingleFile;

    public MediaAdapter(PPTViewer mActivity, ArrayList<File> mFileArrayList, AudioPlayerManager audioPlayerManager) {
        this.mActivity = mActivity;
        this.mFileArrayList = mFileArrayList;
        this.audioPlayerManager = audioPlayerManager;
    }

    /**
     * Returns the text after the last dot with its case kept, so "song.MP3" gives "MP3"; a name
     * with no dot gives an empty string, which matches no type below. Callers lowercase the result
     * or compare it ignoring case.
     */
    private String getFileExtension(File file) {
        String name = file.getName();
        int lastIndexOf = name.lastIndexOf(".");
        if (lastIndexOf == -1) {
            return "";
        }
        return name.substring(lastIndexOf + 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_file, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mFileArrayList.size();
    }


    /**
     * The extension is parsed from the URI string; if MimeTypeMap knows no mapping for it, the
     * returned type stays null and the intent is built with a null type.
     */
    public String get_mime_type(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public void openThirdPartyApp(Uri uri) {
        String type = get_mime_type(uri.toString());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        // Lets the receiving app read the content URI; if no app can handle the intent, a toast is
        // shown instead of letting the exception escape.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, "Please install the application to support this file.", Toast.LENGTH_SHORT).show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void open_file(String file_path, File myFile, String extension, ImageView playIcon) {

        AppUtils.logMessage(extension);
        // The authority is the package name plus ".provider", so it must match a FileProvider
        // declared for the app.
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getApplicationContext().getPackageName() + ".provider", myFile);

        if (extension.toLowerCase().equals("pdf")) {
            openThirdPartyApp(uri);
        } else if (extension.toLowerCase().equals("mp3")) {

            // With nothing initialised yet, there is no earlier icon to reset, so the icon is
            // remembered and playback starts.
            if (!audioPlayerManager.isMediaInitialize()) {
                previousImageView = playIcon;
                startMusic(uri, playIcon);
            } else {
                // Same track tapped again toggles playback; another track resets the old icon and starts anew
                if (Objects.requireNonNull(uri.getPath()).equalsIgnoreCase(audioPlayerManager.getCurrentUri().getPath())) {
                    audioPlayerManager.pauseAndResumeSound(playIcon);
                } else {
                    // A recycled view may now show another file; only an mp3 row gets the voice icon.
                    if (previousImageView != null && getFileExtension((File) previousImageView.getTag()).equalsIgnoreCase("mp3"))
                        previousImageView.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_voice));
                    previousImageView = playIcon;
                    startMusic(uri, playIcon);
                }
            }

        } else if (extension.toLowerCase().equals("mp4") || extension.toLowerCase().equals("3gp") || extension.toLowerCase().equals("avi") || extension.toLowerCase().equals("mkv")) {
            // The dialog gets the file path, not the content URI built above.
            PlayerDialog.getInstance(myFile.getPath()).show(mActivity.getSupportFragmentManager(), "player--");
        }
    }

    public void setSingleFile(boolean singleFile) {
        isSingleFile = singleFile;
    }

    public void startMusic(Uri uri, ImageView view) {
        // The callback handed to startSound sets this row's icon back to the voice drawable.
        audioPlayerManager.startSound(uri, mediaPlayer -> view.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_voice)), view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        File myFile = mFileArrayList.get(position);
        String extension = getFileExtension(myFile);
        AppUtils.logMessage("extension" + extension);
        if (extension.toLowerCase().equals("mp4") || extension.toLowerCase().equals("3gp") || extension.toLowerCase().equals("avi") || extension.toLowerCase().equals("mkv")) {
            holder.playIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_cinema));
        } else if (extension.toLowerCase().equals("mp3")) {
            holder.playIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_voice));
        } else {
            // Clearing the icon matters because a recycled holder may still show an earlier row's
            // drawable.
            holder.playIcon.setImageDrawable(null);
        }
        // The tag is read by the click listener below and by open_file when it resets the previous
        // icon.
        holder.playIcon.setTag(myFile);

        holder.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File myFile = (File) v.getTag();
                String extension = getFileExtension(myFile);
                open_file(myFile.getName(), myFile, extension, (ImageView) v);

            }
        });
        if (isSingleFile)
            holder.playIcon.performClick();
        // This runs on every bind; while the activity's audio count is zero, each bound row's icon
        // is passed to it for focus.
        if (mActivity.getCountForAudio() == 0) {
            mActivity.showFocusOnAudioRecycler(holder.playIcon);
        }
    }


    /**
     * Holds only the icon, which serves as both the type indicator and the click target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView playIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            playIcon = itemView.findViewById(R.id.playIcon);
        }
    }
}
