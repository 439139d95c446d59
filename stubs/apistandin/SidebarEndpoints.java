/*
 * Registers the sidebar feeds and group actions on a Router, building every page from the shared
 * Store. Each deviation feed starts from the visible deviations, newest first, optionally narrowed
 * by q (a title or category-path substring, an author name or an exact tag), then filters and
 * pages them 24 at a time through Store.cursorPage. Recommended and popular feeds re-sort by fave
 * count with List.sort, which is stable, so equal counts keep newest-first order. sidebarJson
 * splits group users into watched ones, pinned first, and the rest that were not unrecommended,
 * paging each list 15 at a time. The pin, unpin and unrecommend calls only change per-user sets in
 * Store, which later sidebarJson calls read.
 */
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * API stand-in: the home feeds and groups (/api/v1/oauth2/sidebar...): recommended, deviants-you-watch
 * and group deviations and posts (with the sidebar on the first page), newest and popular deviations,
 * the group lists, and pin / unpin / unrecommend. Posts are journals and status updates.
 */
public final class SidebarEndpoints implements Endpoints {
    private static final String P = "/api/v1/oauth2/sidebar";
    private static final int PAGE = 24, GROUPS_PAGE = 15;

    @Override
    public void register(Router r) {
        r.get(P, call -> {
            // one list (content_type) a page, from the cursor
            JsonObject o = sidebarJson(call, call.param("cursor"));
            String type = call.param("content_type");
            if (type != null) for (String list : new String[]{"watched_groups", "recommended_groups"}) if (!list.equals(type)) o.remove(list);
            return o;
        });
        r.get(P + "/browse/recommended/deviations", call -> {
            Store.User me = call.user();
            List<Store.Deviation> list = new ArrayList<>();
            for (Store.Deviation d : deviations(call)) {
                if (me == null || !d.author.equals(me.username) && !call.store.lessLiked.getOrDefault(me.username, Set.of()).contains(d.deviationid)) list.add(d);
            }
            list.sort(Comparator.comparingInt((Store.Deviation d) -> -call.store.favesOf(d.deviationid).size()));
            return sidebarPage(call, list, d -> call.store.deviationJson(d, call));
        });
        r.get(P + "/browse/recommended/posts", call -> {
            Store.User me = call.user();
            return sidebarPage(call, posts(call, author -> me == null || !author.equals(me.username), null), p -> p);
        });
        r.get(P + "/browse/deviantsyouwatch/deviations", call -> {
            Set<String> watched = call.store.watching(call.requireUser().username);
            List<Store.Deviation> list = new ArrayList<>();
            for (Store.Deviation d : deviations(call)) if (watched.contains(d.author)) list.add(d);
            return sidebarPage(call, list, d -> call.store.deviationJson(d, call));
        });
        r.get(P + "/browse/deviantsyouwatch/posts", call -> {
            Set<String> watched = call.store.watching(call.requireUser().username);
            return sidebarPage(call, posts(call, watched::contains, null), p -> p);
        });
        r.get(P + "/browse/group/deviations", call -> {
            Store.User group = group(call, call.required("groupname"));
            List<Store.Deviation> list = new ArrayList<>();
            for (Store.Deviation d : deviations(call)) if (d.groups.contains(group.username)) list.add(d);
            JsonObject page = sidebarPage(call, list, d -> call.store.deviationJson(d, call));
            page.add("this_group", call.store.userJson(group, call.user(), call, true));
            return page;
        });
        r.get(P + "/browse/group/posts", call -> {
            Store.User group = group(call, call.required("groupname"));
            JsonObject page = sidebarPage(call, posts(call, author -> false, group.username), p -> p);
            page.add("this_group", call.store.userJson(group, call.user(), call, true));
            return page;
        });
        r.get(P + "/browse/new/deviations", call ->
                Store.cursorPage(deviations(call), call.param("cursor"), PAGE, d -> call.store.deviationJson(d, call)));
        r.get(P + "/browse/popular/deviations", call -> {
            long hours;
            switch (call.param("order", "popular-all-time")) {
                case "popular-24-hours": hours = 24; break;
                case "popular-1-week": hours = 24 * 7; break;
                case "popular-1-month": hours = 24 * 30; break;
                default: hours = Long.MAX_VALUE / 3600;
            }
            long since = System.currentTimeMillis() / 1000 - hours * 3600;
            List<Store.Deviation> list = new ArrayList<>();
            for (Store.Deviation d : deviations(call)) if (d.published_time >= since) list.add(d);
            list.sort(Comparator.comparingInt((Store.Deviation d) -> -call.store.favesOf(d.deviationid).size()));
            return Store.cursorPage(list, call.param("cursor"), PAGE, d -> call.store.deviationJson(d, call));
        });
        r.post(P + "/group/pin", call -> {
            Store.User me = call.requireUser();
            String group = group(call, call.required("groupid")).username;
            call.store.pinnedGroups.computeIfAbsent(me.username, k -> new LinkedHashSet<>()).add(group);
            return Store.success();
        });
        r.post(P + "/group/unpin", call -> {
            Store.User me = call.requireUser();
            String group = group(call, call.required("groupid")).username;
            call.store.pinnedGroups.computeIfAbsent(me.username, k -> new LinkedHashSet<>()).remove(group);
            return Store.success();
        });
        r.post(P + "/group/unrecommend", call -> {
            Store.User me = call.requireUser();
            String group = group(call, call.required("groupid")).username;
            call.store.unrecommendedGroups.computeIfAbsent(me.username, k -> new LinkedHashSet<>()).add(group);
            return Store.success();
        });
    }

    /** A group by userid or name. */
    private static Store.User group(Call call, String idOrName) {
        Store.User g = call.store.users.get(idOrName);
        if (g == null) g = call.store.userByName(idOrName);
        if (g == null || !g.type.equals("group")) throw ApiError.notFound("Group " + idOrName);
        return g;
    }

    /** The visible deviations matching the call's q (title, tag, author or category), newest first. */
    private static List<Store.Deviation> deviations(Call call) {
        String q = call.param("q", "").toLowerCase(Locale.ROOT);
        List<Store.Deviation> list = new ArrayList<>();
        for (Store.Deviation d : call.store.visibleDeviations(call.matureContent())) {
            if (q.isEmpty() || d.title.toLowerCase(Locale.ROOT).contains(q) || d.author.equalsIgnoreCase(q)
                    || d.category_path.toLowerCase(Locale.ROOT).contains(q) || d.tags.contains(q)) {
                list.add(d);
            }
        }
        return list;
    }

    private interface AuthorFilter {
        boolean test(String author);
    }

    /** DVNTPost items ({journal} or {status}), newest first: by the authors let through, or in a group. */
    private static List<JsonElement> posts(Call call, AuthorFilter authors, String group) {
        List<Object[]> dated = new ArrayList<>();
        for (Store.Deviation d : call.store.visibleDeviations(call.matureContent())) {
            if (d.kind.equals("journal") && (group != null ? d.groups.contains(group) : authors.test(d.author))) {
                JsonObject post = new JsonObject();
                post.add("journal", call.store.deviationJson(d, call));
                dated.add(new Object[]{d.published_time, post});
            }
        }
        for (Store.Status s : call.store.statuses) {
            if (!s.is_deleted && group == null && authors.test(s.author)) {
                JsonObject post = new JsonObject();
                post.add("status", call.store.statusJson(s, call));
                dated.add(new Object[]{s.ts, post});
            }
        }
        dated.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        List<JsonElement> posts = new ArrayList<>();
        for (Object[] p : dated) posts.add((JsonElement) p[1]);
        return posts;
    }

    /** A cursor page of a sidebar feed; the first page (init=true) carries the sidebar and subnavs. */
    private static <T> JsonObject sidebarPage(Call call, List<T> list, java.util.function.Function<T, JsonElement> toJson) {
        JsonObject page = Store.cursorPage(list, call.param("cursor"), PAGE, toJson);
        page.addProperty("server_results_changed", false);
        if (call.boolParam("init", false)) {
            page.add("sidebar", sidebarJson(call, null));
            page.add("subnavs", new JsonArray());
        }
        return page;
    }

    /** DVNTSideBar: the groups the user watches (pinned first) and groups recommended to them, each a page from the cursor. */
    static JsonObject sidebarJson(Call call, String cursor) {
        Store.User me = call.user();
        Set<String> watched = me == null ? new LinkedHashSet<>() : call.store.watching(me.username);
        Set<String> pinned = me == null ? new LinkedHashSet<>() : call.store.pinnedGroups.getOrDefault(me.username, new LinkedHashSet<>());
        Set<String> unrecommended = me == null ? new LinkedHashSet<>() : call.store.unrecommendedGroups.getOrDefault(me.username, new LinkedHashSet<>());
        List<Store.User> mine = new ArrayList<>(), recommended = new ArrayList<>();
        for (Store.User u : call.store.users.values()) {
            if (!u.type.equals("group")) continue;
            if (watched.contains(u.username)) mine.add(u);
            else if (!unrecommended.contains(u.username)) recommended.add(u);
        }
        mine.sort(Comparator.comparingInt(u -> pinned.contains(u.username) ? 0 : 1));
        JsonObject o = new JsonObject();
        o.addProperty("has_new_content", false);
        o.add("main_nav_new_content", new JsonArray());
        o.add("watched_groups", groupList(mine, call, pinned, cursor));
        o.add("recommended_groups", groupList(recommended, call, null, cursor));
        JsonObject dyw = new JsonObject();
        dyw.addProperty("has_new_content", false);
        dyw.addProperty("endpoint", "deviantsyouwatch");
        dyw.addProperty("is_pinned", false);
        o.add("watched", dyw);
        return o;
    }

    /** Groups with their profile and stats; watched ones (pinned given) carry their "sidebar" entry with the pin, recommended ones none. */
    private static JsonObject groupList(List<Store.User> groups, Call call, Set<String> pinned, String cursor) {
        JsonObject o = Store.cursorPage(groups, cursor, GROUPS_PAGE, g -> {
            JsonObject group = call.store.userJson(g, call.user(), call, true);
            if (pinned != null) {
                JsonObject watched = new JsonObject();
                watched.addProperty("has_new_content", false);
                watched.addProperty("is_pinned", pinned.contains(g.username));
                JsonObject sidebar = new JsonObject();
                sidebar.add("watched", watched);
                group.add("sidebar", sidebar);
            }
            return group;
        });
        o.add("groups", o.remove("results"));
        o.add("cursor", o.remove("next_cursor"));
        return o;
    }
}
