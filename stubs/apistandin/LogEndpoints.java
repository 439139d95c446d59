package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * API stand-in: the analytics batch, POST /api/v1/oauth2/log with a JSON array of {id, topic, payload}.
 * Events are kept in Store.events; the answer names the last id received.
 */
public final class LogEndpoints implements Endpoints {
    @Override
    public void register(Router r) {
        r.post("/api/v1/oauth2/log", call -> {
            JsonElement body = JsonParser.parseString(call.bodyString().isEmpty() ? "[]" : call.bodyString());
            if (!body.isJsonArray()) throw ApiError.badRequest("Expected a list of events");
            String last = "";
            for (JsonElement e : (JsonArray) body) {
                if (!e.isJsonObject() || !e.getAsJsonObject().has("id") || !e.getAsJsonObject().has("topic")) {
                    throw ApiError.badRequest("Each event needs an id and a topic");
                }
                call.store.events.add(e.getAsJsonObject());
                last = e.getAsJsonObject().get("id").getAsString();
            }
            JsonObject o = new JsonObject();
            o.addProperty("received_up_to", last);
            return o;
        });
    }
}
