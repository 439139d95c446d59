package apistandin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * API stand-in (not part of the app; the tests and the start command run it): a small HTTP server on
 * 127.0.0.1 that answers the REST API the Kotlin SDK (ktsdk) calls, in place of the real server, which
 * can't be reached here. It keeps users, deviations, comments, favourites, collections, galleries,
 * notes, notifications, watches, statuses and uploads in memory (Store), seeded from
 * stubs/apistandin/seed.json, and answers with the JSON shapes the SDK's models read.
 *
 * Each service's endpoints are in their own class (see SERVICES). Every /api/ call needs an
 * access_token from /oauth2/token; answers to calls with a user token carry the "session" object.
 * Point the SDK at it with the system property zenvovio.api.url (URL_PROPERTY).
 */
public final class ApiStandIn {
    /** The setting the SDK reads its server root from (ktsdk DVNTConfigModuleKt.serverBaseUrl). */
    public static final String URL_PROPERTY = "zenvovio.api.url";

    /** Every service's endpoints: one line each. */
    static Endpoints[] services() {
        return new Endpoints[]{
                new AuthEndpoints(),
                new BrowseEndpoints(),
                new CollectionsEndpoints(),
                new DeviationEndpoints(),
                new ImageEndpoints(),
                new LogEndpoints(),
                new PushAccountEndpoints(),
                new SidebarEndpoints(),
                new UserEndpoints(),
                new ProfileEndpoints(),
                new GallectionEndpoints(),
                new NotesEndpoints(),
                new NotificationsEndpoints(),
                new CommentsEndpoints(),
                new DeviationPageEndpoints(),
                new SubmitEndpoints(),
        };
    }

    public final Store store;
    private final HttpServer server;
    private final Router router = new Router();
    private final Gson gson = new Gson();
    /** "METHOD /path" of every call answered, oldest first. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private ApiStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(baseUrlOf(server));
        for (Endpoints endpoints : services()) endpoints.register(router);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts a stand-in on a free port of 127.0.0.1, seeded afresh. */
    public static ApiStandIn start() throws IOException {
        return new ApiStandIn(0);
    }

    public static ApiStandIn start(int port) throws IOException {
        return new ApiStandIn(port);
    }

    /** "http://127.0.0.1:port/", the value for URL_PROPERTY. */
    public String baseUrl() {
        return baseUrlOf(server);
    }

    /** Sets URL_PROPERTY to this stand-in, so SDK clients built from now on talk to it. */
    public ApiStandIn useForSdk() {
        System.setProperty(URL_PROPERTY, baseUrl());
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private static String baseUrlOf(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Call call = new Call(ex, store);
            requests.add(call.method + " " + call.path);
            synchronized (store) {
                reply = answer(call);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(new ApiError(500, "server_error", String.valueOf(e)));
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private Reply answer(Call call) {
        try {
            Router.Handler handler = router.find(call);
            if (handler == null) throw new ApiError(404, "invalid_request", "No such endpoint: " + call.method + " " + call.path);
            String sent = call.param("access_token");
            if (sent != null && !sent.isEmpty()) call.token = store.validToken(sent);
            if (call.path.startsWith("/api/")) {
                if (sent == null || sent.isEmpty()) {
                    throw new ApiError(401, "invalid_request", "Must provide an access_token to access this resource.");
                }
                if (call.token == null) throw new ApiError(401, "invalid_token", "Expired or invalid oAuth2 token.");
            }
            Object result = handler.handle(call);
            if (result instanceof Reply) return (Reply) result;
            JsonElement json = result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result);
            if (json.isJsonObject() && call.user() != null) {
                ((JsonObject) json).add("session", store.sessionJson(call.user()));
            }
            return new Reply(200, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
        } catch (ApiError e) {
            return error(e);
        } catch (Exception e) {
            e.printStackTrace();
            return error(new ApiError(500, "server_error", String.valueOf(e)));
        }
    }

    private Reply error(ApiError e) {
        JsonObject body = new JsonObject();
        body.addProperty("error", e.error);
        body.addProperty("error_description", e.getMessage());
        if (e.code != null) body.addProperty("error_code", e.code);
        body.addProperty("status", "error");
        return new Reply(e.status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Runs a stand-in until the process ends: java apistandin.ApiStandIn [port]. */
    public static void main(String[] args) throws Exception {
        ApiStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 0).useForSdk();
        System.out.println("API stand-in at " + standIn.baseUrl());
        Thread.currentThread().join();
    }
}
