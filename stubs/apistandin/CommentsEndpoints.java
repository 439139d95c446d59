package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * API stand-in: comments on deviations, profiles and statuses (/api/v1/oauth2/comments/...): the
 * thread of a target or of one comment's replies, paged by offset; posting a comment or a reply;
 * like, feature, report, hide (the app's delete) and their undos; a comment's siblings.
 */
public final class CommentsEndpoints implements Endpoints {
    private static final String P = "/api/v1/oauth2/comments";
    private static final DateTimeFormatter POSTED = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    @Override
    public void register(Router r) {
        for (String target : new String[]{"deviation", "profile", "status"}) {
            String var = target.equals("profile") ? "username" : target + "id";
            r.get(P + "/" + target + "/{" + var + "}", call -> thread(call, target, targetId(call, target, call.path(var))));
            r.post(P + "/post/" + target + "/{" + var + "}", call -> post(call, target, targetId(call, target, call.path(var))));
        }
        r.post(P + "/{commentid}/like", call -> {
            Store.User me = call.requireUser();
            comment(call).likes.add(me.username);
            return Store.success();
        });
        r.post(P + "/{commentid}/unlike", call -> {
            Store.User me = call.requireUser();
            comment(call).likes.remove(me.username);
            return Store.success();
        });
        r.post(P + "/{commentid}/feature", call -> feature(call, true));
        r.post(P + "/{commentid}/unfeature", call -> feature(call, false));
        r.post(P + "/{commentid}/hide", call -> hide(call, true));
        r.post(P + "/{commentid}/unhide", call -> hide(call, false));
        r.post(P + "/{commentid}/report", call -> {
            Store.User me = call.requireUser();
            Store.Comment c = comment(call);
            JsonObject report = new JsonObject();
            report.addProperty("reporter", me.username);
            report.addProperty("commentid", c.commentid);
            call.store.reports.add(report);
            return Store.success();
        });
        r.get(P + "/{commentid}/siblings", call -> {
            Store.Comment c = comment(call);
            List<Store.Comment> siblings = new ArrayList<>();
            boolean from = false;
            for (Store.Comment other : call.store.comments) {
                if (other == c) from = true;
                if (from && sameThread(other, c)) siblings.add(other);
            }
            JsonObject page = Store.offsetPage(siblings, call.intParam("offset", 0), call.intParam("limit", 10), x -> commentJson(x, call));
            page.add("thread", page.remove("results"));
            return page;
        });
    }

    /** The id a target is kept under: the deviation or status id, or the profile's username. */
    private static String targetId(Call call, String target, String id) {
        switch (target) {
            case "deviation":
                return call.store.requireDeviation(id).deviationid;
            case "profile":
                return call.store.requireUser(id).username;
            default:
                return requireStatus(call, id).statusid;
        }
    }

    static Store.Status requireStatus(Call call, String statusid) {
        for (Store.Status s : call.store.statuses) if (s.statusid.equals(statusid) && !s.is_deleted) return s;
        throw ApiError.notFound("Status");
    }

    private static Store.Comment comment(Call call) {
        String id = call.path("commentid");
        for (Store.Comment c : call.store.comments) if (c.commentid.equals(id)) return c;
        throw ApiError.notFound("Comment");
    }

    private static boolean sameThread(Store.Comment a, Store.Comment b) {
        return a.target.equals(b.target) && a.targetid.equals(b.targetid)
                && (a.parentid == null ? b.parentid == null : a.parentid.equals(b.parentid));
    }

    /** The user who owns the deviation, status or profile a comment is on. */
    private static String owner(Call call, Store.Comment c) {
        switch (c.target) {
            case "deviation":
                return call.store.deviations.get(c.targetid).author;
            case "profile":
                return c.targetid;
            default:
                return requireStatus(call, c.targetid).author;
        }
    }

    private static JsonObject feature(Call call, boolean featured) {
        Store.User me = call.requireUser();
        Store.Comment c = comment(call);
        if (!owner(call, c).equalsIgnoreCase(me.username)) {
            throw new ApiError(403, "invalid_request", "Only the owner can feature comments.");
        }
        c.featured = featured;
        return Store.success();
    }

    private static JsonObject hide(Call call, boolean hidden) {
        Store.User me = call.requireUser();
        Store.Comment c = comment(call);
        if (!c.author.equalsIgnoreCase(me.username) && !owner(call, c).equalsIgnoreCase(me.username)) {
            throw new ApiError(403, "invalid_request", "You can't hide this comment.");
        }
        c.hidden = hidden;
        return Store.success();
    }

    /**
     * The comments under commentid (or the whole target), each followed by its replies, to maxdepth
     * levels below the first; newest top-level comments first, replies in the order posted.
     */
    private static JsonObject thread(Call call, String target, String targetId) {
        String parent = call.param("commentid");
        int maxDepth = call.intParam("maxdepth", 0);
        List<Store.Comment> list = new ArrayList<>();
        collect(call.store, target, targetId, parent == null || parent.isEmpty() ? null : parent, 0, maxDepth, list);
        int offset = call.intParam("offset", 0), limit = call.intParam("limit", 10);
        JsonObject page = Store.offsetPage(list, offset, limit, c -> commentJson(c, call));
        page.add("thread", page.remove("results"));
        page.addProperty("has_less", offset > 0);
        if (offset > 0) page.addProperty("prev_offset", Math.max(0, offset - limit));
        else page.add("prev_offset", null);
        page.addProperty("total", call.store.commentCount(target, targetId));
        return page;
    }

    private static void collect(Store store, String target, String targetId, String parent, int depth, int maxDepth,
                                List<Store.Comment> into) {
        List<Store.Comment> level = new ArrayList<>();
        for (Store.Comment c : store.comments) {
            if (c.target.equals(target) && c.targetid.equals(targetId)
                    && (parent == null ? c.parentid == null : parent.equals(c.parentid))) level.add(c);
        }
        if (parent == null) level.sort((a, b) -> Long.compare(b.posted, a.posted));
        else level.sort((a, b) -> Long.compare(a.posted, b.posted));
        for (Store.Comment c : level) {
            into.add(c);
            if (depth < maxDepth) collect(store, target, targetId, c.commentid, depth + 1, maxDepth, into);
        }
    }

    private static JsonObject post(Call call, String target, String targetId) {
        Store.User me = call.requireUser();
        String body = call.param("body");
        if (body == null || body.trim().isEmpty()) throw ApiError.badRequest("The comment is empty.");
        if (target.equals("deviation") && !call.store.deviations.get(targetId).allows_comments) {
            throw new ApiError(400, "invalid_request", "Comments are disabled on this deviation.");
        }
        String parent = call.param("commentid");
        Store.Comment c = new Store.Comment();
        c.commentid = Store.newId();
        c.author = me.username;
        c.body = body;
        c.target = target;
        c.targetid = targetId;
        if (parent != null && !parent.isEmpty()) {
            call.pathVars.put("commentid", parent);
            c.parentid = comment(call).commentid;
        }
        c.posted = System.currentTimeMillis() / 1000;
        call.store.comments.add(c);
        return commentJson(c, call);
    }

    /** DVNTComment, as the viewer of the call sees it. */
    static JsonObject commentJson(Store.Comment c, Call call) {
        Store.User viewer = call.user();
        JsonObject o = new JsonObject();
        o.addProperty("commentid", c.commentid);
        o.addProperty("parentid", c.parentid);
        o.addProperty("posted", POSTED.format(Instant.ofEpochSecond(c.posted).atZone(ZoneOffset.UTC)));
        int replies = 0, level = 0;
        for (Store.Comment other : call.store.comments) if (c.commentid.equals(other.parentid)) replies++;
        for (Store.Comment up = c; up.parentid != null; level++) up = parentOf(call.store, up);
        o.addProperty("replies", replies);
        o.addProperty("level", level);
        // Any hidden comment reports hidden_by_commenter, even one hidden by the owner of the
        // deviation, profile or status, while the real API tells those cases apart (for example
        // hidden_by_owner).
        o.addProperty("hidden", c.hidden ? "hidden_by_commenter" : null);
        o.addProperty("body", c.body);
        o.addProperty("likes", c.likes.size());
        o.addProperty("is_liked", viewer != null && c.likes.contains(viewer.username));
        o.addProperty("is_featured", c.featured);
        o.add("user", call.store.userJson(call.store.requireUser(c.author), call));
        return o;
    }

    private static Store.Comment parentOf(Store store, Store.Comment c) {
        for (Store.Comment other : store.comments) if (other.commentid.equals(c.parentid)) return other;
        Store.Comment root = new Store.Comment();
        root.commentid = c.parentid;
        return root;
    }
}
