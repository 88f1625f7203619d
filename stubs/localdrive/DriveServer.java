// Stand-in for the Google Drive v3 REST server: a small working server on 127.0.0.1 (a free port)
// that keeps its files in a folder it is given (<id>.json metadata, <id>.data content) and serves
// the calls the app's Drive client makes: files.list (q, fields, pageSize, pageToken), files.create
// (JSON metadata, multipart upload with appProperties), files.get (metadata, alt=media with Range)
// and files.delete. Request bodies may be gzip-encoded; requests without a bearer token get 401.
// Start it with new DriveServer(folder) and point the app at rootUrl() (-Ddrive.rootUrl=...).
package localdrive;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class DriveServer implements Closeable {
    public static final String FOLDER_MIME = "application/vnd.google-apps.folder";
    private static final String DEFAULT_LIST_FIELDS = "kind,incompleteSearch,nextPageToken,files(kind,id,name,mimeType)";
    private static final String DEFAULT_FILE_FIELDS = "kind,id,name,mimeType";
    private static final Pattern IN_PARENTS = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'\\s+in\\s+parents");
    private static final Pattern COMPARE = Pattern.compile("(\\w+)\\s*(=|!=)\\s*('((?:[^'\\\\]|\\\\.)*)'|true|false)");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final File folder;
    private final Map<String, JsonObject> files = new LinkedHashMap<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "drive-server");
        t.setDaemon(true);
        return t;
    });

    public DriveServer(File folder) throws IOException {
        this.folder = folder;
        if (!folder.isDirectory() && !folder.mkdirs()) throw new IOException("cannot create " + folder);
        List<JsonObject> stored = new ArrayList<>();
        File[] list = folder.listFiles((dir, name) -> name.endsWith(".json"));
        if (list != null) {
            for (File f : list) {
                stored.add(JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
            }
        }
        stored.sort(Comparator.comparing((JsonObject o) -> o.get("createdTime").getAsString()).thenComparing(o -> o.get("id").getAsString()));
        for (JsonObject o : stored) files.put(o.get("id").getAsString(), o);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** The root URL to give the Drive client (Drive.Builder.setRootUrl). */
    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) {
                ex.getResponseHeaders().set("WWW-Authenticate", "Bearer realm=\"https://accounts.google.com/\"");
                error(ex, 401, "required", "Request is missing required authentication credential.");
                return;
            }
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            if (path.equals("/drive/v3/files") && method.equals("GET")) {
                list(ex, query);
            } else if (path.equals("/drive/v3/files") && method.equals("POST")) {
                JsonObject meta = JsonParser.parseString(new String(body(ex), StandardCharsets.UTF_8)).getAsJsonObject();
                send(ex, 200, filter(create(meta, null, null), fields(query, DEFAULT_FILE_FIELDS)));
            } else if (path.equals("/upload/drive/v3/files") && method.equals("POST")
                    && "multipart".equals(query.get("uploadType"))) {
                upload(ex, query);
            } else if (path.startsWith("/drive/v3/files/")) {
                String id = URLDecoder.decode(path.substring("/drive/v3/files/".length()), "UTF-8");
                JsonObject file;
                synchronized (files) {
                    file = files.get(id);
                }
                if (file == null) {
                    error(ex, 404, "notFound", "File not found: " + id + ".");
                } else if (method.equals("GET") && "media".equals(query.get("alt"))) {
                    download(ex, file);
                } else if (method.equals("GET")) {
                    send(ex, 200, filter(file, fields(query, DEFAULT_FILE_FIELDS)));
                } else if (method.equals("DELETE")) {
                    delete(id);
                    ex.sendResponseHeaders(204, -1);
                } else {
                    error(ex, 405, "methodNotAllowed", "Method not allowed.");
                }
            } else {
                error(ex, 404, "notFound", "Not found: " + method + " " + path);
            }
        } catch (RuntimeException e) {
            error(ex, 400, "invalid", "Invalid Value: " + e.getMessage());
        } finally {
            ex.close();
        }
    }

    // ---- files.list ------------------------------------------------------------------------

    private void list(HttpExchange ex, Map<String, String> query) throws IOException {
        List<String[]> terms = parseQ(query.get("q"));
        List<JsonObject> matches = new ArrayList<>();
        synchronized (files) {
            for (JsonObject file : files.values()) {
                if (matches(file, terms)) matches.add(file);
            }
        }
        int size = query.containsKey("pageSize") ? Math.min(1000, Integer.parseInt(query.get("pageSize"))) : 100;
        int from = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
        int to = Math.min(matches.size(), from + size);
        JsonObject result = new JsonObject();
        result.addProperty("kind", "drive#fileList");
        result.addProperty("incompleteSearch", false);
        if (to < matches.size()) result.addProperty("nextPageToken", String.valueOf(to));
        JsonArray page = new JsonArray();
        for (JsonObject file : matches.subList(Math.min(from, to), to)) page.add(file);
        result.add("files", page);
        send(ex, 200, filter(result, fields(query, DEFAULT_LIST_FIELDS)));
    }

    /** The q terms joined by "and": each {field, operator, value}; "in parents" as {"parents", "in", id}. */
    private static List<String[]> parseQ(String q) {
        List<String[]> terms = new ArrayList<>();
        if (q == null || q.trim().isEmpty()) return terms;
        for (String term : q.trim().split("(?i)\\s+and\\s+")) {
            term = term.trim();
            Matcher in = IN_PARENTS.matcher(term);
            Matcher cmp = COMPARE.matcher(term);
            if (in.matches()) {
                terms.add(new String[]{"parents", "in", unescape(in.group(1))});
            } else if (cmp.matches()) {
                String value = cmp.group(4) != null ? unescape(cmp.group(4)) : cmp.group(3);
                String field = cmp.group(1);
                if (!field.equals("name") && !field.equals("mimeType") && !field.equals("trashed")) {
                    throw new IllegalArgumentException("q");
                }
                terms.add(new String[]{field, cmp.group(2), value});
            } else {
                throw new IllegalArgumentException("q");
            }
        }
        return terms;
    }

    private static String unescape(String s) {
        return s.replaceAll("\\\\(.)", "$1");
    }

    private static boolean matches(JsonObject file, List<String[]> terms) {
        for (String[] t : terms) {
            boolean ok;
            if (t[1].equals("in")) {
                ok = false;
                for (JsonElement p : file.getAsJsonArray("parents")) ok |= p.getAsString().equals(t[2]);
            } else {
                ok = file.get(t[0]).getAsString().equals(t[2]) == t[1].equals("=");
            }
            if (!ok) return false;
        }
        return true;
    }

    // ---- files.create ----------------------------------------------------------------------

    private JsonObject create(JsonObject meta, String mediaType, byte[] content) throws IOException {
        JsonObject file = new JsonObject();
        String id = UUID.randomUUID().toString().replace("-", "");
        String now = Instant.now().toString();
        file.addProperty("kind", "drive#file");
        file.addProperty("id", id);
        file.addProperty("name", meta.has("name") ? meta.get("name").getAsString() : "Untitled");
        String mime = meta.has("mimeType") ? meta.get("mimeType").getAsString()
                : mediaType != null ? mediaType : "application/octet-stream";
        file.addProperty("mimeType", mime);
        JsonArray parents = meta.has("parents") && meta.getAsJsonArray("parents").size() > 0
                ? meta.getAsJsonArray("parents") : new JsonArray();
        if (parents.size() == 0) parents.add("root");
        file.add("parents", parents);
        if (meta.has("description")) file.add("description", meta.get("description"));
        if (meta.has("appProperties")) file.add("appProperties", meta.get("appProperties"));
        if (!mime.equals(FOLDER_MIME)) {
            byte[] data = content == null ? new byte[0] : content;
            Files.write(new File(folder, id + ".data").toPath(), data);
            file.addProperty("size", String.valueOf(data.length));
        }
        file.addProperty("createdTime", now);
        file.addProperty("modifiedTime", now);
        file.addProperty("trashed", false);
        Files.write(new File(folder, id + ".json").toPath(), new Gson().toJson(file).getBytes(StandardCharsets.UTF_8));
        synchronized (files) {
            files.put(id, file);
        }
        return file;
    }

    /** multipart/related: part 1 the JSON metadata, part 2 the content (with its Content-Type). */
    private void upload(HttpExchange ex, Map<String, String> query) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (!b.find()) throw new IllegalArgumentException("multipart boundary");
        byte[] body = concat("\r\n".getBytes(StandardCharsets.ISO_8859_1), body(ex));
        byte[] delimiter = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<String> partTypes = new ArrayList<>();
        List<byte[]> parts = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) throw new IllegalArgumentException("multipart body");
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            Matcher ct = Pattern.compile("(?im)^content-type:\\s*(.+?)\\s*$").matcher(headers);
            partTypes.add(ct.find() ? ct.group(1) : null);
            parts.add(java.util.Arrays.copyOfRange(body, headersEnd + 4, next));
            at = next;
        }
        if (parts.size() != 2) throw new IllegalArgumentException("multipart parts");
        JsonObject meta = JsonParser.parseString(new String(parts.get(0), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject file = create(meta, partTypes.get(1), parts.get(1));
        send(ex, 200, filter(file, fields(query, DEFAULT_FILE_FIELDS)));
    }

    // ---- files.get alt=media / files.delete ------------------------------------------------

    private void download(HttpExchange ex, JsonObject file) throws IOException {
        if (file.get("mimeType").getAsString().equals(FOLDER_MIME)) {
            error(ex, 403, "fileNotDownloadable", "Only files with binary content can be downloaded.");
            return;
        }
        File data = new File(folder, file.get("id").getAsString() + ".data");
        long total = data.length();
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        ex.getResponseHeaders().set("Content-Type", file.get("mimeType").getAsString());
        if (m == null || !m.matches() || total == 0) {
            ex.sendResponseHeaders(200, total == 0 ? -1 : total);
            try (OutputStream out = ex.getResponseBody()) {
                Files.copy(data.toPath(), out);
            }
            return;
        }
        long first = Long.parseLong(m.group(1));
        long last = m.group(2).isEmpty() ? total - 1 : Math.min(total - 1, Long.parseLong(m.group(2)));
        if (first >= total) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
            ex.sendResponseHeaders(416, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + total);
        ex.sendResponseHeaders(206, last - first + 1);
        try (RandomAccessFile in = new RandomAccessFile(data, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(first);
            byte[] buf = new byte[65536];
            long left = last - first + 1;
            while (left > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) break;
                out.write(buf, 0, n);
                left -= n;
            }
        }
    }

    /** Deletes the file; a folder goes with everything in it, as Drive does. */
    private void delete(String id) {
        List<String> children = new ArrayList<>();
        synchronized (files) {
            files.remove(id);
            for (JsonObject f : files.values()) {
                for (JsonElement p : f.getAsJsonArray("parents")) {
                    if (p.getAsString().equals(id)) children.add(f.get("id").getAsString());
                }
            }
        }
        new File(folder, id + ".json").delete();
        new File(folder, id + ".data").delete();
        for (String child : children) delete(child);
    }

    // ---- fields (partial response) ---------------------------------------------------------

    private static String fields(Map<String, String> query, String defaults) {
        String f = query.get("fields");
        return f == null || f.trim().isEmpty() ? defaults : f;
    }

    /** Keeps the members named by a fields expression such as "nextPageToken, files(id, name)". */
    private static JsonObject filter(JsonObject source, String fields) {
        if (fields.trim().equals("*")) return source;
        Map<String, String> selection = new LinkedHashMap<>();
        int depth = 0;
        StringBuilder name = new StringBuilder();
        StringBuilder sub = new StringBuilder();
        for (char c : (fields + ",").toCharArray()) {
            if (c == '(' && depth++ == 0) continue;
            if (c == ')' && --depth == 0) continue;
            if (depth > 0) {
                sub.append(c);
            } else if (c == ',') {
                if (name.toString().trim().length() > 0) selection.put(name.toString().trim(), sub.toString());
                name.setLength(0);
                sub.setLength(0);
            } else {
                name.append(c);
            }
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, String> e : selection.entrySet()) {
            JsonElement value = source.get(e.getKey());
            if (value == null) continue;
            if (!e.getValue().isEmpty() && value.isJsonArray()) {
                JsonArray items = new JsonArray();
                for (JsonElement item : value.getAsJsonArray()) items.add(filter(item.getAsJsonObject(), e.getValue()));
                value = items;
            } else if (!e.getValue().isEmpty() && value.isJsonObject()) {
                value = filter(value.getAsJsonObject(), e.getValue());
            }
            out.add(e.getKey(), value);
        }
        return out;
    }

    // ---- HTTP plumbing ---------------------------------------------------------------------

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, JsonObject json) throws IOException {
        byte[] bytes = new Gson().toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void error(HttpExchange ex, int code, String reason, String message) throws IOException {
        JsonObject detail = new JsonObject();
        detail.addProperty("domain", "global");
        detail.addProperty("reason", reason);
        detail.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(detail);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("errors", errors);
        JsonObject json = new JsonObject();
        json.add("error", error);
        send(ex, code, json);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        if (from < 0) return -1;
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
