/*
 * Builds the home screen: a two-page pager under a collapsible app bar, with a verification
 * banner, tab buttons with badges, a chat menu action and an optional sliding side pane. Lifecycle
 * hooks create and release the bindings, and onViewCreated wires LiveData from HomeViewModel and
 * GlobalStateData to small handler methods that update views. When the sidebar-open flag becomes
 * true, setupSlidingLayout installs the pane and starts rebinding the app bar on every feed item,
 * switching between the home toolbar and a user toolbar. The pane's slide listener keeps
 * SideBarViewModel.isExpanded current, and onBackPressed reads that flag to decide how a back
 * press is consumed.
 */
package com.zenvovio.android.damobile.home

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import ui.imagepicker.BaseFragment
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.activity.MainTab
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.findCurrentFragment
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import com.google.android.material.appbar.AppBarLayout
import app.ui.binding.FragmentHomeBinding
import app.ui.binding.GroupToolbarBinding
import app.ui.binding.HomeToolbarBinding
import app.feed.sheet.ConfirmDialogFragment
import app.feed.item.FeedData
import app.feed.item.UserHeaderItem
import navigation.BackNavigationListener
import views.SlideListener

class HomeFragment :
    BaseFragment(),
    BackNavigationListener {

    /**
     * Both view bindings, the adapter, the chat action view and the offset listener are nulled in
     * onDestroyView, so every access goes through a safe call.
     */
    private var mainBinding: FragmentHomeBinding? = null
    private var contentBinding: HomeToolbarBinding? = null
    private var pagerAdapter: HomePagerAdapter? = null
    private var chatActionView: View? = null
    /**
     * Holds the listener last added to the app bar, so bindUserToolbar can remove it before adding
     * a new one.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    private val homeViewModel: HomeViewModel by viewModels { ViewModelFactory(this, arguments) }
    private val slidingViewModel: SideBarViewModel by viewModels { ViewModelFactory(this, arguments) }

    /**
     * Acts only when the pager's current page is a HomeFeedFragment. It expands the app bar
     * without animation, then clears the feed's scroll position.
     */
    override fun scrollToTop() {
        val activeFragment = mainBinding?.viewPager?.findCurrentFragment(childFragmentManager)
        val feedFragment = if (activeFragment is HomeFeedFragment) {
            activeFragment
        } else {
            null
        } ?: return
        mainBinding?.appBar?.setExpanded(true, false)
        feedFragment.clearRecyclerScroll()
    }

    /**
     * Returns null while an initial group value is set, otherwise HOME.
     */
    override fun getTab(): MainTab? {
        if (slidingViewModel.initialGroupValue != null) return null
        return MainTab.HOME
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is inflated with attachToRoot false; the returned root becomes the
        // fragment's view.
        mainBinding = FragmentHomeBinding.inflate(inflater, container, false)
        pagerAdapter = HomePagerAdapter(this)
        homeViewModel.refreshFeedItem()
        // Create the sidebar view model together with the view
        slidingViewModel
        return mainBinding?.root
    }

    /**
     * Releases every view-bound reference so nothing keeps the destroyed view hierarchy alive;
     * detaching the pager adapter happens before the binding is dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mainBinding?.viewPager?.adapter = null
        pagerAdapter = null
        mainBinding = null
        contentBinding = null
        chatActionView?.setOnClickListener(null)
        chatActionView = null
        offsetListener = null
        homeViewModel.clearSubtitle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attachToRoot is true, so the home toolbar becomes a child of the app bar at once;
        // bindUserToolbar later moves it and its buttons panel around.
        contentBinding = HomeToolbarBinding.inflate(
            LayoutInflater.from(context),
            mainBinding?.appBar,
            true
        )
        GlobalStateData.userNameLive.observe(viewLifecycleOwner) { onSearchQueryChanged(it) }
        GlobalStateData.matureLive.observe(viewLifecycleOwner) { onPanelVisibilityChanged(it) }
        homeViewModel.emailResent.observe(viewLifecycleOwner) { showEmailSentDialog(it) }

        mainBinding?.verificationResend?.setOnClickListener { onRefreshClick(it) }
        mainBinding?.verificationChangeEmail?.setOnClickListener { openGeneralSettings(it) }
        homeViewModel.sidebarOpen.observe(viewLifecycleOwner) { onSlidingStateChanged(it) }

        mainBinding?.viewPager?.setOffscreenPageLimit(-1)
        mainBinding?.viewPager?.adapter = pagerAdapter
        // Each page change reports the position to the view model and re-expands the app bar
        // without animation.
        mainBinding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                homeViewModel.selectTab(position)
                mainBinding?.appBar?.setExpanded(true, false)
            }
        })
        homeViewModel.showSidebarButton.observe(viewLifecycleOwner) { onSlidableChanged(it) }

        contentBinding?.buttonsPanel?.deviationsButton?.setOnClickListener { selectFirstTab(it) }
        contentBinding?.buttonsPanel?.postsButton?.setOnClickListener { selectSecondTab(it) }
        homeViewModel.feedItemLiveData.observe(viewLifecycleOwner) { updateTitle(it) }
        homeViewModel.currentTab.observe(viewLifecycleOwner) { updateTabSelection(it) }

        homeViewModel.getBadgeDeviations().observe(viewLifecycleOwner) { applyHeaderAlpha(it) }
        homeViewModel.getBadgePosts().observe(viewLifecycleOwner) { applyFadeAlpha(it) }
        GlobalStateData.unreadNotificationsLive.observe(viewLifecycleOwner) { onNotificationCountUpdate(it) }
        GlobalStateData.unreadNotesLive.observe(viewLifecycleOwner) { onChatBadgeUpdate(it) }

        homeViewModel.getRefreshing().observe(viewLifecycleOwner) { onToolbarVisibilityChanged(it) }
        mainBinding?.nextPostButton?.setOnClickListener { onActionClick(it) }
    }

    private fun onActionClick(action: View) =
        homeViewModel.requestScrollToTop()

    /**
     * A null value returns early, so only non-null emissions open the dialog. clearEmailResent
     * runs even when no activity is available to show it.
     */
    private fun showEmailSentDialog(unit: Unit?) {
        unit ?: return
        activity?.let { host ->
            ConfirmDialogFragment().apply {
                setTitle(Res.getString(R.string.verification_email_sent_dialog_title))
                setMessage(Res.getString(R.string.verification_email_sent_message_default))
                setPositiveButton(Res.getString(R.string.ok), null)
            }.show(host.supportFragmentManager, "email_sent_dialog")
        }
        homeViewModel.clearEmailResent()
    }

    /**
     * A true value shows the posts badge at once. A false value fades it over 200 ms, but only
     * from full opacity, so a badge already fading or hidden is not animated again.
     */
    private fun applyFadeAlpha(shouldShow: Boolean?) {
        val buttonsBinding = contentBinding?.buttonsPanel ?: return
        if (shouldShow == true) {
            buttonsBinding.postsBadge.alpha = 1f
        } else if (buttonsBinding.postsBadge.alpha == 1f) {
            buttonsBinding.postsBadge.animate().alpha(0f).setDuration(200L).start()
        }
    }

    private fun onRefreshClick(action: View) =
        homeViewModel.resendEmail()

    private fun openGeneralSettings(action: View) =
        NavigationUtilsKt.openWebPage(activity, GENERAL_SETTINGS_URL)

    /**
     * Returns true when the press is consumed. If the pane is expanded, the feed item is set to
     * its own value, which re-dispatches it to observers, the flag is cleared and the pane closes.
     * Otherwise a user header item with no initial group opens the pane, and any other case defers
     * to the feed's hideInlineComment result. Non-feed pages return false.
     */
    override fun onBackPressed(): Boolean {
        val active = mainBinding?.viewPager?.findCurrentFragment(childFragmentManager)
        if (active !is HomeFeedFragment) return false
        return if (slidingViewModel.isExpanded) {
            homeViewModel.feedItemLiveData.value = homeViewModel.feedItemLiveData.value
            slidingViewModel.isExpanded = false
            (activity as HomeActivity).getSlidingPane()?.closePane()
            true
        } else {
            val item = homeViewModel.feedItemLiveData.value
            if ((item as? UserHeaderItem)?.user != null && slidingViewModel.initialGroupValue == null) {
                (activity as HomeActivity).getSlidingPane()?.openPane()
                true
            } else {
                active.hideInlineComment()
            }
        }
    }

    /**
     * Only a true value acts; a false value leaves an already-installed sliding layout in place.
     */
    private fun onSlidingStateChanged(open: Boolean) {
        if (open) setupSlidingLayout()
    }

    private fun onSlidableChanged(show: Boolean) {
        (activity as HomeActivity).getSlidingPane()?.slidable = show
    }

    private fun updateTitle(item: FeedData?) {
        contentBinding?.title?.text = homeViewModel.getTitle()
    }

    /**
     * Index 0 marks the deviations button and text, index 1 the posts ones. The pager is moved,
     * without smooth scrolling, only when it is not already on the selected page.
     */
    private fun updateTabSelection(selected: Int?) {
        contentBinding?.buttonsPanel?.apply {
            deviationsButton.isSelected = selected == 0
            deviationsText.isSelected = selected == 0
            postsButton.isSelected = selected == 1
            postsText.isSelected = selected == 1
        }
        val active = mainBinding?.viewPager?.currentItem
        if (selected != active) {
            mainBinding?.viewPager?.setCurrentItem(
                selected!!,
                false
            )
        }
    }

    /**
     * Same rule as applyFadeAlpha, applied to the deviations badge.
     */
    private fun applyHeaderAlpha(shouldShow: Boolean?) {
        val b = contentBinding?.buttonsPanel ?: return
        if (shouldShow == true) {
            b.deviationsBadge.alpha = 1f
        } else if (b.deviationsBadge.alpha == 1f) {
            b.deviationsBadge.animate().alpha(0f).setDuration(200L).start()
        }
    }

    /**
     * The View parameter shadows the property name, hence this.mainBinding.
     */
    private fun selectFirstTab(mainBinding: View) =
        this.mainBinding?.viewPager?.setCurrentItem(0)

    private fun selectSecondTab(mainBinding: View) =
        this.mainBinding?.viewPager?.setCurrentItem(1)

    private fun onSearchQueryChanged(username: String?) {
        // Reset feed when there is no user name
        if (username == null || username.isBlank()) {
            homeViewModel.reset()
        }
    }

    private fun onPanelVisibilityChanged(isVerified: Boolean) {
        // The verification banner is shown only to users whose email is not verified.
        mainBinding?.verificationBanner?.let { view ->
            view.visibility = if (isVerified) View.GONE else View.VISIBLE
        }
    }

    private fun onShouldShowChanged(show: Boolean) {
        contentBinding?.newBadge?.let { view ->
            view.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * The next-post button is visible only while refreshing is true.
     */
    private fun onToolbarVisibilityChanged(isRefreshing: Boolean) {
        mainBinding?.nextPostButton?.let { view ->
            view.visibility = if (isRefreshing) View.VISIBLE else View.GONE
        }
    }

    /**
     * The chat badge shows if either unread flag is true, e.g. no unread notes but unread
     * notifications still shows it.
     */
    private fun onChatBadgeUpdate(unreadNotes: Boolean) {
        setChatBadgeVisible(unreadNotes || GlobalStateData.unreadNotificationsLive.value == true)
    }

    private fun onNotificationCountUpdate(unread: Boolean) {
        setChatBadgeVisible(unread || GlobalStateData.unreadNotesLive.value == true)
    }

    private fun onNavigationStateChanged(newContent: NewContent) {
        homeViewModel.setNewContent(newContent)
    }

    /**
     * Rebuilds the app bar for the given item. A user header item swaps in the group toolbar and
     * moves the buttons panel beneath it; any other item restores the home toolbar with the panel
     * inside it. A view can have only one parent, so the panel is removed from its current parent
     * before each addView.
     */
    private fun bindUserToolbar(toolbar: GroupToolbarBinding, item: FeedData) {
        (activity as HomeActivity).getSlidingPane()?.closePane()
        val user = (item as? UserHeaderItem)?.user

        homeViewModel.onFeedItemSelected(item)
        mainBinding?.appBar?.setExpanded(true, false)
        if (user != null) {
            mainBinding?.appBar?.removeAllViews()
            mainBinding?.appBar?.addView(toolbar.root)
            // Expansion follows the view model's loading flag, which onAppBarOffsetChanged updates
            // as the bar scrolls.
            mainBinding?.appBar?.setExpanded(homeViewModel.isLoadingEnabled(), false)
            // Move buttons binding to app bar
            (contentBinding?.buttonsPanel?.root?.parent as ViewGroup?)?.removeView(
                contentBinding?.buttonsPanel?.root
            )
            mainBinding?.appBar?.addView(contentBinding?.buttonsPanel?.root)
            updateToolbarMenu(item)
            toolbar.groupTitle.text = user.userName
            homeViewModel.feedItemLiveData.observe(viewLifecycleOwner) { next ->
                bindToolbarProfile(toolbar, user, next)
            }
            homeViewModel.badgeRefreshEvent.observe(viewLifecycleOwner) { refreshUnreadState(it) }
            toolbar.watchButton.bind(user) { onUserActionClick(user, it) }
            // Rebind the watch button when the user states change
            homeViewModel.userStates.observe(viewLifecycleOwner) { updates ->
                bindFollowButton(toolbar, user, updates)
            }
            ImageLoadUtils.loadUri(toolbar.groupIcon, Uri.parse(user.userIconURL))
            toolbar.backButton.setOnClickListener { onBackClick(it) }
            // Removing the previous listener first keeps a single listener driving the motion
            // layout across repeated binds.
            offsetListener?.let { mainBinding?.appBar?.removeOnOffsetChangedListener(it) }
            val listener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                onAppBarOffsetChanged(toolbar, appBarLayout, verticalOffset)
            }
            offsetListener = listener
            mainBinding?.appBar?.addOnOffsetChangedListener(listener)
        } else {
            mainBinding?.appBar?.removeAllViews()
            mainBinding?.appBar?.addView(contentBinding?.root)
            (contentBinding?.buttonsPanel?.root?.parent as ViewGroup?)?.removeView(
                contentBinding?.buttonsPanel?.root
            )
            // Index 0 places the panel first among the toolbar root's children, drawn beneath
            // later siblings.
            contentBinding?.root?.addView(contentBinding?.buttonsPanel?.root, 0)
            // Keep the buttons panel at the bottom of the toolbar
            contentBinding?.buttonsPanel?.root?.let { panel ->
                val params = contentBinding?.buttonsPanel?.root?.layoutParams as? FrameLayout.LayoutParams
                params?.gravity = Gravity.BOTTOM
                panel.layoutParams = params
            }
            updateToolbarMenu(item)
        }
        homeViewModel.sidebarVisible.observe(viewLifecycleOwner) { visible ->
            onShouldShowChanged(visible)
        }
        homeViewModel.newContent.observe(viewLifecycleOwner) { changeState ->
            onNavigationStateChanged(changeState)
        }
    }

    /**
     * Shows the tagline, or an empty string when no profile exists. A missing or zero watcher
     * count gives an empty count text; 5 watchers gives the formatted deviants_count string.
     */
    private fun bindToolbarProfile(toolbar: GroupToolbarBinding, user: DVNTUser, item: FeedData?) {
        toolbar.description.text = user.profile?.tagLine.orEmpty()
        val deviants = user.stats?.watchers?.takeIf { it >= 1 } ?: 0
        toolbar.groupCount.text = if (deviants >= 1) Res.getString(R.string.deviants_count, deviants) else ""
    }

    private fun refreshUnreadState(next: Unit?) =
        homeViewModel.updateBadgeCounts()

    private fun onUserActionClick(user: DVNTUser, action: View) =
        watchUser(user = user)

    private fun watchUser(user: DVNTUser) =
        homeViewModel.watchUser(user) {}

    private fun bindFollowButton(
        toolbar: GroupToolbarBinding,
        user: DVNTUser,
        updates: Map<*, *>?
    ) {
        toolbar.watchButton.bind(user) { onFollowClick(user, it) }
    }

    private fun onFollowClick(user: DVNTUser, it: View) =
        watchUser(user = user)

    private fun onToolbarImageClick(itemView: View) =
        (activity as HomeActivity).getSlidingPane()?.openPane()

    private fun onBackClick(itemView: View) =
        (activity as HomeActivity).onBackPressed()

    /**
     * Returning true marks the long click as handled, so no further long-click handling runs.
     */
    private fun onLongClickConsumed(view: View): Boolean = true

    /**
     * verticalOffset is 0 when fully expanded and negative as the bar collapses. With an offset of
     * -150 and a scroll range of 300, progress is 150 / 300 = 0.5. Without a binding, dividing by
     * Float.MAX_VALUE gives a progress near 0.
     */
    private fun onAppBarOffsetChanged(
        toolbar: GroupToolbarBinding,
        appBarLayout: AppBarLayout,
        verticalOffset: Int
    ) {
        val offset = -verticalOffset.toFloat()
        val totalScroll = mainBinding?.appBar?.let { it.totalScrollRange.toFloat() } ?: Float.MAX_VALUE
        val progress = offset / totalScroll
        toolbar.motionLayout.setProgress(progress)
        val appBar = mainBinding?.appBar
        // The bar counts as fully expanded when its bottom equals its height, meaning its top sits
        // at 0.
        val fullyExpanded = appBar != null && appBar.height - (mainBinding?.appBar?.bottom ?: 0) == 0
        homeViewModel.setLoadingEnabled(fullyExpanded)
    }

    private fun onChatClick(view: View) =
        NavigationUtilsKt.openChat(activity)

    /**
     * The badge is looked up inside the chat action view, so nothing changes when no chat menu is
     * inflated.
     */
    private fun setChatBadgeVisible(show: Boolean) {
        val badge = chatActionView?.findViewById<View>(R.id.badge)
        badge?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Clears the menu and the chat action reference on every call. The chat menu is added back
     * only for items without a user and only while chat is enabled; its badge starts from the
     * current unread values, and later changes arrive through the two badge handlers.
     */
    private fun updateToolbarMenu(item: FeedData) {
        contentBinding?.toolbar?.menu?.clear()
        chatActionView?.setOnClickListener(null)
        chatActionView = null

        val user = (item as? UserHeaderItem)?.user
        if (user == null) {
            if (!GlobalStateData.isChatDisabled()) {
                contentBinding?.toolbar?.inflateMenu(R.menu.chat_menu)
                chatActionView = contentBinding?.toolbar?.menu?.findItem(R.id.menu_chat)?.actionView
                chatActionView?.findViewById<ImageView>(R.id.icon)?.setImageResource(
                    R.drawable.ic_chat
                )
                val show = GlobalStateData.unreadNotificationsLive.value == true ||
                    GlobalStateData.unreadNotesLive.value == true
                setChatBadgeVisible(show)
                chatActionView?.setOnClickListener { onChatClick(it) }
            }
        }
    }

    private fun setupSlidingLayout() {
        // Returns early when the fragment has no activity or no view, since the steps below need
        // both.
        if (activity == null || view == null) return
        val slidingPane = (activity as HomeActivity).getSlidingPane()
        slidingPane?.let { it.setSliderFadeColor(Res.getColor(R.color.slided_out_fade)) }

        contentBinding?.homeToolbarImage?.setOnClickListener { onToolbarImageClick(it) }
        contentBinding?.homeToolbarImage?.setOnLongClickListener { onLongClickConsumed(it) }
        // The pane's content is placed in the activity's fragment manager, replacing whatever the
        // sliding container held.
        activity?.let { host ->
            host.supportFragmentManager.beginTransaction()
                .replace(R.id.slidingContainer, HomeFragment2.newInstance())
                .commit()
        }
        // Keeps isExpanded matching the pane's real state; onBackPressed depends on this flag to
        // choose between closing and opening the pane.
        val listener = object : SlideListener {
            override fun onPanelClosed(state: Boolean) {
                slidingViewModel.isExpanded = false
            }

            override fun onPanelOpened(state: Boolean) {
                slidingViewModel.isExpanded = true
                homeViewModel.onNotificationBarOpened(state)
            }
        }
        (activity as HomeActivity).getSlidingPane()?.setOutsideListener(listener)

        // Inflated without attaching, because bindUserToolbar adds its root to the app bar only
        // for user header items.
        val toolbar = GroupToolbarBinding.inflate(
            LayoutInflater.from(view?.context),
            mainBinding?.appBar,
            false
        )
        // Every feed item emission rebinds the app bar, so switching between user and non-user
        // items swaps the toolbars.
        homeViewModel.feedItemLiveData.observe(viewLifecycleOwner) { item ->
            bindUserToolbar(toolbar, item)
        }
    }

    companion object {
        /**
         * Opened by the banner's change-email action through openGeneralSettings.
         */
        private const val GENERAL_SETTINGS_URL = "https://www.zenvovio.com/settings/general"
    }
}
