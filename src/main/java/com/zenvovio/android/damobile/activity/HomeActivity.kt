/*
 * Hosts the app's main screen: a bottom bar of five tabs, a sliding pane, a zoom-preview overlay,
 * a snackbar area, an upload-progress popup and an in-app message banner. Tab taps go through the
 * open* methods, which either tell the top fragment its tab was reselected or navigate with
 * findNavController, while selectBottomBarButton, whose selection is kept in bottomBarState,
 * drives the tab highlight. onCreate wires many LiveData observers from GlobalStateData,
 * SubmitUploaderService, RateUsManager and InAppManager, and several of their handlers reset the
 * value to null after handling it so it acts as a one-shot event. On a fresh creation only,
 * onCreate picks the start destination from intent extras and hands the intent to IntentRouter;
 * the selected tab survives recreation through the Parcelable BottomBarState.
 */
package com.zenvovio.android.damobile.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.os.bundleOf
import com.airbnb.lottie.LottieAnimationView
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.browse.BrowseFragment
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.home.HomeFragment
import com.zenvovio.android.damobile.kt_utils.AppUpdateHelper
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.RateUsManager
import com.zenvovio.android.damobile.kt_utils.getGlobalVisibleRect
import com.zenvovio.android.damobile.kt_views.DASlidePaneLayout
import com.zenvovio.android.damobile.profile.ProfileFragment
import com.zenvovio.android.damobile.pushnotifications.InAppMessage
import com.zenvovio.android.damobile.search.SearchFragment
import com.zenvovio.android.damobile.submit.SubmitUploaderService
import com.zenvovio.android.damobile.bravorio.FeedFragment
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.zenvovio.android.damobile.util.KeyboardUtils
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.navigateWithTransition
import com.zenvovio.android.damobile.util.getLastChildFragment
import com.zenvovio.android.damobile.util.PhotoUtils
import com.zenvovio.android.damobile.util.SlideDirection
import com.zenvovio.android.damobile.view.dialogs.DASnackbar
import com.zenvovio.android.damobile.view.tooltip.DAToolTipRelativeLayout
import app.ui.binding.ActivityHomeBinding
import app.ui.binding.LoadingErrorBinding
import app.feed.sheet.ConfirmDialogFragment
import app.pushnotifications.InAppManager
import app.pushnotifications.SwipeDismissTouchListener
import navigation.BackNavigationListener
import ui.imagepicker.NavigationHolder
import routing.IntentRouter
import java.io.Serializable
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HomeActivity : BaseActivity() {

  /**
   * True only after onCreate opened a profile, the notes screen or a deviation from intent extras;
   * reset to false on every onCreate before that choice is made.
   */
  private var launchedFromIntent = false

  /**
   * Starts at MainTab.NONE; selectBottomBarButton writes it, the open* methods read it to choose
   * between a reselect and a navigation, and it is saved and restored with the instance state.
   */
  private var bottomBarState: BottomBarState? = BottomBarState(MainTab.NONE)
  private val bottomBarHeight = Res.getDimensionPixelOffset(R.dimen.home_bottom_bar_height)
  /**
   * Last value given to updateBottomBarVisibility; markIntroShown uses it to decide whether the
   * bar shows.
   */
  private var bottomBarEnabled = false
  private var binding: ActivityHomeBinding? = null

  /**
   * Set in onCreate to the same view that getPreviewContainer returns, and exposed as a plain
   * field for Java callers.
   */
  @JvmField
  var previewContainer: ViewGroup? = null
  /**
   * Started and cleared at most once, the next time markIntroShown runs.
   */
  @JvmField
  var pendingIntent: Intent? = null

  /**
   * Runs on each layout pass of the preview container and pushes the IME state to GlobalStateData
   * only when it differs from keyboardLive's current value, so observers are not notified on every
   * layout. Attached in onCreate after the first layout and removed in onDestroy.
   */
  private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
    binding?.zoomablePreviewContainer?.let { overlay ->
      val previous = GlobalStateData.keyboardLive.value
      val visible = KeyboardUtils.isImeVisible(overlay)
      if (visible != previous) {
        GlobalStateData.setKeyboardVisible(visible)
      }
    }
  }

  fun isLaunchedFromIntent(): Boolean = launchedFromIntent

  fun getSlidingPane(): DASlidePaneLayout? = binding?.slidingPanel

  fun getPreviewContainer(): ViewGroup?
      = binding?.zoomablePreviewContainer

  // Deletes old temporary "IMAGE_" files from the app's files directory
  private fun clearTempImages() {
    // The sweep runs in a coroutine on GlobalScope rather than on the main thread; any exception
    // thrown while listing or deleting ends the sweep without being reported.
    GlobalScope.launch {
      try {
        filesDir?.listFiles()?.forEach {
          // A file is deleted only if its name starts with IMAGE_ and now minus its lastModified,
          // both in milliseconds, exceeds 7.776E9; the Long difference is compared as a Float. For
          // example, a file last modified 1,000,000,000 ms ago is kept.
          if (it.name.startsWith("IMAGE_") &&
                  Date().time - it.lastModified() > 7.776E9f) {
            PhotoUtils.deleteFile(it)
          }
        }
      } catch (e: Exception) {
      }
    }
  }

  /**
   * Reselecting Home reaches HomeFragment only when it is the top child fragment; from any other
   * tab this navigates to homeFragment with no slide.
   */
  private fun openHome() {
    if (bottomBarState?.selectedButton == MainTab.HOME) {
      val current = supportFragmentManager.getLastChildFragment()
      (current as? HomeFragment)?.onTabReselected()
    } else {
      this.findNavController().navigateWithTransition(
        R.id.homeFragment, null, SlideDirection.NONE, true
      )
    }
  }

  /**
   * While Explore is selected, a reselect is passed on only when the top fragment is Browse,
   * Search or Feed; any other top fragment falls through to a fresh navigation to browseFragment.
   */
  private fun openBrowse() {
    if (bottomBarState?.selectedButton == MainTab.EXPLORE) {
      val current = supportFragmentManager.getLastChildFragment()
      if (current is BrowseFragment || current is SearchFragment || current is FeedFragment) {
        (current as? BackNavigationListener)?.onTabReselected()
        return
      }
    }
    this.findNavController().navigateWithTransition(
      R.id.browseFragment, null, SlideDirection.NONE, true
    )
  }

  /**
   * Tapping Submit while it is already selected does nothing; unlike the other tabs, this call
   * passes no fourth argument.
   */
  private fun openSubmit() {
    if (bottomBarState?.selectedButton == MainTab.SUBMIT) {
      return
    } else {
      this.findNavController().navigateWithTransition(
          R.id.submitEntryFragment, null, SlideDirection.NONE
      )
    }
  }

  /**
   * While Notifications is selected, any top fragment that implements BackNavigationListener takes
   * the reselect; otherwise this navigates to notificationsFragment.
   */
  private fun openNotifications() {
    if (bottomBarState?.selectedButton == MainTab.NOTIFICATIONS) {
      val current = supportFragmentManager.getLastChildFragment()
      if (current is BackNavigationListener) {
        current.onTabReselected()
        return
      }
    }
    this.findNavController().navigateWithTransition(
        R.id.notificationsFragment, null, SlideDirection.NONE, true
    )
  }

  /**
   * A reselect is sent only when the top fragment is the user's own ProfileFragment, so viewing
   * someone else's profile under this tab navigates back to the user's own. The username comes
   * from userNameLive's current value, which can be null.
   */
  private fun openProfile() {
    if (bottomBarState?.selectedButton == MainTab.PROFILE) {
      val current = supportFragmentManager.getLastChildFragment()
      if (current is ProfileFragment && current.isOwnProfile()) {
        current.onTabReselected()
        return
      }
    }
    this.findNavController().navigateWithTransition(
      R.id.profileFragment, bundleOf("username" to GlobalStateData.userNameLive.value),
      SlideDirection.NONE, true
    )
  }

  /**
   * Maps a tab to its bar view; any other value, such as NONE or NOOP, is logged as an error and
   * gives null.
   */
  private fun findBottomBarButtonView(bottomBarButton: MainTab): View? {
    return when (bottomBarButton) {
      MainTab.HOME -> binding?.homeBottomBar?.homeButton
      MainTab.EXPLORE -> binding?.homeBottomBar?.exploreButton
      MainTab.SUBMIT -> binding?.homeBottomBar?.submitButton
      MainTab.NOTIFICATIONS -> binding?.homeBottomBar?.notificationsButton
      MainTab.PROFILE -> binding?.homeBottomBar?.profileButton
      else -> {
        Log.e("HomeActivity", "Unexpected button value given")
        null
      }
    }
  }

  /**
   * The flag goes into sessionState first, so onFlagChanged sees it and ignores repeats. True runs
   * markIntroShown, which shows the bar if bottomBarEnabled and opens Home; false hides the bar
   * and opens Browse.
   */
  private fun applyBottomBarFlag(show: Boolean) {
    BaseActivity.sessionState.set(show)
    if (show) {
      markIntroShown()
    } else {
      hideBottomBar()
    }
  }

  /**
   * The order matters: bind and show the layout, wire the tab clicks and LiveData observers, start
   * keyboard tracking, and only on a fresh creation choose the start destination, route the intent
   * and sweep temp images.
   */
  @SuppressLint("ClickableViewAccessibility")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val xml = ActivityHomeBinding.inflate(layoutInflater)
    binding = xml

    setContentView(xml.root)

    previewContainer = xml.zoomablePreviewContainer

    xml.homeBottomBar.homeButton.setOnClickListener {
      onHomeClicked(it)
    }
    xml.homeBottomBar.exploreButton.setOnClickListener {
      onExploreClicked(it)
    }
    xml.homeBottomBar.submitButton.setOnClickListener {
      onSubmitClicked(it)
    }
    // The listener sits on the wrapper view rather than notificationsButton itself, so a tap
    // anywhere in the wrapper opens Notifications.
    xml.homeBottomBar.notificationsButtonWrapper.setOnClickListener {
      onNotificationsClicked(it)
    }
    xml.homeBottomBar.profileButton.setOnClickListener {
      onProfileClicked(it)
    }
    GlobalStateData.unreadAlertsLive.observe(this) {
      updateNewNotificationsBadge(xml, it)
    }
    // BaseActivity.isActive is used once: when set, the stored session flag is applied and
    // isActive is cleared, so later creations skip this step.
    val introOnCreate = BaseActivity.isActive
    if (introOnCreate) {
      applyBottomBarFlag(BaseActivity.sessionState.get())
      BaseActivity.isActive = false
    }

    // onFlagChanged compares each delivered login value with sessionState and acts only on a
    // change.
    GlobalStateData.loggedInLive.observe(this) { onFlagChanged(it) }
    launchedFromIntent = false

    // The handlers for messageEvents, snackbarEvents, SubmitUploaderService.actions,
    // InAppManager.messages and RateUsManager set the value back to null or false after handling
    // it, which is how one value is handled once rather than again on the next delivery; null
    // values are skipped.
    GlobalStateData.messageEvents.observe(this) {
      showSnackbar(xml, it)
    }
    GlobalStateData.visibleRect.observe(this) {
      animateZoomPreview(xml, it)
    }
    GlobalStateData.unreadCountEvents.observe(this) {
      updateTabTitleSafe(xml, it)
    }
    GlobalStateData.snackbarEvents.observe(this) {
      showReportSuccess(it)
    }
    SubmitUploaderService.actions.observe(this) {
      updateSubmitPopup(xml, this, it)
    }
    RateUsManager.rateUsVisibility.observe(this) {
      handleConsent(it)
    }
    // Pairs with onActivityResult, which toasts when request code 4649 returns RESULT_OK, and with
    // the completion listener registered in onResume.
    AppUpdateHelper.checkForUpdate(this)
    InAppManager.messages.observe(this) { msg ->
      updateInAppNotification(xml, this, msg)
    }

    // If the container already has a layout, the IME state is read at once and the listener
    // attached; otherwise both wait for its first layout change.
    val imeContainer = xml.zoomablePreviewContainer
    fun attachGlobalLayoutListener() {
      val viewTreeObserver = imeContainer.viewTreeObserver
      viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }
    if (ViewCompat.isLaidOut(imeContainer) && !imeContainer.isLayoutRequested) {
      GlobalStateData.setKeyboardVisible(KeyboardUtils.isImeVisible(imeContainer))
      attachGlobalLayoutListener()
    } else {
      imeContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
          v: View,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int
        ) {
          // The one-shot listener removes itself, so the first reading and the attach of
          // globalLayoutListener each happen only once.
          v.removeOnLayoutChangeListener(this)
          GlobalStateData.setKeyboardVisible(KeyboardUtils.isImeVisible(v))
          attachGlobalLayoutListener()
        }
      })
    }

    // On recreation from saved state, start-page choice, intent routing and the temp-image sweep
    // are all skipped; the tab selection comes back in onRestoreInstanceState.
    if (savedInstanceState != null) {
      //this is restoring from saved state. no need to execute this code
      return
    }

    // coldStart is true only when OverlayState was not yet marked visible; marking it here makes
    // any later creation a warm start.
    val coldStart = !OverlayState.getVisible()
    OverlayState.setVisible(true)

    // On a warm start, a routable intent goes straight to IntentRouter with false, skipping the
    // start-page choice, the second route call and the sweep.
    if (!coldStart && IntentRouter.shouldRoute(intent)) {
      IntentRouter.route(this, intent, false)
      return
    }

    // The when branches are tried in order: profile with a non-empty username, notes, deviation
    // id, logged-in user (Home), then Browse. For example, USER_PROFILE with an empty username
    // plus deviationid abc opens the deviation. Only the first three set launchedFromIntent.
    val startPage = intent.getSerializableExtra("home_start_page") as? StartPage
    val deviationId = intent.getStringExtra("deviationid")
    val uname = intent.getStringExtra("home_profile_username")
    when {
      startPage == StartPage.USER_PROFILE && !uname.isNullOrEmpty() -> {
        launchedFromIntent = true
        NavigationUtilsKt.openProfile(this, uname, SlideDirection.NONE, false)
      }
      startPage == StartPage.HOME_NOTES -> {
        launchedFromIntent = true
        this.findNavController().navigateWithTransition(
          R.id.notesFragment, null, SlideDirection.NONE, true
        )
      }
      deviationId != null -> {
        launchedFromIntent = true
        this.findNavController().navigateWithTransition(
          R.id.deviationContainerFragment,
          bundleOf("deviationid" to deviationId),
          SlideDirection.NONE, true
        )
      }
      DAMobileApplication.serviceLocator.apiClient.isUserSession() -> {
        this.findNavController().navigateWithTransition(
          R.id.homeFragment, null, SlideDirection.NONE, true
        )
      }
      else -> {
        this.findNavController().navigateWithTransition(
          R.id.browseFragment, null, SlideDirection.NONE, true
        )
      }
    }
    // Whatever branch ran, the intent is then passed to IntentRouter with true before old temp
    // images are swept.
    IntentRouter.route(this, intent, true)
    clearTempImages()
  }

  /**
   * Removes the listener that onCreate attached after the first layout.
   */
  override fun onDestroy() {
    super.onDestroy()
    binding?.zoomablePreviewContainer
      ?.viewTreeObserver
      ?.removeOnGlobalLayoutListener(globalLayoutListener)
  }

  fun attachLongPressListener() {
    binding?.longPressLayout?.initGestureDetector(this)
  }

  /**
   * Locks the sliding panel, drops its outside listener, empties the sliding container and closes
   * the pane.
   */
  fun releaseLayoutViews() {
    binding?.slidingPanel?.slidable = false
    binding?.slidingPanel?.setOutsideListener(null)
    binding?.slidingContainer?.removeAllViews()
    binding?.slidingPanel?.closePane()
  }

  /**
   * After the base work, this notifies graduationHandler, starts any pendingIntent once, shows or
   * hides the bar by bottomBarEnabled and opens Home.
   */
  override fun markIntroShown() {
    super.markIntroShown()
    DAMobileApplication.serviceLocator.apiClient.graduationHandler.onActivityResumed(this)
    pendingIntent?.let {
      startActivity(it)
      pendingIntent = null
    }
    binding?.homeBottomBar?.root?.apply {
      visibility = if(bottomBarEnabled) View.VISIBLE else View.GONE
      // Runs inside the apply block, so Home opens only when the bottom bar view exists.
      openHome()
    }
  }

  /**
   * The request is stored even when it cannot be honoured: with visible true but no user session,
   * the bar stays GONE, yet bottomBarEnabled is true, so a later markIntroShown shows it.
   */
  fun updateBottomBarVisibility(visible: Boolean) {
    bottomBarEnabled = visible
    binding?.homeBottomBar?.root?.visibility =
        if (visible && DAMobileApplication.serviceLocator.apiClient.isUserSession())
          View.VISIBLE
        else
          View.GONE
  }

  /**
   * NOOP and the current tab return early; otherwise every tab is reset and deselected, then the
   * new tab animates and is marked selected, while NONE just clears them all.
   */
  fun selectBottomBarButton(newButton: MainTab) {
    if (newButton == MainTab.NOOP
        || bottomBarState?.selectedButton ==  newButton) {
      return
    }
    bottomBarState?.selectedButton = newButton
    var selected: View?
    val allButtons = listOf<ImageView?>(
      binding?.homeBottomBar?.homeButton,
      binding?.homeBottomBar?.exploreButton,
      binding?.homeBottomBar?.submitButton,
      binding?.homeBottomBar?.notificationsButton,
      binding?.homeBottomBar?.profileButton
    )
    // The animation is cancelled before progress goes to 0, so a running animation cannot move the
    // icon past its reset frame.
    for (bottomBarButton in allButtons) {
      (bottomBarButton as? LottieAnimationView)?.cancelAnimation()
      (bottomBarButton as? LottieAnimationView)?.progress = 0f
      bottomBarButton?.isSelected = false
    }
    if (newButton != MainTab.NONE) {
      // The Lottie cast gives null for a view that is not a LottieAnimationView, so the view is
      // looked up again to set isSelected either way.
      selected = findBottomBarButtonView(newButton) as? LottieAnimationView
      selected?.playAnimation()
      selected = findBottomBarButtonView(newButton)
      selected?.isSelected =  true
    }
  }

  /** The tooltip layer over the screen, where the older screens show their tours. */
  val toolTipLayout: DAToolTipRelativeLayout by lazy {
    // Built and added to the tooltip layout on first access; an access before onCreate binds the
    // views leaves it unattached.
    DAToolTipRelativeLayout(this).also { binding?.tooltipLayout?.addView(it) }
  }

  /** The floating button at the bottom of the screen that the older screens fill in. */
  val bottomBarContainer: FrameLayout by lazy {
    (layoutInflater.inflate(R.layout.home_floating_button, binding?.tooltipLayout, false) as FrameLayout)
      .also { binding?.tooltipLayout?.addView(it) }
  }

  /** Opens search with the given query. */
  fun search(query: String) {
    this.findNavController().navigateWithTransition(R.id.searchFragment, bundleOf("search_query" to query))
  }

  /** Shows the new-notifications badge as the session's unread state stands. */
  fun countUnreadNotifications() {
    // Shows the badge when a user session exists and hides it otherwise; nothing is counted here.
    binding?.let { updateNewNotificationsBadge(it, DAMobileApplication.serviceLocator.apiClient.isUserSession()) }
  }

  fun setLongPressEnabled(enabled: Boolean) {
    binding?.longPressLayout?.enabled = enabled
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Request code 4649 with RESULT_OK shows the update-downloading toast; any other result is
    // ignored here.
    if (requestCode == 4649 && resultCode == Activity.RESULT_OK) {
      Res.toastFormatted(R.string.update_downloading)
    }
  }

  /**
   * The clicked view is ignored; each handler just forwards to its open* method.
   */
  private fun onHomeClicked(view: View) = openHome()
  private fun onExploreClicked(view: View) = openBrowse()
  private fun onSubmitClicked(view: View) = openSubmit()
  private fun onNotificationsClicked(view: View) = openNotifications()
  private fun onProfileClicked(view: View) = openProfile()

  /**
   * Bundles with an action key are commands for the uploader, such as the RESUME and CANCEL ones
   * this class sends, so they are skipped. A status bundle with a deviationid marks a finished
   * upload; any other drives the progress display.
   */
  private fun updateSubmitPopup(xml: ActivityHomeBinding, activity: HomeActivity, action: Bundle?) {
    if (action == null || action["action"] != null) {
      return
    }
    val deviationId = action.getString("deviationid")
    val uploadProgress = action.getInt("progress")
    val imageBitmap = action.getParcelable<Bitmap>("stash_media")
    val isEdit = action.getBoolean("is_update")
    // Finished state: full-width background, stars and an Open button that leads to the new
    // deviation, with Cancel hidden.
    if (deviationId != null) {
      xml.homeBottomBar.submittingPopup.apply {
        text.text = action.getString("title")
        background.scaleX = 1f
        stars.visibility = View.VISIBLE
        progress.isVisible = false
        openButton.visibility = View.VISIBLE
        cancelButton.visibility = View.GONE
        openButton.setOnClickListener {
          openDeviationFromPopup(this, activity, deviationId, it)
        }
        // Edits hide the popup after 0 ms, on the next message loop; new submissions wait the
        // configured stay time.
        val stayTime = if (isEdit) 0L else Res.getInteger(R.integer.submit_popup_stay_time_ms).toLong()
        root.postDelayed({
          root.visibility = View.GONE
        }, stayTime)
      }
      // Clearing the value re-delivers null to the observer, which returns early, so the finished
      // state is not processed again.
      SubmitUploaderService.actions.value = null
    } else {
      xml.homeBottomBar.submittingPopup.apply {
        root.visibility = View.VISIBLE
        outerPanel.clipToOutline = true
        if (imageBitmap != null) {
          image.setImageBitmap(imageBitmap)
        }
        text.text = action.getString("title")
        // A progress of 40 gives a background scaleX of 0.4; -1 marks failure, which shows the
        // error text and Retry and hides the progress bar and Cancel.
        progress.progress = uploadProgress
        background.scaleX = uploadProgress / 100f
        progress.isVisible = uploadProgress != -1
        errorMessage.isVisible = uploadProgress == -1
        retryButton.isVisible = uploadProgress == -1
        cancelButton.isVisible = uploadProgress != -1
        stars.isVisible = false
        openButton.isVisible = false
        retryButton.setOnClickListener {
          resumeSubmit(it)
        }
        cancelButton.setOnClickListener {
          cancelSubmit(xml, it)
        }
      }
    }
  }

  /**
   * Hides the popup, then opens the deviation through NavigationUtilsKt; the clicked view is not
   * used.
   */
  @Suppress("UNUSED_PARAMETER")
  private fun openDeviationFromPopup(xml: LoadingErrorBinding, activity: HomeActivity, deviationId: String, view: View) {
    xml.root.visibility = View.GONE
    NavigationUtilsKt.openDeviation(
      activity, deviationId = deviationId
    )
  }

  /**
   * The bundle carries an action key, so updateSubmitPopup skips it and it only reaches the
   * uploader.
   */
  private fun resumeSubmit(view: View) {
    SubmitUploaderService.actions.value = bundleOf(
      "action" to SubmitUploaderService.Companion.UploadAction.RESUME
    )
  }

  /**
   * Hides the popup before sending CANCEL, so it vanishes whatever the uploader reports next.
   */
  private fun cancelSubmit(xml: ActivityHomeBinding, view: View) {
    xml.homeBottomBar.submittingPopup.root.visibility = View.GONE
    SubmitUploaderService.actions.value = bundleOf(
      "action" to SubmitUploaderService.Companion.UploadAction.CANCEL
    )
  }

  /**
   * Acts only on true: it shows the rate prompt, then sets the value to false so the prompt shows
   * once; the false that follows changes nothing.
   */
  private fun handleConsent(enabled: Boolean) {
    if (enabled) {
      RateUsManager.promptRateUs(this)
      RateUsManager.rateUsVisibility.value = false
    }
  }

  /**
   * A null rect fades the panels out. Otherwise the four fade panels are scaled to the gaps
   * between rect and the long-press layout's visible rect, then faded to 0.8 alpha. For example,
   * root left 0 and rect left 120 give fadeLeft.scaleX 120.
   */
  private fun animateZoomPreview(xml: ActivityHomeBinding, rect: Rect?) {
    if (rect == null) {
      xml.fadePanels.animate().alpha(0f).setDuration(300).start()
    } else {
      val rootRect = xml.longPressLayout.getGlobalVisibleRect()
      xml.fadeLeft.scaleX = rect.left - rootRect.left.toFloat()
      xml.fadeTop.scaleY = rect.top - rootRect.top.toFloat()
      xml.fadeRight.scaleX = rootRect.right - rect.right.toFloat()
      xml.fadeBottom.scaleY = rootRect.bottom - rect.bottom.toFloat()
      xml.fadePanels.animate().alpha(0.8f).setDuration(300).start()
    }
  }

  /**
   * The Unit payload is only a signal: any non-null value shows the confirm dialog, then the event
   * is reset.
   */
  private fun showReportSuccess(message: Unit?) {
    if (message == null) {
      return
    }
    ConfirmDialogFragment()
      .setTitle(Res.getString(R.string.report_success_title))
      .setMessage(Res.getString(R.string.report_success_message))
      .setPositiveButton(Res.getString(R.string.ok), null)
      .show(supportFragmentManager, "report_success")
    GlobalStateData.snackbarEvents.value = null
  }

  private fun showSnackbar(xml: ActivityHomeBinding, msg: GlobalStateData.GlobalMessage?) {
    if (msg == null) {
      return
    }

    // While the sliding panel's nbVisible is true, no snackbar shows, but the event is still
    // cleared below, so that message is dropped.
    if (!xml.slidingPanel.nbVisible) {
      msg.apply {
        DASnackbar.create(xml.longPressLayout)
          .setMessage(message)
          .setIcon(icon)
          .setAction(actionLabel, action)
          .attachLifecycle(lifecycle)
          .setDuration(duration)
          .show()
      }
    }
    GlobalStateData.messageEvents.value = null
  }

  /**
   * Ignores a value equal to the stored flag, so the bar is shown or hidden only on a change.
   */
  private fun onFlagChanged(show: Boolean) {
    if (BaseActivity.sessionState.get() == show) {
      return
    }
    applyBottomBarFlag(show)
  }

  /**
   * Browse opens only when the bottom bar view exists, since the call sits inside the apply block.
   */
  private fun hideBottomBar() {
    binding?.homeBottomBar?.root?.apply {
      visibility = View.GONE
      openBrowse()
    }
  }

  /**
   * Null hides the banner. A message that arrives while the banner is visible is ignored, not
   * queued, and an empty avatar clears the image controller.
   */
  private fun updateInAppNotification(
    xml: ActivityHomeBinding, activity: HomeActivity, message: InAppMessage?
  ) {
    if (message == null) {
      xml.inAppNotification.root.visibility = View.GONE
      return
    }

    if (xml.inAppNotification.root.visibility == View.VISIBLE) {
      return
    }
    if (message.userAvatar.isNullOrEmpty()) {
      xml.inAppNotification.userAvatar.controller = null
    } else {
      ImageLoadUtils.loadUri(
        xml.inAppNotification.userAvatar, Uri.parse(message.userAvatar)
      )
    }
    xml.inAppNotification.message.text = message.message
    xml.inAppNotification.root.setOnClickListener {
      openInAppMessage(activity, message, it)
    }
    // A new swipe-to-dismiss touch listener is set each time a message is shown.
    xml.inAppNotification.root.setOnTouchListener(SwipeDismissTouchListener())
    xml.inAppNotification.root.visibility = View.VISIBLE
  }

  /**
   * Clearing messages first re-delivers null, which hides the banner; the message's intent, if
   * any, then starts.
   */
  private fun openInAppMessage(activity: HomeActivity, message: InAppMessage, view: View) {
    InAppManager.messages.value = null
    message.actionIntent?.let { activity.startActivity(it) }
  }

  private fun updateNewNotificationsBadge(xml: ActivityHomeBinding, isLoggedIn: Boolean) {
    xml.homeBottomBar.newNotificationsBadge.apply {
      visibility = if (isLoggedIn) View.VISIBLE else View.GONE
    }
  }

  /**
   * The pair holds the text and its gravity; a null value clears the text but leaves the last
   * gravity.
   */
  private fun updateTabTitleSafe(xml: ActivityHomeBinding, value: Pair<CharSequence?, Int>?) {
    if (value != null) {
      xml.actionText.text = value.first
      xml.actionText.gravity = value.second
    } else {
      xml.actionText.text = null
    }
  }
  /**
   * onCreate reads this from the home_start_page extra through getSerializableExtra and acts only
   * on USER_PROFILE and HOME_NOTES.
   */
  enum class StartPage(val tag: String) {
    HOME("home"),
    HOME_EXPLORE("home_explore"),
    HOME_NOTIFICATIONS("home_notifications"),
    HOME_SUBMIT("home_submit"),
    HOME_NOTES("home_notes"),
    HOME_SEARCH("home_search"),
    USER_PROFILE("user_profile"),
    HOME_WATCH_RECOMMENDATION("home_watch_recommendation"),
  }

  /**
   * The top fragment gets the back press first, but only if it is a NavigationHolder.
   */
  override fun onBackPressed() {
    val current = supportFragmentManager.getLastChildFragment()
    // Only delegates to the default back handling when the current fragment did not consume it
    if ((current as? NavigationHolder)?.onBackPressed() != true) {
      super.onBackPressed()
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Only the selected tab is saved; the animation state is not.
    outState.putParcelable("selected_bottom_bar_state", bottomBarState)
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)

    // A missing key keeps the current state; a restored tab is marked selected without its Lottie
    // animation playing.
    savedInstanceState.getParcelable<BottomBarState>("selected_bottom_bar_state")?.let {
      bottomBarState = it
      if (it.selectedButton != MainTab.NONE) {
        val selected = findBottomBarButtonView(it.selectedButton)
        selected?.isSelected = true
      }
    }
  }

  override fun onResume() {
    super.onResume()
    AppUpdateHelper.registerCompletionListener()
  }

  override fun onStop() {
    super.onStop()
    // Closes any open long-press menu when the activity stops.
    binding?.longPressLayout?.dismissMenu()
  }

  /**
   * Parcels hold only the enum name, and createFromParcel rebuilds it with valueOf, so renaming a
   * MainTab constant makes older saved state throw on restore, as does a null string through the
   * !!.
   */
  class BottomBarState(var selectedButton: MainTab) : Parcelable, Serializable {

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
      out.writeString(selectedButton.name)
    }

    companion object {

      @JvmField
      val CREATOR: Parcelable.Creator<BottomBarState> = object : Parcelable.Creator<BottomBarState> {
        override fun createFromParcel(parcel: Parcel): BottomBarState {
          return BottomBarState(MainTab.valueOf(parcel.readString()!!))
        }

        override fun newArray(i: Int): Array<BottomBarState?> {
          return arrayOfNulls(i)
        }
      }
    }
  }


}
