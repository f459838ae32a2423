/*
 * Copies the audio and video parts that a slide links to out of the presentation package into
 * chapter folders on external storage, off the main thread. The constructor reads the slide's
 * relations. doInBackground drops layout, picture and notes parts, keeps parts whose entry name
 * ends in mp4, 3gp, flv, avi or mp3, and writes each one to disk unless a non-empty copy is
 * already there. The resulting file list is stored in the caller's table keyed by slide, so a
 * later task for the same slide returns that list without touching storage.
 */
package com.pribebex.activity.docviewer.ppt;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.pribebex.model.ChapterEmbedData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.zip.ZipEntry;

import org.apache.poi.POIXMLDocumentPart;
import org.apache.poi.openxml4j.opc.ZipPackagePart;
import org.apache.poi.xslf.usermodel.XSLFNotes;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFSlideLayout;

public class ZipExtractorTask extends AsyncTask<Void, Void, ArrayList<File>> {

    ChapterEmbedData mChapterEmbedData;
    /**
     * Root folder under external storage. Each chapter gets a sub-folder here, and entries that
     * resolve outside this root are skipped.
     */
    String outDir = Environment.getExternalStorageDirectory()+File.separator+"elearning"+File.separator+"PPT"+File.separator;
    /**
     * Filled only by this task's own run, and becomes the cached value for the slide.
     */
    ArrayList<File> localFiles = new ArrayList<>();
    /**
     * Keeps the relation order and holds each part once, even if the slide lists it twice.
     */
    private LinkedHashSet<POIXMLDocumentPart> mDocuments = new LinkedHashSet();
    private XSLFSlide mSlide;
    private List<POIXMLDocumentPart> mDocumentPartList;
    /**
     * Owned by the caller and written here, so tasks for different slides fill one shared table.
     */
    private Hashtable<XSLFSlide,ArrayList<File>> attachedMedia;

    public ZipExtractorTask(ChapterEmbedData chapterEmbedData, XSLFSlide slide, Hashtable<XSLFSlide,ArrayList<File>> attachedMedia) {
        this.mChapterEmbedData = chapterEmbedData;
        this.mSlide = slide;
        // Relations are read on the calling thread, before the task runs.
        this.mDocumentPartList = mSlide.getRelations();
        this.attachedMedia = attachedMedia;
    }

    @Override
    protected ArrayList<File> doInBackground(Void... voids) {
        ZipEntry zipEntry;
        try {
            // Waits 300 ms before any work. An interrupt is only printed, and the task carries on.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A cache hit returns the list stored by an earlier task for this slide, even an empty
        // one, with no folder or file check.
        if(attachedMedia.containsKey(mSlide)){
            Log.e("cacheRelationSet",""+mDocuments.size());
            return attachedMedia.get(mSlide);
        }

        File outDirPPT = new File(outDir);
        outDirPPT.mkdirs();

        // Keeps every relation that is not a layout, picture or notes part; these are the media
        // candidates.
        for (POIXMLDocumentPart documentPart : mDocumentPartList) {
            boolean isslideLayout = documentPart instanceof XSLFSlideLayout;
            boolean isslideImage = documentPart instanceof XSLFPictureData;
            boolean isslideNote = documentPart instanceof XSLFNotes;
            if (!isslideLayout && !isslideImage && !isslideNote)
                mDocuments.add(documentPart);
        }

        for (POIXMLDocumentPart documentPart : mDocuments) {

            try {
                ZipPackagePart zipPackagePart = (ZipPackagePart) documentPart.getPackagePart();
                zipEntry = zipPackagePart.getZipArchive();
                // Compared in lower case against five media types. An entry with any other
                // extension, or none, is passed over.
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(zipEntry.getName());
                if (fileExtension.toLowerCase().equals("mp4") || fileExtension.toLowerCase().equals("3gp") || fileExtension.toLowerCase().equals("flv")
                        || fileExtension.toLowerCase().equals("avi") || fileExtension.toLowerCase().equals("mp3")) {

                    // A folder per chapter, then the version joined to the entry name with no
                    // separator. For example, chapter "c1", version "3" and entry
                    // "ppt/media/media1.mp4" give ".../PPT/c1/3ppt/media/media1.mp4".
                    String outPutFile = outDir + mChapterEmbedData.getChapter().getChapterId() + File.separator + mChapterEmbedData.getChapter().getVersion()+ zipEntry.getName();
                    File out = new File(outPutFile);
                    // Canonical paths resolve any ".." in the entry name, so an entry that would
                    // land outside the PPT folder is logged and left out.
                    if (!out.getCanonicalPath().startsWith(outDirPPT.getCanonicalPath() + File.separator)) {
                        Log.e("ZipExtractorTask", "Skipping entry outside output folder: " + zipEntry.getName());
                        continue;
                    }
                    // A readable, non-empty file from an earlier run is reused as is, while an
                    // empty one is written again.
                    if(out.exists() && out.canRead() && out.length() > 0){
                        localFiles.add(out);
                        continue;
                    }
                    // Directory entries only create a folder and are not added to the result.
                    if (zipEntry.isDirectory()) {
                        if (!out.isDirectory()) {
                            out.mkdirs();
                        }
                    } else {
                        File parent = out.getParentFile();
                        if (parent != null && !parent.isDirectory()) {
                            parent.mkdirs();
                        }
                        InputStream inputStream = zipPackagePart.getInputStream();
                        // Passing false truncates, so an old file at this path is replaced rather
                        // than appended to.
                        FileOutputStream fo = new FileOutputStream(out, false);
                        try {
                            final byte[] buf = new byte[1024];
                            int len;
                            while ((len = inputStream.read(buf)) != -1) {
                                fo.write(buf, 0, len);
                            }
                            // Added only after the whole stream is copied. A read error deletes the
                            // partial file, so a later run copies it again, and keeps it out of the list.
                            localFiles.add(out);
                        } catch (final Exception e) {
                            e.printStackTrace();
                            out.delete();
                        } finally {

                            fo.flush();
                            fo.close();
                            inputStream.close();
                        }


                    }
                    // Close failures are printed and ignored so the next part still gets handled.
                    try {
                        zipPackagePart.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.e("relationSet",""+mDocuments.size());
        // Stored even when nothing was copied, so later tasks for this slide skip extraction.
        attachedMedia.put(mSlide,localFiles);
        return localFiles;
    }
}
