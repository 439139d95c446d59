/*
 * Serves profiles and related user actions from the shared Store. profileJson builds a profile
 * from the user record, the first visible image as the cover, counts over faves, comments and
 * deviations, the user's collections, and a llama badge fed by give_llama's per-receiver set of
 * givers. A profile update changes only the fields that are sent. A country must be one of the
 * entries in COUNTRIES.
 */
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * API stand-in (test and start-command support, not part of the app): profiles
 * (/api/v1/oauth2/user/profile/...), give a llama, whois and the search among the users one
 * watches.
 */
public final class ProfileEndpoints implements Endpoints {
    private static final String P = "/api/v1/oauth2/user";

    /** The countries of the app's settings_country_code_array (countryid -> name). */
    static final Map<String, String> COUNTRIES = new TreeMap<>();

    static {
        String[][] countries = {
                {"13", "Australia"}, {"40", "Canada"}, {"76", "France"}, {"80", "Germany"}, {"104", "Italy"},
                {"109", "Japan"}, {"153", "Netherlands"}, {"205", "Sweden"}, {"225", "United Kingdom"},
                {"226", "United States"}
        };
        for (String[] c : countries) COUNTRIES.put(c[0], c[1]);
    }

    @Override
    public void register(Router r) {
        r.get(P + "/profile/{username}", call -> profileJson(call.store.requireUser(call.path("username")), call));
        r.get(P + "/profile/posts", call -> {
            Store.User u = call.store.requireUser(call.required("username"));
            List<Store.Deviation> posts = new ArrayList<>();
            for (Store.Deviation d : call.store.visibleDeviations(call.matureContent())) {
                if (d.author.equals(u.username) && !d.kind.equals("image")) posts.add(d);
            }
            return Store.cursorPage(posts, call.param("cursor"), call.intParam("limit", 10),
                    d -> call.store.deviationJson(d, call));
        });
        r.post(P + "/profile/update", call -> {
            Store.User u = call.requireUser();
            if (call.param("user_is_artist") != null) u.user_is_artist = call.boolParam("user_is_artist", u.user_is_artist);
            if (call.param("artist_level") != null) u.artist_level = call.param("artist_level");
            if (call.param("artist_specialty") != null) u.artist_specialty = call.param("artist_specialty");
            if (call.param("website") != null) u.website = call.param("website");
            if (call.param("tagline") != null) u.tagline = call.param("tagline");
            String countryId = call.param("countryid");
            if (countryId != null && !countryId.isEmpty()) {
                if (!COUNTRIES.containsKey(countryId)) throw ApiError.badRequest("Unknown countryid");
                u.countryid = Integer.parseInt(countryId);
                u.country = COUNTRIES.get(countryId);
            }
            return Store.success();
        });
        r.post(P + "/profile/avatar/update", call -> {
            Store.User u = call.requireUser();
            Call.Part file = call.files.get("file");
            if (file == null || file.data.length == 0) throw ApiError.badRequest("Missing file");
            // The placeholder avatar is drawn in a colour taken from the picture's bytes.
            u.color = String.format(Locale.ROOT, "%06x", java.util.Arrays.hashCode(file.data) & 0xFFFFFF);
            JsonObject o = new JsonObject();
            o.addProperty("usericon", call.store.imageUrl(u.color, 100, 100));
            return o;
        });
        r.post(P + "/give_llama", call -> {
            Store.User giver = call.requireUser();
            Store.User receiver = call.store.requireUser(call.required("foruser"));
            if (receiver.username.equals(giver.username)) throw ApiError.badRequest("You can't give yourself a llama");
            if (!call.store.llamas.computeIfAbsent(receiver.username, k -> new LinkedHashSet<>()).add(giver.username)) {
                throw ApiError.badRequest("You already gave " + receiver.username + " a llama");
            }
            return Store.success();
        });
        r.post(P + "/whois", call -> {
            List<Store.User> found = new ArrayList<>();
            for (String name : call.params("usernames[]")) {
                Store.User u = call.store.userByName(name);
                if (u != null) found.add(u);
            }
            return Store.offsetPage(found, 0, Math.max(1, found.size()), u -> call.store.userJson(u, call));
        });
        r.get(P + "/friends/search", call -> {
            Store.User viewer = call.requireUser();
            String query = call.param("query", "").toLowerCase(Locale.ROOT);
            List<Store.User> found = new ArrayList<>();
            for (String name : call.store.watching(viewer.username)) {
                Store.User u = call.store.userByName(name);
                if (u != null && u.username.toLowerCase(Locale.ROOT).contains(query)) found.add(u);
            }
            return Store.offsetPage(found, 0, Math.max(1, found.size()), u -> call.store.userJson(u, call));
        });
    }

    /** DVNTUserProfile. */
    static JsonObject profileJson(Store.User u, Call call) {
        Store store = call.store;
        Store.User viewer = call.user();
        JsonObject o = new JsonObject();
        o.add("user", store.userJson(u, call));
        o.addProperty("is_watching", viewer != null && store.watching(viewer.username).contains(u.username));
        o.addProperty("profile_url", store.baseUrl + u.username);
        o.addProperty("user_is_artist", u.user_is_artist);
        o.addProperty("artist_level", u.artist_level);
        o.addProperty("artist_specialty", u.artist_specialty);
        o.addProperty("tagline", u.tagline);
        o.addProperty("website", u.website);
        o.addProperty("country", u.country);

        List<Store.Deviation> own = new ArrayList<>();
        for (Store.Deviation d : store.visibleDeviations(call.matureContent())) {
            if (d.author.equals(u.username)) own.add(d);
        }
        for (Store.Deviation d : own) {
            if (d.kind.equals("image")) {
                JsonObject cover = new JsonObject();
                cover.add("cover_deviation", store.deviationJson(d, call));
                cover.addProperty("cover_deviationid_offset_y", 0);
                cover.addProperty("image_width", d.width);
                cover.addProperty("image_height", d.height);
                cover.addProperty("crop_x", 0);
                cover.addProperty("crop_y", 0);
                cover.addProperty("crop_width", d.width);
                cover.addProperty("crop_height", d.height);
                o.add("cover_deviation", cover);
                break;
            }
        }

        int favourites = 0;
        for (Map.Entry<String, java.util.Set<String>> e : store.faves.entrySet()) {
            if (e.getValue().contains(u.username)) favourites++;
        }
        int commentsMade = 0;
        for (Store.Comment c : store.comments) if (c.author.equals(u.username)) commentsMade++;
        JsonObject stats = new JsonObject();
        stats.addProperty("user_deviations", own.size());
        stats.addProperty("user_favourites", favourites);
        stats.addProperty("profile_comments", store.commentCount("profile", u.username));
        stats.addProperty("user_comments", commentsMade);
        stats.addProperty("profile_pageviews", 100 + 10 * own.size());
        o.add("stats", stats);
        JsonArray collections = new JsonArray();
        for (Store.Folder f : store.collections.values()) {
            if (f.owner.equalsIgnoreCase(u.username)) collections.add(CollectionsEndpoints.folderJson(f, call));
        }
        o.add("collections", collections);

        JsonArray badges = new JsonArray();
        java.util.Set<String> givers = store.llamas.get(u.username);
        if (givers != null && !givers.isEmpty()) {
            JsonObject llama = new JsonObject();
            llama.addProperty("typeid", 1);
            llama.addProperty("name", "llama");
            llama.addProperty("title", "Llama");
            llama.addProperty("baseTitle", "Llama");
            llama.addProperty("description", givers.size() + " llamas given");
            llama.addProperty("stackCount", givers.size());
            llama.addProperty("imageUrl", store.imageUrl("b8865b", 50, 50));
            badges.add(llama);
        }
        o.add("badges", badges);
        return o;
    }
}
