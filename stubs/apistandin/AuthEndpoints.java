package apistandin;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * API stand-in: sign-in and tokens. /oauth2/token answers the three grants as the SDK sends them
 * (grant_type in the URL, client_id, client_secret and the rest as form fields); /oauth2/authorize
 * is a login form for the seeded users whose success redirects to the redirect_uri the SDK sent, with
 * a one-time code; plus revoke, placebo, whoami and the account logout.
 */
public final class AuthEndpoints implements Endpoints {

    /** A code handed out by the login form: who signed in, for which client, redirect and scope. */
    private static final class Grant {
        final String username, clientId, redirectUri, scope;

        Grant(String username, String clientId, String redirectUri, String scope) {
            this.username = username;
            this.clientId = clientId;
            this.redirectUri = redirectUri;
            this.scope = scope;
        }
    }

    private final Map<String, Grant> codes = new LinkedHashMap<>();

    @Override
    public void register(Router r) {
        r.post("/oauth2/token", this::token);
        r.get("/oauth2/authorize", call -> Reply.html(loginPage(call, null)));
        r.post("/oauth2/authorize", this::login);
        r.post("/oauth2/revoke", call -> {
            call.store.tokens.remove(call.required("token"));
            return Store.success();
        });
        r.get("/api/v1/oauth2/placebo", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", "success");
            return o;
        });
        r.get("/api/v1/oauth2/user/whoami", call -> {
            Store.User u = call.requireUser();
            JsonObject o = new JsonObject();
            o.addProperty("userid", u.userid);
            o.addProperty("username", u.username);
            o.addProperty("usericon", call.store.imageUrl(u.color, 100, 100));
            o.addProperty("type", u.type);
            o.addProperty("email", u.email);
            o.addProperty("newsletter", u.newsletter);
            return o;
        });
        r.post("/api/v1/oauth2/user/account/logout", call -> {
            Store.User u = call.requireUser();
            call.store.revokeUser(u.username);
            // signed out: this answer carries no session
            call.token = null;
            return Store.success();
        });
    }

    private Object token(Call call) {
        Store store = call.store;
        String clientId = call.required("client_id");
        // Only the presence of client_secret is checked and its value is never compared, so any
        // secret passes, whereas an OAuth 2.0 token endpoint authenticates the client by its
        // secret.
        call.required("client_secret");
        String grant = call.param("grant_type", "");
        JsonObject o = new JsonObject();
        switch (grant) {
            case "client_credentials": {
                Store.Token token = store.issueToken(null, null);
                o.addProperty("status", "success");
                o.addProperty("access_token", token.value);
                o.addProperty("token_type", "Bearer");
                o.addProperty("expires_in", store.tokenLifetimeSeconds);
                return o;
            }
            case "authorization_code": {
                Grant g = codes.remove(call.required("code"));
                if (g == null || !g.clientId.equals(clientId) || !g.redirectUri.equals(call.param("redirect_uri"))) {
                    throw new ApiError(400, "invalid_grant", "Invalid or expired authorization code.");
                }
                return userToken(store, g.username, g.scope);
            }
            case "refresh_token": {
                String[] holder = store.refreshTokens.remove(call.required("refresh_token"));
                if (holder == null) throw new ApiError(400, "invalid_grant", "Invalid or expired refresh token.");
                return userToken(store, holder[0], holder[1]);
            }
            default:
                throw new ApiError(400, "unsupported_grant_type", "Unsupported grant type: " + grant);
        }
    }

    private static JsonObject userToken(Store store, String username, String scope) {
        Store.Token token = store.issueToken(username, scope);
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("access_token", token.value);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", store.tokenLifetimeSeconds);
        o.addProperty("refresh_token", store.issueRefreshToken(username, scope));
        o.addProperty("scope", scope);
        return o;
    }

    private Object login(Call call) {
        Store.User user = call.store.userByName(call.param("username"));
        if (user == null || user.type.equals("group") || !user.password.equals(call.param("password"))) {
            return Reply.html(loginPage(call, "The username or password you entered is incorrect."));
        }
        String redirect = call.required("redirect_uri");
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, new Grant(user.username, call.required("client_id"), redirect, call.param("scope", "")));
        String state = call.param("state");
        // state is appended exactly as it was decoded from the form, without being url-encoded
        // again, whereas OAuth 2.0 adds its parameters to the redirect URI's query in url-encoded
        // form, so a state holding "&", "=" or a space comes back changed here.
        return Reply.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                + (state == null ? "" : "&state=" + state));
    }

    private static String loginPage(Call call, String error) {
        if (!"code".equals(call.param("response_type"))) throw ApiError.badRequest("response_type must be code");
        StringBuilder hidden = new StringBuilder();
        for (String name : new String[]{"response_type", "client_id", "redirect_uri", "scope", "state", "view"}) {
            String value = call.param(name);
            if (value != null) {
                hidden.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                        .append(escape(value)).append("\">\n");
            }
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>Log in</title></head>\n"
                + "<body><h1>Log in</h1>\n"
                + (error == null ? "" : "<p class=\"error\" id=\"error\">" + escape(error) + "</p>\n")
                + "<form method=\"post\" action=\"/oauth2/authorize\">\n" + hidden
                + "<label>Username <input name=\"username\" autocomplete=\"username\"></label><br>\n"
                + "<label>Password <input name=\"password\" type=\"password\" autocomplete=\"current-password\"></label><br>\n"
                + "<button type=\"submit\">Log in</button>\n</form></body></html>\n";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
