/*
 * Serves the submit calls from the in-memory Store. Stash item ids come from one counter for the
 * whole process, so the first upload gets 1001. A published item's width and height are read from
 * its bytes with ImageIO, so data the JDK can't decode keeps the deviation's default size.
 */
package apistandin;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * API stand-in: submitting. Stash uploads (multipart "file1") are kept as uploads; publishing one makes
 * it an image deviation of the signed-in user in the galleries asked for (the browse and gallery
 * endpoints then list it). Journals and literature are created and edited as text deviations, image
 * deviations edited, and statuses posted (a stash upload given with one is published as its deviation).
 */
public final class SubmitEndpoints implements Endpoints {
    private static final AtomicLong nextItemId = new AtomicLong(1000);

    @Override
    public void register(Router r) {
        r.post("/api/v1/oauth2/stash/submit", call -> {
            Store.User user = call.requireUser();
            Call.Part file = call.files.get("file1");
            if (file == null) throw ApiError.badRequest("Missing file1");
            Store.Upload upload = new Store.Upload();
            upload.itemid = nextItemId.incrementAndGet();
            upload.stackid = upload.itemid;
            upload.owner = user.username;
            upload.title = call.param("title", file.filename);
            upload.description = call.param("artist_comments", "");
            upload.folder = call.param("folder");
            upload.filename = file.filename;
            upload.tags = new ArrayList<>(call.params("tags[]"));
            upload.data = file.data;
            call.store.uploads.put(upload.itemid, upload);
            JsonObject o = new JsonObject();
            o.addProperty("status", "success");
            o.addProperty("itemid", upload.itemid);
            o.addProperty("stack", upload.folder);
            o.addProperty("stackid", upload.stackid);
            return o;
        });
        r.post("/api/v1/oauth2/stash/publish", call -> {
            Store.User user = call.requireUser();
            Store.Upload upload = ownUpload(call, user, call.required("itemid"));
            if (upload.deviationid != null) throw ApiError.badRequest("Item already published");
            Store.Deviation d = publish(call.store, upload);
            d.is_mature = call.boolParam("is_mature", false);
            d.allows_comments = call.boolParam("allow_comments", true);
            d.is_downloadable = call.boolParam("allow_free_download", true);
            addToGalleries(call, user, d, call.params("galleryids[]"));
            return published(call, d);
        });
        r.post("/api/v1/oauth2/deviation/journal/create", call ->
                published(call, createText(call, "journal", "Journals", "journals")));
        r.post("/api/v1/oauth2/deviation/literature/create", call -> {
            Store.Deviation d = createText(call, "literature", "Literature", "literature");
            addToGalleries(call, call.requireUser(), d, call.params("galleryids[]"));
            return published(call, d);
        });
        r.post("/api/v1/oauth2/deviation/edit/{deviationid}", call -> {
            Store.Deviation d = ownDeviation(call, "image");
            edit(call, d);
            if (call.param("allow_free_download") != null) d.is_downloadable = call.boolParam("allow_free_download", true);
            if (!call.params("galleryids[]").isEmpty()) addToGalleries(call, call.requireUser(), d, call.params("galleryids[]"));
            return published(call, d);
        });
        r.post("/api/v1/oauth2/deviation/journal/update/{deviationid}", call -> {
            Store.Deviation d = ownDeviation(call, "journal");
            edit(call, d);
            return published(call, d);
        });
        r.post("/api/v1/oauth2/deviation/literature/update/{deviationid}", call -> {
            Store.Deviation d = ownDeviation(call, "literature");
            edit(call, d);
            if (!call.params("galleryids[]").isEmpty()) addToGalleries(call, call.requireUser(), d, call.params("galleryids[]"));
            return published(call, d);
        });
        r.post("/api/v1/oauth2/user/statuses/post", call -> {
            Store.User user = call.requireUser();
            String body = call.param("body", "");
            String stashId = call.param("stashid");
            if (body.isEmpty() && (stashId == null || stashId.isEmpty())) throw ApiError.badRequest("A status needs a body or an item");
            Store.Status s = new Store.Status();
            s.statusid = Store.newId();
            s.author = user.username;
            s.body = body;
            s.ts = System.currentTimeMillis() / 1000;
            if (stashId != null && !stashId.isEmpty()) {
                Store.Upload upload = ownUpload(call, user, stashId);
                s.deviationid = upload.deviationid != null ? upload.deviationid : publish(call.store, upload).deviationid;
            }
            call.store.statuses.add(0, s);
            JsonObject o = new JsonObject();
            o.addProperty("statusid", s.statusid);
            return o;
        });
    }

    private static Store.Upload ownUpload(Call call, Store.User user, String itemId) {
        Store.Upload upload;
        try {
            upload = call.store.uploads.get(Long.parseLong(itemId));
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Invalid itemid");
        }
        if (upload == null || !upload.owner.equals(user.username)) throw ApiError.notFound("Stash item");
        return upload;
    }

    /** An image deviation of the upload's owner, newest first. */
    private static Store.Deviation publish(Store store, Store.Upload upload) {
        Store.Deviation d = new Store.Deviation();
        d.deviationid = Store.newId();
        d.author = upload.owner;
        d.title = upload.title;
        d.description = upload.description == null ? "" : upload.description;
        d.tags = new ArrayList<>(upload.tags);
        d.color = store.requireUser(upload.owner).color;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(upload.data));
            if (image != null) {
                d.width = image.getWidth();
                d.height = image.getHeight();
            }
        } catch (Exception e) {
            // not an image the JDK reads: the default size stands
        }
        putNewest(store, d);
        upload.deviationid = d.deviationid;
        return d;
    }

    private static Store.Deviation createText(Call call, String kind, String category, String categoryPath) {
        Store.User user = call.requireUser();
        String title = call.required("title");
        Store.Deviation d = new Store.Deviation();
        d.deviationid = Store.newId();
        d.author = user.username;
        d.kind = kind;
        d.category = category;
        d.category_path = categoryPath;
        d.title = title;
        d.text = call.param("body", "");
        d.description = call.param("description", "");
        d.tags = new ArrayList<>(call.params("tags[]"));
        d.is_mature = call.boolParam("is_mature", false);
        d.allows_comments = call.boolParam("allow_comments", true);
        d.is_downloadable = false;
        putNewest(call.store, d);
        return d;
    }

    private static void putNewest(Store store, Store.Deviation d) {
        d.published_time = System.currentTimeMillis() / 1000;
        d.age_hours = 0;
        // the map keeps the newest first, as the seed is ordered
        java.util.LinkedHashMap<String, Store.Deviation> old = new java.util.LinkedHashMap<>(store.deviations);
        store.deviations.clear();
        store.deviations.put(d.deviationid, d);
        store.deviations.putAll(old);
    }

    private static Store.Deviation ownDeviation(Call call, String kind) {
        Store.User user = call.requireUser();
        Store.Deviation d = call.store.requireDeviation(call.path("deviationid"));
        if (!d.author.equals(user.username)) throw new ApiError(403, "invalid_request", "Not your deviation");
        if (!d.kind.equals(kind)) throw ApiError.badRequest("Not a " + kind);
        return d;
    }

    private static void edit(Call call, Store.Deviation d) {
        d.title = call.required("title");
        if (call.param("is_mature") != null) d.is_mature = call.boolParam("is_mature", false);
        if (call.param("allow_comments") != null) d.allows_comments = call.boolParam("allow_comments", true);
        List<String> tags = call.params("tags[]");
        if (!tags.isEmpty()) d.tags = new ArrayList<>(tags);
    }

    /** Puts the deviation in the user's galleries of those ids, or in the Featured gallery if none is given. */
    private static void addToGalleries(Call call, Store.User user, Store.Deviation d, List<String> galleryIds) {
        boolean added = false;
        for (String id : galleryIds) {
            Store.Folder folder = call.store.galleries.get(id);
            if (folder == null || !folder.owner.equals(user.username)) throw ApiError.notFound("Gallery " + id);
            if (!folder.deviations.contains(d.deviationid)) folder.deviations.add(0, d.deviationid);
            added = true;
        }
        if (added) return;
        for (Store.Folder folder : call.store.galleries.values()) {
            if (folder.owner.equals(user.username) && folder.name.equals("Featured") && folder.parent == null) {
                if (!folder.deviations.contains(d.deviationid)) folder.deviations.add(0, d.deviationid);
            }
        }
    }

    /** DVNTPublishStashItemResponse. */
    private static JsonObject published(Call call, Store.Deviation d) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("url", call.store.baseUrl + d.author + "/art/" + d.deviationid);
        o.addProperty("deviationid", d.deviationid);
        return o;
    }
}
