// Stub list server: a small in-memory stand-in for the Wocheneinkauf list server, written from the
// app's client calls (WocheneinkaufApi, TransferItemContinuation); plain HTTP and HTTPS with a
// self-signed certificate made at start, on 127.0.0.1 only.
// Run alone: java stubs/listserver/StubListServer.java [httpPort] [httpsPort] [--no-bundles]
// (port 0 = a free port); it prints the HTTP and the HTTPS base URL, one per line.
package listserver;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import javax.net.ssl.*;

public final class StubListServer {
    static final String ALPHABET = "0123456789abcdefghjkmnpqrstvwxyz";
    static final String PRIVACY_EN = String.join("\n", "# Privacy", "",
            "This list server keeps your shopping lists in memory only. Nothing is written to disk.", "",
            "- Lists and photos are **deleted** when the server stops.",
            "- No data is shared with third parties.", "",
            "More details: [privacy policy](https://example.org/privacy)", "");
    static final String PRIVACY_DE = String.join("\n", "# Datenschutz", "",
            "Dieser Listenserver h\u00e4lt deine Einkaufslisten nur im Arbeitsspeicher. Nichts wird gespeichert.", "",
            "- Listen und Fotos werden beim Beenden **gel\u00f6scht**.",
            "- Es werden keine Daten an Dritte weitergegeben.", "",
            "Mehr dazu: [Datenschutzerkl\u00e4rung](https://example.org/privacy)", "");
    static final List<String> WORDS = List.of("apples", "bananas", "bread", "butter", "cheese", "coffee", "eggs",
            "flour", "milk", "onions", "pasta", "potatoes", "rice", "sugar", "tomatoes");
    static final String PRIVACY_HASH = sha256(PRIVACY_EN + PRIVACY_DE);
    static final String WORDS_VERSION = sha256(String.join("\n", WORDS)).substring(0, 16);
    /** The routes that need a token naming an existing list. */
    static final Set<String> LIST_ROUTES = Set.of("GET /list", "PATCH /list", "GET /events", "POST /items",
            "DELETE /items", "PATCH /items/{}", "DELETE /items/{}", "POST /items/{}/move", "POST /items/{}/transfer",
            "POST /photos", "PUT /photos/{}/thumb", "PATCH /photos/{}", "DELETE /photos/{}");

    /** One Photo object is shared by every item and library entry that shows it. */
    static final class Photo { final long id; boolean thumb; Photo(long id) { this.id = id; } String name() { return "p" + id + ".jpg"; } }
    static final class Item { long id, createdAt, updatedAt; String text, author, note; Photo photo; boolean done; Boolean marked; }
    static final class LibPhoto { final Photo photo; String label; LibPhoto(Photo p, String label) { photo = p; this.label = label; } }
    static final class ListState {
        final String id; String title; long revision = 1;
        final List<Item> items = new ArrayList<>();
        final Map<Long, LibPhoto> library = new LinkedHashMap<>();
        final Map<Long, Long> keys = new HashMap<>();             // client key -> item id
        final Map<String, Object> transfers = new HashMap<>();    // operation id -> result
        ListState(String id, String title) { this.id = id; this.title = title; }
    }
    /** An answer with an error status; the message becomes {"error": message}. */
    @SuppressWarnings("serial")
    static final class Fail extends RuntimeException { final int code; Fail(int code, String m) { super(m, null, false, false); this.code = code; } }
    record Resp(int code, String type, byte[] body) {}

    private final Object lock = new Object();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, ListState> lists = new HashMap<>();
    private final Map<String, List<String>> bundleMap = new HashMap<>();
    private final Map<Long, Photo> photos = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>(), thumbs = new HashMap<>();
    private long itemCounter, photoCounter;
    private final boolean bundles;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool; // shared by both servers; a waiting long poll holds only its own thread
    private String httpBase, httpsBase;

    private StubListServer(boolean bundles) { this.bundles = bundles; }

    public static StubListServer start(int httpPort, int httpsPort, boolean bundles) throws Exception {
        StubListServer s = new StubListServer(bundles);
        SSLContext ssl = selfSignedContext();
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        s.http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
        s.https = HttpsServer.create(new InetSocketAddress(lo, httpsPort), 0);
        s.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.httpBase = "http://127.0.0.1:" + s.http.getAddress().getPort();
        s.httpsBase = "https://127.0.0.1:" + s.https.getAddress().getPort();
        s.pool = Executors.newCachedThreadPool(r -> { // daemon threads: a test JVM may exit without stop()
            Thread t = new Thread(r, "stub-list-server"); t.setDaemon(true); return t; });
        s.http.createContext("/", ex -> s.handle(ex, s.httpBase));
        s.https.createContext("/", ex -> s.handle(ex, s.httpsBase));
        for (HttpServer server : List.of(s.http, s.https)) { server.setExecutor(s.pool); server.start(); }
        return s;
    }

    public String httpUrl() { return httpBase; }
    public String httpsUrl() { return httpsBase; }
    public void stop() { http.stop(0); https.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws Exception {
        int[] ports = {0, 0};
        int n = 0; boolean bundles = true;
        for (String arg : args) {
            if (arg.equals("--no-bundles")) bundles = false;
            else if (n < 2) ports[n++] = Integer.parseInt(arg);
            else throw new IllegalArgumentException("usage: StubListServer [httpPort] [httpsPort] [--no-bundles]");
        }
        StubListServer s = start(ports[0], ports[1], bundles);
        System.out.println(s.httpUrl() + "\n" + s.httpsUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    /** Makes a fresh self-signed key pair with the JDK's keytool and loads it into a TLS context. */
    static SSLContext selfSignedContext() throws Exception {
        Path file = Files.createTempFile("stub-list-server", ".p12");
        Files.delete(file); // keytool refuses an existing empty file
        String pass = UUID.randomUUID().toString();
        try {
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                    "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", file.toString(), "-storepass", pass, "-keypass", pass)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly();
            if (p.isAlive() || p.exitValue() != 0) throw new IOException("keytool failed");
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(file)) { ks.load(in, pass.toCharArray()); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } finally { Files.deleteIfExists(file); }
    }

    private void handle(HttpExchange ex, String base) throws IOException {
        Resp r;
        try { r = route(ex, base, ex.getRequestBody().readAllBytes()); }
        catch (Fail f) { r = json(f.code, obj("error", f.getMessage())); }
        catch (Exception e) { r = json(500, obj("error", "server error: " + e)); }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(r.body); }
        ex.close();
    }

    private Resp route(HttpExchange ex, String base, byte[] raw) {
        String[] seg = ex.getRequestURI().getPath().substring(1).split("/", -1);
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        Headers h = ex.getRequestHeaders();
        // e.g. "POST /items/{}/move"; seg[1] is the {} part
        String key = seg.length > 3 || (!bundles && seg[0].startsWith("bundle")) ? "" : ex.getRequestMethod() + " /"
                + seg[0] + (seg.length > 1 ? "/{}" : "") + (seg.length > 2 ? "/" + seg[2] : "");
        long id = seg.length > 1 && !seg[0].equals("images") ? pathId(seg[1]) : 0;
        synchronized (lock) {
            ListState l = LIST_ROUTES.contains(key) ? auth(h.getFirst("Authorization")) : null;
            switch (key) {
                case "GET /info":
                    return ok(obj("version", "1", "api_url", base, "share_url", base,
                            "privacy", obj("hash", PRIVACY_HASH), "words_hash", WORDS_VERSION));
                case "GET /words": return ok(obj("version", WORDS_VERSION, "words", WORDS));
                case "GET /privacy":
                    return new Resp(200, "text/markdown; charset=utf-8",
                            ("de".equals(q.get("lang")) ? PRIVACY_DE : PRIVACY_EN).getBytes(StandardCharsets.UTF_8));
                case "POST /lists": {
                    ListState made = new ListState(newCode(lists), str(body(raw), "name", true));
                    lists.put(made.id, made);
                    return ok(obj("id", made.id, "title", made.title));
                }
                case "GET /list": {
                    List<Object> entries = new ArrayList<>(), members = new ArrayList<>();
                    for (Item it : l.items) entries.add(itemJson(it));
                    for (LibPhoto p : l.library.values()) members.add(obj("id", p.photo.id, "name", p.photo.name(), "label", p.label));
                    return ok(obj("title", l.title, "entries", entries, "members", members, "revision", l.revision));
                }
                case "PATCH /list":
                    l.title = str(body(raw), "name", true);
                    return changed(l, obj("title", l.title));
                case "GET /events": { // long poll: until the revision passes `since`, at most 5 seconds
                    long since, deadline = System.currentTimeMillis() + 5000;
                    try { since = Long.parseLong(q.getOrDefault("since", "")); } catch (NumberFormatException e) { throw bad(); }
                    try {
                        for (long left; l.revision <= since && (left = deadline - System.currentTimeMillis()) > 0; ) lock.wait(left);
                    } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                    return ok(obj("lastId", l.revision));
                }
                case "POST /items": { // the body's "id" is the client's key: a repeated key creates nothing
                    Map<String, Object> b = body(raw);
                    Long clientKey = (Long) field(b, "id", Long.class, false);
                    String text = str(b, "text", true), author = str(b, "author", true);
                    Long existing = clientKey == null ? null : l.keys.get(clientKey);
                    if (existing != null) return ok(obj("count", 1, "results", List.of(obj("key", clientKey, "id", existing))));
                    Item it = newItem(l, text, author, null);
                    it.note = str(b, "note", false);
                    long k = clientKey == null ? it.id : clientKey;
                    l.keys.put(k, it.id);
                    return changed(l, obj("count", 0, "results", List.of(obj("key", k, "id", it.id))));
                }
                case "PATCH /items/{}": {
                    Item it = findItem(l, id);
                    Map<String, Object> b = body(raw);
                    String text = str(b, "text", false);
                    Boolean done = (Boolean) field(b, "done", Boolean.class, false), marked = (Boolean) field(b, "marked", Boolean.class, false);
                    if (text != null) it.text = text;
                    if (done != null) it.done = done;
                    if (marked != null) it.marked = marked;
                    if (marked != null && it.photo != null && marked) l.library.putIfAbsent(it.photo.id, new LibPhoto(it.photo, it.text));
                    if (marked != null && it.photo != null && !marked) l.library.remove(it.photo.id);
                    it.updatedAt = System.currentTimeMillis();
                    return changed(l, itemJson(it));
                }
                case "DELETE /items/{}":
                    l.items.remove(findItem(l, id));
                    return changed(l, obj("ok", true));
                case "POST /items/{}/move": {
                    Item it = findItem(l, id);
                    Long after = (Long) field(body(raw), "after", Long.class, false);
                    if (after != null && after == id) return ok(obj("ok", true));
                    Item anchor = after == null ? null : findItem(l, after);
                    l.items.remove(it);
                    l.items.add(anchor == null ? 0 : l.items.indexOf(anchor) + 1, it);
                    return changed(l, obj("ok", true));
                }
                case "DELETE /items": {
                    if (!"true".equals(q.get("done"))) throw bad();
                    int before = l.items.size();
                    l.items.removeIf(it -> it.done);
                    if (l.items.size() < before) bump(l);
                    return ok(obj("count", before - l.items.size()));
                }
                case "POST /items/{}/transfer": {
                    ListState target = found(lists.get(h.getFirst("X-Wocheneinkauf-Target-List")), "list");
                    Map<String, Object> b = body(raw);
                    String listId = str(b, "listId", false), note = str(b, "note", false);
                    field(b, "item", Map.class, true);
                    Boolean withCategory = (Boolean) field(b, "includeCategory", Boolean.class, false);
                    String op = listId != null ? listId : UUID.randomUUID().toString();
                    if (l.transfers.containsKey(op)) return ok(l.transfers.get(op));
                    Item src = findItem(l, id);
                    Item it = newItem(target, note != null && !note.isBlank() ? note : src.text, src.author,
                            Boolean.TRUE.equals(withCategory) ? src.photo : null);
                    it.done = src.done;
                    bump(l); if (target != l) bump(target);
                    l.transfers.put(op, obj("operation_id", op, "item", itemJson(it), "revision", l.revision,
                            "target_revision", target.revision));
                    return ok(l.transfers.get(op));
                }
                case "POST /photos": {
                    String text = q.get("text");
                    if (text == null || raw.length == 0) throw bad();
                    Photo p = new Photo(++photoCounter);
                    photos.put(p.id, p);
                    images.put(p.name(), raw);
                    Item it = newItem(l, text, q.get("author"), p);
                    if ("true".equals(q.get("persist"))) { l.library.put(p.id, new LibPhoto(p, text)); it.marked = true; }
                    return changed(l, obj("item", itemJson(it)));
                }
                case "PUT /photos/{}/thumb": {
                    Photo p = found(photos.get(id), "photo");
                    thumbs.put(p.name(), raw);
                    p.thumb = true; // the shared object: every item and library entry sees it
                    for (ListState x : lists.values())
                        if (x.library.containsKey(p.id) || x.items.stream().anyMatch(it -> it.photo == p)) bump(x);
                    return ok(obj("ok", true));
                }
                case "PATCH /photos/{}": {
                    LibPhoto p = found(l.library.get(id), "photo");
                    p.label = str(body(raw), "label", true);
                    return changed(l, obj("id", id, "label", p.label));
                }
                case "DELETE /photos/{}":
                    found(l.library.remove(id), "photo");
                    return changed(l, obj("ok", true));
                case "GET /images/{}": {
                    byte[] thumb = "thumb".equals(q.get("size")) ? thumbs.get(seg[1]) : null;
                    return new Resp(200, "image/jpeg", thumb != null ? thumb : found(images.get(seg[1]), "image"));
                }
                case "POST /bundles": {
                    List<String> ids = new ArrayList<>();
                    for (Object o : (List<?>) field(body(raw), "items", List.class, true)) {
                        if (!(o instanceof String)) throw bad();
                        ids.add(found(lists.get(o), "list").id);
                    }
                    String code = newCode(bundleMap);
                    bundleMap.put(code, ids);
                    return ok(obj("bundles", List.of(code)));
                }
                case "GET /bundle": return ok(obj("lists", found(bundleMap.get(h.getFirst("X-Wocheneinkauf-Bundle")), "bundle")));
                default: throw new Fail(404, "not found");
            }
        }
    }

    // ---- state helpers (called with the lock held) ----

    /** Records a change to the list and wakes the long polls. */
    private void bump(ListState l) { l.revision++; lock.notifyAll(); }
    private Resp changed(ListState l, Object answer) { bump(l); return ok(answer); }

    /** A fresh 26-character code that is not yet a key of `taken`. */
    private String newCode(Map<String, ?> taken) {
        while (true) {
            char[] c = new char[26];
            for (int i = 0; i < c.length; i++) c[i] = ALPHABET.charAt(random.nextInt(ALPHABET.length()));
            if (!taken.containsKey(new String(c))) return new String(c);
        }
    }

    private Item newItem(ListState l, String text, String author, Photo photo) {
        Item it = new Item();
        it.id = ++itemCounter; it.text = text; it.author = author; it.photo = photo;
        it.createdAt = it.updatedAt = System.currentTimeMillis();
        l.items.add(it);
        return it;
    }

    private static Item findItem(ListState l, long id) {
        for (Item it : l.items) if (it.id == id) return it;
        throw new Fail(404, "item not found");
    }

    /** The value, or a 404 "<what> not found" when it is null. */
    private static <T> T found(T value, String what) {
        if (value == null) throw new Fail(404, what + " not found");
        return value;
    }

    private ListState auth(String header) {
        ListState l = header != null && header.regionMatches(true, 0, "Bearer ", 0, 7)
                ? lists.get(header.substring(7).trim()) : null;
        if (l == null) throw new Fail(401, "unknown list");
        return l;
    }

    private static Map<String, Object> itemJson(Item it) {
        Object photo = it.photo == null ? null : obj("id", it.photo.id, "name", it.photo.name(), "thumb", it.photo.thumb);
        return obj("id", it.id, "text", it.text, "photo", photo, "createdAt", it.createdAt, "author", it.author,
                "done", it.done, "marked", it.marked, "note", it.note, "updatedAt", it.updatedAt);
    }

    // ---- request/response helpers ----

    private static long pathId(String s) {
        try { return Long.parseLong(s); } catch (NumberFormatException e) { throw new Fail(404, "not found"); }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            int eq = part.indexOf('=');
            try {
                q.putIfAbsent(URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) { throw bad(); }
        }
        return q;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(byte[] raw) {
        Object v = Json.parse(new String(raw, StandardCharsets.UTF_8));
        if (!(v instanceof Map)) throw bad();
        return (Map<String, Object>) v;
    }

    /** A body field: absent and null are the same; a present value of another type is a bad request. */
    private static Object field(Map<String, Object> b, String name, Class<?> type, boolean required) {
        Object v = b.get(name);
        if (v == null ? required : !type.isInstance(v)) throw bad();
        return v;
    }

    private static String str(Map<String, Object> b, String name, boolean required) {
        return (String) field(b, name, String.class, required);
    }

    /** A JSON object with its keys in the given order: obj("k1", v1, "k2", v2, ...). */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Resp ok(Object v) { return json(200, v); }
    static Resp json(int code, Object v) {
        return new Resp(code, "application/json", Json.write(new StringBuilder(), v).toString().getBytes(StandardCharsets.UTF_8));
    }

    static Fail bad() { return new Fail(400, "bad request"); }
    static String sha256(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    /** Tiny JSON reader (to Map/List/String/Long/Double/Boolean/null) and writer; bad input is a 400. */
    static final class Json {
        private final String s;
        private int i;
        private Json(String s) { this.s = s; }
        static Object parse(String s) {
            Json j = new Json(s);
            Object v = j.value();
            if (j.skip() != s.length()) throw bad();
            return v;
        }

        private int skip() { while (i < s.length() && " \t\r\n".indexOf(s.charAt(i)) >= 0) i++; return i; }
        private char peek() { if (skip() >= s.length()) throw bad(); return s.charAt(i); }
        private void expect(char c) { if (peek() != c) throw bad(); i++; }
        private Object value() {
            char c = peek();
            if (c == '{' || c == '[') {
                char close = c == '{' ? '}' : ']';
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                i++;
                for (boolean done = peek() == close; !done; ) {
                    if (c == '[') l.add(value());
                    else {
                        if (peek() != '"') throw bad();
                        String k = string();
                        expect(':');
                        m.put(k, value());
                    }
                    done = peek() == close;
                    if (!done) expect(',');
                }
                expect(close);
                return c == '{' ? m : l;
            }
            if (c == '"') return string();
            for (String lit : new String[] {"true", "false", "null"}) {
                if (s.startsWith(lit, i)) { i += lit.length(); return lit.equals("null") ? null : Boolean.valueOf(lit); }
            }
            int start = i;
            while (i < s.length() && "0123456789.eE+-".indexOf(s.charAt(i)) >= 0) i++;
            String t = s.substring(start, i);
            if (!t.matches("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?")) throw bad();
            if (t.matches("-?[0-9]+")) try { return Long.parseLong(t); } catch (NumberFormatException e) { /* too big */ }
            return Double.parseDouble(t);
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            for (i++; ; ) {
                char c = i < s.length() ? s.charAt(i++) : 0;
                if (c == '"') return b.toString();
                if (c < 0x20) throw bad();
                if (c != '\\') { b.append(c); continue; }
                char e = i < s.length() ? s.charAt(i++) : 0;
                int simple = "\"\\/bfnrt".indexOf(e);
                if (simple >= 0) { b.append("\"\\/\b\f\n\r\t".charAt(simple)); continue; }
                String hex = e == 'u' && i + 4 <= s.length() ? s.substring(i, i += 4) : "";
                if (!hex.matches("[0-9a-fA-F]{4}")) throw bad();
                b.append((char) Integer.parseInt(hex, 16));
            }
        }

        static StringBuilder write(StringBuilder b, Object v) {
            if (v == null || v instanceof Boolean || v instanceof Number) return b.append(v);
            if (v instanceof String) {
                b.append('"');
                for (char c : ((String) v).toCharArray()) {
                    int simple = "\"\\\b\f\n\r\t".indexOf(c);
                    if (simple >= 0) b.append('\\').append("\"\\bfnrt".charAt(simple));
                    else if (c < 0x20 || c == '\u2028' || c == '\u2029') b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                return b.append('"');
            }
            String sep = "";
            if (v instanceof Map) {
                b.append('{');
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    write(write(b.append(sep), String.valueOf(e.getKey())).append(':'), e.getValue());
                    sep = ",";
                }
                return b.append('}');
            }
            if (!(v instanceof Collection)) throw new IllegalArgumentException("not JSON: " + v.getClass());
            b.append('[');
            for (Object o : (Collection<?>) v) { write(b.append(sep), o); sep = ","; }
            return b.append(']');
        }
    }
}
