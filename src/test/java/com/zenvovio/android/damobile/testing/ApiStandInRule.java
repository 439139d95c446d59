package com.zenvovio.android.damobile.testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvovio.android.ktsdk.DVNTApiClient;
import com.zenvovio.android.ktsdk.auth.DVNTOAuthActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import apistandin.ApiStandIn;
import apistandin.Store;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: runs the API stand-in (stubs/apistandin) on 127.0.0.1 and points the SDK at it
 * (system property zenvovio.api.url). Use it as a class rule, so that it runs before Robolectric
 * creates the application (and with it the SDK client) for each test:
 *
 * <pre>
 *   Java:   &#64;ClassRule public static final ApiStandInRule API = new ApiStandInRule();
 *   Kotlin: companion object { &#64;get:ClassRule &#64;JvmStatic val api = ApiStandInRule() }
 * </pre>
 *
 * One stand-in serves the whole run; its data is seeded afresh when each test class starts.
 * signIn() signs a seeded user in the way the app does (password: username + "-pass").
 * main() starts one for a start command or by hand and keeps it running.
 */
public class ApiStandInRule extends ExternalResource {
    private static ApiStandIn standIn;
    private static final OkHttpClient HTTP = new OkHttpClient.Builder().followRedirects(false).build();
    private static final Pattern HIDDEN = Pattern.compile("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\">");

    /** The running stand-in (started on first use), with the SDK pointed at it. */
    public static synchronized ApiStandIn standIn() throws IOException {
        if (standIn == null) standIn = ApiStandIn.start();
        return standIn.useForSdk();
    }

    @Override
    protected void before() throws Throwable {
        standIn().store.reset();
        standIn.requests.clear();
    }

    public ApiStandIn server() throws IOException {
        return standIn();
    }

    public Store store() throws IOException {
        return standIn().store;
    }

    /**
     * Signs in as the app does: client.graduate() (an activity must be resumed) opens the SDK's
     * DVNTOAuthActivity on the stand-in's login page; the form is submitted with these credentials
     * and, on success, the redirect is handed to the activity's WebView client, which exchanges the
     * code for a token (the WebView itself loads no pages under Robolectric). Returns null once
     * signed in, else the page the form answered with (e.g. the wrong-password error).
     */
    public static String signIn(DVNTApiClient client, String username, String password) throws Exception {
        client.graduate(true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null
                || !intent.getComponent().getClassName().equals(DVNTOAuthActivity.class.getName()))) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) throw new AssertionError("graduate() opened no sign-in page");
        Activity oauth = Robolectric.buildActivity(DVNTOAuthActivity.class, intent).setup().get();
        String url = intent.getStringExtra("authorizeURL");
        String page;
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            page = response.body().string();
        }
        FormBody.Builder form = new FormBody.Builder();
        Matcher m = HIDDEN.matcher(page);
        while (m.find()) {
            form.add(m.group(1), m.group(2).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        }
        form.add("username", username).add("password", password);
        String location;
        try (Response response = HTTP.newCall(new Request.Builder().url(url.substring(0, url.indexOf('?')))
                .post(form.build()).build()).execute()) {
            location = response.header("Location");
            if (location == null) return response.body().string();
        }
        WebView webView = (WebView) ((ViewGroup) oauth.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, location);
        long until = System.currentTimeMillis() + 10_000;
        while (!oauth.isFinishing() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return null;
    }

    public static void main(String[] args) throws Exception {
        ApiStandIn.main(args);
    }
}
