package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * API stand-in: collections (/api/v1/oauth2/collections/...): a user's collection folders, fave and
 * unfave into a folder (no folder: the owner's "Featured"), and creating a folder.
 */
public final class CollectionsEndpoints implements Endpoints {
    private static final String P = "/api/v1/oauth2/collections";

    @Override
    public void register(Router r) {
        r.get(P + "/folders", call -> {
            Store.User owner = call.param("username") == null || call.param("username").isEmpty()
                    ? call.requireUser() : call.store.requireUser(call.param("username"));
            boolean filterEmpty = call.boolParam("filter_empty_folder", false);
            List<Store.Folder> folders = new ArrayList<>();
            for (Store.Folder f : call.store.collections.values()) {
                if (f.owner.equalsIgnoreCase(owner.username) && !(filterEmpty && f.deviations.isEmpty())) folders.add(f);
            }
            return Store.offsetPage(folders, call.intParam("offset", 0), call.intParam("limit", 10),
                    f -> folderJson(f, call));
        });
        r.post(P + "/fave", call -> {
            Store.User me = call.requireUser();
            Store.Deviation d = call.store.requireDeviation(call.required("deviationid"));
            Store.Folder folder = folderOf(call, me, call.param("folderid"));
            if (!folder.deviations.contains(d.deviationid)) folder.deviations.add(d.deviationid);
            call.store.favesOf(d.deviationid).add(me.username);
            return Store.success();
        });
        r.post(P + "/unfave", call -> {
            Store.User me = call.requireUser();
            Store.Deviation d = call.store.requireDeviation(call.required("deviationid"));
            String folderid = call.param("folderid");
            boolean stillCollected = false;
            for (Store.Folder f : call.store.collections.values()) {
                if (!f.owner.equalsIgnoreCase(me.username)) continue;
                if (folderid == null || folderid.isEmpty() || f.folderid.equals(folderid)) f.deviations.remove(d.deviationid);
                else if (f.deviations.contains(d.deviationid)) stillCollected = true;
            }
            // A fave lasts while the deviation is in any of the user's folders.
            if (!stillCollected) call.store.favesOf(d.deviationid).remove(me.username);
            return Store.success();
        });
        r.post(P + "/folders/create", call -> {
            Store.User me = call.requireUser();
            Store.Folder f = new Store.Folder();
            f.folderid = Store.newId();
            f.owner = me.username;
            f.name = call.required("folder");
            f.description = call.param("description", "");
            call.store.collections.put(f.folderid, f);
            JsonObject o = new JsonObject();
            o.addProperty("folderid", f.folderid);
            o.addProperty("name", f.name);
            return o;
        });
    }

    /** The user's folder with that id, or with none their "Featured" folder (made when missing). */
    private static Store.Folder folderOf(Call call, Store.User me, String folderid) {
        if (folderid != null && !folderid.isEmpty()) {
            Store.Folder f = call.store.collections.get(folderid);
            if (f == null || !f.owner.equalsIgnoreCase(me.username)) throw ApiError.notFound("Folder " + folderid);
            return f;
        }
        for (Store.Folder f : call.store.collections.values()) {
            if (f.owner.equalsIgnoreCase(me.username) && f.name.equals("Featured")) return f;
        }
        Store.Folder f = new Store.Folder();
        f.folderid = Store.newId();
        f.owner = me.username;
        f.name = "Featured";
        call.store.collections.put(f.folderid, f);
        return f;
    }

    /** DVNTGallection of a collection folder; its thumb is the first visible deviation in it. */
    static JsonObject folderJson(Store.Folder f, Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("folderid", f.folderid);
        o.addProperty("name", f.name);
        o.addProperty("description", f.description);
        int size = 0;
        for (String id : f.deviations) {
            Store.Deviation d = call.store.deviations.get(id);
            if (d == null || d.is_deleted) continue;
            if (size == 0) o.add("thumb", call.store.deviationJson(d, call));
            size++;
        }
        o.addProperty("size", size);
        // has_subfolders is always false and subfolders is always empty, so nested collection
        // folders never appear, unlike the real service, whose collection folders can hold
        // subfolders.
        o.addProperty("has_subfolders", false);
        o.add("subfolders", new JsonArray());
        o.add("parent", null);
        return o;
    }
}
