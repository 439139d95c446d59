/*
 * Holds the service's whole data set in memory. reset clears every collection and token and
 * rebuilds them from a JSON seed file, which is named by a system property or found by walking up
 * from the working directory; it turns relative ages into epoch seconds and inserts deviations
 * youngest first. The look-ups requireUser and requireDeviation throw ApiError.notFound when
 * nothing matches. watching, hiddenBy and favesOf create an empty set on first use, so reading
 * through them also adds a map entry. Tokens are random UUIDs kept in maps and checked for expiry
 * on each validToken call. The JSON builders call one another: deviationJson embeds userJson and
 * counts comments and faves, and statusJson nests the deviation and any status it shares.
 * offsetPage and cursorPage cut any list into a page, and a cursor is "c" followed by the offset.
 */
package apistandin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

/**
 * API stand-in: the data it keeps in memory, loaded from stubs/apistandin/seed.json (or the file named
 * by the system property apistandin.seed), plus the tokens it has issued and the JSON shapes that
 * several services share (user, deviation, status, pages, session). Entities are plain classes with
 * public fields named as in the seed file; ids of entities made at run time are random UUIDs.
 * Times in the seed are relative to now (age_hours, days_ago), so feeds stay current.
 */
public final class Store {

    // ---- entities (field names are the seed file's keys) ----

    public static final class User {
        public String userid, username, password, type = "regular", email, color = "5b8aa6";
        public String realname, tagline, country, website, artist_level, artist_specialty, bio, sex;
        public int age_years = 0, countryid = 0;
        public boolean is_minor, verified = true, chat_enabled = true, newsletter, user_is_artist = true;
        public int joined_days_ago = 365;
        /** Groups: the admins' usernames; members are the users who watch the group. */
        public List<String> admins = new ArrayList<>();
    }

    public static final class Deviation {
        public String deviationid, title, author, category = "Digital Art", category_path = "digitalart";
        /** image, journal or literature */
        public String kind = "image";
        public String color = "7a9e7e", description = "", text;
        public int width = 800, height = 600, age_hours = 1, views;
        public boolean is_mature, allows_comments = true, is_downloadable = true, is_deleted;
        public List<String> tags = new ArrayList<>();
        /** Group names it was submitted to. */
        public List<String> groups = new ArrayList<>();
        public long published_time;
        /** Premium folder type (watchers, paid, privileged) and tier access (locked, unlocked, locked-subscribed), or null. */
        public String premium, tier_access;
    }

    public static final class Comment {
        public String commentid, parentid, author, body;
        /** deviation, profile or status, and the id (or username) it is posted on. */
        public String target, targetid;
        public int age_hours;
        public long posted;
        public boolean hidden, featured;
        public Set<String> likes = new LinkedHashSet<>();
    }

    public static final class Folder {
        public String folderid, owner, name, description = "", parent;
        /** The deviation chosen as cover; null shows the first one. */
        public String cover;
        public List<String> deviations = new ArrayList<>();
    }

    public static final class Note {
        public String noteid, from, subject, body;
        public List<String> to = new ArrayList<>();
        public int age_hours;
        public long ts;
        /** Usernames for whom it is unread, starred, or who deleted it. */
        public Set<String> unread = new LinkedHashSet<>(), starred = new LinkedHashSet<>(), deleted = new LinkedHashSet<>();
    }

    public static final class Notification {
        public String messageid, user, type, originator, deviationid, commentid, statusid, stackid;
        public int age_hours;
        public long ts;
        public boolean is_new = true;
    }

    public static final class Status {
        public String statusid, author, body, deviationid, shared_statusid;
        public int age_hours;
        public long ts;
        public boolean is_deleted;
    }

    /** A stash item (upload) before and after it is published. */
    public static final class Upload {
        public long itemid, stackid;
        public String owner, title, description, folder, filename, deviationid;
        public List<String> tags = new ArrayList<>();
        public transient byte[] data;
    }

    public static final class Daily {
        public String deviationid, body, giver;
        public int days_ago;
    }

    public static final class Topic {
        public String name, canonical_name;
        public List<String> tags = new ArrayList<>();
    }

    /** What seed.json holds. */
    static final class Seed {
        List<User> users = new ArrayList<>();
        List<Deviation> deviations = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Folder> collections = new ArrayList<>(), galleries = new ArrayList<>();
        List<Note> notes = new ArrayList<>();
        List<Notification> notifications = new ArrayList<>();
        List<Status> statuses = new ArrayList<>();
        List<Daily> daily = new ArrayList<>();
        List<Topic> topics = new ArrayList<>();
        Map<String, List<String>> watches = new LinkedHashMap<>(), faves = new LinkedHashMap<>();
    }

    /** An issued access token; user is null for a client-credentials token. */
    public final class Token {
        public final String value, username, scope;
        public final long expires;

        Token(String value, String username, String scope, long lifetimeSeconds) {
            this.value = value;
            this.username = username;
            this.scope = scope;
            this.expires = System.currentTimeMillis() + lifetimeSeconds * 1000;
        }

        public User user() {
            return username == null ? null : userByName(username);
        }
    }

    // ---- state ----

    public final String baseUrl;
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Newest first. */
    public final Map<String, Deviation> deviations = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    public final Map<String, Folder> collections = new LinkedHashMap<>(), galleries = new LinkedHashMap<>();
    public final List<Note> notes = new ArrayList<>();
    public final List<Notification> notifications = new ArrayList<>();
    public final List<Status> statuses = new ArrayList<>();
    public final Map<Long, Upload> uploads = new LinkedHashMap<>();
    public final List<Daily> daily = new ArrayList<>();
    public final List<Topic> topics = new ArrayList<>();
    /** username -> the usernames (users and groups) it watches. */
    public final Map<String, Set<String>> watches = new LinkedHashMap<>();
    /** deviationid -> the usernames who faved it. */
    public final Map<String, Set<String>> faves = new LinkedHashMap<>();
    /** username -> group names it pinned / asked not to be recommended. */
    public final Map<String, Set<String>> pinnedGroups = new LinkedHashMap<>(), unrecommendedGroups = new LinkedHashMap<>();
    /** user -> users they blocked / deviations they hid / deviations they asked to see less like. */
    public final Map<String, Set<String>> blocks = new LinkedHashMap<>(), hidden = new LinkedHashMap<>(), lessLiked = new LinkedHashMap<>();
    /** username -> the usernames who gave it a llama. */
    public final Map<String, Set<String>> llamas = new LinkedHashMap<>();
    /** Events received on /api/v1/oauth2/log. */
    public final List<JsonObject> events = new ArrayList<>();
    /** Reports of deviations and comments, as sent. */
    public final List<JsonObject> reports = new ArrayList<>();

    public final Map<String, Token> tokens = new LinkedHashMap<>();
    /** refresh token -> username and scope. */
    public final Map<String, String[]> refreshTokens = new LinkedHashMap<>();
    /** Lifetime in seconds of the access tokens issued from now on. */
    public long tokenLifetimeSeconds = 3600;

    private final Gson gson = new Gson();

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        reset();
    }

    /** Drops every change and token and loads the seed file again. */
    public synchronized void reset() {
        users.clear(); deviations.clear(); comments.clear(); collections.clear(); galleries.clear();
        notes.clear(); notifications.clear(); statuses.clear(); uploads.clear(); daily.clear(); topics.clear();
        watches.clear(); faves.clear(); pinnedGroups.clear(); unrecommendedGroups.clear(); events.clear();
        blocks.clear(); hidden.clear(); lessLiked.clear(); llamas.clear();
        reports.clear();
        tokens.clear(); refreshTokens.clear();
        Seed seed;
        try {
            seed = gson.fromJson(new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in: can't read its seed file", e);
        }
        long now = System.currentTimeMillis() / 1000;
        for (User u : seed.users) users.put(u.userid, u);
        seed.deviations.sort((a, b) -> Integer.compare(a.age_hours, b.age_hours));
        for (Deviation d : seed.deviations) {
            d.published_time = now - d.age_hours * 3600L;
            deviations.put(d.deviationid, d);
        }
        for (Comment c : seed.comments) c.posted = now - c.age_hours * 3600L;
        comments.addAll(seed.comments);
        for (Folder f : seed.collections) collections.put(f.folderid, f);
        for (Folder f : seed.galleries) galleries.put(f.folderid, f);
        for (Note n : seed.notes) n.ts = now - n.age_hours * 3600L;
        notes.addAll(seed.notes);
        for (Notification n : seed.notifications) n.ts = now - n.age_hours * 3600L;
        notifications.addAll(seed.notifications);
        for (Status s : seed.statuses) s.ts = now - s.age_hours * 3600L;
        statuses.addAll(seed.statuses);
        daily.addAll(seed.daily);
        topics.addAll(seed.topics);
        seed.watches.forEach((k, v) -> watches.put(k, new LinkedHashSet<>(v)));
        seed.faves.forEach((k, v) -> faves.put(k, new LinkedHashSet<>(v)));
    }

    static File seedFile() {
        String named = System.getProperty("apistandin.seed");
        if (named != null) return new File(named);
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/apistandin/seed.json");
            if (f.isFile()) return f;
        }
        return new File("stubs/apistandin/seed.json");
    }

    // ---- look-ups ----

    public User userByName(String username) {
        if (username == null) return null;
        for (User u : users.values()) if (u.username.equalsIgnoreCase(username)) return u;
        return null;
    }

    public User requireUser(String username) {
        User u = userByName(username);
        if (u == null) throw ApiError.notFound("User " + username);
        return u;
    }

    public Deviation requireDeviation(String deviationid) {
        Deviation d = deviationid == null ? null : deviations.get(deviationid);
        if (d == null || d.is_deleted) throw ApiError.notFound("Deviation");
        return d;
    }

    /** The visible deviations, newest first: deleted ones never, mature ones only when asked for. */
    public List<Deviation> visibleDeviations(boolean mature) {
        List<Deviation> list = new ArrayList<>();
        for (Deviation d : deviations.values()) if (!d.is_deleted && (mature || !d.is_mature)) list.add(d);
        return list;
    }

    public Set<String> watching(String username) {
        return watches.computeIfAbsent(username, k -> new LinkedHashSet<>());
    }

    public int watcherCount(String username) {
        int n = 0;
        for (Set<String> watched : watches.values()) if (watched.contains(username)) n++;
        return n;
    }

    public Set<String> hiddenBy(String username) {
        return hidden.computeIfAbsent(username, k -> new LinkedHashSet<>());
    }

    public Set<String> favesOf(String deviationid) {
        return faves.computeIfAbsent(deviationid, k -> new LinkedHashSet<>());
    }

    public int commentCount(String target, String targetid) {
        int n = 0;
        for (Comment c : comments) if (c.target.equals(target) && c.targetid.equals(targetid)) n++;
        return n;
    }

    public int unreadNotes(User user) {
        int n = 0;
        for (Note note : notes) if (note.unread.contains(user.username) && !note.deleted.contains(user.username)) n++;
        return n;
    }

    public int unreadNotifications(User user) {
        int n = 0;
        for (Notification m : notifications) if (m.user.equals(user.username) && m.is_new) n++;
        return n;
    }

    public static String newId() {
        return UUID.randomUUID().toString().toUpperCase();
    }

    // ---- tokens ----

    public Token issueToken(String username, String scope) {
        Token token = new Token(UUID.randomUUID().toString().replace("-", ""), username, scope, tokenLifetimeSeconds);
        tokens.put(token.value, token);
        return token;
    }

    public String issueRefreshToken(String username, String scope) {
        String value = UUID.randomUUID().toString().replace("-", "");
        refreshTokens.put(value, new String[]{username, scope});
        return value;
    }

    /** The token if it was issued here, is not revoked and has not expired; else null. */
    public Token validToken(String value) {
        Token token = tokens.get(value);
        if (token == null || token.expires < System.currentTimeMillis()) return null;
        return token;
    }

    /** Revokes every access and refresh token of the user (sign-out everywhere). */
    public void revokeUser(String username) {
        tokens.values().removeIf(t -> username.equals(t.username));
        refreshTokens.values().removeIf(v -> username.equals(v[0]));
    }

    // ---- shared JSON shapes ----

    /** A plain placeholder picture of one colour, served by ImageEndpoints. */
    public String imageUrl(String color, int width, int height) {
        return baseUrl + "img/" + color + "/" + width + "x" + height + ".png";
    }

    public JsonObject image(String color, int width, int height) {
        JsonObject o = new JsonObject();
        o.addProperty("src", imageUrl(color, width, height));
        o.addProperty("width", width);
        o.addProperty("height", height);
        o.addProperty("transparency", false);
        return o;
    }

    /** DVNTUser. viewer may be null; call (may be null) decides the expansions. */
    public JsonObject userJson(User u, User viewer, Call call) {
        return userJson(u, viewer, call, false);
    }

    /** full: with its stats and profile whatever the call expands (a group page's own group). */
    public JsonObject userJson(User u, User viewer, Call call, boolean full) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", u.userid);
        o.addProperty("username", u.username);
        o.addProperty("usericon", imageUrl(u.color, 100, 100));
        o.addProperty("type", u.type);
        if (viewer != null) o.addProperty("is_watching", watching(viewer.username).contains(u.username));
        o.addProperty("is_subscribed", false);
        if (call != null && call.expands("user.details")) {
            JsonObject details = new JsonObject();
            details.addProperty("sex", u.sex);
            details.addProperty("joindate", NotesEndpoints.TS.format(Instant.now().minusSeconds(u.joined_days_ago * 86400L)));
            if (u.age_years > 0) details.addProperty("age", u.age_years);
            o.add("details", details);
        }
        if (call != null && call.expands("user.geo")) {
            JsonObject geo = new JsonObject();
            geo.addProperty("country", u.country);
            geo.addProperty("countryid", u.countryid);
            geo.addProperty("timezone", "America/Los_Angeles");
            o.add("geo", geo);
        }
        if (full || call != null && call.expands("user.stats")) {
            JsonObject stats = new JsonObject();
            stats.addProperty("watchers", watcherCount(u.username));
            stats.addProperty("friends", watching(u.username).size());
            o.add("stats", stats);
        }
        if (full || call != null && call.expands("user.profile")) {
            JsonObject profile = new JsonObject();
            profile.addProperty("user_is_artist", u.user_is_artist);
            profile.addProperty("artist_level", u.artist_level);
            profile.addProperty("artist_specialty", u.artist_specialty);
            profile.addProperty("tagline", u.tagline);
            profile.addProperty("website", u.website);
            profile.addProperty("country", u.country);
            profile.addProperty("profile_url", baseUrl + u.username);
            o.add("profile", profile);
        }
        return o;
    }

    public JsonObject userJson(User u, Call call) {
        return userJson(u, call == null ? null : call.user(), call);
    }

    /** DVNTDeviation, as the viewer of the call sees it. */
    public JsonObject deviationJson(Deviation d, Call call) {
        User viewer = call == null ? null : call.user();
        JsonObject o = new JsonObject();
        o.addProperty("deviationid", d.deviationid);
        o.addProperty("url", baseUrl + d.author + "/art/" + d.deviationid);
        o.addProperty("title", d.title);
        o.addProperty("category", d.category);
        o.addProperty("category_path", d.category_path);
        o.add("author", userJson(requireUser(d.author), call));
        o.addProperty("allows_comments", d.allows_comments);
        o.addProperty("is_favourited", viewer != null && favesOf(d.deviationid).contains(viewer.username));
        o.addProperty("is_deleted", d.is_deleted);
        o.addProperty("is_published", true);
        o.addProperty("is_mature", d.is_mature);
        if (viewer != null && hiddenBy(viewer.username).contains(d.deviationid)) o.addProperty("is_blocked", true);
        o.addProperty("published_time", d.published_time);
        if (d.premium != null) {
            // a watchers folder opens to the author's watchers; the others to the author alone
            JsonObject premium = new JsonObject();
            premium.addProperty("type", d.premium);
            premium.addProperty("has_access", viewer != null && (viewer.username.equals(d.author)
                    || d.premium.equals("watchers") && watching(viewer.username).contains(d.author)));
            o.add("premium_folder_data", premium);
        }
        if (d.tier_access != null) o.addProperty("tier_access", d.tier_access);
        JsonObject stats = new JsonObject();
        stats.addProperty("comments", commentCount("deviation", d.deviationid));
        stats.addProperty("favourites", favesOf(d.deviationid).size());
        o.add("stats", stats);
        if (d.kind.equals("image")) {
            o.addProperty("is_downloadable", d.is_downloadable);
            o.addProperty("download_filesize", d.width * d.height / 4);
            o.add("content", image(d.color, d.width, d.height));
            int pw = Math.min(d.width, 400), ph = Math.max(1, d.height * pw / d.width);
            o.add("preview", image(d.color, pw, ph));
            JsonArray thumbs = new JsonArray();
            int tw = Math.min(d.width, 150), th = Math.max(1, d.height * tw / d.width);
            thumbs.add(image(d.color, tw, th));
            o.add("thumbs", thumbs);
        } else {
            String text = d.text == null ? "" : d.text;
            String excerpt = text.length() > 120 ? text.substring(0, 120) : text;
            o.addProperty("excerpt", excerpt);
            JsonObject textContent = new JsonObject();
            textContent.addProperty("excerpt", excerpt);
            if (call != null && call.expands("deviation.fulltext")) {
                JsonObject markup = new JsonObject();
                markup.addProperty("html", "<p>" + text.replace("\n\n", "</p><p>") + "</p>");
                markup.addProperty("css", "");
                JsonObject body = new JsonObject();
                body.addProperty("type", "writer");
                body.add("markup", markup);
                textContent.add("body", body);
            }
            o.add("text_content", textContent);
            o.add("thumbs", new JsonArray());
        }
        for (Daily day : daily) {
            if (day.deviationid.equals(d.deviationid)) {
                JsonObject dd = new JsonObject();
                dd.addProperty("body", day.body);
                dd.addProperty("time", dailyDate(day).toString() + "T08:00:00-0700");
                o.add("daily_deviation", dd);
            }
        }
        return o;
    }

    /** DVNTUserStatus. */
    public JsonObject statusJson(Status s, Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("statusid", s.statusid);
        o.addProperty("body", s.body);
        o.addProperty("ts", NotesEndpoints.TS.format(Instant.ofEpochSecond(s.ts)));
        o.addProperty("url", baseUrl + s.author + "/status-update/" + s.statusid);
        o.addProperty("comments_count", commentCount("status", s.statusid));
        o.add("author", userJson(requireUser(s.author), call));
        o.addProperty("is_deleted", s.is_deleted);
        o.addProperty("is_share", s.deviationid != null || s.shared_statusid != null);
        JsonObject markup = new JsonObject();
        markup.addProperty("html", s.body == null ? "" : s.body);
        JsonObject body = new JsonObject();
        body.addProperty("type", "writer");
        body.add("markup", markup);
        JsonObject textContent = new JsonObject();
        textContent.addProperty("excerpt", s.body);
        textContent.add("body", body);
        o.add("text_content", textContent);
        JsonArray items = new JsonArray();
        if (s.deviationid != null && deviations.containsKey(s.deviationid)) {
            JsonObject item = new JsonObject();
            item.addProperty("type", "deviation");
            item.add("deviation", deviationJson(deviations.get(s.deviationid), call));
            items.add(item);
        }
        for (Status shared : statuses) {
            if (shared.statusid.equals(s.shared_statusid)) {
                JsonObject item = new JsonObject();
                item.addProperty("type", "status");
                item.add("status", statusJson(shared, call));
                items.add(item);
            }
        }
        o.add("items", items);
        return o;
    }

    /** The "session" object added to every answer to a user-token call. */
    public JsonObject sessionJson(User u) {
        JsonObject user = new JsonObject();
        user.addProperty("userid", u.userid);
        user.addProperty("username", u.username);
        user.addProperty("usericon", imageUrl(u.color, 100, 100));
        user.addProperty("symbol_class", u.type);
        user.addProperty("is_minor", u.is_minor);
        user.addProperty("verified", u.verified);
        JsonObject counts = new JsonObject();
        counts.addProperty("notes", unreadNotes(u));
        counts.addProperty("feedback", unreadNotifications(u));
        JsonObject session = new JsonObject();
        session.add("user", user);
        session.add("counts", counts);
        session.addProperty("chat_enabled", u.chat_enabled);
        return session;
    }

    /** The day (in the site's time zone) a daily deviation is for. */
    public static LocalDate dailyDate(Daily day) {
        return LocalDate.now(ZoneId.of("America/Los_Angeles")).minusDays(day.days_ago);
    }

    // ---- pages ----

    /** {has_more, next_offset, results} of list[offset, offset + limit). */
    public static <T> JsonObject offsetPage(List<T> list, int offset, int limit, Function<T, JsonElement> toJson) {
        offset = Math.max(0, offset);
        int end = Math.min(list.size(), offset + Math.max(1, limit));
        JsonArray results = new JsonArray();
        for (int i = offset; i < end; i++) results.add(toJson.apply(list.get(i)));
        JsonObject page = new JsonObject();
        page.addProperty("has_more", end < list.size());
        if (end < list.size()) page.addProperty("next_offset", end);
        else page.add("next_offset", null);
        page.add("results", results);
        return page;
    }

    /**
     * {has_more, next_cursor, prev_cursor, estimated_total, results}: the cursor is the offset of the
     * page, as an opaque string.
     */
    public static <T> JsonObject cursorPage(List<T> list, String cursor, int limit, Function<T, JsonElement> toJson) {
        int offset = 0;
        if (cursor != null && !cursor.isEmpty()) {
            try {
                offset = Integer.parseInt(cursor.startsWith("c") ? cursor.substring(1) : cursor);
            } catch (NumberFormatException e) {
                throw ApiError.badRequest("Invalid cursor");
            }
        }
        JsonObject page = offsetPage(list, offset, limit, toJson);
        boolean more = page.get("has_more").getAsBoolean();
        page.remove("next_offset");
        if (more) page.addProperty("next_cursor", "c" + Math.min(list.size(), offset + Math.max(1, limit)));
        else page.add("next_cursor", null);
        if (offset > 0) page.addProperty("prev_cursor", "c" + Math.max(0, offset - limit));
        page.addProperty("estimated_total", list.size());
        return page;
    }

    public static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    public static JsonObject results(JsonArray results) {
        JsonObject o = new JsonObject();
        o.add("results", results);
        return o;
    }
}
