package apistandin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * API stand-in: maps method and path to a handler. Paths are written as the SDK's service interfaces
 * write them, with {name} for a path variable; where two routes match, the one with more literal
 * segments wins (/deviation/metadata before /deviation/{deviationid}).
 */
public final class Router {

    /** Answers one call: a Gson JsonElement (sent as JSON with status 200) or a Reply. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;
        final int literals;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.handler = handler;
            int n = 0;
            for (String s : segments) if (!s.startsWith("{")) n++;
            this.literals = n;
        }

        boolean matches(String[] path, Map<String, String> vars) {
            if (path.length != segments.length) return false;
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    if (path[i].isEmpty()) return false;
                    vars.put(s.substring(1, s.length() - 1), Call.decode(path[i]));
                } else if (!s.equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    public void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler));
    }

    /** The best route for the call (path variables filled in), or null. */
    Handler find(Call call) {
        String[] path = call.path.split("/");
        Route best = null;
        Map<String, String> bestVars = null;
        for (Route route : routes) {
            if (!route.method.equals(call.method)) continue;
            Map<String, String> vars = new java.util.LinkedHashMap<>();
            if (route.matches(path, vars) && (best == null || route.literals > best.literals)) {
                best = route;
                bestVars = vars;
            }
        }
        if (best == null) return null;
        call.pathVars.putAll(bestVars);
        return best.handler;
    }
}
