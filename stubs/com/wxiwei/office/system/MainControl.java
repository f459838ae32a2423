// Stand-in for the office viewer's com.wxiwei.office.system.MainControl (not served; a renderer).
// It opens a .pptx from a path, shows one plain view per slide (the slide's text on white), moves
// between slides on the action ids below or a horizontal swipe, and calls the host frame back on
// open, on every slide change and on error. It draws no slide graphics.
package com.wxiwei.office.system;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Html;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wxiwei.office.common.IOfficeToPicture;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MainControl {
    public static final int APP_COUNT_PAGES_ID = 0x2000000B;
    public static final int APP_CURRENT_PAGE_NUMBER_ID = 0x2000000C;
    public static final int APP_PAGE_UP_ID = 0x2000000D;
    public static final int APP_PAGE_DOWN_ID = 0x2000000E;
    public static final int APP_GET_REAL_PAGE_COUNT_ID = 0x20000017;
    public static final int PG_SHOW_SLIDE_ID = 0x50000002;

    private static final Pattern SLIDE = Pattern.compile("ppt/slides/slide(\\d+)\\.xml");
    private static final Pattern TEXT = Pattern.compile("<a:t>([^<]*)</a:t>");

    private final IMainFrame frame;
    private final IOpenCompleteListener openListener;
    private IOfficeToPicture pictureCallback;
    private List<String> slides;
    private int current;
    private TextView view;

    public MainControl(IMainFrame frame, IOpenCompleteListener openListener) {
        this.frame = frame;
        this.openListener = openListener;
    }

    public void setOffictToPicture(IOfficeToPicture pictureCallback) {
        this.pictureCallback = pictureCallback;
    }

    /** Reads the slides (in slide-file order) and reports the result to the frame. */
    public void openFile(String path) {
        TreeMap<Integer, String> found = new TreeMap<>();
        try (ZipFile zip = new ZipFile(path)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                Matcher m = SLIDE.matcher(entry.getName());
                // Only entries named ppt/slides/slideN.xml count, so only a zipped .pptx opens
                // here; any other file ends in error(0), unlike the real viewer, which also reads
                // binary .ppt and other office formats.
                if (m.matches()) found.put(Integer.parseInt(m.group(1)), slideText(zip, entry));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (found.isEmpty()) {
            frame.error(0);
            return;
        }
        slides = new ArrayList<>(found.values());
        current = 0;
        createView();
        frame.openFileFinish();
        openListener.onComplete();
        frame.changePage();
    }

    private static String slideText(ZipFile zip, ZipEntry entry) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = zip.getInputStream(entry)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        }
        StringBuilder text = new StringBuilder();
        Matcher m = TEXT.matcher(out.toString("UTF-8"));
        while (m.find()) text.append(text.length() == 0 ? "" : "<br>").append(m.group(1));
        return text.toString();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void createView() {
        view = new TextView(frame.getActivity());
        view.setBackgroundColor(Color.WHITE);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 32, 32, 32);
        GestureDetector swipe = new GestureDetector(frame.getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (!frame.isChangePage() || Math.abs(vx) < Math.abs(vy)) return false;
                show(vx < 0 ? current + 1 : current - 1);
                return true;
            }
        });
        view.setOnTouchListener((v, event) -> swipe.onTouchEvent(event));
        updateView();
    }

    private void updateView() {
        view.setText(Html.fromHtml("<b>" + (current + 1) + " / " + slides.size() + "</b><br><br>" + slides.get(current)));
    }

    private void show(int index) {
        if (slides == null || index < 0 || index >= slides.size() || index == current) return;
        current = index;
        updateView();
        frame.changePage();
    }

    public View getView() {
        return view;
    }

    public Object getActionValue(int actionId, Object obj) {
        if (slides == null) return null;
        switch (actionId) {
            case APP_COUNT_PAGES_ID:
            case APP_GET_REAL_PAGE_COUNT_ID:
                return slides.size();
            case APP_CURRENT_PAGE_NUMBER_ID:
                return current + 1;
            default:
                return null;
        }
    }

    public void actionEvent(int actionId, Object obj) {
        switch (actionId) {
            case APP_PAGE_UP_ID:
                show(current - 1);
                break;
            case APP_PAGE_DOWN_ID:
                show(current + 1);
                break;
            case PG_SHOW_SLIDE_ID:
                show((Integer) obj);
                break;
        }
    }

    public void dispose() {
        pictureCallback = null;
        slides = null;
    }
}
