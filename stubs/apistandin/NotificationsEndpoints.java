/*
 * Serves a user's notifications from Store.notifications. own picks them by user and by tab
 * (kindOf), newest first. group folds them into stacks keyed by stackId, except for comments and
 * replies. json renders each stack from its newest entry and marks it new if any entry is new. A
 * stack id is either the notification's own stackid or a name-based UUID of user, type and
 * deviation, so the same key finds a stack again for feedback/{stackid} and for delete.
 */
package apistandin;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * API stand-in (test and start-command support, not part of the app): notifications
 * (/api/v1/oauth2/messages/...): the feed of everything, feedback by kind (comments, replies,
 * activity), mentions, a stack's items, and delete (one message or a whole stack). Stacked
 * answers group a user's messages of one type on one deviation (or, for watches, all of them); a
 * stack of two or more carries its stackid and count and opens with feedback/{stackid}.
 */
public final class NotificationsEndpoints implements Endpoints {
    private static final String P = "/api/v1/oauth2/messages";

    @Override
    public void register(Router r) {
        r.get(P + "/feed", call -> {
            Store.User u = call.requireUser();
            List<List<Store.Notification>> items = group(own(call.store, u, null), call.boolParam("stack", true));
            String cursor = call.param("cursor");
            if ("initial_cursor".equals(cursor)) cursor = null;
            JsonObject page = Store.cursorPage(items, cursor, call.intParam("limit", 10), stack -> json(call, stack));
            JsonObject o = new JsonObject();
            o.addProperty("has_more", page.get("has_more").getAsBoolean());
            o.add("cursor", page.get("next_cursor"));
            o.add("results", page.get("results"));
            return o;
        });
        r.get(P + "/feedback", call -> {
            Store.User u = call.requireUser();
            String kind = call.param("type", "");
            List<List<Store.Notification>> items = group(own(call.store, u, kind), call.boolParam("stack", true));
            return Store.offsetPage(items, call.intParam("offset", 0), call.intParam("limit", 10), stack -> json(call, stack));
        });
        r.get(P + "/mentions", call -> {
            Store.User u = call.requireUser();
            List<List<Store.Notification>> items = group(own(call.store, u, "mentions"), call.boolParam("stack", false));
            return Store.offsetPage(items, call.intParam("offset", 0), call.intParam("limit", 10), stack -> json(call, stack));
        });
        r.get(P + "/feedback/{stackid}", call -> {
            Store.User u = call.requireUser();
            List<List<Store.Notification>> items = new ArrayList<>();
            for (Store.Notification n : own(call.store, u, null)) {
                if (call.path("stackid").equals(stackId(n))) items.add(java.util.Collections.singletonList(n));
            }
            return Store.offsetPage(items, call.intParam("offset", 0), call.intParam("limit", 10), one -> json(call, one));
        });
        r.post(P + "/delete", call -> {
            Store.User u = call.requireUser();
            String messageId = call.param("messageid"), stackId = call.param("stackid");
            if ((messageId == null || messageId.isEmpty()) && (stackId == null || stackId.isEmpty())) {
                throw ApiError.badRequest("Missing messageid or stackid");
            }
            boolean removed = call.store.notifications.removeIf(n -> n.user.equals(u.username)
                    && (n.messageid.equals(messageId) || stackId(n).equals(stackId)));
            if (!removed) throw ApiError.notFound("Message");
            return Store.success();
        });
    }

    /** The user's notifications of a kind (null for all), newest first. */
    static List<Store.Notification> own(Store store, Store.User u, String kind) {
        List<Store.Notification> list = new ArrayList<>();
        for (Store.Notification n : store.notifications) {
            if (n.user.equals(u.username) && (kind == null || kind.isEmpty() || kindOf(n).equals(kind))) list.add(n);
        }
        list.sort((a, b) -> Long.compare(b.ts, a.ts));
        return list;
    }

    /** The tab a notification belongs to: comments, replies, mentions or activity. */
    static String kindOf(Store.Notification n) {
        if (n.type.startsWith("mention.")) return "mentions";
        if (n.type.equals("feedback.comment")) return "comments";
        if (n.type.equals("feedback.reply")) return "replies";
        return "activity";
    }

    /** The stack a notification falls in: same user, type and deviation. */
    static String stackId(Store.Notification n) {
        if (n.stackid != null) return n.stackid;
        String key = n.user + "|" + n.type + "|" + (n.deviationid == null ? "" : n.deviationid);
        return java.util.UUID.nameUUIDFromBytes(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString().toUpperCase();
    }

    /** Each item is one notification, or with stack, the notifications of one stack (newest first). */
    static List<List<Store.Notification>> group(List<Store.Notification> list, boolean stack) {
        Map<String, List<Store.Notification>> groups = new LinkedHashMap<>();
        for (Store.Notification n : list) {
            groups.computeIfAbsent(stack && !kindOf(n).equals("comments") && !kindOf(n).equals("replies")
                    ? stackId(n) : n.messageid, k -> new ArrayList<>()).add(n);
        }
        return new ArrayList<>(groups.values());
    }

    /** DVNTNotification: the newest of the stack, with stackid and stack_count for a stack of two or more. */
    static JsonObject json(Call call, List<Store.Notification> stack) {
        Store store = call.store;
        Store.Notification n = stack.get(0);
        JsonObject o = new JsonObject();
        o.addProperty("stackid", stackId(n));
        o.addProperty("stack_count", stack.size());
        o.addProperty("type", n.type);
        o.addProperty("messageid", n.messageid);
        o.addProperty("orphaned", false);
        o.addProperty("ts", NotesEndpoints.TS.format(Instant.ofEpochSecond(n.ts)));
        boolean isNew = false;
        for (Store.Notification each : stack) isNew |= each.is_new;
        o.addProperty("is_new", isNew);
        if (n.originator != null) o.add("originator", store.userJson(store.requireUser(n.originator), call));
        Store.Deviation deviation = n.deviationid == null ? null : store.deviations.get(n.deviationid);
        Store.Comment comment = null;
        for (Store.Comment c : store.comments) if (c.commentid.equals(n.commentid)) comment = c;
        JsonObject subject = new JsonObject();
        if (deviation != null) {
            o.add("deviation", store.deviationJson(deviation, call));
            subject.add("deviation", store.deviationJson(deviation, call));
        } else if (comment != null && "profile".equals(comment.target)) {
            Store.User owner = store.userByName(comment.targetid);
            if (owner != null) {
                o.add("profile", store.userJson(owner, call));
                subject.add("profile", store.userJson(owner, call));
            }
        }
        if (n.statusid != null) {
            for (Store.Status s : store.statuses) {
                if (s.statusid.equals(n.statusid)) {
                    o.add("status", store.statusJson(s, call));
                    subject.add("status", store.statusJson(s, call));
                }
            }
        }
        if (comment != null) {
            JsonObject c = new JsonObject();
            c.addProperty("commentid", comment.commentid);
            c.addProperty("body", comment.body);
            c.add("user", store.userJson(store.requireUser(comment.author), call));
            c.addProperty("level", 0);
            c.addProperty("parentid", comment.parentid);
            c.addProperty("posted", NotesEndpoints.TS.format(Instant.ofEpochSecond(comment.posted)));
            c.addProperty("likes", comment.likes.size());
            c.addProperty("is_liked", call.user() != null && comment.likes.contains(call.user().username));
            o.add("comment", c);
        }
        o.add("subject", subject);
        return o;
    }
}
