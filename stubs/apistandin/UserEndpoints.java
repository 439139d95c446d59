/*
 * Serves watchers, watched users, watch, unwatch and block from the in-memory Store. Watchers are
 * found by scanning every user's watch set, and friendJson always sends lastvisit as null.
 */
package apistandin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * API stand-in: watching and blocking users (/api/v1/oauth2/user/...): the watchers of a user, the
 * users they watch, watch and unwatch, and block.
 */
public final class UserEndpoints implements Endpoints {
    private static final String P = "/api/v1/oauth2/user";

    @Override
    public void register(Router r) {
        r.get(P + "/watchers/{username}", call -> {
            Store.User of = call.store.requireUser(call.path("username"));
            List<Store.User> watchers = new ArrayList<>();
            for (Store.User u : call.store.users.values()) {
                if (call.store.watching(u.username).contains(of.username)) watchers.add(u);
            }
            return Store.offsetPage(watchers, call.intParam("offset", 0), call.intParam("limit", 10),
                    u -> friendJson(u, call));
        });
        r.get(P + "/friends/{username}", call -> {
            Store.User of = call.store.requireUser(call.path("username"));
            List<Store.User> watched = new ArrayList<>();
            for (String name : call.store.watching(of.username)) {
                Store.User u = call.store.userByName(name);
                if (u != null) watched.add(u);
            }
            return Store.offsetPage(watched, call.intParam("offset", 0), call.intParam("limit", 10),
                    u -> friendJson(u, call));
        });
        r.post(P + "/friends/watch/{username}", call -> {
            Store.User me = call.requireUser();
            Store.User them = call.store.requireUser(call.path("username"));
            if (them.username.equals(me.username)) throw ApiError.badRequest("You can't watch yourself.");
            call.store.watching(me.username).add(them.username);
            return Store.success();
        });
        r.post(P + "/friends/unwatch/{username}", call -> {
            Store.User me = call.requireUser();
            Store.User them = call.store.requireUser(call.path("username"));
            call.store.watching(me.username).remove(them.username);
            return Store.success();
        });
        r.post(P + "/block", call -> {
            Store.User me = call.requireUser();
            Store.User them = call.store.requireUser(call.required("username"));
            call.store.blocks.computeIfAbsent(me.username, k -> new LinkedHashSet<>()).add(them.username);
            call.store.watching(me.username).remove(them.username);
            return Store.success();
        });
    }

    /** DVNTUserWithFriends: the user, whether the viewer watches them and whether they watch the viewer. */
    private static JsonObject friendJson(Store.User u, Call call) {
        Store.User me = call.user();
        JsonObject o = new JsonObject();
        o.add("user", call.store.userJson(u, call));
        o.addProperty("is_watching", me != null && call.store.watching(me.username).contains(u.username));
        o.addProperty("watches_you", me != null && call.store.watching(u.username).contains(me.username));
        o.add("lastvisit", null);
        return o;
    }
}
