/*
 * Reads and changes the Store reached through each call, so a hide or a less-like taken here
 * applies to that user's later calls, and metadata reflects the viewer's faves, watches and
 * collections.
 */
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * API stand-in: deviation metadata and the feed actions on a deviation (/api/v1/oauth2/deviation/...):
 * metadata (with the viewer's collections holding it), who faved it, hide and unhide, less like this
 * and its undo (kept per user; the recommended feed leaves those deviations out).
 */
public final class DeviationEndpoints implements Endpoints {
    private static final String P = "/api/v1/oauth2/deviation";

    @Override
    public void register(Router r) {
        r.get(P + "/metadata", call -> {
            JsonArray list = new JsonArray();
            for (String id : call.params("deviationids")) list.add(metadataJson(call.store.requireDeviation(id), call));
            JsonObject o = new JsonObject();
            o.add("metadata", list);
            return o;
        });
        r.get(P + "/whofaved", call -> {
            Store.Deviation d = call.store.requireDeviation(call.required("deviationid"));
            List<Store.User> users = new ArrayList<>();
            for (String name : call.store.favesOf(d.deviationid)) {
                Store.User u = call.store.userByName(name);
                if (u != null) users.add(u);
            }
            return Store.offsetPage(users, call.intParam("offset", 0), call.intParam("limit", 10), u -> {
                JsonObject o = new JsonObject();
                o.add("user", call.store.userJson(u, call));
                o.addProperty("time", d.published_time);
                return o;
            });
        });
        r.post(P + "/hide", call -> {
            Store.User me = call.requireUser();
            Store.Deviation d = call.store.requireDeviation(call.required("deviationid"));
            call.store.hiddenBy(me.username).add(d.deviationid);
            return Store.success();
        });
        r.post(P + "/unhide", call -> {
            Store.User me = call.requireUser();
            Store.Deviation d = call.store.requireDeviation(call.required("deviationid"));
            call.store.hiddenBy(me.username).remove(d.deviationid);
            return Store.success();
        });
        r.post(P + "/less_like", call -> lessLike(call, true));
        r.post(P + "/less_like_undo", call -> lessLike(call, false));
    }

    private static JsonObject lessLike(Call call, boolean add) {
        Store.User me = call.requireUser();
        Store.Deviation d = call.store.requireDeviation(call.required("deviationid"));
        Set<String> less = call.store.lessLiked.computeIfAbsent(me.username, k -> new LinkedHashSet<>());
        if (add) less.add(d.deviationid);
        else less.remove(d.deviationid);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("updated_cursor", call.param("cursor", ""));
        return o;
    }

    /** DVNTDeviationMetadata, as the viewer of the call sees it. */
    static JsonObject metadataJson(Store.Deviation d, Call call) {
        Store.User viewer = call.user();
        Store.User author = call.store.requireUser(d.author);
        JsonObject o = new JsonObject();
        o.addProperty("deviationid", d.deviationid);
        o.add("printid", null);
        o.add("author", call.store.userJson(author, call));
        o.addProperty("title", d.title);
        o.addProperty("description", d.description);
        o.addProperty("license", "No License");
        o.addProperty("allows_comments", d.allows_comments);
        JsonArray tags = new JsonArray();
        for (String t : d.tags) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tag_name", t);
            tag.addProperty("sponsored", false);
            tag.addProperty("sponsor", "");
            tags.add(tag);
        }
        o.add("tags", tags);
        o.addProperty("is_favourited", viewer != null && call.store.favesOf(d.deviationid).contains(viewer.username));
        o.addProperty("is_watching", viewer != null && call.store.watching(viewer.username).contains(author.username));
        JsonObject submission = new JsonObject();
        submission.addProperty("creation_time", NotesEndpoints.TS.format(Instant.ofEpochSecond(d.published_time)));
        submission.addProperty("category", d.category_path);
        if (d.kind.equals("image")) {
            // The size shown is width*height/4 bytes in whole KB, so 1024x768 gives 192 KB, rather
            // than the size of an uploaded file as the real service reports it.
            submission.addProperty("file_size", (d.width * d.height / 4 / 1024) + " KB");
            submission.addProperty("resolution", d.width + "x" + d.height);
        }
        o.add("submission", submission);
        if (call.boolParam("ext_stats", false)) {
            JsonObject stats = new JsonObject();
            stats.addProperty("views", d.views);
            stats.addProperty("views_today", 0);
            stats.addProperty("favourites", call.store.favesOf(d.deviationid).size());
            stats.addProperty("comments", call.store.commentCount("deviation", d.deviationid));
            stats.addProperty("downloads", 0);
            stats.addProperty("downloads_today", 0);
            o.add("stats", stats);
        }
        if (call.boolParam("ext_collection", false)) {
            JsonArray folders = new JsonArray();
            for (Store.Folder f : call.store.collections.values()) {
                if (viewer != null && f.owner.equalsIgnoreCase(viewer.username) && f.deviations.contains(d.deviationid)) {
                    folders.add(CollectionsEndpoints.folderJson(f, call));
                }
            }
            o.add("collections", folders);
        }
        if (call.boolParam("ext_gallery", false)) {
            JsonArray folders = new JsonArray();
            for (Store.Folder f : call.store.galleries.values()) {
                if (f.owner.equalsIgnoreCase(author.username) && f.deviations.contains(d.deviationid)) {
                    JsonObject g = new JsonObject();
                    g.addProperty("folderid", f.folderid);
                    g.addProperty("name", f.name);
                    folders.add(g);
                }
            }
            o.add("galleries", folders);
        }
        o.addProperty("can_post_comment", viewer != null && d.allows_comments);
        return o;
    }
}
