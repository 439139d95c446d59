/*
 * Holds a non-JSON answer: its status, content type, body and extra headers.
 */
package apistandin;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * API stand-in: an answer that is not plain JSON with status 200 (an HTML page, a redirect, a PNG).
 */
public final class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply html(String page) {
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply redirect(String location) {
        Reply reply = new Reply(302, "text/plain", new byte[0]);
        reply.headers.put("Location", location);
        return reply;
    }

    public static Reply png(byte[] data) {
        return new Reply(200, "image/png", data);
    }
}
