package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * API stand-in: browse (/api/v1/oauth2/browse/...): daily deviations by date, top topics, all
 * topics, one topic, tags, tag search, deviant search and more-like-this.
 */
public final class BrowseEndpoints implements Endpoints {
    private static final String P = "/api/v1/oauth2/browse";

    @Override
    public void register(Router r) {
        r.get(P + "/dailydeviations", call -> {
            LocalDate date;
            try {
                date = call.param("date") == null || call.param("date").isEmpty()
                        ? LocalDate.now(ZoneId.of("America/Los_Angeles")) : LocalDate.parse(call.param("date"));
            } catch (DateTimeParseException e) {
                throw ApiError.badRequest("date must be yyyy-mm-dd");
            }
            JsonArray results = new JsonArray();
            for (Store.Daily day : call.store.daily) {
                Store.Deviation d = call.store.deviations.get(day.deviationid);
                if (Store.dailyDate(day).equals(date) && visible(d, call)) results.add(call.store.deviationJson(d, call));
            }
            return Store.results(results);
        });
        r.get(P + "/toptopics", call -> {
            JsonArray results = new JsonArray();
            for (Store.Topic topic : call.store.topics) results.add(topicJson(topic, call));
            return Store.results(results);
        });
        r.get(P + "/topics", call -> Store.cursorPage(call.store.topics, call.param("cursor"),
                call.intParam("limit", 10), topic -> topicJson(topic, call)));
        r.get(P + "/topic", call -> {
            String name = call.required("topic");
            for (Store.Topic topic : call.store.topics) {
                if (topic.canonical_name.equals(name)) {
                    return Store.cursorPage(topicDeviations(topic, call), call.param("cursor"), call.intParam("limit", 24),
                            d -> call.store.deviationJson(d, call));
                }
            }
            throw ApiError.notFound("Topic " + name);
        });
        r.get(P + "/tags", call -> {
            String tag = call.required("tag").toLowerCase(Locale.ROOT);
            List<Store.Deviation> tagged = new ArrayList<>();
            for (Store.Deviation d : call.store.visibleDeviations(call.matureContent())) {
                for (String t : d.tags) if (t.equalsIgnoreCase(tag)) { tagged.add(d); break; }
            }
            return Store.cursorPage(tagged, call.param("cursor"), call.intParam("limit", 24), d -> call.store.deviationJson(d, call));
        });
        r.get(P + "/tags/search", call -> {
            String prefix = call.required("tag_name").toLowerCase(Locale.ROOT);
            TreeSet<String> found = new TreeSet<>();
            for (Store.Deviation d : call.store.visibleDeviations(call.matureContent())) {
                for (String t : d.tags) if (t.toLowerCase(Locale.ROOT).startsWith(prefix)) found.add(t.toLowerCase(Locale.ROOT));
            }
            JsonArray results = new JsonArray();
            for (String t : found) {
                if (results.size() == 10) break;
                JsonObject o = new JsonObject();
                o.addProperty("tag_name", t);
                results.add(o);
            }
            return Store.results(results);
        });
        r.get(P + "/deviants/search", call -> {
            String q = call.param("q", "").toLowerCase(Locale.ROOT);
            List<Store.User> found = new ArrayList<>();
            for (Store.User u : call.store.users.values()) {
                if (!u.type.equals("group") && u.username.toLowerCase(Locale.ROOT).contains(q)) found.add(u);
            }
            JsonObject page = Store.cursorPage(found, call.param("cursor"), call.intParam("limit", 50),
                    u -> call.store.userJson(u, call));
            page.add("users", page.remove("results"));
            return page;
        });
        r.get(P + "/morelikethis/preview", call -> {
            Store.Deviation seed = call.store.requireDeviation(call.required("seed"));
            JsonArray fromArtist = new JsonArray(), fromSite = new JsonArray();
            List<Store.Deviation> similar = new ArrayList<>();
            for (Store.Deviation d : call.store.visibleDeviations(call.matureContent())) {
                if (d == seed) continue;
                if (d.author.equals(seed.author)) {
                    if (fromArtist.size() < 6) fromArtist.add(call.store.deviationJson(d, call));
                } else if (shared(seed, d) > 0) {
                    similar.add(d);
                }
            }
            similar.sort((a, b) -> shared(seed, b) - shared(seed, a));
            for (Store.Deviation d : similar.subList(0, Math.min(10, similar.size()))) fromSite.add(call.store.deviationJson(d, call));
            JsonArray collections = new JsonArray();
            for (Store.Folder folder : call.store.collections.values()) {
                if (!folder.deviations.contains(seed.deviationid)) continue;
                JsonArray items = new JsonArray();
                for (String id : folder.deviations) {
                    Store.Deviation d = call.store.deviations.get(id);
                    if (d != seed && visible(d, call) && items.size() < 4) items.add(call.store.deviationJson(d, call));
                }
                JsonObject info = new JsonObject();
                info.add("deviations", items);
                collections.add(info);
            }
            JsonObject o = new JsonObject();
            o.addProperty("seed", seed.deviationid);
            o.add("author", call.store.userJson(call.store.requireUser(seed.author), call));
            o.add("more_from_artist", fromArtist);
            o.add("more_from_da", fromSite);
            o.add("suggested_collections", collections);
            return o;
        });
    }

    static boolean visible(Store.Deviation d, Call call) {
        return d != null && !d.is_deleted && (call.matureContent() || !d.is_mature);
    }

    /** How many tags two deviations share (one more for the same category). */
    private static int shared(Store.Deviation a, Store.Deviation b) {
        int n = a.category_path.equals(b.category_path) ? 1 : 0;
        for (String t : a.tags) if (b.tags.contains(t)) n++;
        return n;
    }

    static List<Store.Deviation> topicDeviations(Store.Topic topic, Call call) {
        List<Store.Deviation> list = new ArrayList<>();
        for (Store.Deviation d : call.store.visibleDeviations(call.matureContent())) {
            if (!Collections.disjoint(d.tags, topic.tags)) list.add(d);
        }
        return list;
    }

    private static JsonObject topicJson(Store.Topic topic, Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("name", topic.name);
        o.addProperty("canonical_name", topic.canonical_name);
        JsonArray examples = new JsonArray();
        for (Store.Deviation d : topicDeviations(topic, call)) {
            if (examples.size() == 4) break;
            examples.add(call.store.deviationJson(d, call));
        }
        o.add("example_deviations", examples);
        return o;
    }
}
