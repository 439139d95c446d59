package apistandin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * API stand-in (test and start-command support, not part of the app): push notifications and the
 * account settings, for the app's settings screens and PushRegistration.
 * GET  /api/v1/oauth2/push/settings           the user's push settings {send: {note, comment_reply, watcher, mention, favourite}}
 * POST /api/v1/oauth2/push/settings/update    form fields send[note] ... send[favourite]
 * POST /api/v1/oauth2/push/register           form field device_token: the device's FCM token
 * POST /api/v1/oauth2/user/account/update     form fields sex, email_subscribe
 * POST /api/v1/oauth2/user/account/verify/resend
 * GET  /api/v1/oauth2/user/profile/           with no user name: the signed-in user's own profile (the settings ask so)
 * Settings and tokens are kept per user (a seeded user starts with every push on and favourites "every");
 * they start afresh when the store is reseeded.
 */
public final class PushAccountEndpoints implements Endpoints {
    private static final String[] SWITCHES = {"note", "comment_reply", "watcher", "mention"};
    private static final List<String> FAVOURITE = List.of("none", "every", "milestones");

    /** Per user (by the seeded User object, so a reseeded store starts afresh): push settings, device tokens. */
    private final Map<Store.User, JsonObject> settings = new WeakHashMap<>();
    private final Map<Store.User, List<String>> deviceTokens = new WeakHashMap<>();
    private final Map<Store.User, Integer> verificationMails = new WeakHashMap<>();

    @Override
    public void register(Router r) {
        r.get("/api/v1/oauth2/push/settings", call -> {
            JsonObject o = new JsonObject();
            o.add("send", settingsOf(call.requireUser()).deepCopy());
            return o;
        });
        r.post("/api/v1/oauth2/push/settings/update", call -> {
            JsonObject send = settingsOf(call.requireUser());
            for (String key : SWITCHES) {
                String value = call.param("send[" + key + "]");
                if (value == null) continue;
                if (!value.equals("true") && !value.equals("false")) throw ApiError.badRequest("send[" + key + "] must be true or false");
                send.addProperty(key, Boolean.parseBoolean(value));
            }
            String favourite = call.param("send[favourite]");
            if (favourite != null) {
                if (!FAVOURITE.contains(favourite)) throw ApiError.badRequest("send[favourite] must be one of " + FAVOURITE);
                send.addProperty("favourite", favourite);
            }
            return Store.success();
        });
        r.post("/api/v1/oauth2/push/register", call -> {
            Store.User u = call.requireUser();
            String token = call.required("device_token");
            synchronized (deviceTokens) {
                List<String> tokens = deviceTokens.computeIfAbsent(u, k -> new ArrayList<>());
                if (!tokens.contains(token)) tokens.add(token);
            }
            return Store.success();
        });
        r.post("/api/v1/oauth2/user/account/update", call -> {
            Store.User u = call.requireUser();
            String sex = call.param("sex");
            if (sex != null) u.sex = sex.isEmpty() ? null : sex;
            String subscribe = call.param("email_subscribe");
            if (subscribe != null) u.newsletter = Boolean.parseBoolean(subscribe);
            return Store.success();
        });
        r.get("/api/v1/oauth2/user/profile", call -> ProfileEndpoints.profileJson(call.requireUser(), call));
        r.post("/api/v1/oauth2/user/account/verify/resend", call -> {
            Store.User u = call.requireUser();
            if (u.verified) throw ApiError.badRequest("This account is already verified");
            synchronized (verificationMails) {
                verificationMails.merge(u, 1, Integer::sum);
            }
            return Store.success();
        });
    }

    private JsonObject settingsOf(Store.User u) {
        synchronized (settings) {
            return settings.computeIfAbsent(u, k -> {
                JsonObject send = new JsonObject();
                for (String key : SWITCHES) send.addProperty(key, true);
                send.addProperty("favourite", "every");
                return send;
            });
        }
    }
}
