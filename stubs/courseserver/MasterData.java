// Part of the course-server stand-in for this project: turns the catalogue data file into the
// JSON shapes of GetAllCourseGroups and GetAllCoursesWithDetails (the app's CourseGroup and
// MasterDataResponse keys).
package courseserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class MasterData {
    private final JsonObject catalogue;
    private final String createdBy;
    private final String createdOn;
    private final String modifiedOn;

    MasterData(JsonObject catalogue) {
        this.catalogue = catalogue;
        this.createdBy = catalogue.get("createdBy").getAsString();
        this.createdOn = catalogue.get("createdOn").getAsString();
        this.modifiedOn = catalogue.get("modifiedOn").getAsString();
    }

    /** Content entries of every lesson, in catalogue order. */
    Iterable<JsonElement> allContents() {
        JsonArray all = new JsonArray();
        for (JsonElement course : catalogue.getAsJsonArray("courses")) {
            for (JsonElement lesson : course.getAsJsonObject().getAsJsonArray("lessons")) {
                all.addAll(lesson.getAsJsonObject().getAsJsonArray("contents"));
            }
        }
        return all;
    }

    JsonArray courseGroups(boolean activeOnly) {
        JsonArray groups = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("groups")) {
            JsonObject group = element.getAsJsonObject();
            boolean active = group.get("active").getAsBoolean();
            if (activeOnly && !active) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.addProperty("courseGroupId", group.get("id").getAsString());
            out.addProperty("courseGroupName", group.get("name").getAsString());
            out.addProperty("isActive", active);
            out.addProperty("isDeleted", false);
            stamp(out);
            out.addProperty("isSelected", false);
            groups.add(out);
        }
        return groups;
    }

    /**
     * Courses of the given groups with their lessons, chapters, mappings and quizzes. Chapter
     * files are linked under fileBase; userStatus comes from statuses (key course/lesson/content).
     */
    JsonObject coursesWithDetails(Set<String> groupIds, String fileBase, Map<String, String> statuses) {
        JsonArray courses = new JsonArray();
        JsonArray lessons = new JsonArray();
        Map<String, JsonObject> chapters = new LinkedHashMap<>();
        JsonArray mappings = new JsonArray();
        Map<String, JsonObject> quizzes = new LinkedHashMap<>();
        for (JsonElement courseElement : catalogue.getAsJsonArray("courses")) {
            JsonObject course = courseElement.getAsJsonObject();
            String courseId = course.get("id").getAsString();
            if (!groupIds.contains(course.get("group").getAsString())) {
                continue;
            }
            JsonObject courseOut = new JsonObject();
            courseOut.addProperty("courseId", courseId);
            courseOut.addProperty("courseName", course.get("name").getAsString());
            courseOut.addProperty("courseGroupId", course.get("group").getAsString());
            courseOut.addProperty("isActive", true);
            courseOut.addProperty("isDeleted", false);
            courseOut.addProperty("isDownload", false);
            courseOut.addProperty("isNewArrived", true);
            stamp(courseOut);
            courseOut.addProperty("version", course.get("version").getAsString());
            courses.add(courseOut);

            JsonArray courseContent = new JsonArray();
            int lessonSequence = 1;
            for (JsonElement lessonElement : course.getAsJsonArray("lessons")) {
                JsonObject lesson = lessonElement.getAsJsonObject();
                String lessonId = lesson.get("id").getAsString();
                String lessonVersion = lesson.get("version").getAsString();
                JsonArray lessonDetail = new JsonArray();
                JsonArray lessonContent = new JsonArray();
                int sequence = 1;
                for (JsonElement contentElement : lesson.getAsJsonArray("contents")) {
                    JsonObject content = contentElement.getAsJsonObject();
                    String id = content.get("id").getAsString();
                    String type = content.get("type").getAsString();
                    JsonObject quiz = content.has("file") ? null : quiz(id, type);
                    JsonObject chapter = chapter(content, quiz, fileBase);
                    lessonDetail.add(chapter);
                    chapters.put(id, chapter);

                    JsonObject mapped = new JsonObject();
                    mapped.addProperty("contentId", id);
                    mapped.addProperty("contentType", type);
                    mapped.addProperty("version", chapter.get("version").getAsString());
                    mapped.addProperty("sequence", sequence++);
                    String status = statuses.get(courseId + "/" + lessonId + "/" + id);
                    mapped.addProperty("userStatus", status == null ? "new" : status);
                    mapped.addProperty("createdOn", createdOn);
                    mapped.addProperty("modifiedOn", modifiedOn);
                    JsonObject source = quiz == null ? content : quizSource(id);
                    mapped.addProperty("instructions", source.has("instructions") ? source.get("instructions").getAsString() : "");
                    JsonArray quizContent = new JsonArray();
                    if (quiz != null) {
                        quizContent.add(quiz);
                        quizzes.put(id, quiz);
                    }
                    mapped.add("quizContent", quizContent);
                    lessonContent.add(mapped);
                }
                JsonObject lessonOut = new JsonObject();
                lessonOut.addProperty("lessonId", lessonId);
                lessonOut.addProperty("lessonName", lesson.get("name").getAsString());
                lessonOut.addProperty("description", lesson.get("description").getAsString());
                lessonOut.addProperty("isActive", true);
                lessonOut.addProperty("isDeleted", false);
                lessonOut.addProperty("createdBy", createdBy);
                lessonOut.addProperty("createdOn", createdOn);
                lessonOut.addProperty("modifiedBy", createdBy);
                lessonOut.addProperty("version", lessonVersion);
                lessonOut.addProperty("lessonSequence", lesson.get("lessonSequence").getAsString());
                lessonOut.addProperty("testSequence", lesson.get("testSequence").getAsString());
                lessonOut.add("lessonDetail", lessonDetail);
                lessons.add(lessonOut);

                JsonObject mappedLesson = new JsonObject();
                mappedLesson.addProperty("contentId", lessonId);
                mappedLesson.addProperty("contentType", "lesson");
                mappedLesson.addProperty("version", lessonVersion);
                mappedLesson.addProperty("sequence", lessonSequence++);
                mappedLesson.addProperty("retakeMethod", "lesson");
                mappedLesson.addProperty("attemptSequence", lesson.get("testSequence").getAsString());
                mappedLesson.add("lessonContent", lessonContent);
                courseContent.add(mappedLesson);
            }
            JsonObject mapping = new JsonObject();
            mapping.addProperty("courseId", courseId);
            mapping.addProperty("courseVersion", course.get("version").getAsString());
            mapping.add("courseContent", courseContent);
            mappings.add(mapping);
        }
        JsonObject data = new JsonObject();
        data.add("courses", courses);
        data.add("lessons", lessons);
        data.add("chapters", toArray(chapters));
        data.add("courseMappingDetails", mappings);
        data.add("quizzes", toArray(quizzes));
        return data;
    }

    /** A chapter (ChapterViewModel keys); quiz and test chapters carry no file. */
    private JsonObject chapter(JsonObject content, JsonObject quiz, String fileBase) {
        JsonObject chapter = new JsonObject();
        chapter.addProperty("libraryId", content.get("id").getAsString());
        chapter.addProperty("name", quiz == null ? content.get("name").getAsString() : quiz.get("name").getAsString());
        if (quiz == null) {
            chapter.addProperty("docName", content.get("file").getAsString());
        }
        chapter.addProperty("docType", content.get("type").getAsString());
        chapter.addProperty("version", quiz == null ? content.get("version").getAsString()
                : String.valueOf(quiz.get("version").getAsDouble()));
        if (quiz == null) {
            chapter.addProperty("docUrl", fileBase + content.get("file").getAsString());
        }
        chapter.addProperty("isActive", true);
        chapter.addProperty("isDeleted", false);
        stamp(chapter);
        return chapter;
    }

    private JsonObject quizSource(String quizId) {
        for (JsonElement element : catalogue.getAsJsonArray("quizzes")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(quizId)) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalStateException("catalogue has no quiz " + quizId);
    }

    /** QuizContent keys; question and option ids are made from the quiz id, so they are unique. */
    private JsonObject quiz(String quizId, String type) {
        JsonObject source = quizSource(quizId);
        JsonObject quiz = new JsonObject();
        quiz.addProperty("name", source.get("name").getAsString());
        quiz.addProperty("version", source.get("version").getAsDouble());
        quiz.addProperty("quizId", quizId);
        quiz.addProperty("isFinalTest", String.valueOf(type.equalsIgnoreCase("test")));
        quiz.addProperty("passingGrade", source.get("passingGrade").getAsString());
        JsonArray questions = new JsonArray();
        int number = 1;
        for (JsonElement element : source.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            String questionId = quizId + "-Q" + number;
            JsonObject questionOut = new JsonObject();
            questionOut.addProperty("questionId", questionId);
            questionOut.addProperty("questionName", question.get("text").getAsString());
            questionOut.addProperty("sequence", number++);
            questionOut.addProperty("isMandatory", true);
            questionOut.addProperty("isActive", true);
            questionOut.addProperty("isDeleted", false);
            stamp(questionOut);
            JsonArray options = new JsonArray();
            int correct = question.get("correct").getAsInt();
            int index = 0;
            for (JsonElement option : question.getAsJsonArray("options")) {
                JsonObject optionOut = new JsonObject();
                optionOut.addProperty("optionId", questionId + "-O" + (index + 1));
                optionOut.addProperty("optionName", option.getAsString());
                optionOut.addProperty("sequence", index + 1);
                optionOut.addProperty("isCorrectAnswer", index == correct);
                optionOut.addProperty("response", index == correct ? question.get("explanation").getAsString() : "");
                options.add(optionOut);
                index++;
            }
            questionOut.add("options", options);
            questions.add(questionOut);
        }
        quiz.add("quizQuestions", questions);
        return quiz;
    }

    private void stamp(JsonObject out) {
        out.addProperty("createdBy", createdBy);
        out.addProperty("createdOn", createdOn);
        out.addProperty("modifiedBy", createdBy);
        out.addProperty("modifiedOn", modifiedOn);
    }

    private static JsonArray toArray(Map<String, JsonObject> values) {
        JsonArray array = new JsonArray();
        values.values().forEach(array::add);
        return array;
    }
}
