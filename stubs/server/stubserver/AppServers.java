// Stand-in for the app's servers (quiz-service.example, quizforum.example, gk-news.example and the
// RSS feed at www.jagranjosh.com), none of which can be reached here. One program answers every call
// the app makes: HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 (certificate target/stub-server.jks,
// made by the build). It is seeded from stubs/server-data.json and keeps users, quiz series, attempts,
// forum questions, answers and reports in memory, computing each reply from that state and the request.
// The test JVM reaches it through the hosts file that surefire's argLine names (target/hosts).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppServers implements HttpHandler {
    /** Series and forum questions are listed this many at a time; "more" asks with the count shown as offset. */
    static final int PAGE = 2;

    private final JSONArray users;
    private final JSONArray series;
    private final JSONArray forum;
    private final JSONArray news;
    private final JSONArray articles;
    /** user_id -> series_id -> the answers sent, keyed by que_id. */
    private final Map<String, Map<String, JSONObject>> attempts = new HashMap<>();
    /** Each report: quizId, userId, value. Public so that tests can see what was received. */
    public static final List<JSONObject> reports = new ArrayList<>();

    AppServers(JSONObject data) throws JSONException {
        users = data.getJSONArray("users");
        series = data.getJSONArray("series");
        forum = data.getJSONArray("forum");
        news = data.getJSONArray("news");
        articles = data.getJSONArray("articles");
    }

    private static boolean started;

    /**
     * Starts the servers once in this JVM, seeded from the data file. A port already taken means
     * another class loader of this JVM started them, and they are shared.
     */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        AppServers app = new AppServers(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server-data.json")), StandardCharsets.UTF_8)));
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            http.createContext("/", app);
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", app);
            https.start();
        } catch (BindException alreadyRunning) {
            // Served by the instance that bound the ports first.
        }
        started = true;
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream("target/stub-server.jks")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        String type = "application/json";
        int code = 200;
        try {
            Map<String, String> p = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                if (path.endsWith("/rss/josh/article.xml")) {
                    body = rss();
                    type = "application/rss+xml";
                } else if (path.startsWith("/articles/")) {
                    body = article(path.substring("/articles/".length()).replace(".html", ""));
                    type = "text/html";
                } else {
                    body = route(path, p);
                }
            }
        } catch (Exception e) {
            body = "{\"status\":\"0\",\"message\":\"" + e + "\"}";
            code = 500;
        }
        if (body == null) {
            body = "{\"status\":\"0\",\"message\":\"not found\"}";
            code = 404;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    String route(String path, Map<String, String> p) throws JSONException {
        switch (path) {
            case "/gk/services/login.php":
                return login(p.get("mobile"), p.get("email")).toString();
            case "/gk/services/gk.php":
                return news.toString();
            case "/gk/services/update-api/test-series.php":
                return seriesPage(p.get("user_id"), offset(p)).toString();
            case "/gk/services/series_quetion.php":
                return questions(p.get("user_id"), p.get("series_id"), false).toString();
            case "/gk/services/update-api/series-questions.php":
                return questions(p.get("user_id"), p.get("series_id"), true).toString();
            case "/gk/services/update-api/quiz.php":
                return submit(p.get("user_id"), p.get("series_id"), p.get("answers")).toString();
            case "/gk/services/public-quiz/quiz.php":
                return forumPage(offset(p)).toString();
            case "/gk/services/public-quiz/question-response.php":
                return oneQuestion(p.get("quizId")).toString();
            case "/gk/services/public-quiz/quiz-upload.php":
                return ask(p.get("userId"), p.get("quizTitle"), p.get("quiz")).toString();
            case "/gk/services/public-quiz/quiz-res.php":
                return answer(p.get("quizId"), p.get("userId"), p.get("response")).toString();
            case "/gk/services/public-quiz/quiz-report.php":
                return report(p.get("quizId"), p.get("userId"), p.get("value")).toString();
            default:
                return null;
        }
    }

    private static JSONObject status(String status) throws JSONException {
        return new JSONObject().put("status", status);
    }

    private static int offset(Map<String, String> p) {
        String offset = p.get("offset");
        return offset == null || offset.isEmpty() ? 0 : Integer.parseInt(offset);
    }

    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    /** Finds the user by mobile number, or registers a new one; the e-mail given last is kept. */
    JSONObject login(String mobile, String email) throws JSONException {
        if (mobile == null || mobile.trim().isEmpty()) {
            return status("0").put("message", "Mobile number required");
        }
        JSONObject user = find(users, "mobile", mobile.trim());
        if (user == null) {
            user = new JSONObject().put("user_id", String.valueOf(users.length() + 1)).put("mobile", mobile.trim());
            users.put(user);
        }
        if (email != null && !email.trim().isEmpty()) {
            user.put("email", email.trim());
        }
        return status("1").put("user_id", user.getString("user_id")).put("email", user.optString("email"));
    }

    private String email(String userId) throws JSONException {
        JSONObject user = userId == null ? null : find(users, "user_id", userId);
        return user == null ? "" : user.optString("email");
    }

    /** One page of series, each with this user's attempt: atempt_status 1 and tot_num once played. */
    JSONObject seriesPage(String userId, int offset) throws JSONException {
        if (offset >= series.length()) {
            return status("0");
        }
        JSONArray page = new JSONArray();
        for (int i = offset; i < Math.min(offset + PAGE, series.length()); i++) {
            JSONObject s = series.getJSONObject(i);
            JSONObject attempt = new JSONObject().put("atempt_status", "0");
            JSONObject answers = attempt(userId, s.getString("series_id"));
            if (answers != null) {
                attempt.put("atempt_status", "1").put("tot_num", String.valueOf(marks(s, answers)));
            }
            page.put(new JSONObject().put("series_id", s.getString("series_id")).put("title", s.getString("title"))
                    .put("type", s.getString("type")).put("status", "1").put("duration", s.getString("duration"))
                    .put("atempt", new JSONArray().put(attempt)));
        }
        return status("1").put("series", page);
    }

    private JSONObject attempt(String userId, String seriesId) {
        Map<String, JSONObject> byUser = attempts.get(userId);
        return byUser == null ? null : byUser.get(seriesId);
    }

    /** Counts the answers equal to the question's trueans. */
    static int marks(JSONObject series, JSONObject answers) throws JSONException {
        JSONArray questions = series.getJSONArray("questions");
        int marks = 0;
        for (int i = 0; i < questions.length(); i++) {
            if (answers.optString(queId(series, i)).equals(questions.getJSONObject(i).getString("trueans"))) {
                marks++;
            }
        }
        return marks;
    }

    private static String queId(JSONObject series, int index) throws JSONException {
        return series.getString("series_id") + "-" + (index + 1);
    }

    /** The series' questions; withUserAnswers adds user_ans ("" when unattempted) from the user's attempt. */
    JSONObject questions(String userId, String seriesId, boolean withUserAnswers) throws JSONException {
        JSONObject s = find(series, "series_id", String.valueOf(seriesId));
        JSONObject answers = attempt(userId, String.valueOf(seriesId));
        if (s == null || (withUserAnswers && answers == null)) {
            return status("0");
        }
        JSONArray list = new JSONArray();
        JSONArray questions = s.getJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = new JSONObject(questions.getJSONObject(i).toString())
                    .put("que_id", queId(s, i)).put("que_no", String.valueOf(i + 1));
            if (withUserAnswers) {
                q.put("user_ans", answers.optString(queId(s, i)));
            }
            list.put(q);
        }
        return status("1").put("questions", list);
    }

    /** Keeps the user's answers to the series and answers with the marks they earn. */
    JSONObject submit(String userId, String seriesId, String answers) throws JSONException {
        JSONObject s = find(series, "series_id", String.valueOf(seriesId));
        if (s == null || userId == null || find(users, "user_id", userId) == null || answers == null) {
            return status("0");
        }
        JSONObject sent = new JSONObject(answers);
        attempts.computeIfAbsent(userId, k -> new HashMap<>()).put(seriesId, sent);
        return status("1").put("tot_num", String.valueOf(marks(s, sent)));
    }

    /** Newest questions first. */
    JSONObject forumPage(int offset) throws JSONException {
        if (offset >= forum.length()) {
            return status("0");
        }
        JSONArray page = new JSONArray();
        for (int i = forum.length() - 1 - offset; i >= Math.max(0, forum.length() - offset - PAGE); i--) {
            page.put(forumQuestion(forum.getJSONObject(i)));
        }
        return status("1").put("quiz", page);
    }

    private JSONObject forumQuestion(JSONObject q) throws JSONException {
        JSONArray res = new JSONArray();
        JSONArray answers = q.getJSONArray("answers");
        for (int i = 0; i < answers.length(); i++) {
            JSONObject a = answers.getJSONObject(i);
            res.put(new JSONObject().put("response", a.getString("response")).put("userId", a.getString("userId"))
                    .put("date_time", a.getString("date_time")).put("userEmail", email(a.getString("userId"))));
        }
        JSONObject quizRes = new JSONObject().put("res_status", res.length() == 0 ? "0" : "1").put("res", res);
        return new JSONObject().put("quizId", q.getString("quizId")).put("userId", q.getString("userId"))
                .put("quizTitle", q.getString("quizTitle")).put("quiz", q.getString("quiz"))
                .put("date_time", q.getString("date_time")).put("userEmail", email(q.getString("userId")))
                .put("quiz-res", new JSONArray().put(quizRes));
    }

    JSONObject oneQuestion(String quizId) throws JSONException {
        JSONObject q = find(forum, "quizId", String.valueOf(quizId));
        return q == null ? status("0") : status("1").put("quiz", new JSONArray().put(forumQuestion(q)));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    JSONObject ask(String userId, String title, String quiz) throws JSONException {
        if (userId == null || find(users, "user_id", userId) == null || quiz == null || quiz.trim().isEmpty()) {
            return status("0");
        }
        String quizId = String.valueOf(forum.length() + 1);
        forum.put(new JSONObject().put("quizId", quizId).put("userId", userId).put("quizTitle", title == null ? "" : title)
                .put("quiz", quiz.trim()).put("date_time", now()).put("answers", new JSONArray()));
        return status("1").put("quizId", quizId);
    }

    JSONObject answer(String quizId, String userId, String response) throws JSONException {
        JSONObject q = find(forum, "quizId", String.valueOf(quizId));
        if (q == null || userId == null || find(users, "user_id", userId) == null || response == null || response.trim().isEmpty()) {
            return status("0");
        }
        q.getJSONArray("answers").put(new JSONObject().put("userId", userId).put("response", response.trim()).put("date_time", now()));
        return status("1");
    }

    JSONObject report(String quizId, String userId, String value) throws JSONException {
        if (find(forum, "quizId", String.valueOf(quizId)) == null || value == null || value.trim().isEmpty()) {
            return status("0");
        }
        reports.add(new JSONObject().put("quizId", quizId).put("userId", String.valueOf(userId)).put("value", value.trim()));
        return status("1");
    }

    String rss() throws JSONException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>Articles</title>");
        for (int i = 0; i < articles.length(); i++) {
            JSONObject a = articles.getJSONObject(i);
            xml.append("<item><title>").append(escape(a.getString("title"))).append("</title><link>https://www.jagranjosh.com/articles/")
                    .append(a.getString("id")).append(".html</link><pubDate>").append(escape(a.getString("pubDate"))).append("</pubDate></item>");
        }
        return xml.append("</channel></rss>").toString();
    }

    String article(String id) throws JSONException {
        JSONObject a = find(articles, "id", id);
        return a == null ? null : "<html><body><h1>" + escape(a.getString("title")) + "</h1><p>" + escape(a.getString("body")) + "</p></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
