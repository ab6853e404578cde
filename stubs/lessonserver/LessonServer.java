package lessonserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the lesson server (it can't be had here), on HTTPS port 9999 of this machine, with the
 * key that the build makes in target/lessons.p12 (the tests trust it): answers
 * /live/mobile/... from lessons.json beside this file and from the request (its lessonId and its
 * Authorization header, which must be that lesson's teacher token), and serves the courseware
 * under /files/.
 */
public class LessonServer {
    private static final Path DIR = Paths.get("stubs/lessonserver");
    private final List<Lesson> lessons;
    private final Map<Long, String> states = new ConcurrentHashMap<>();
    private final HttpsServer server;

    static class Lesson {
        long lessonId;
        String token;
        String pushUrl;
        String rtcToken;
        List<Map<String, String>> students;
        List<String> courseware;
    }

    private LessonServer() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(DIR.resolve("lessons.json")), StandardCharsets.UTF_8)) {
            lessons = new Gson().fromJson(reader, new TypeToken<List<Lesson>>() { }.getType());
        }
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 9999), 0);
        try (InputStream in = Files.newInputStream(Paths.get("target/lessons.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "lessons".toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, "lessons".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public static LessonServer start() throws IOException {
        return new LessonServer();
    }

    public boolean isEnded(long lessonId) {
        return "ended".equals(states.get(lessonId));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            Path file = DIR.resolve("files").resolve(Paths.get(path.substring(7)).getFileName());
            send(exchange, Files.exists(file) ? 200 : 404, Files.exists(file) ? Files.readAllBytes(file) : new byte[0]);
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Lesson lesson = null;
        for (Lesson each : lessons) {
            if (each.token.equals(auth) && (!form.containsKey("lessonId") || form.get("lessonId").equals(String.valueOf(each.lessonId)))) {
                lesson = each;
            }
        }
        Object data;
        switch (path) {
            case "/live/mobile/getChatroomToken":
                data = lesson == null ? null : Map.of("token", form.get("phone") + ";" + lesson.lessonId);
                break;
            case "/live/mobile/courseStudentList":
                data = lesson == null ? new ArrayList<>() : lesson.students;
                break;
            case "/live/mobile/joinRtcRoom":
                data = lesson == null ? "" : lesson.rtcToken;
                break;
            case "/live/mobile/startLesson":
                data = lesson == null ? "" : lesson.pushUrl;
                if (lesson != null) {
                    states.put(lesson.lessonId, "started");
                }
                break;
            case "/live/mobile/endLesson":
                data = lesson != null && states.replace(lesson.lessonId, "started", "ended");
                break;
            case "/live/mobile/coursewareList":
                List<Map<String, String>> list = new ArrayList<>();
                for (String name : lesson == null ? new ArrayList<String>() : lesson.courseware) {
                    list.add(Map.of("pptx", "https://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + name));
                }
                send(exchange, 200, new Gson().toJson(list).getBytes(StandardCharsets.UTF_8));
                return;
            default:
                send(exchange, 404, new byte[0]);
                return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("msg", lesson == null ? "无权访问" : "成功!");
        answer.put("data", data);
        send(exchange, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
