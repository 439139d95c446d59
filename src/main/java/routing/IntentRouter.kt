package routing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.util.SlideDirection
import com.zenvovio.android.damobile.util.deeplink.`DeepLinkController$Route` as Route
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.navigateWithTransition
import com.zenvovio.android.ktsdk.models.DVNTGallection

/**
 * Opens the screen that a link names: the app's own scheme ("<scheme>://<route>/<args>", also what a
 * push notification's "pn_uri" extra holds) or a web link on the site's host, whose first path
 * segment names the route ("https://<host>/<route>/<args>").
 */
object IntentRouter {
    private const val TAG = "IntentRouter"
    const val PN_URI = "pn_uri"

    /** True if the intent carries a link: a data URI or a push notification's "pn_uri" extra. */
    @JvmStatic
    fun shouldRoute(intent: Intent?): Boolean =
        intent?.data != null || intent?.extras?.getString(PN_URI) != null

    /** Routes the intent's link if it has one. */
    @JvmStatic
    fun handleIntent(activity: Activity, intent: Intent?, addToBackStack: Boolean) {
        if (intent != null && shouldRoute(intent)) {
            route(activity, intent, addToBackStack)
        }
    }

    /**
     * The data URI wins over the "pn_uri" extra. Each is removed from the intent once read, so a
     * recreated activity does not open the screen again.
     */
    @JvmStatic
    fun route(activity: Activity, intent: Intent, addToBackStack: Boolean) {
        val uri = intent.data?.also { intent.data = null }
            ?: intent.extras?.getString(PN_URI)?.let { Uri.parse(it).also { intent.removeExtra(PN_URI) } }
            ?: return
        routeUri(activity, uri, addToBackStack)
    }

    /** The route and its arguments that a link names, or null for a link that names none. */
    @JvmStatic
    fun parse(uri: Uri): Pair<Route, List<String>>? {
        val segments = uri.pathSegments.filter { it.isNotEmpty() }
        if (uri.scheme == "http" || uri.scheme == "https") {
            if (uri.host != Route.WELCOME_URL.path || segments.isEmpty()) return null
            val route = Route.fromPath(segments[0]) ?: return null
            return route to segments.drop(1)
        }
        val route = Route.fromPath(uri.host) ?: return null
        return route to segments
    }

    private fun routeUri(activity: Activity, uri: Uri, addToBackStack: Boolean) {
        val (route, args) = parse(uri) ?: run {
            Log.w(TAG, "no route for $uri")
            return
        }
        val first = args.getOrNull(0)
        when (route) {
            Route.NOTE -> if (first != null) NavigationUtilsKt.openNote(activity, first, true)
            Route.STATUS -> if (first != null) NavigationUtilsKt.openStatus(activity, statusId = first)
            Route.DEVIATION -> if (first != null) NavigationUtilsKt.openDeviationFromLink(activity, null, first, null, true)
            Route.USER_PROFILE -> if (first != null) NavigationUtilsKt.openProfile(activity, first)
            Route.TAG -> if (first != null) NavigationUtilsKt.openTag(activity, first)
            // <route>/<username>/<folderid>
            Route.GALLERY, Route.COLLECTION -> if (args.size > 1) {
                val folder = DVNTGallection.createEmpty(args[1]).apply { isGallery = route == Route.GALLERY }
                NavigationUtilsKt.openGallection(activity, folder, strUser = args[0])
            }
            // comments/<deviation|status|profile>/<id or username>/<commentid>
            Route.COMMENT -> if (args.size > 2) {
                when (args[0]) {
                    "deviation" -> NavigationUtilsKt.openDeviationCommentFromDeepLink(activity, null, args[1], args[2], true)
                    "status" -> NavigationUtilsKt.openStatusCommentFromDeepLink(activity, null, args[1], args[2], true)
                    "profile" -> NavigationUtilsKt.openCommentThread(activity, null, args[1], args[2], true)
                    else -> Log.e(TAG, "invalid comment type in $uri")
                }
            }
            Route.BROWSE -> open(activity, R.id.browseFragment, addToBackStack)
            // the watch feed and submitting are a signed-in user's
            Route.WATCHFEED, Route.SUBMIT -> if (isUserSession()) {
                open(activity, if (route == Route.SUBMIT) R.id.submitEntryFragment else R.id.homeFragment, addToBackStack)
            } else {
                Res.toastFormatted(R.string.login_required)
            }
            // stash items and the welcome pages have no screen in this version of the app
            Route.STASH, Route.WELCOME, Route.WELCOME_URL -> Log.w(TAG, "no screen for $uri")
        }
    }

    private fun open(activity: Activity, destination: Int, addToBackStack: Boolean) {
        activity.findNavController().navigateWithTransition(destination, null, SlideDirection.NONE, !addToBackStack)
    }

    private fun isUserSession(): Boolean = DAMobileApplication.serviceLocator.apiClient.isUserSession()
}
