/*
 * Handles the deviation page's other calls against the shared Store: a delete that only sets
 * is_deleted, report forms built from the fixed FORMS table, reports kept in Store.reports, a
 * related list, and a user's live statuses newest first.
 */
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * API stand-in: what the deviation page asks for besides its metadata: one deviation, its download,
 * deleting one's own, the report forms and sending a report, the more/less-like-this meter
 * (/api/v1/oauth2/mltmeter), and statuses (/api/v1/oauth2/user/statuses).
 */
public final class DeviationPageEndpoints implements Endpoints {
    private static final String P = "/api/v1/oauth2/deviation";

    /** The report forms: {formid, label, questions}; formids are the app's report categories. */
    private static final Object[][] FORMS = {
            {30, "Someone else's work", new String[0]},
            {39, "My work", new String[]{"url:Report it through the copyright form|https://www.example.org/copyright"}},
            {4, "Mature content not marked as mature", new String[]{"textarea:Anything else we should know?"}},
            {28, "Involves minors", new String[]{"radiogroup:Who is shown?|Someone I know|Someone I don't know"}},
            {37, "Sexually explicit", new String[]{"checkgroup:What does it show?|Nudity|Sexual acts"}},
            {2, "Misplaced", new String[0]},
            {3, "Abuse or harassment", new String[]{"radiogroup:Who is targeted?|Me|Someone else", "textarea:Anything else we should know?"}},
            {45, "Self-harm", new String[]{"textarea:What worries you?"}},
            {44, "Spam", new String[]{"textarea:Anything else we should know?"}},
            {32, "Malware", new String[]{"textarea:Where is the harmful file?"}},
            {33, "Warez", new String[]{"textarea:What is being shared?"}},
    };

    @Override
    public void register(Router r) {
        r.get(P + "/{deviationid}", call -> call.store.deviationJson(call.store.requireDeviation(call.path("deviationid")), call));
        r.get(P + "/download/{deviationid}", call -> {
            call.requireUser();
            Store.Deviation d = call.store.requireDeviation(call.path("deviationid"));
            if (!d.kind.equals("image") || !d.is_downloadable) {
                throw new ApiError(403, "invalid_request", "This deviation can't be downloaded.");
            }
            JsonObject o = new JsonObject();
            o.addProperty("src", call.store.imageUrl(d.color, d.width, d.height));
            o.addProperty("width", d.width);
            o.addProperty("height", d.height);
            // The filesize is width*height/4, so 800x600 gives 120000, and not the length of the
            // placeholder PNG that src serves.
            o.addProperty("filesize", d.width * d.height / 4);
            o.addProperty("filename", d.title.replaceAll("[^A-Za-z0-9]+", "_") + ".png");
            return o;
        });
        r.get(P + "/delete/{deviationid}", call -> {
            Store.User me = call.requireUser();
            Store.Deviation d = call.store.requireDeviation(call.path("deviationid"));
            if (!d.author.equalsIgnoreCase(me.username)) {
                throw new ApiError(403, "invalid_request", "Only the author can delete a deviation.");
            }
            d.is_deleted = true;
            return Store.success();
        });
        r.get(P + "/report/init", call -> {
            call.requireUser();
            call.store.requireDeviation(call.required("deviationid"));
            JsonArray types = new JsonArray();
            for (Object[] form : FORMS) types.add(formJson((Integer) form[0], (String) form[1], (String[]) form[2]));
            JsonObject o = new JsonObject();
            o.add("active_types", types);
            return o;
        });
        r.post(P + "/report/save", call -> {
            Store.User me = call.requireUser();
            Store.Deviation d = call.store.requireDeviation(call.required("deviationid"));
            int typeid = call.intParam("typeid", 0);
            boolean known = false;
            for (Object[] form : FORMS) known |= (Integer) form[0] * 100 == typeid;
            if (!known) throw ApiError.badRequest("Unknown report type");
            JsonObject report = new JsonObject();
            report.addProperty("reporter", me.username);
            report.addProperty("deviationid", d.deviationid);
            report.addProperty("typeid", typeid);
            report.addProperty("answers", call.param("answers", "{}"));
            call.store.reports.add(report);
            return Store.success();
        });
        r.get("/api/v1/oauth2/mltmeter", call -> {
            Store.Deviation seed = call.store.requireDeviation(call.required("seed"));
            List<String> excluded = call.params("exclude_items");
            JsonArray results = new JsonArray();
            int limit = call.intParam("limit", 5);
            // Related items are simply the next visible deviations of the seed's kind, in store
            // order and up to limit, not ones picked by likeness as the real meter picks them.
            for (Store.Deviation d : call.store.visibleDeviations(call.matureContent())) {
                if (results.size() >= limit) break;
                if (d == seed || excluded.contains(d.deviationid) || !d.kind.equals(seed.kind)) continue;
                results.add(call.store.deviationJson(d, call));
            }
            return Store.results(results);
        });
        r.get("/api/v1/oauth2/user/statuses/{statusid}", call ->
                call.store.statusJson(CommentsEndpoints.requireStatus(call, call.path("statusid")), call));
        r.get("/api/v1/oauth2/user/statuses", call -> {
            Store.User author = call.store.requireUser(call.required("username"));
            List<Store.Status> list = new ArrayList<>();
            for (Store.Status s : call.store.statuses) {
                if (s.author.equalsIgnoreCase(author.username) && !s.is_deleted) list.add(s);
            }
            list.sort((a, b) -> Long.compare(b.ts, a.ts));
            return Store.offsetPage(list, call.intParam("offset", 0), call.intParam("limit", 10), s -> call.store.statusJson(s, call));
        });
    }

    /**
     * ReportActiveType: its id is formid * 100; each question "type:label|item|item..." (an url item is
     * "label|link", kept as the item's help).
     */
    private static JsonObject formJson(int formid, String label, String[] questions) {
        JsonObject o = new JsonObject();
        o.addProperty("id", formid * 100);
        o.addProperty("formid", formid);
        o.addProperty("label", label);
        JsonArray list = new JsonArray();
        int n = 0;
        for (String q : questions) {
            String type = q.substring(0, q.indexOf(':'));
            String[] parts = q.substring(q.indexOf(':') + 1).split("\\|");
            JsonObject question = new JsonObject();
            question.addProperty("id", formid * 100 + ++n);
            question.addProperty("formid", formid);
            question.addProperty("type", type);
            question.addProperty("optional", type.equals("textarea"));
            JsonArray items = new JsonArray();
            if (type.equals("url")) {
                JsonObject item = new JsonObject();
                item.addProperty("label", parts[0]);
                item.addProperty("help", parts[1]);
                items.add(item);
            } else {
                question.addProperty("label", parts[0]);
                for (int i = 1; i < parts.length; i++) {
                    JsonObject item = new JsonObject();
                    item.addProperty("label", parts[i]);
                    items.add(item);
                }
            }
            question.add("items", items);
            list.add(question);
        }
        o.add("questions", list);
        return o;
    }
}
