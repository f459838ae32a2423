// Part of the course-server stand-in for this project: writes the chapter files named in the
// catalogue (PDF with PDFBox, PPTX and DOCX with POI) and the APK bytes, so no binaries are kept.
package courseserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackagingURIHelper;
import org.apache.poi.openxml4j.opc.TargetMode;
import org.apache.poi.xslf.usermodel.SlideLayout;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFSlideLayout;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFRun;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ChapterFiles {

    private ChapterFiles() {
    }

    /** Writes the file of one content entry into dir; returns its path, or null for quiz/test. */
    static Path write(JsonObject content, Path dir) throws IOException {
        if (!content.has("file")) {
            return null;
        }
        String title = content.get("name").getAsString();
        Path file = dir.resolve(content.get("file").getAsString());
        try (OutputStream out = Files.newOutputStream(file)) {
            switch (content.get("type").getAsString().toLowerCase()) {
                case "pdf":
                    writePdf(title, content.getAsJsonArray("pages"), out);
                    break;
                case "pptx":
                    writePptx(content.getAsJsonArray("slides"), out);
                    break;
                case "docx":
                    writeDocx(content.getAsJsonArray("paragraphs"), out);
                    break;
                case "mp4":
                    writeMp4(out);
                    break;
                default:
                    out.write(title.getBytes(StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static void writePdf(String title, JsonArray pages, OutputStream out) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            int number = 1;
            for (JsonElement page : pages) {
                PDPage pdPage = new PDPage();
                doc.addPage(pdPage);
                try (PDPageContentStream stream = new PDPageContentStream(doc, pdPage)) {
                    stream.beginText();
                    stream.setFont(PDType1Font.HELVETICA_BOLD, 20);
                    stream.newLineAtOffset(72, 700);
                    stream.showText(title + " - page " + number++);
                    stream.setFont(PDType1Font.HELVETICA, 12);
                    stream.setLeading(16);
                    for (String line : page.getAsString().split("\n")) {
                        stream.newLine();
                        stream.newLine();
                        stream.showText(line);
                    }
                    stream.endText();
                }
            }
            doc.save(out);
        }
    }

    private static void writePptx(JsonArray slides, OutputStream out) throws IOException {
        try (XMLSlideShow show = new XMLSlideShow()) {
            XSLFSlideLayout layout = show.getSlideMasters().get(0).getLayout(SlideLayout.TITLE_ONLY);
            for (JsonElement title : slides) {
                XSLFSlide slide = show.createSlide(layout);
                slide.getPlaceholder(0).setText(title.getAsString());
            }
            // Slide media: a video on the first slide, an audio clip on the second.
            ByteArrayOutputStream mp4 = new ByteArrayOutputStream();
            writeMp4(mp4);
            addMedia(show, 0, "media1.mp4", "video/mp4", "video", mp4.toByteArray());
            addMedia(show, 1, "media2.mp3", "audio/mpeg", "audio", new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0, 0, 0, 0, 0});
            show.write(out);
        }
    }

    /** Stores bytes as /ppt/media/name and links it from slide index with a video or audio relation. */
    private static void addMedia(XMLSlideShow show, int index, String name, String type, String kind, byte[] bytes) throws IOException {
        try {
            PackagePart part = show.getPackage().createPart(PackagingURIHelper.createPartName("/ppt/media/" + name), type);
            try (OutputStream out = part.getOutputStream()) {
                out.write(bytes);
            }
            show.getSlides().get(index).getPackagePart().addRelationship(part.getPartName(), TargetMode.INTERNAL,
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships/" + kind);
        } catch (org.apache.poi.openxml4j.exceptions.InvalidFormatException e) {
            throw new IOException(e);
        }
    }

    private static void writeDocx(JsonArray paragraphs, OutputStream out) throws IOException {
        try (XWPFDocument doc = new XWPFDocument()) {
            boolean first = true;
            for (JsonElement text : paragraphs) {
                XWPFRun run = doc.createParagraph().createRun();
                run.setText(text.getAsString());
                if (first) {
                    run.setBold(true);
                    run.setFontSize(18);
                    first = false;
                }
            }
            doc.write(out);
        }
    }

    /**
     * An MP4 (ISO base media) file with ftyp and a moov holding only the movie header: the
     * container is well formed but has no video track, since encoding frames needs outside tools.
     */
    private static void writeMp4(OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(out);
        data.writeInt(24);
        data.writeBytes("ftypisom");
        data.writeInt(0x200);
        data.writeBytes("isommp41");
        data.writeInt(8 + 108);
        data.writeBytes("moov");
        data.writeInt(108);
        data.writeBytes("mvhd");
        data.writeInt(0);                 // version and flags
        data.writeInt(0);                 // creation time
        data.writeInt(0);                 // modification time
        data.writeInt(1000);              // time scale
        data.writeInt(5000);              // duration: 5 s
        data.writeInt(0x00010000);        // rate 1.0
        data.writeShort(0x0100);          // volume 1.0
        data.write(new byte[10]);         // reserved
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int value : matrix) {
            data.writeInt(value);
        }
        data.write(new byte[24]);         // pre-defined
        data.writeInt(1);                 // next track id
        data.flush();
    }

    /** A small zip (an APK is one) whose only entry names the version it stands for. */
    static byte[] apk(int versionCode, String versionName) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(("versionCode=" + versionCode + "\nversionName=" + versionName + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
