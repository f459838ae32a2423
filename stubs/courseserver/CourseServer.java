// Stand-in for the course server, for this project: serves the endpoints of the app's
// network/LearningApi.java, the version check, the APK and the chapter files from the small
// catalogue in stubs/courseserver/data/. Users' passwords, tokens and saved progress live in memory.
package courseserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class CourseServer {
    private static final String API = "/ApiDev/api/v1/";
    private static final Pattern UPDATE_PATH = Pattern.compile("/([^/]*)/eLearning/(Versioncheck\\.version|eLearning\\.apk)");
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A user of the data file; password is null until one is set. */
    static class User {
        String company;
        String pno;
        String firstName;
        String lastName;
        String password;
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final MasterData masterData;
    private final int versionCode;
    private final String versionName;
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> progress = new ConcurrentHashMap<>();
    private final Map<String, Map<String, JsonObject>> contents = new ConcurrentHashMap<>();
    private final Map<String, Path> files = new HashMap<>();
    private final Path fileDir;

    private CourseServer(int port) throws IOException {
        masterData = new MasterData(JsonParser.parseString(readData("catalogue.json")).getAsJsonObject());
        for (User user : new Gson().fromJson(readData("users.json"), User[].class)) {
            users.put(userKey(user.company, user.pno), user);
        }
        JsonObject version = JsonParser.parseString(readData("version.json")).getAsJsonObject();
        versionCode = version.get("versionCode").getAsInt();
        versionName = version.get("versionName").getAsString();
        fileDir = Files.createTempDirectory("courseserver");
        for (JsonElement content : masterData.allContents()) {
            Path file = ChapterFiles.write(content.getAsJsonObject(), fileDir);
            if (file != null) {
                files.put(file.getFileName().toString(), file);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static CourseServer start(int port) throws IOException {
        CourseServer courseServer = new CourseServer(port);
        courseServer.server.start();
        return courseServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ ; the API lives under baseUrl() + "ApiDev/". */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try (Stream<Path> paths = Files.walk(fileDir)) {
            paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException ignored) {
            // the temp folder is left behind
        }
    }

    /** Saved progress: pno -> ("courseId/lessonId/contentId" -> last status sent). */
    public Map<String, Map<String, String>> savedProgress() {
        return progress;
    }

    /** Saved progress in full: pno -> ("courseId/lessonId/contentId" -> last content object sent). */
    public Map<String, Map<String, JsonObject>> savedContents() {
        return contents;
    }

    public static void main(String[] args) throws IOException {
        CourseServer courseServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        Runtime.getRuntime().addShutdownHook(new Thread(courseServer::stop));
        System.out.println("Course server at " + courseServer.baseUrl() + " (API " + courseServer.baseUrl() + "ApiDev/)");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Matcher update = UPDATE_PATH.matcher(path);
            if (path.startsWith(API + "LearningApp/GetAllCourseGroups/") && method.equals("GET")) {
                User user = authorised(exchange);
                if (user != null) {
                    boolean activeOnly = Boolean.parseBoolean(path.substring(path.lastIndexOf('/') + 1));
                    sendJson(exchange, envelope(0, "", masterData.courseGroups(activeOnly)));
                }
            } else if (path.equals(API + "LearningApp/GetAllCoursesWithDetails") && method.equals("POST")) {
                User user = authorised(exchange);
                if (user != null) {
                    Set<String> groupIds = new HashSet<>();
                    for (JsonElement id : JsonParser.parseString(body(exchange)).getAsJsonArray()) {
                        groupIds.add(id.getAsString());
                    }
                    String host = exchange.getRequestHeaders().getFirst("Host");
                    String fileBase = (host == null ? baseUrl() : "http://" + host + "/") + "files/";
                    Map<String, String> statuses = progress.getOrDefault(user.pno, new HashMap<>());
                    sendJson(exchange, envelope(0, "", masterData.coursesWithDetails(groupIds, fileBase, statuses)));
                }
            } else if (path.equals(API + "LearningApp/SaveUserProgress") && method.equals("POST")) {
                User user = authorised(exchange);
                if (user != null) {
                    saveProgress(user, JsonParser.parseString(body(exchange)).getAsJsonArray());
                    sendJson(exchange, envelope(0, "Saved", null));
                }
            } else if (path.equals(API + "Account/EmployeeLogin") && method.equals("POST")) {
                sendJson(exchange, login(JsonParser.parseString(body(exchange)).getAsJsonObject()));
            } else if (path.equals(API + "Account/SetEmployeePassword") && method.equals("POST")) {
                User user = authorised(exchange);
                JsonObject request = user == null ? null : JsonParser.parseString(body(exchange)).getAsJsonObject();
                if (user != null && !userKey(user.company, user.pno).equals(userKey(text(request, "company"), text(request, "pno")))) {
                    sendText(exchange, 401, "Token does not belong to this user");
                } else if (user != null) {
                    sendJson(exchange, setPassword(user, text(request, "password"), bearer(exchange)));
                }
            } else if (update.matches() && method.equals("GET")) {
                if (update.group(2).equals("Versioncheck.version")) {
                    String text = "VersionCode:" + versionCode + ";VersionName:" + versionName + ";";
                    send(exchange, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/vnd.android.package-archive", ChapterFiles.apk(versionCode, versionName));
                }
            } else if (path.startsWith("/files/") && method.equals("GET") && files.containsKey(path.substring(7))) {
                Path file = files.get(path.substring(7));
                send(exchange, 200, contentType(file.getFileName().toString()), Files.readAllBytes(file));
            } else {
                sendText(exchange, 404, "Not found: " + method + " " + path);
            }
        } catch (RuntimeException e) {
            sendText(exchange, 400, "Bad request: " + e.getMessage());
        } finally {
            exchange.close();
        }
    }

    private JsonObject login(JsonObject request) {
        User user = users.get(userKey(text(request, "company"), text(request, "pno")));
        if (user == null || !user.firstName.equalsIgnoreCase(text(request, "FirstName"))
                || !user.lastName.equalsIgnoreCase(text(request, "LastName"))) {
            return envelope(1, "User not found", null);
        }
        String password = text(request, "password");
        if (user.password == null || user.password.isEmpty()) {
            return envelope(3, "Please set your password", session(user, newToken(user)));
        }
        if (password.isEmpty()) {
            return envelope(4, "Please enter your password", null);
        }
        if (!password.equals(user.password)) {
            return envelope(1, "Invalid password", null);
        }
        return envelope(0, "Login successful", session(user, newToken(user)));
    }

    private JsonObject setPassword(User user, String password, String token) {
        if (password.isEmpty()) {
            return envelope(1, "Password must not be empty", null);
        }
        user.password = password;
        return envelope(0, "Password set", session(user, token));
    }

    /**
     * Keeps the last status of each content the user sent, and the content as sent with its
     * result, score and answers (StatusResultModel, keys in any case).
     */
    private void saveProgress(User user, JsonArray models) {
        Map<String, String> statuses = progress.computeIfAbsent(user.pno, pno -> new ConcurrentHashMap<>());
        Map<String, JsonObject> details = contents.computeIfAbsent(user.pno, pno -> new ConcurrentHashMap<>());
        for (JsonElement model : models) {
            for (JsonElement course : array(model.getAsJsonObject(), "Courses")) {
                String courseId = text(course.getAsJsonObject(), "CourseId");
                for (JsonElement lesson : array(course.getAsJsonObject(), "Lessons")) {
                    String lessonId = text(lesson.getAsJsonObject(), "LessonId");
                    for (JsonElement content : array(lesson.getAsJsonObject(), "Contents")) {
                        JsonObject chapter = content.getAsJsonObject();
                        String key = courseId + "/" + lessonId + "/" + text(chapter, "ContentId");
                        statuses.put(key, text(chapter, "Status"));
                        details.put(key, chapter);
                    }
                }
            }
        }
    }

    private String newToken(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return token;
    }

    private static JsonObject session(User user, String token) {
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("pno", user.pno);
        return data;
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : "";
    }

    /** The user of the request's bearer token, or null after answering 401. */
    private User authorised(HttpExchange exchange) throws IOException {
        User user = tokens.get(bearer(exchange));
        if (user == null) {
            sendText(exchange, 401, "Unauthorized");
        }
        return user;
    }

    private static String userKey(String company, String pno) {
        return company.trim().toLowerCase() + "/" + pno.trim();
    }

    /** A member of o whose name equals key in any case. */
    private static JsonElement member(JsonObject o, String key) {
        for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        JsonElement value = member(o, key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement value = member(o, key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject envelope(int responseType, String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("responseType", responseType);
        envelope.addProperty("message", message);
        envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        return envelope;
    }

    private static String contentType(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (extension) {
            case "pdf":
                return "application/pdf";
            case "mp4":
                return "video/mp4";
            case "pptx":
                return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case "docx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            default:
                return "application/octet-stream";
        }
    }

    private static String readData(String name) throws IOException {
        try (InputStream in = CourseServer.class.getResourceAsStream("/courseserver/data/" + name)) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return new String(Files.readAllBytes(Paths.get("stubs/courseserver/data", name)), StandardCharsets.UTF_8);
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void sendJson(HttpExchange exchange, JsonObject json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendText(HttpExchange exchange, int code, String text) throws IOException {
        send(exchange, code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
