/*
 * Serves notes from the shared Store, with every handler first requiring a signed-in user.
 * inFolder picks a user's notes for a folder from the per-user to, unread, starred and deleted
 * sets and sorts them newest first. visibleNote throws not found unless the user sent or received
 * the note and has not deleted it. Sending stores one note for all accepted recipients and
 * answers, for each recipient, whether it got through. noteJson renders a note as the caller sees
 * it.
 */
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * API stand-in (test and start-command support, not part of the app): notes
 * (/api/v1/oauth2/notes/...): the folders with their counts, a folder's notes, one note, send (with
 * a reply id), delete and mark read/unread/starred/not starred.
 */
public final class NotesEndpoints implements Endpoints {
    private static final String P = "/api/v1/oauth2/notes";
    /** The folder ids the app knows (notes.NotesFolder). */
    static final String INBOX = "1A57BF1D-3505-D764-263F-0CB87DF66F32", UNREAD = "2E23AB5F-02FC-0EAD-F27A-BD5A251529FE",
            STARRED = "BC7EADE4-C74C-591A-A8F8-09FD5A57100E", SENT = "CF98ADAD-C51F-66A1-B1B4-D325CC9EAEB2";
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx").withZone(ZoneOffset.UTC);

    @Override
    public void register(Router r) {
        r.get(P + "/folders", call -> {
            Store.User u = call.requireUser();
            String[][] folders = {{INBOX, "Inbox"}, {UNREAD, "Unread"}, {STARRED, "Starred"}, {SENT, "Sent"}};
            JsonArray results = new JsonArray();
            for (String[] f : folders) {
                JsonObject o = new JsonObject();
                o.addProperty("folder", f[0]);
                o.add("parentid", null);
                o.addProperty("title", f[1]);
                o.addProperty("count", inFolder(call.store, u, f[0]).size());
                results.add(o);
            }
            return Store.results(results);
        });
        r.get(P + "/notes", call -> {
            Store.User u = call.requireUser();
            String folder = call.param("folderid", INBOX);
            return Store.offsetPage(inFolder(call.store, u, folder), call.intParam("offset", 0), call.intParam("limit", 20),
                    n -> noteJson(call, u, n));
        });
        r.get(P + "/{noteid}", call -> {
            Store.User u = call.requireUser();
            return noteJson(call, u, visibleNote(call.store, u, call.path("noteid")));
        });
        r.post(P + "/send", call -> {
            Store.User from = call.requireUser();
            List<String> to = call.params("to[]");
            if (to.isEmpty()) throw ApiError.badRequest("A note needs at least one recipient");
            String replyTo = call.param("noteid");
            if (replyTo != null && !replyTo.isEmpty()) visibleNote(call.store, from, replyTo);
            Store.Note note = new Store.Note();
            note.noteid = Store.newId();
            note.from = from.username;
            note.subject = call.param("subject", "");
            note.body = call.param("body", "");
            note.ts = System.currentTimeMillis() / 1000;
            JsonArray results = new JsonArray();
            for (String name : to) {
                Store.User recipient = call.store.userByName(name);
                boolean ok = recipient != null && !recipient.username.equals(from.username)
                        && !call.store.blocks.getOrDefault(recipient.username, java.util.Collections.emptySet()).contains(from.username);
                if (ok) {
                    note.to.add(recipient.username);
                    note.unread.add(recipient.username);
                }
                JsonObject result = new JsonObject();
                JsonObject user = recipient != null ? call.store.userJson(recipient, call) : new JsonObject();
                if (recipient == null) user.addProperty("username", name);
                result.add("user", user);
                result.addProperty("success", ok);
                results.add(result);
            }
            if (!note.to.isEmpty()) call.store.notes.add(0, note);
            return Store.results(results);
        });
        r.post(P + "/delete", call -> {
            Store.User u = call.requireUser();
            for (String id : call.params("noteids")) visibleNote(call.store, u, id).deleted.add(u.username);
            return Store.success();
        });
        r.post(P + "/mark", call -> {
            Store.User u = call.requireUser();
            String as = call.required("mark_as");
            for (String id : call.params("noteids")) {
                Store.Note n = visibleNote(call.store, u, id);
                switch (as) {
                    case "read": n.unread.remove(u.username); break;
                    case "unread": n.unread.add(u.username); break;
                    case "starred": n.starred.add(u.username); break;
                    case "notstarred": n.starred.remove(u.username); break;
                    default: throw ApiError.badRequest("Invalid mark_as " + as);
                }
            }
            return Store.success();
        });
    }

    /** The user's notes of one folder, newest first. */
    static List<Store.Note> inFolder(Store store, Store.User u, String folder) {
        List<Store.Note> list = new ArrayList<>();
        for (Store.Note n : store.notes) {
            if (n.deleted.contains(u.username)) continue;
            boolean received = n.to.contains(u.username), sent = n.from.equals(u.username);
            boolean in;
            switch (folder) {
                case UNREAD: in = received && n.unread.contains(u.username); break;
                case STARRED: in = (received || sent) && n.starred.contains(u.username); break;
                case SENT: in = sent; break;
                default: in = received;
            }
            if (in) list.add(n);
        }
        list.sort((a, b) -> Long.compare(b.ts, a.ts));
        return list;
    }

    static Store.Note visibleNote(Store store, Store.User u, String noteid) {
        for (Store.Note n : store.notes) {
            if (n.noteid.equals(noteid) && !n.deleted.contains(u.username)
                    && (n.from.equals(u.username) || n.to.contains(u.username))) return n;
        }
        throw ApiError.notFound("Note " + noteid);
    }

    /** DVNTNote, as the user sees it. */
    static JsonObject noteJson(Call call, Store.User u, Store.Note n) {
        JsonObject o = new JsonObject();
        o.addProperty("noteid", n.noteid);
        o.addProperty("ts", TS.format(Instant.ofEpochSecond(n.ts)));
        o.addProperty("unread", n.unread.contains(u.username));
        o.addProperty("starred", n.starred.contains(u.username));
        o.addProperty("sent", n.from.equals(u.username));
        o.addProperty("subject", n.subject);
        o.addProperty("preview", n.body.length() > 100 ? n.body.substring(0, 100) : n.body);
        o.addProperty("body", n.body);
        o.add("user", call.store.userJson(call.store.requireUser(n.from), call));
        JsonArray recipients = new JsonArray();
        for (String name : n.to) recipients.add(call.store.userJson(call.store.requireUser(name), call));
        o.add("recipients", recipients);
        return o;
    }
}
