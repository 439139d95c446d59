package apistandin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * API stand-in: one request as the endpoints see it. Query, url-encoded form and the text parts of a
 * multipart body are read alike through param(); uploaded files are in files; path variables of the
 * route ({name}) in path(); the access token (query or form "access_token") resolves to its Token.
 */
public final class Call {
    public final String method;
    public final String path;
    public final Map<String, List<String>> query = new LinkedHashMap<>();
    public final Map<String, List<String>> form = new LinkedHashMap<>();
    public final Map<String, Part> files = new LinkedHashMap<>();
    public final Map<String, String> pathVars = new LinkedHashMap<>();
    public final Map<String, List<String>> headers;
    public final byte[] body;
    public final Store store;
    /** The token of the call, or null when none was sent or it is unknown. */
    Store.Token token;

    /** An uploaded file. */
    public static final class Part {
        public final String name, filename, contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    Call(HttpExchange ex, Store store) throws IOException {
        this.store = store;
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getRawPath();
        this.headers = ex.getRequestHeaders();
        parseQuery(ex.getRequestURI().getRawQuery(), query);
        this.body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), form);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(type);
        }
    }

    /** The first value of a query or form parameter, or null. */
    public String param(String name) {
        List<String> values = params(name);
        return values.isEmpty() ? null : values.get(0);
    }

    /** Every value of a query or form parameter (for "tags[]" and the like), query first. */
    public List<String> params(String name) {
        List<String> all = new ArrayList<>(query.getOrDefault(name, Collections.emptyList()));
        all.addAll(form.getOrDefault(name, Collections.emptyList()));
        return all;
    }

    public String param(String name, String fallback) {
        String value = param(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        String value = param(name);
        if (value == null || value.isEmpty()) return fallback;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Invalid value for " + name);
        }
    }

    public boolean boolParam(String name, boolean fallback) {
        String value = param(name);
        if (value == null || value.isEmpty()) return fallback;
        return value.equals("true") || value.equals("1");
    }

    /** A required parameter: missing or empty answers 400. */
    public String required(String name) {
        String value = param(name);
        if (value == null || value.isEmpty()) throw ApiError.badRequest("Missing parameter " + name);
        return value;
    }

    /** A path variable of the route, e.g. {deviationid}. */
    public String path(String name) {
        return pathVars.get(name);
    }

    /** The "expand" list (comma separated), e.g. user.watch,deviation.fulltext. */
    public boolean expands(String what) {
        for (String e : params("expand")) {
            for (String part : e.split(",")) if (part.trim().equals(what)) return true;
        }
        return false;
    }

    /** mature_content=1 (the SDK sends 0 or 1 on every call). */
    public boolean matureContent() {
        return boolParam("mature_content", false);
    }

    public String header(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public Store.Token token() {
        return token;
    }

    /** The signed-in user of a user token, or null for a client token or none. */
    public Store.User user() {
        return token == null ? null : token.user();
    }

    /** The signed-in user; a call with a client token (or none) answers 401. */
    public Store.User requireUser() {
        Store.User user = user();
        if (user == null) {
            throw new ApiError(401, "insufficient_scope", "This resource needs a signed-in user.");
        }
        return user;
    }

    public String bodyString() {
        return new String(body, StandardCharsets.UTF_8);
    }

    static void parseQuery(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private void parseMultipart(String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) return;
        String boundary = contentType.substring(at + 9).replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headerEnd < 0 || next < 0) break;
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = null, filename = null, type = null;
            for (String line : partHeaders.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (filename != null) files.put(name, new Part(name, filename, type, data));
                else form.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String header, String name) {
        // Only quoted values such as name="file" are found, so a part whose Content-Disposition
        // gives an unquoted token (name=file), which the MIME header syntax allows, gets null and
        // is dropped.
        int at = header.indexOf(" " + name + "=\"");
        if (at < 0) at = header.indexOf(";" + name + "=\"");
        if (at < 0) return null;
        int start = at + name.length() + 3;
        int end = header.indexOf('"', start);
        return end < 0 ? null : header.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
