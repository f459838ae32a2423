package com.pribebex.util.bettervideoplayer.subtitle;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Map;
import java.util.TreeMap;

/**
 * This is a very crude implementation of a subtitles view (or caption widget). It shows the
 * caption that matches the current position of the player.
 */
public class CaptionsView extends AppCompatTextView implements Runnable {

    /***The player to get the current time from**/
    private MediaPlayer mediaPlayer;

    /***Map holding the captions to be displayed against the time of display**/
    private TreeMap<Long, Caption> captions;

    public CaptionsView(Context context) {
        super(context);
    }

    public CaptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set the listener for event that occur during the creation of the captions.
     */
    public void setCaptionsViewLoadListener(CaptionLoadListener loadListener) {
    }

    /**Tell the view which player it belongs to**/
    public void setPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /***Get the caption for the video at the provided time**/
    private String getCaptionAt(long timestamp) {

        String res = "";

        for (Map.Entry<Long, Caption> e : captions.entrySet()) {

            if (timestamp < e.getKey()) { break; }

            if (timestamp < e.getValue().endTime) {
                res = e.getValue().text;
            }

        }

        return res;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //This posts the Runnable which will be used to update the text precisely
        postDelayed(this, 300);
        setShadowLayer(6, 6, 6, Color.BLACK);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the callback stops the self-reposting loop, which would otherwise keep running
        // after detach.
        removeCallbacks(this);
    }

    @Override
    public void run() {

        if (mediaPlayer != null && captions != null) {

            String html = ""+getCaptionAt(mediaPlayer.getCurrentPosition());
            // Caption text is parsed as HTML, so markup in captions is rendered and not shown
            // literally.
            setText(Html.fromHtml(html));

        }
        //Runnable posted again and again to poll the media player for the time.
        postDelayed(this, 50);

    }

    public interface CaptionLoadListener {

    }

    /**
     * Simple POJO for holding the captions, along with the time info.
     */
    public static class Caption {
        long endTime;
        String text;
    }

}
