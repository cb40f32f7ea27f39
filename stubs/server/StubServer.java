// Stand-in for the servers the app talks to: the news portal repository (repo/dev.newsportal.example:
// categories, lists, top story, most popular, horoscope, search, galleries, sync XML), the article
// pages (aktiv.garralio.hu, content.magazine.example and the other /alk/ hosts), the rating,
// comment and quiz services, the image hosts, a few portal pages, and (nested class AdService) the
// ad service forrest.adverticum.net with the impression URL on www.newsportal.example. Every answer
// is computed from the request and the content in stubs/content; every image path answers
// stubs/placeholder.png (an "after" picture of a compare gallery, *-utana.png, answers
// stubs/placeholder-utana.png, so the two pictures differ). Tests may put a box on top of the front
// page (POST /stub/frontpage) or fail the ad user-id request (/stub/aduserid). Listens on 127.0.0.1
// ports 80 (http) and 443 (https, key in target/stubs.jks made by the build); stubs/hosts maps the
// host names here.
// Run from the repo root, as root:   java stubs/server/StubServer.java
// Tests call StubServer.start(), which runs that command once per test JVM.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    static final String KEYSTORE = "target/stubs.jks";
    static final String KEYSTORE_PASSWORD = "stubs-pass";
    static final String ARTICLE_HOST = "http://aktiv.garralio.hu";
    static final String CSS_URL = ARTICLE_HOST + "/css/life_android.css";
    static final String IMAGE_ROOT = "http://static.origos.hu/s/img/lifehu/";
    static final Charset LATIN2 = Charset.forName("ISO-8859-2");
    static final Charset UTF8 = StandardCharsets.UTF_8;

    public static void main(String[] args) {
        if (args.length > 0 && args[0].equals("--while-stdin-open")) {
            // Started by start(): ends with the JVM that started it (its stdin closes then).
            Thread watch = new Thread() {
                @Override
                public void run() {
                    try {
                        while (System.in.read() != -1) {
                            // nothing is sent
                        }
                    } catch (IOException e) {
                        // closed
                    }
                    System.exit(0);
                }
            };
            watch.setDaemon(true);
            watch.start();
        }
        serve();
        System.out.println("Stand-in servers listen on 127.0.0.1:80 and :443 (content from stubs/content).");
    }

    /**
     * For tests: starts the stand-in once per JVM, as a JVM of its own (java stubs/server/StubServer.java,
     * output in target/stub-server.log), and waits until ports 80 and 443 answer. The flag is a system
     * property, so every class loader sees it. The test JVM's security providers (Robolectric installs
     * Conscrypt) cannot serve TLS with the JDK's https server, hence the separate JVM.
     */
    public static synchronized void start() {
        if (System.getProperty("stubs.server.started") != null) {
            return;
        }
        System.setProperty("stubs.server.started", "true");
        try {
            ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/server/StubServer.java", "--while-stdin-open");
            pb.redirectErrorStream(true);
            pb.redirectOutput(new java.io.File("target/stub-server.log"));
            final Process process = pb.start();
            Runtime.getRuntime().addShutdownHook(new Thread() {
                @Override
                public void run() {
                    process.destroy();
                }
            });
            for (int port : new int[] {80, 443}) {
                for (int i = 0; ; i++) {
                    try {
                        new java.net.Socket("127.0.0.1", port).close();
                        break;
                    } catch (IOException e) {
                        if (i > 300 || !process.isAlive()) {
                            throw new IllegalStateException("The stand-in did not start, see target/stub-server.log", e);
                        }
                        Thread.sleep(100);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Serves ports 80 and 443 in this JVM. If a port is already taken, another stand-in is taken to be serving it. */
    static void serve() {
        Handler handler;
        try {
            handler = new Handler(new Content(Paths.get("stubs")));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read stubs/content (run from the repo root)", e);
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            serve(http, handler);
        } catch (BindException e) {
            System.err.println("StubServer: port 80 is taken, using the server already there");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            serve(https, handler);
        } catch (BindException e) {
            System.err.println("StubServer: port 443 is taken, using the server already there");
        } catch (Exception e) {
            throw new IllegalStateException("https needs " + KEYSTORE + " (made by mvn generate-test-resources)", e);
        }
    }

    private static void serve(HttpServer server, Handler handler) {
        server.createContext("/", handler);
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        }));
        server.start();
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(KEYSTORE);
        try {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---------------------------------------------------------------- request and response

    static class Request {
        String method;
        String host;
        String path;
        Map<String, String> query = new LinkedHashMap<String, String>();
        String body;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            host = ex.getRequestHeaders().getFirst("Host");
            // The URI as sent: "//category/..." would otherwise be read as an authority.
            String raw = ex.getRequestURI().toString();
            if (raw.startsWith("http://") || raw.startsWith("https://")) {
                int slash = raw.indexOf('/', raw.indexOf("//") + 2);
                raw = slash < 0 ? "/" : raw.substring(slash);
            }
            int q = raw.indexOf('?');
            String rawPath = q < 0 ? raw : raw.substring(0, q);
            path = rawPath.replaceAll("/{2,}", "/");
            if (q >= 0) {
                for (String pair : raw.substring(q + 1).split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bo.write(buf, 0, n);
            }
            body = new String(bo.toByteArray(), UTF8);
        }
    }

    static class Response {
        int status;
        String type;
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<String, String>();

        Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static Response json(Object value) {
        // ASCII with \\u escapes: the app reads most bodies as ISO-8859-2.
        return new Response(200, "application/json; charset=ISO-8859-2", Json.write(value, true).getBytes(LATIN2));
    }

    static Response xml(String text) {
        return new Response(200, "text/xml; charset=UTF-8", text.getBytes(UTF8));
    }

    static Response html(int status, String text) {
        return new Response(status, "text/html; charset=ISO-8859-2", latin2(text));
    }

    static Response text(int status, String text) {
        return new Response(status, "text/plain; charset=ISO-8859-2", text.getBytes(LATIN2));
    }

    static Response notFound(Request r) {
        return text(404, "Not found: " + r.path);
    }

    /** ISO-8859-2 bytes; characters outside it become HTML character references. */
    static byte[] latin2(String text) {
        CharsetEncoder enc = LATIN2.newEncoder();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (enc.canEncode(c)) {
                sb.append(c);
            } else {
                sb.append("&#").append((int) c).append(';');
            }
        }
        return sb.toString().getBytes(LATIN2);
    }

    static class Handler implements HttpHandler {
        final Content content;
        final AdService ads;

        Handler(Content content) {
            this.content = content;
            this.ads = new AdService(content.ads);
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            Response res;
            Request r = null;
            try {
                r = new Request(ex);
                res = route(r);
            } catch (Exception e) {
                e.printStackTrace();
                res = text(500, "Stand-in error: " + e);
            }
            try {
                for (Map.Entry<String, String> h : res.headers.entrySet()) {
                    ex.getResponseHeaders().set(h.getKey(), h.getValue());
                }
                ex.getResponseHeaders().set("Content-Type", res.type);
                boolean noBody = res.body.length == 0 || "HEAD".equals(ex.getRequestMethod());
                ex.sendResponseHeaders(res.status, noBody ? -1 : res.body.length);
                if (!noBody) {
                    OutputStream out = ex.getResponseBody();
                    out.write(res.body);
                    out.close();
                }
                System.out.println(ex.getRequestMethod() + " " + (r != null ? r.host : "") + ex.getRequestURI() + " -> " + res.status);
            } finally {
                ex.close();
            }
        }

        Response route(Request r) throws Exception {
            String p = r.path;
            if (p.equals("/ia") || p.startsWith("/ia/") || p.startsWith("/iaur") || p.endsWith("/adverticum-av.html")) {
                return ads.handle(r);
            }
            String lower = p.toLowerCase();
            if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")
                    || lower.endsWith("/image_magic.php") || p.startsWith("/image/")) {
                return new Response(200, "image/png", lower.endsWith("-utana.png") ? content.placeholderAfter : content.placeholder);
            }
            if (lower.endsWith(".css")) {
                return new Response(200, "text/css; charset=UTF-8", content.css.getBytes(UTF8));
            }
            if (p.startsWith("/kerdoiv/mobilapi.php")) {
                return quiz(r);
            }
            if (p.startsWith("/rating/getratinglist")) {
                // B7 is read as UTF-8.
                return new Response(200, "application/json; charset=UTF-8", Json.write(content.ratingList(), false).getBytes(UTF8));
            }
            if (p.startsWith("/comment/list")) {
                return comments(r);
            }
            if (p.startsWith("/category/") || p.startsWith("/widget/") || p.startsWith("/gallery/")) {
                return repo(r);
            }
            if (p.equals("/stub/frontpage")) {
                return content.publish(r);
            }
            if (p.equals("/stub/aduserid")) {
                ads.userIdStatus = Integer.parseInt(r.query.get("status"));
                return text(200, "ok");
            }
            if (p.startsWith("/alk/portal/")) {
                return votePage(r);
            }
            if (p.contains("/galeria/")) {
                Map<String, Object> g = content.gallery(lastId(p));
                return g == null ? html(404, "<h1>Nincs ilyen galéria</h1>") : html(200, content.galleryPage(g));
            }
            if (p.startsWith("/alk/")) {
                String page = content.articlePage(lastId(p));
                return page == null ? html(404, "<h1>Nincs ilyen cikk</h1>") : html(200, page);
            }
            if (p.endsWith(".html") || p.equals("/")) {
                return html(200, portalPage(r));
            }
            return notFound(r);
        }

        /** The repository API: /resource/action/key/value/key/value... */
        Response repo(Request r) throws Exception {
            String[] seg = r.path.substring(1).split("/");
            String resource = seg[0];
            String action = seg.length > 1 ? seg[1] : "";
            Map<String, String> params = new LinkedHashMap<String, String>();
            for (int i = 2; i + 1 < seg.length; i += 2) {
                params.put(seg[i], decode(seg[i + 1]));
            }
            params.putAll(r.query);
            String id = params.get("id");
            boolean isJson = "json".equals(params.get("format"));

            if (resource.equals("category") && action.equals("index")) {
                return json(content.categoryIndex);
            }
            if (resource.equals("category") && action.equals("content") && id != null) {
                if (isJson && id.equals("cimlap") && "topstory".equals(params.get("xsl"))) {
                    Map<String, Object> res = new LinkedHashMap<String, Object>();
                    res.put("boxes", page(content.clientBoxes(content.topStories()), params));
                    return json(res);
                }
                if (!isJson) {
                    return xml(content.syncXml(id, params.get("xsl")));
                }
                List<Map<String, Object>> boxes = page(content.clientBoxes(content.list(id)), params);
                String checksum = Content.checksum(boxes);
                Response res = json(Content.listIndex(checksum, boxes));
                res.headers.put("Checksum", checksum);
                return res;
            }
            if (resource.equals("category") && action.equals("tagdb") && id != null) {
                List<Map<String, Object>> boxes = content.clientBoxes(content.search(id));
                if (boxes.isEmpty()) {
                    // No hit: an index without containers (the app shows "Nincs találat").
                    return json(wrap("index", wrap("containers", new ArrayList<Object>())));
                }
                return json(Content.listIndex(Content.checksum(boxes), boxes));
            }
            if (resource.equals("widget") && action.equals("content") && "horoszkop".equals(id)) {
                return json(content.horoscope());
            }
            if (resource.equals("widget") && action.equals("content") && "life_fb-top".equals(id)) {
                return json(content.popular());
            }
            if (resource.equals("gallery") && action.equals("content") && id != null) {
                Map<String, Object> g = content.gallery(id);
                if (g == null) {
                    return notFound(r);
                }
                return isJson ? json(content.galleryJson(g)) : xml(content.galleryXml(g));
            }
            return notFound(r);
        }

        static List<Map<String, Object>> page(List<Map<String, Object>> boxes, Map<String, String> params) {
            int offset = toInt(params.get("offset"), 0);
            int limit = toInt(params.get("limit"), boxes.size());
            int from = Math.min(offset, boxes.size());
            return new ArrayList<Map<String, Object>>(boxes.subList(from, Math.min(boxes.size(), from + limit)));
        }

        Response quiz(Request r) {
            String action = r.query.get("action");
            if ("KERDESEK".equals(action)) {
                return json(content.quizPages());
            }
            if ("VALASZOK".equals(action) && "POST".equals(r.method)) {
                String body = r.body;
                if (body.contains("%7B") || body.contains("%7b")) {
                    body = decode(body);
                }
                int start = body.indexOf('{');
                if (!body.startsWith("answers=") || start < 0) {
                    return text(400, "answers={...} expected");
                }
                return json(content.quizResult(Json.obj(Json.parse(body.substring(start)))));
            }
            return notFound(r);
        }

        Response comments(Request r) {
            String aid = r.query.get("aid");
            if (aid == null) {
                return text(400, "aid expected");
            }
            String articleId = aid.endsWith(".html") ? aid.substring(0, aid.length() - 5) : aid;
            Map<String, Object> pager = new LinkedHashMap<String, Object>();
            pager.put("found", (long) content.commentCount(articleId));
            pager.put("limit", (long) toInt(r.query.get("limit"), 10));
            Map<String, Object> res = new LinkedHashMap<String, Object>();
            res.put("pager", pager);
            return json(res);
        }

        Response votePage(Request r) {
            // The app turns www.portal.example/... into aktiv.portal.example/alk/portal/...
            String tail = r.path.substring("/alk/portal".length());
            for (Map<String, Object> box : content.boxes) {
                String url = Json.str(box.get("url"));
                if ("boxVote".equals(box.get("_tag")) && url != null && url.endsWith(tail)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("<!DOCTYPE html><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-2\">")
                            .append("<title>Szavazás</title></head><body><h1>").append(esc(Json.str(box.get("title")))).append("</h1><form>");
                    List<Object> answers = Json.arr(box.get("answers"));
                    for (int i = 0; i < answers.size(); i++) {
                        sb.append("<p><label><input type=\"radio\" name=\"valasz\" value=\"").append(i + 1).append("\"> ")
                                .append(esc(Json.str(answers.get(i)))).append("</label></p>");
                    }
                    sb.append("<button type=\"button\">Szavazok</button></form></body></html>");
                    return html(200, sb.toString());
                }
            }
            return html(404, "<h1>Nincs ilyen szavazás</h1>");
        }

        String portalPage(Request r) {
            String title = r.path.equals("/common/cookie-policy.html") ? "Cookie-szabályzat" : "Portál";
            String text = r.path.equals("/common/cookie-policy.html")
                    ? "Az oldal sütiket használ a látogatottság méréséhez és a hirdetések megjelenítéséhez."
                    : "Ez a(z) " + esc(r.host + r.path) + " oldal helyettesítője.";
            return "<!DOCTYPE html><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-2\"><title>"
                    + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        }
    }

    // ---------------------------------------------------------------- the ad service

    /** Stand-in for the ad service: user ids, an ad per zone, impressions accepted and ignored. */
    static class AdService {
        final Map<String, Object> zones;
        /** The user-id answer's status; tests set another with /stub/aduserid?status=... */
        volatile int userIdStatus = 200;

        AdService(Map<String, Object> ads) {
            this.zones = Json.obj(ads.get("zones"));
        }

        Response handle(Request r) throws UnsupportedEncodingException {
            if (r.path.startsWith("/iaur")) {
                if (userIdStatus != 200) {
                    return text(userIdStatus, "Service Unavailable");
                }
                return text(200, "stub-" + UUID.randomUUID().toString().replace("-", ""));
            }
            if (r.path.endsWith("/adverticum-av.html")) {
                return html(200, "");
            }
            Map<String, Object> zone = Json.obj(zones.get(r.query.get("zoneid")));
            if (zone == null) {
                return text(404, "no ad for zone " + r.query.get("zoneid"));
            }
            String image = Json.str(zone.get("image"));
            String url = Json.str(zone.get("url"));
            if (Boolean.TRUE.equals(zone.get("html"))) {
                return html(200, "<!DOCTYPE html><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-2\">"
                        + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>"
                        + "<body style=\"margin:0;text-align:center\"><a href=\"" + esc(url) + "\"><img src=\"" + esc(image)
                        + "\" style=\"width:100%\"><p>" + esc(Json.str(zone.get("title"))) + "</p></a></body></html>");
            }
            return text(200, "image=" + URLEncoder.encode(image, "UTF-8") + "&url=" + URLEncoder.encode(url, "UTF-8"));
        }
    }

    // ---------------------------------------------------------------- content

    static class Content {
        final Map<String, Object> categoryIndex;
        final List<Map<String, Object>> categories = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> boxes = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> galleries = new ArrayList<Map<String, Object>>();
        final List<Object> frontPage;
        final Map<String, Object> horoscope;
        final Map<String, Object> quiz;
        final Map<String, Object> ratings;
        final Map<String, Object> comments;
        final Map<String, Object> ads;
        final String template;
        final String css;
        final byte[] placeholder;
        final byte[] placeholderAfter;

        Content(Path stubs) throws IOException {
            Path dir = stubs.resolve("content");
            categoryIndex = load(dir, "categories.json");
            for (Object c : Json.arr(Json.obj(categoryIndex.get("index")).get("categories"))) {
                categories.add(Json.obj(c));
            }
            for (Object b : Json.arr(load(dir, "boxes.json").get("boxes"))) {
                boxes.add(Json.obj(b));
            }
            for (Object g : Json.arr(load(dir, "galleries.json").get("galleries"))) {
                galleries.add(Json.obj(g));
            }
            frontPage = Json.arr(load(dir, "frontpage.json").get("order"));
            horoscope = load(dir, "horoscope.json");
            quiz = load(dir, "quiz.json");
            ratings = Json.obj(load(dir, "ratings.json").get("ratings"));
            comments = Json.obj(load(dir, "comments.json").get("comments"));
            ads = load(dir, "ads.json");
            template = new String(Files.readAllBytes(dir.resolve("article.html")), UTF8);
            css = new String(Files.readAllBytes(dir.resolve("article.css")), UTF8);
            placeholder = Files.readAllBytes(stubs.resolve("placeholder.png"));
            placeholderAfter = Files.readAllBytes(stubs.resolve("placeholder-utana.png"));
        }

        static Map<String, Object> load(Path dir, String name) throws IOException {
            Map<String, Object> root = Json.obj(Json.parse(new String(Files.readAllBytes(dir.resolve(name)), UTF8)));
            root.remove("about");
            return root;
        }

        // ---- categories

        Map<String, Object> category(String id) {
            return findCategory(categories, id);
        }

        static Map<String, Object> findCategory(List<?> list, String id) {
            for (Object o : list) {
                Map<String, Object> c = Json.obj(o);
                if (id.equals(c.get("id"))) {
                    return c;
                }
                if (c.get("subCategories") != null) {
                    Map<String, Object> sub = findCategory(Json.arr(c.get("subCategories")), id);
                    if (sub != null) {
                        return sub;
                    }
                }
            }
            return null;
        }

        /** The category itself and its sub-categories. */
        Set<String> categoryIds(String id) {
            Set<String> ids = new LinkedHashSet<String>();
            ids.add(id);
            Map<String, Object> c = category(id);
            if (c != null && c.get("subCategories") != null) {
                for (Object sub : Json.arr(c.get("subCategories"))) {
                    ids.add(Json.str(Json.obj(sub).get("id")));
                }
            }
            return ids;
        }

        // ---- lists

        static boolean isArticle(Map<String, Object> box) {
            return box.get("body") != null;
        }

        /** The boxes of a list id: the front page, several ids joined, the galleries, a category, an author or an author group (with the boxes whose alsoIn names it). */
        List<Map<String, Object>> list(String id) {
            List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
            if (id.equals("life")) {
                for (Object ref : frontPage) {
                    Map<String, Object> box = box(Json.str(ref));
                    res.add(box != null ? box : galleryBox(gallery(Json.str(ref))));
                }
                return res;
            }
            if (id.contains(",")) {
                Set<String> seen = new LinkedHashSet<String>();
                for (String part : id.split(",")) {
                    if (part.isEmpty()) {
                        continue;
                    }
                    for (Map<String, Object> box : list(part)) {
                        if (seen.add(Json.str(box.get("id")))) {
                            res.add(box);
                        }
                    }
                }
                newestFirst(res);
                // The personal page, like the front page, carries the most-popular box (boxFB), here at its end.
                for (Map<String, Object> box : boxes) {
                    if ("boxFB".equals(box.get("_tag"))) {
                        res.add(box);
                    }
                }
                return res;
            }
            if (id.equals("foto_life")) {
                // The list opens with a cover box, which the gallery screen skips.
                Map<String, Object> cover = new LinkedHashMap<String, Object>();
                cover.put("id", id);
                cover.put("_tag", "boxTopstory");
                cover.put("style", "kiemelt");
                cover.put("title", category(id) != null ? category(id).get("title") : id);
                cover.put("categoryId", id);
                res.add(cover);
                for (Map<String, Object> g : galleries) {
                    res.add(galleryBox(g));
                }
                return res;
            }
            Set<String> ids = categoryIds(id);
            for (Map<String, Object> box : boxes) {
                String author = Json.str(box.get("author"));
                Map<String, Object> authorCategory = author != null ? category(author) : null;
                if (((isArticle(box) || "boxVote".equals(box.get("_tag"))) && (ids.contains(Json.str(box.get("categoryId"))) || id.equals(author)
                        || (authorCategory != null && id.equals(authorCategory.get("group")))))
                        || (box.get("alsoIn") != null && Json.arr(box.get("alsoIn")).contains(id))) {
                    res.add(box);
                }
            }
            return newestFirst(res);
        }

        static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
            Collections.sort(list, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return String.valueOf(b.get("creationDate")).compareTo(String.valueOf(a.get("creationDate")));
                }
            });
            return list;
        }

        Map<String, Object> box(String id) {
            for (Map<String, Object> box : boxes) {
                if (id.equals(box.get("id"))) {
                    return box;
                }
            }
            return null;
        }

        /**
         * For tests, so the front page can change as the real one does: POST a box (JSON) puts it on top
         * of the life front page, DELETE ?id=... takes it off again.
         */
        synchronized Response publish(Request r) {
            if ("POST".equals(r.method)) {
                Map<String, Object> box = Json.obj(Json.parse(r.body));
                boxes.add(box);
                frontPage.add(0, box.get("id"));
            } else if ("DELETE".equals(r.method)) {
                boxes.remove(box(r.query.get("id")));
                frontPage.remove(r.query.get("id"));
            }
            return text(200, "ok");
        }

        List<Map<String, Object>> topStories() {
            List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> box : list("life")) {
                if ("boxTopstory".equals(box.get("_tag"))) {
                    res.add(box);
                }
            }
            return res;
        }

        List<Map<String, Object>> search(String keyword) {
            String kw = keyword.trim().toLowerCase();
            List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> box : boxes) {
                if (box.get("tags") == null || kw.isEmpty()) {
                    continue;
                }
                for (Object tag : Json.arr(box.get("tags"))) {
                    if (Json.str(tag).toLowerCase().contains(kw)) {
                        res.add(box);
                        break;
                    }
                }
            }
            return newestFirst(res);
        }

        Map<String, Object> popular() {
            List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> box : boxes) {
                if (box.get("score") != null) {
                    res.add(box);
                }
            }
            Collections.sort(res, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return Long.compare((Long) b.get("score"), (Long) a.get("score"));
                }
            });
            Map<String, Object> widget = new LinkedHashMap<String, Object>();
            widget.put("id", "life_fb-top");
            widget.put("boxes", clientBoxes(res.subList(0, Math.min(10, res.size()))));
            Map<String, Object> index = new LinkedHashMap<String, Object>();
            index.put("widgets", listOf(widget));
            return wrap("index", index);
        }

        /** A box as the app gets it: without the stand-in's own keys, with its article URL and image. */
        List<Map<String, Object>> clientBoxes(List<Map<String, Object>> list) {
            List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> box : list) {
                Map<String, Object> b = new LinkedHashMap<String, Object>(box);
                for (String own : new String[] {"tags", "author", "body", "galleryId", "compareGalleryId", "answers", "adult", "alsoIn"}) {
                    b.remove(own);
                }
                String categoryId = Json.str(box.get("categoryId"));
                if (b.get("categoryTitle") == null && categoryId != null && category(categoryId) != null) {
                    b.put("categoryTitle", category(categoryId).get("title"));
                }
                if (isArticle(box)) {
                    if (b.get("imageSrc") == null) {
                        b.put("imageSrc", imageSrc(box));
                    }
                    b.put("articleUrl", articleUrl(box));
                }
                res.add(b);
            }
            return res;
        }

        static String imageSrc(Map<String, Object> box) {
            return IMAGE_ROOT + "cikk/" + box.get("id") + ".png";
        }

        static String articleUrl(Map<String, Object> box) {
            return ARTICLE_HOST + "/alk/life/" + box.get("categoryId") + "/" + box.get("id") + ".html";
        }

        static String checksum(List<Map<String, Object>> boxes) {
            CRC32 crc = new CRC32();
            crc.update(Json.write(boxes, true).getBytes(UTF8));
            return Long.toHexString(crc.getValue());
        }

        static Map<String, Object> listIndex(String checksum, List<Map<String, Object>> boxes) {
            Map<String, Object> container = new LinkedHashMap<String, Object>();
            container.put("boxes", boxes);
            Map<String, Object> index = new LinkedHashMap<String, Object>();
            index.put("checksum", checksum);
            index.put("containers", listOf(container));
            return wrap("index", index);
        }

        // ---- galleries

        Map<String, Object> gallery(String id) {
            for (Map<String, Object> g : galleries) {
                if (id.equals(g.get("id"))) {
                    return g;
                }
            }
            return null;
        }

        Map<String, Object> galleryBox(Map<String, Object> g) {
            Map<String, Object> b = new LinkedHashMap<String, Object>();
            for (String key : new String[] {"id", "title", "lead", "categoryId", "creationDate", "root", "imageBig", "imageSmall", "template"}) {
                if (g.get(key) != null) {
                    b.put(key, g.get(key));
                }
            }
            b.put("_tag", "boxGallery");
            b.put("style", "kiemelt");
            b.put("imageSrc", "" + g.get("root") + g.get("imageBig"));
            return b;
        }

        Map<String, Object> galleryJson(Map<String, Object> g) {
            Map<String, Object> box = galleryBox(g);
            List<Object> pictures = new ArrayList<Object>();
            for (Object o : Json.arr(g.get("pictures"))) {
                Map<String, Object> p = Json.obj(o);
                Map<String, Object> pic = new LinkedHashMap<String, Object>();
                pic.put("imageSrc", "" + g.get("root") + p.get("image"));
                pic.put("imageAlt", p.get("imageAlt"));
                pic.put("title", p.get("title"));
                pictures.add(pic);
            }
            box.put("pictures", pictures);
            List<Map<String, Object>> one = new ArrayList<Map<String, Object>>();
            one.add(box);
            return listIndex(checksum(one), one);
        }

        String galleryXml(Map<String, Object> g) {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            sb.append("<index id=\"gallery\" title=\"").append(esc(Json.str(g.get("title")))).append("\" version=\"1\">\n");
            sb.append(" <container id=\"").append(esc(Json.str(g.get("id")))).append("\" title=\"")
                    .append(esc(Json.str(g.get("title")))).append("\" name=\"gallery\">\n");
            sb.append("  <boxGallery");
            attr(sb, "id", g.get("id"));
            attr(sb, "root", g.get("root"));
            attr(sb, "imageSmall", g.get("imageSmall"));
            attr(sb, "imageBig", g.get("imageBig"));
            attr(sb, "title", g.get("title"));
            attr(sb, "lead", g.get("lead"));
            attr(sb, "articleId", g.get("articleId"));
            attr(sb, "articleTitle", g.get("articleTitle"));
            attr(sb, "categoryId", g.get("categoryId"));
            Map<String, Object> cat = category(Json.str(g.get("categoryId")));
            attr(sb, "categoryTitle", cat != null ? cat.get("title") : null);
            attr(sb, "creationDate", g.get("creationDate"));
            sb.append(">\n   <pictures>\n");
            int position = 1;
            for (Object o : Json.arr(g.get("pictures"))) {
                Map<String, Object> p = Json.obj(o);
                sb.append("    <picture");
                attr(sb, "position", position++);
                attr(sb, "imageSrc", "" + g.get("root") + p.get("image"));
                attr(sb, "imageAlt", p.get("imageAlt"));
                attr(sb, "title", p.get("title"));
                sb.append("/>\n");
            }
            sb.append("   </pictures>\n  </boxGallery>\n </container>\n</index>\n");
            return sb.toString();
        }

        // ---- the XML lists of the sync service (B21)

        String syncXml(String id, String xsl) {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            sb.append("<index id=\"").append(esc(id)).append("\" version=\"1\">\n");
            if (id.equals("level1")) {
                // the category tree, which the full sync stores
                sb.append(" <categories id=\"level1\">\n");
                for (Map<String, Object> c : categories) {
                    categoryXml(sb, "category", c);
                }
                sb.append(" </categories>\n");
                container(sb, "cimlap", "Címlap", list("life"));
                for (Map<String, Object> c : categories) {
                    String cid = Json.str(c.get("id"));
                    if (!cid.equals("life") && !cid.contains("extra") && !Boolean.TRUE.equals(c.get("hidden"))) {
                        container(sb, cid, Json.str(c.get("title")), list(cid));
                    }
                }
            } else if (id.equals("cimlap") && "topstory".equals(xsl)) {
                container(sb, "topstory", "Topstory", topStories());
            } else if (id.equals("cimlap")) {
                container(sb, "cimlap", "Címlap", list("life"));
            } else {
                Map<String, Object> c = category(id);
                container(sb, id, c != null ? Json.str(c.get("title")) : id, list(id));
            }
            return sb.append("</index>\n").toString();
        }

        void categoryXml(StringBuilder sb, String tag, Map<String, Object> c) {
            sb.append("  <").append(tag);
            for (String key : new String[] {"id", "title", "position", "labelColor"}) {
                attr(sb, key, c.get(key));
            }
            attr(sb, "isHidden", c.get("hidden"));
            if (c.get("subCategories") == null) {
                sb.append("/>\n");
                return;
            }
            sb.append(">\n  <subCategories>\n");
            for (Object sub : Json.arr(c.get("subCategories"))) {
                categoryXml(sb, "subCategory", Json.obj(sub));
            }
            sb.append("  </subCategories>\n  </").append(tag).append(">\n");
        }

        void container(StringBuilder sb, String id, String title, List<Map<String, Object>> list) {
            sb.append(" <container id=\"").append(esc(id)).append("\" title=\"").append(esc(title)).append("\">\n");
            for (Map<String, Object> b : clientBoxes(list)) {
                String tag = Json.str(b.get("_tag"));
                if (!"boxText".equals(tag) && !"boxTopstory".equals(tag) && !"boxGallery".equals(tag)) {
                    continue;
                }
                sb.append("  <").append(tag);
                for (String key : new String[] {"id", "title", "lead", "imageSrc", "categoryId", "categoryTitle", "creationDate",
                        "root", "imageBig", "imageSmall"}) {
                    attr(sb, key, b.get(key));
                }
                attr(sb, "data-href", b.get("articleUrl"));
                sb.append("/>\n");
            }
            sb.append(" </container>\n");
        }

        // ---- horoscope (B8)

        Map<String, Object> horoscope() {
            Map<String, Object> signs = Json.obj(horoscope.get("signs"));
            Map<String, Object> days = Json.obj(horoscope.get("days"));
            Map<String, Object> periods = Json.obj(horoscope.get("periods"));
            List<Object> sentences = Json.arr(horoscope.get("sentences"));
            Map<String, Object> widget = new LinkedHashMap<String, Object>();
            Map<String, Object> napi = new LinkedHashMap<String, Object>();
            int d = 0;
            for (Map.Entry<String, Object> day : days.entrySet()) {
                napi.put(day.getKey(), signTexts(signs, sentences, 0, ++d, "napi horoszkóp, " + day.getValue()));
            }
            widget.put("napi", napi);
            int p = 0;
            for (Map.Entry<String, Object> period : periods.entrySet()) {
                widget.put(period.getKey(), signTexts(signs, sentences, ++p, 0, Json.str(period.getValue())));
            }
            widget.put("chinese", items(Json.arr(horoscope.get("chinese"))));
            widget.put("pairs", items(pairs()));
            Map<String, Object> index = new LinkedHashMap<String, Object>();
            index.put("widgets", listOf(widget));
            return wrap("index", index);
        }

        /**
         * Every ordered pair of signs, keyed as the pair horoscope's OK builds it ("kos-bika"); a pair
         * listed in horoscope.json (in either order) takes its text from there.
         */
        List<Object> pairs() {
            Map<String, Object> signs = Json.obj(horoscope.get("signs"));
            List<Object> sentences = Json.arr(horoscope.get("sentences"));
            List<Object> res = new ArrayList<Object>();
            for (String a : signs.keySet()) {
                for (String b : signs.keySet()) {
                    String text = Json.str(sentences.get(res.size() % sentences.size()));
                    for (Object o : Json.arr(horoscope.get("pairs"))) {
                        Object id = Json.obj(o).get("id");
                        if (id.equals(a + "-" + b) || id.equals(b + "-" + a)) {
                            text = Json.str(Json.obj(o).get("text"));
                        }
                    }
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("id", a + "-" + b);
                    item.put("articleId", "parhoroszkop-" + a + "-" + b);
                    item.put("title", signs.get(a) + " és " + signs.get(b));
                    item.put("text", text);
                    res.add(item);
                }
            }
            return res;
        }

        static Map<String, Object> signTexts(Map<String, Object> signs, List<Object> sentences, int period, int day, String label) {
            Map<String, Object> res = new LinkedHashMap<String, Object>();
            int n = sentences.size();
            int s = 0;
            for (Map.Entry<String, Object> sign : signs.entrySet()) {
                int first = (s * 3 + period * 5 + day) % n;
                int second = (s * 7 + period * 3 + day * 2 + 1) % n;
                if (second == first) {
                    second = (first + 1) % n;
                }
                Map<String, Object> text = new LinkedHashMap<String, Object>();
                text.put("title", sign.getValue() + " - " + label);
                text.put("description", sentences.get(first) + " " + sentences.get(second));
                res.put(sign.getKey(), text);
                s++;
            }
            return res;
        }

        static Map<String, Object> items(List<Object> list) {
            List<Object> items = new ArrayList<Object>();
            for (Object o : list) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id", Json.obj(o).get("id"));
                item.put("articleId", Json.obj(o).get("articleId"));
                items.add(item);
            }
            return wrap("item", items);
        }

        // ---- ratings (B7) and comments (B9)

        Map<String, Object> ratingList() {
            Map<String, Object> ratingList = new LinkedHashMap<String, Object>();
            for (int emotion = 1; emotion <= 5; emotion++) {
                final String key = "" + emotion;
                List<String> ids = new ArrayList<String>(ratings.keySet());
                Collections.sort(ids, new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        return Long.compare(votes(b, key), votes(a, key));
                    }
                });
                Map<String, Object> bucket = new LinkedHashMap<String, Object>();
                for (String id : ids) {
                    if (votes(id, key) == 0) {
                        continue;
                    }
                    Map<String, Object> votes = Json.obj(ratings.get(id));
                    long cnt = 0;
                    for (Object v : votes.values()) {
                        cnt += (Long) v;
                    }
                    Map<String, Object> box = box(id);
                    Map<String, Object> info = new LinkedHashMap<String, Object>();
                    info.put("cikk_title", box != null ? box.get("title") : id);
                    info.put("img_url", box != null ? imageSrc(box) : IMAGE_ROOT + "cikk/" + id + ".png");
                    Map<String, Object> entry = new LinkedHashMap<String, Object>();
                    entry.put("info", info);
                    entry.put("ratings", votes);
                    entry.put("cnt", cnt);
                    bucket.put(id, entry);
                }
                ratingList.put(key, bucket);
            }
            return wrap("ret", wrap("ratinglist", ratingList));
        }

        long votes(String id, String emotion) {
            Object v = Json.obj(ratings.get(id)).get(emotion);
            return v == null ? 0 : (Long) v;
        }

        int commentCount(String articleId) {
            Object list = comments.get(articleId);
            return list == null ? 0 : Json.arr(list).size();
        }

        // ---- quiz (B14, B15)

        List<Object> quizPages() {
            List<Object> pages = new ArrayList<Object>();
            for (Object page : Json.arr(quiz.get("pages"))) {
                Map<String, Object> p = new LinkedHashMap<String, Object>();
                for (Object q : Json.arr(page)) {
                    Map<String, Object> question = Json.obj(q);
                    Map<String, Object> answers = new LinkedHashMap<String, Object>();
                    for (Object a : Json.arr(question.get("answers"))) {
                        answers.put("" + Json.obj(a).get("id"), Json.obj(a).get("text"));
                    }
                    p.put("" + question.get("id"), wrap(Json.str(question.get("question")), answers));
                }
                pages.add(p);
            }
            return pages;
        }

        /** The result of the posted answers {"qid": aid}: the sums of the answers' scores place the reader on two axes. */
        Map<String, Object> quizResult(Map<String, Object> posted) {
            long x = 0;
            long y = 0;
            for (Object page : Json.arr(quiz.get("pages"))) {
                for (Object q : Json.arr(page)) {
                    Map<String, Object> question = Json.obj(q);
                    Object chosen = posted.get("" + question.get("id"));
                    for (Object a : Json.arr(question.get("answers"))) {
                        Map<String, Object> answer = Json.obj(a);
                        if (chosen != null && ("" + answer.get("id")).equals("" + chosen)) {
                            x += answer.get("x") != null ? (Long) answer.get("x") : 0;
                            y += answer.get("y") != null ? (Long) answer.get("y") : 0;
                        }
                    }
                }
            }
            // On the first page the first answer of the first question means "male".
            boolean male = "1".equals("" + posted.get("1"));
            String xKey = x >= 0 ? "x+" : "x-";
            String yKey = y >= 0 ? "y+" : "y-";
            Map<String, Object> types = Json.obj(quiz.get("types"));
            Map<String, Object> texts = Json.obj(quiz.get("texts"));
            Map<String, Object> res = new LinkedHashMap<String, Object>();
            res.put("type1", Json.obj(types.get(xKey)).get("type"));
            res.put("type2", Json.obj(types.get(yKey)).get("type"));
            res.put("description1", Json.obj(types.get(xKey)).get("description"));
            res.put("description2", Json.obj(types.get(yKey)).get("description"));
            Map<String, Object> textResult = new LinkedHashMap<String, Object>();
            textResult.put("1", texts.get(male ? "ferfi" : "no"));
            textResult.put("2", texts.get(xKey));
            textResult.put("3", texts.get(yKey));
            Map<String, Object> coordinates = new LinkedHashMap<String, Object>();
            coordinates.put("x", "" + Math.max(0, Math.min(100, 50 + 6 * x)));
            coordinates.put("y", "" + Math.max(0, Math.min(100, 50 + 6 * y)));
            Map<String, Object> datas = new LinkedHashMap<String, Object>();
            datas.put("text_result", textResult);
            datas.put("coordinates", coordinates);
            res.put("datas", datas);
            return res;
        }

        // ---- pages (B10)

        /** The article page of an id: an article box, or a chinese or pair horoscope article. */
        String articlePage(String id) throws UnsupportedEncodingException {
            Map<String, Object> box = box(id);
            if (box != null && isArticle(box)) {
                StringBuilder body = new StringBuilder();
                for (Object par : Json.arr(box.get("body"))) {
                    body.append("<p>").append(esc(Json.str(par))).append("</p>\n");
                }
                StringBuilder extras = new StringBuilder();
                Map<String, Object> g = box.get("galleryId") != null ? gallery(Json.str(box.get("galleryId"))) : null;
                if (g != null) {
                    extras.append("<div class=\"galeria\"><a href=\"origo://gallery?id=").append(g.get("id")).append("\">Galéria: ")
                            .append(esc(Json.str(g.get("title")))).append("</a> &middot; <a href=\"").append(ARTICLE_HOST).append("/galeria/")
                            .append(g.get("id")).append(".html\">A képek a weben</a></div>\n");
                }
                Map<String, Object> cg = box.get("compareGalleryId") != null ? gallery(Json.str(box.get("compareGalleryId"))) : null;
                if (cg != null) {
                    extras.append("<div class=\"galeria\"><a href=\"origo://slidegallery?id=").append(cg.get("id")).append("\">Galéria: ")
                            .append(esc(Json.str(cg.get("title")))).append("</a></div>\n");
                }
                if (Boolean.TRUE.equals(box.get("adult"))) {
                    extras.append("<div class=\"korhatar\"><a href=\"origo://not18\">Még nem vagyok 18 éves</a></div>\n");
                }
                String categoryId = Json.str(box.get("categoryId"));
                List<Map<String, Object>> same = list(categoryId);
                extras.append("<div class=\"kapcsolodo\">");
                for (Map<String, Object> other : same) {
                    if (!id.equals(other.get("id"))) {
                        extras.append("<a href=\"").append(articleUrl(other)).append("\">").append(esc(Json.str(other.get("title")))).append("</a> &middot; ");
                        break;
                    }
                }
                extras.append("<a href=\"http://www.portal.example/life/").append(categoryId).append(".html\">További cikkek a portálon</a></div>\n");
                StringBuilder tags = new StringBuilder();
                if (box.get("tags") != null) {
                    for (Object tag : Json.arr(box.get("tags"))) {
                        // The app decodes tag links as ISO-8859-1.
                        tags.append("<a href=\"origo://tag/?tag=").append(URLEncoder.encode(Json.str(tag), "ISO-8859-1")).append("\">")
                                .append(esc(Json.str(tag))).append("</a> ");
                    }
                }
                Map<String, Object> cat = category(categoryId);
                return fill(id, Json.str(box.get("title")), Json.str(box.get("lead")), imageSrc(box), articleUrl(box),
                        cat != null ? Json.str(cat.get("title")) : Json.str(box.get("categoryTitle")), Json.str(box.get("creationDate")),
                        body.toString(), extras.toString(), tags.toString());
            }
            for (String kind : new String[] {"chinese", "pairs"}) {
                for (Object o : kind.equals("pairs") ? pairs() : Json.arr(horoscope.get(kind))) {
                    Map<String, Object> item = Json.obj(o);
                    if (id.equals(item.get("articleId"))) {
                        String title = (kind.equals("chinese") ? "Kínai horoszkóp: " + item.get("id") : "Párhoroszkóp: " + item.get("title"));
                        return fill(id, title, Json.str(item.get("text")), IMAGE_ROOT + "horoszkop/" + id + ".png",
                                ARTICLE_HOST + "/alk/life/horoszkop/" + id + ".html", "Horoszkóp", null,
                                "<p>" + esc(Json.str(item.get("text"))) + "</p>\n", "", "");
                    }
                }
            }
            return null;
        }

        String galleryPage(Map<String, Object> g) throws UnsupportedEncodingException {
            StringBuilder body = new StringBuilder();
            for (Object o : Json.arr(g.get("pictures"))) {
                Map<String, Object> p = Json.obj(o);
                body.append("<p><img src=\"").append(esc("" + g.get("root") + p.get("image"))).append("\" alt=\"")
                        .append(esc(Json.str(p.get("imageAlt")))).append("\"><br>").append(esc(Json.str(p.get("title")))).append("</p>\n");
            }
            String id = Json.str(g.get("id"));
            return fill(id, Json.str(g.get("title")), Json.str(g.get("lead")), "" + g.get("root") + g.get("imageBig"),
                    ARTICLE_HOST + "/galeria/" + id + ".html", "Fotó", Json.str(g.get("creationDate")), body.toString(), "", "");
        }

        String fill(String id, String title, String lead, String image, String shareUrl, String categoryTitle, String date,
                    String body, String extras, String tags) throws UnsupportedEncodingException {
            return template.replace("{{css}}", CSS_URL)
                    .replace("{{jsTitle}}", title.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\x3c"))
                    .replace("{{shareUrl}}", shareUrl)
                    .replace("{{imageTitle}}", URLEncoder.encode(title, "UTF-8"))
                    .replace("{{title}}", esc(title))
                    .replace("{{lead}}", esc(lead))
                    .replace("{{image}}", esc(image))
                    .replace("{{categoryTitle}}", esc(categoryTitle))
                    .replace("{{date}}", date == null ? "" : date.replace('T', ' '))
                    .replace("{{body}}", body)
                    .replace("{{extras}}", extras)
                    .replace("{{tags}}", tags)
                    .replace("{{comments}}", "" + commentCount(id));
        }
    }

    // ---------------------------------------------------------------- small helpers

    static Map<String, Object> wrap(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put(key, value);
        return m;
    }

    static List<Object> listOf(Object one) {
        List<Object> l = new ArrayList<Object>();
        l.add(one);
        return l;
    }

    static void attr(StringBuilder sb, String name, Object value) {
        if (value != null) {
            sb.append(' ').append(name).append("=\"").append(esc(String.valueOf(value))).append('"');
        }
    }

    static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String lastId(String path) {
        String last = path.substring(path.lastIndexOf('/') + 1);
        return last.endsWith(".html") ? last.substring(0, last.length() - 5) : last;
    }

    static int toInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A small JSON reader and writer (objects keep their key order). */
    static class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.ws();
            if (p.i != text.length()) {
                throw p.error("end of input expected");
            }
            return v;
        }

        @SuppressWarnings("unchecked")
        static Map<String, Object> obj(Object o) {
            return (Map<String, Object>) o;
        }

        @SuppressWarnings("unchecked")
        static List<Object> arr(Object o) {
            return (List<Object>) o;
        }

        static String str(Object o) {
            return o == null ? null : String.valueOf(o);
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException("JSON: " + what + " at " + i);
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            ws();
            if (i >= s.length()) {
                throw error("value expected");
            }
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                i++;
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    ws();
                    String key = string();
                    ws();
                    expect(':');
                    m.put(key, value());
                    ws();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect('}');
                        return m;
                    }
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<Object>();
                i++;
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    ws();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect(']');
                        return l;
                    }
                }
            }
            if (c == '"') {
                return string();
            }
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String num = s.substring(start, i);
            if (num.isEmpty()) {
                throw error("value expected");
            }
            if (num.contains(".") || num.contains("e") || num.contains("E")) {
                return Double.valueOf(num);
            }
            return Long.valueOf(num);
        }

        private void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) {
                throw error("'" + c + "' expected");
            }
            i++;
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: sb.append(e);
                }
            }
        }

        /** With ascii, every character above 0x7e is written as a \\u escape. */
        static String write(Object v, boolean ascii) {
            StringBuilder sb = new StringBuilder();
            write(sb, v, ascii);
            return sb.toString();
        }

        private static void write(StringBuilder sb, Object v, boolean ascii) {
            if (v == null) {
                sb.append("null");
            } else if (v instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<String, Object> e : obj(v).entrySet()) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    quote(sb, e.getKey(), ascii);
                    sb.append(':');
                    write(sb, e.getValue(), ascii);
                }
                sb.append('}');
            } else if (v instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object o : (List<?>) v) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    write(sb, o, ascii);
                }
                sb.append(']');
            } else if (v instanceof String) {
                quote(sb, (String) v, ascii);
            } else {
                sb.append(v);
            }
        }

        private static void quote(StringBuilder sb, String s, boolean ascii) {
            sb.append('"');
            for (int k = 0; k < s.length(); k++) {
                char c = s.charAt(k);
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c == '\n') {
                    sb.append("\\n");
                } else if (c < 0x20 || (ascii && c > 0x7e)) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
