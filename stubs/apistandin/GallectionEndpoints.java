/*
 * Registers one set of routes twice, once over Store.galleries and once over Store.collections,
 * with the gallery flag choosing the folder map, the own-deviations check and the two-level folder
 * rules. In a gallery, a user's first parentless folder is the root; top-level folders are either
 * parentless or under the root, and subfolders sit under a top-level one, which create and move
 * enforce. Every change first goes through owned, so it needs a signed-in owner, and removing a
 * folder also drops its direct subfolders.
 */
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * API stand-in (test and start-command support, not part of the app): galleries
 * (/api/v1/oauth2/gallery/...) and collection folders (/api/v1/oauth2/collections/...): a user's
 * gallery folders with their subfolders, all deviations, a folder's deviations, and the owner's
 * changes (create a gallery, update and cover, remove, move a subfolder, move/copy/remove
 * deviations, reorder).
 */
public final class GallectionEndpoints implements Endpoints {

    @Override
    public void register(Router r) {
        register(r, "/api/v1/oauth2/gallery", true);
        register(r, "/api/v1/oauth2/collections", false);
    }

    private void register(Router r, String p, boolean gallery) {
        r.get(p + "/all", call -> {
            Store.User u = call.store.requireUser(call.required("username"));
            List<Store.Deviation> all = new ArrayList<>();
            if (gallery) {
                for (Store.Deviation d : call.store.visibleDeviations(call.matureContent())) {
                    if (d.author.equals(u.username)) all.add(d);
                }
            } else {
                LinkedHashSet<String> ids = new LinkedHashSet<>();
                for (Store.Folder f : folders(call.store, gallery).values()) {
                    if (f.owner.equals(u.username)) ids.addAll(f.deviations);
                }
                all.addAll(visible(call, new ArrayList<>(ids)));
            }
            return Store.offsetPage(all, call.intParam("offset", 0), call.intParam("limit", 24),
                    d -> call.store.deviationJson(d, call));
        });
        // A collections' folder list and folder create are CollectionsEndpoints'.
        if (gallery) r.get(p + "/folders", call -> {
            Store.User u = call.store.requireUser(call.required("username"));
            boolean filterEmpty = call.boolParam("filter_empty_folder", false);
            List<Store.Folder> top = new ArrayList<>();
            for (Store.Folder f : folders(call.store, gallery).values()) {
                if (!f.owner.equals(u.username) || !isTop(call.store, gallery, f)) continue;
                if (filterEmpty && visible(call, f.deviations).isEmpty() && subfolders(call.store, gallery, f).isEmpty()) continue;
                top.add(f);
            }
            return Store.offsetPage(top, call.intParam("offset", 0), call.intParam("limit", 24),
                    f -> folderJson(call, gallery, f, true));
        });
        r.get(p + "/{folderid}", call -> {
            Store.Folder f = requireFolder(call.store, gallery, call.path("folderid"));
            return Store.offsetPage(visible(call, f.deviations), call.intParam("offset", 0), call.intParam("limit", 10),
                    d -> call.store.deviationJson(d, call));
        });
        if (gallery) r.post(p + "/folders/create", call -> {
            Store.User u = call.requireUser();
            Store.Folder f = new Store.Folder();
            f.folderid = Store.newId();
            f.owner = u.username;
            f.name = call.required("folder");
            f.description = call.param("description", "");
            String parent = call.param("parent_folderid");
            if (gallery && parent != null && !parent.isEmpty()) {
                Store.Folder under = owned(call, gallery, parent);
                if (!isTop(call.store, gallery, under)) throw ApiError.badRequest("A subfolder holds no folders");
                f.parent = under.folderid;
            }
            folders(call.store, gallery).put(f.folderid, f);
            JsonObject o = new JsonObject();
            o.addProperty("folderid", f.folderid);
            o.addProperty("name", f.name);
            return o;
        });
        r.post(p + "/folders/update", call -> {
            Store.Folder f = owned(call, gallery, call.required("folderid"));
            if (call.param("name") != null && !call.param("name").isEmpty()) f.name = call.param("name");
            if (call.param("description") != null) f.description = call.param("description");
            String cover = call.param("cover_deviationid");
            if (cover != null && !cover.isEmpty()) {
                call.store.requireDeviation(cover);
                f.cover = cover;
            }
            return Store.success();
        });
        r.get(p + "/folders/remove/{folderid}", call -> {
            Store.Folder f = owned(call, gallery, call.path("folderid"));
            for (Store.Folder sub : subfolders(call.store, gallery, f)) folders(call.store, gallery).remove(sub.folderid);
            folders(call.store, gallery).remove(f.folderid);
            return Store.success();
        });
        if (gallery) {
            r.post(p + "/folders/move", call -> {
                Store.Folder f = owned(call, true, call.required("folderid"));
                Store.Folder to = owned(call, true, call.required("to_folderid"));
                if (to.folderid.equals(f.folderid) || !isTop(call.store, true, to)) throw ApiError.badRequest("Invalid target folder");
                if (!subfolders(call.store, true, f).isEmpty()) throw ApiError.badRequest("A folder with subfolders stays at the top");
                f.parent = to.folderid;
                return Store.success();
            });
        }
        r.post(p + "/folders/move_deviations", call -> {
            Store.Folder source = owned(call, gallery, call.required("source_folderid"));
            Store.Folder target = owned(call, gallery, call.required("target_folderid"));
            List<String> ids = deviationIds(call, gallery);
            source.deviations.removeAll(ids);
            for (String id : ids) if (!target.deviations.contains(id)) target.deviations.add(id);
            return Store.success();
        });
        r.post(p + "/folders/copy_deviations", call -> {
            Store.Folder target = owned(call, gallery, call.required("target_folderid"));
            for (String id : deviationIds(call, gallery)) if (!target.deviations.contains(id)) target.deviations.add(id);
            return Store.success();
        });
        r.post(p + "/folders/remove_deviations", call -> {
            Store.Folder f = owned(call, gallery, call.required("folderid"));
            f.deviations.removeAll(call.params("deviationids[]"));
            return Store.success();
        });
        r.post(p + "/folders/update_deviation_order", call -> {
            Store.Folder f = owned(call, gallery, call.required("folderid"));
            String id = call.required("deviationid");
            if (!f.deviations.remove(id)) throw ApiError.notFound("Deviation " + id + " in this folder");
            f.deviations.add(Math.max(0, Math.min(f.deviations.size(), call.intParam("position", 0))), id);
            return Store.success();
        });
        r.post(p + "/folders/update_order", call -> {
            Store.Folder f = owned(call, gallery, call.required("folderid"));
            Map<String, Store.Folder> all = folders(call.store, gallery);
            List<Store.Folder> siblings = new ArrayList<>();
            for (Store.Folder other : all.values()) {
                if (other.owner.equals(f.owner) && other != f && java.util.Objects.equals(parentOf(call.store, gallery, other), parentOf(call.store, gallery, f))) siblings.add(other);
            }
            siblings.add(Math.max(0, Math.min(siblings.size(), call.intParam("position", 0))), f);
            Map<String, Store.Folder> reordered = new LinkedHashMap<>();
            for (Store.Folder other : all.values()) if (!siblings.contains(other)) reordered.put(other.folderid, other);
            for (Store.Folder other : siblings) reordered.put(other.folderid, other);
            all.clear();
            all.putAll(reordered);
            return Store.success();
        });
    }

    static Map<String, Store.Folder> folders(Store store, boolean gallery) {
        return gallery ? store.galleries : store.collections;
    }

    static Store.Folder requireFolder(Store store, boolean gallery, String folderid) {
        Store.Folder f = folders(store, gallery).get(folderid);
        if (f == null) throw ApiError.notFound("Folder " + folderid);
        return f;
    }

    /** The folder, if the signed-in user owns it. */
    static Store.Folder owned(Call call, boolean gallery, String folderid) {
        Store.User u = call.requireUser();
        Store.Folder f = requireFolder(call.store, gallery, folderid);
        if (!f.owner.equals(u.username)) throw new ApiError(403, "invalid_request", "Not your folder");
        return f;
    }

    /** The deviationids[] of the call; a gallery holds only the owner's own deviations. */
    private static List<String> deviationIds(Call call, boolean gallery) {
        List<String> ids = call.params("deviationids[]");
        for (String id : ids) {
            Store.Deviation d = call.store.requireDeviation(id);
            if (gallery && !d.author.equals(call.requireUser().username)) {
                throw ApiError.badRequest("Only your own deviations go in your gallery");
            }
        }
        return ids;
    }

    /**
     * A user's first gallery (Featured) is the root of the others: the top-level galleries name it
     * as their parent, as the app expects (it flags a gallery as a subfolder when its parent is not
     * the first gallery's id), and it lists no subfolders of its own.
     */
    static Store.Folder root(Store store, boolean gallery, String owner) {
        if (!gallery) return null;
        for (Store.Folder f : store.galleries.values()) if (f.owner.equals(owner) && f.parent == null) return f;
        return null;
    }

    /** The parent the API gives: a top-level gallery's parent is the root. */
    static String parentOf(Store store, boolean gallery, Store.Folder f) {
        if (f.parent != null || !gallery) return f.parent;
        Store.Folder root = root(store, true, f.owner);
        return root == null || root == f ? null : root.folderid;
    }

    /** The root itself and the galleries right under it. */
    static boolean isTop(Store store, boolean gallery, Store.Folder f) {
        if (f.parent == null) return true;
        Store.Folder root = root(store, gallery, f.owner);
        return root != null && f.parent.equals(root.folderid);
    }

    static List<Store.Folder> subfolders(Store store, boolean gallery, Store.Folder f) {
        List<Store.Folder> subs = new ArrayList<>();
        if (gallery && root(store, true, f.owner) == f) return subs;
        for (Store.Folder other : folders(store, gallery).values()) if (f.folderid.equals(other.parent)) subs.add(other);
        return subs;
    }

    static List<Store.Deviation> visible(Call call, List<String> ids) {
        List<Store.Deviation> out = new ArrayList<>();
        for (String id : ids) {
            Store.Deviation d = call.store.deviations.get(id);
            if (d != null && !d.is_deleted && (call.matureContent() || !d.is_mature)) out.add(d);
        }
        return out;
    }

    /** DVNTGallection. */
    static JsonObject folderJson(Call call, boolean gallery, Store.Folder f, boolean withSubfolders) {
        List<Store.Deviation> items = visible(call, f.deviations);
        List<Store.Folder> subs = subfolders(call.store, gallery, f);
        // The folder's own deviations; the app adds its subfolders' sizes itself.
        int size = items.size();
        JsonObject o = new JsonObject();
        o.addProperty("folderid", f.folderid);
        o.addProperty("name", f.name);
        o.addProperty("description", f.description);
        o.addProperty("size", size);
        Store.Deviation thumb = f.cover != null && call.store.deviations.containsKey(f.cover)
                ? call.store.deviations.get(f.cover) : items.isEmpty() ? null : items.get(0);
        if (thumb != null) o.add("thumb", call.store.deviationJson(thumb, call));
        o.addProperty("has_subfolders", !subs.isEmpty());
        String parent = parentOf(call.store, gallery, f);
        if (parent != null) o.addProperty("parent", parent);
        if (withSubfolders) {
            JsonArray subfolders = new JsonArray();
            for (Store.Folder sub : subs) subfolders.add(folderJson(call, gallery, sub, false));
            o.add("subfolders", subfolders);
        }
        return o;
    }
}
