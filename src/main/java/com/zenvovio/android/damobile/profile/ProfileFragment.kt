/*
 * Shows a user's profile screen: a collapsing header with cover, avatar, counts, watch and chat
 * controls and a rotating badge strip, above a tabbed pager and an inline comment bar.
 * ProfileViewModel holds the state; the view observes its LiveData, fills the header when a
 * profile arrives, and sends user actions (watch, block, tab jumps, comments, avatar change) back
 * to it. The header's collapse progress comes from the app bar offset divided by a header offset
 * that global-layout listeners store in the view model. The binding lives only between
 * onCreateView and onDestroyView, so callbacks reach it through null checks, while the pager
 * adapter is created once in onCreate and kept across view recreation.
 */
package com.zenvovio.android.damobile.profile

import com.zenvovio.android.damobile.kt_views.LabelledIcon
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.activity.MainTab
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.userAvatarUrl
import com.zenvovio.android.damobile.kt_utils.getSizedImage
import com.zenvovio.android.damobile.kt_utils.hideIfEmpty
import com.zenvovio.android.damobile.kt_utils.isActivityGone
import com.zenvovio.android.damobile.kt_utils.isWatchingUser
import com.zenvovio.android.damobile.submit.SubmitUploaderService
import com.zenvovio.android.damobile.users_list.UsersListFragment
import com.zenvovio.android.damobile.util.DisplayUtils
import com.zenvovio.android.damobile.util.FormatUtils
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.zenvovio.android.damobile.util.KeyboardUtils
import com.zenvovio.android.damobile.util.KeyboardUtils.hideKeyboardForView
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.findNavControllerForView
import com.zenvovio.android.damobile.util.navigateWithTransition
import com.zenvovio.android.damobile.util.TextSpans
import com.zenvovio.android.damobile.view.WatchUserButton
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.user.Badge
import com.zenvovio.android.ktsdk.models.user.CoverDeviation
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import com.zenvovio.android.ktsdk.models.user.DVNTUserProfile
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import app.ui.binding.FragmentProfileBinding
import app.feed.sheet.ConfirmDialogFragment
import ui.imagepicker.BaseFragment
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.BackNavigationListener

class ProfileFragment : BaseFragment(), BackNavigationListener {
    private val viewModel: ProfileViewModel by viewModels {
        ViewModelFactory(this, arguments)
    }

    private var binding: FragmentProfileBinding? = null
    private var pagerAdapter: ProfilePagerAdapter? = null

    /**
     * Only BLOCK_USER is handled; every action type, handled or not, returns true.
     */
    private val feedClickListener = FeedViewClickListener { _, type, _, bundle ->
        when (type) {
            FeedAction.BLOCK_USER -> {
                (bundle?.get("user") as? DVNTUser)?.let { user ->
                    viewModel.blockUser(user) {
                        // Once the block succeeds the screen is left by posting a back press to
                        // the main looper, not by calling it inside the view model callback.
                        Handler(Looper.getMainLooper()).post {
                            activity?.onBackPressed()
                        }
                    }
                }
            }
            else -> {
            }
        }
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate on the child fragment manager, so the same adapter is reattached each
        // time the view is recreated.
        pagerAdapter = ProfilePagerAdapter(childFragmentManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        // Runs on every view creation, so returning to the screen refetches the profile.
        viewModel.resetAndReload()

        binding?.profileToolbar?.apply {
            // Chat, both watch buttons and the back arrow are for other users' profiles; on one's
            // own profile the back slot becomes a settings button and the edit button is shown.
            chatButton.isVisible = !viewModel.isOwnProfile
            chatButton.text = Res.getString(
                if (GlobalStateData.isSessionActive) R.string.title_send_note else R.string.chat
            )
            watchButton.isVisible = !viewModel.isOwnProfile
            giftButton.isVisible = false
            backButton.setImageResource(
                if (viewModel.isOwnProfile) R.drawable.i_105_settings else R.drawable.ic_arrow_back
            )
            (backButton as? LabelledIcon)?.label = Res.getString(if (viewModel.isOwnProfile) R.string.settings_title else R.string.back)

            toolbarWatchButton.isVisible = !viewModel.isOwnProfile
            editProfileButton.isVisible = viewModel.isOwnProfile
        }

        binding?.profileToolbar?.backButton?.setOnClickListener { view ->
            if (viewModel.isOwnProfile) {
                // Settings open only while the API client holds a user session; otherwise tapping
                // the own-profile button does nothing.
                if (DAMobileApplication.serviceLocator.apiClient.isUserSession()) {
                    view.findNavControllerForView().navigateWithTransition(
                        R.id.settingsFragment,
                        bundleOf("user_profile" to viewModel.userProfile.value)
                    )
                }
            } else {
                activity?.onBackPressed()
            }
        }

        viewModel.profileError.observe(viewLifecycleOwner) { error ->
            if (error != null) {
                // The dialog closes back out of the profile; the error is cleared right after
                // showing so a later re-observation does not show it twice.
                ConfirmDialogFragment()
                    .setTitle(Res.getString(error.titleRes))
                    .setMessage(Res.getString(error.messageRes))
                    .setPositiveButton(Res.getString(R.string.ok), null)
                    .setOnCloseListener {
                        activity?.onBackPressed()
                    }
                    .show(requireActivity().supportFragmentManager, "profile_error")

                viewModel.clearProfileError()
            }
        }

        // Runs on each profile emission, including republishes after a watch, so every listener
        // below is rebound to the newest profile object.
        viewModel.userProfile.observe(viewLifecycleOwner) { profile ->
            profile ?: return@observe

            binding?.profileToolbar?.let { header ->
                header.threeDots.setOnClickListener { view ->
                    ProfileViewModel.showProfileMenu(activity, view, profile, feedClickListener)
                }

                setCoverImage(
                    header.cover,
                    profile.coverDeviation
                )
                // With no avatar URL an empty string is parsed and passed to the loader.
                ImageLoadUtils.loadUri(header.avatar, Uri.parse(profile.user?.userAvatarUrl ?: ""))

                if (viewModel.isOwnProfile) {
                    header.avatar.setOnClickListener {
                        // Only the owner can tap the avatar to pick a new image; the result
                        // arrives in onFileSelected.
                        chooseImage()
                    }
                }

                header.username.text =
                    TextSpans.buildUserLabel(context, profile.user, false, header.username.typeface)

                header.tagline.text = profile.tagLine
                // The tagline and speciality rows collapse when their text is empty.
                header.tagline.hideIfEmpty()

                header.speciality.text = ProfileViewModel.buildArtistLabel(profile)
                header.speciality.hideIfEmpty()

                header.aboutArtist.setOnClickListener {
                    activity.findNavController().navigateWithTransition(
                        R.id.profileAboutFragment,
                        bundleOf(
                            "user" to profile
                        )
                    )
                }

                header.chatButton.setOnClickListener {
                    // An active session sends a note to the user; otherwise chat opens by the
                    // user's UUID.
                    if (GlobalStateData.isSessionActive) {
                        NavigationUtilsKt.openCreateNote(
                            activity,
                            profile.user
                        )
                    } else {
                        NavigationUtilsKt.openChat(
                            activity,
                            profile.user?.userUUID
                        )
                    }
                }

                // Because this block runs on every profile emission, old userStates observers are
                // removed first so they do not pile up and rebind the buttons several times per
                // change.
                viewModel.userStates.removeObservers(viewLifecycleOwner)
                viewModel.userStates.observe(viewLifecycleOwner) {
                    header.watchButton.bind(profile.user) {
                        updateWatchCount(profile.user)
                    }
                    header.toolbarWatchButton.bind(profile.user) {
                        updateWatchCount(profile.user)
                    }
                }

                header.watchButton.setStyle(WatchUserButton.Style.BIG_BUTTON)
                // Both watch buttons are also bound straight away, so they show the right state
                // before userStates emits.
                header.watchButton.bind(profile.user) {
                    updateWatchCount(profile.user)
                }
                header.toolbarWatchButton.bind(profile.user) {
                    updateWatchCount(profile.user)
                }

                header.editProfileButton.setOnClickListener {
                    activity.findNavController().navigateWithTransition(
                        R.id.profileEditFragment,
                        bundleOf(
                            "user" to profile
                        )
                    )
                }

                // Watchers come from user.stats, while the deviations count below comes from the
                // profile's own stats.
                header.watchersCount.text = FormatUtils.formatCount(
                    profile.user?.stats?.watchers ?: 0
                )
                header.watchersPanel.setOnClickListener {
                    val user = profile.user ?: return@setOnClickListener
                    activity.findNavController().navigateWithTransition(
                        R.id.usersListFragment,
                        bundleOf(
                            "type" to UsersListFragment.Companion.ListType.USER_WATCHERS,
                            "userid" to user.userUUID,
                            "username" to user.userName,
                            "title" to Res.getString(R.string.watchers),
                            "list_length" to user.stats?.watchers
                        )
                    )
                }
                header.watchingCount.text = FormatUtils.formatCount(
                    profile.user?.stats?.friends ?: 0
                )
                header.watchingPanel.setOnClickListener {
                    val user = profile.user ?: return@setOnClickListener
                    activity.findNavController().navigateWithTransition(
                        R.id.usersListFragment,
                        bundleOf(
                            "type" to UsersListFragment.Companion.ListType.USER_WATCHING,
                            "userid" to user.userUUID,
                            "username" to user.userName,
                            "title" to Res.getString(R.string.watching),
                            "list_length" to (user.stats?.friends ?: 0)
                        )
                    )
                }
                header.deviationsCount.text = FormatUtils.formatCount(
                    profile.stats?.userDeviations ?: 0
                )
                header.deviationsPanel.setOnClickListener {
                    // Tapping the deviations count switches the pager to the gallery tab through
                    // the view model.
                    viewModel.selectTab(ProfileTab.GALLERY)
                }

                // One-shot listener: after the header is laid out it records the app bar's scroll
                // range as the header offset and pins the header root's height to its measured
                // height.
                header.root.viewTreeObserver.apply {
                    val observer = this
                    addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                binding?.let {
                                    viewModel.setHeaderOffset(it.appBar.totalScrollRange.toFloat())
                                    (it.profileToolbar.root.layoutParams as AppBarLayout.LayoutParams).height =
                                        it.profileToolbar.root.height
                                    // Reassigning the same LayoutParams object makes the view
                                    // apply the changed height.
                                    it.profileToolbar.root.layoutParams =
                                        it.profileToolbar.root.layoutParams
                                }
                                // The captured ViewTreeObserver may no longer be alive after the
                                // view is attached, so the listener is removed from the view's
                                // current observer in that case.
                                if (observer.isAlive) {
                                    observer.removeOnGlobalLayoutListener(this)
                                } else {
                                    header.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                }
                            }
                        }
                    )
                }

                updateBadges(profile.badges)
                // Badge views are rebuilt first so the animation ticks find their FrameLayouts in
                // the panel.
                viewModel.startBadgesAnimation()

                header.badgesPanel.setOnClickListener {
                    showBadgesSheet(profile)
                }
                header.giftButton.setOnClickListener {
                    showBadgesSheet(profile)
                }
            }

            // Lets the pager rebuild its pages for the newly loaded profile.
            pagerAdapter?.notifyDataSetChanged()
        }

        // URLs are loaded in order only into badge images that sit below the strip (translationY
        // above zero), the ones the next tick will slide in; imgIndex advances only when a URL
        // exists for that slot.
        viewModel.badgeImages.observe(viewLifecycleOwner) {
            val header = binding?.profileToolbar ?: return@observe
            var imgIndex = 0
            header.badgesPanel.let { panel ->
                panel.children.forEach { view ->
                    if (view is FrameLayout) {
                        view.children.forEach { img ->
                            if (img.translationY > 0) {
                                it.getOrNull(imgIndex)?.let { url ->
                                    ImageLoadUtils.loadUri(
                                        img as SimpleDraweeView,
                                        Uri.parse(url)
                                    )
                                    imgIndex += 1
                                }
                            }
                        }
                    }
                }
            }
        }

        viewModel.badgeAnimationTick.observe(viewLifecycleOwner) { carousel ->
            if (carousel != null) {
                // Each tick animates every image in every badge frame: one at rest (translationY
                // under 10) slides up to -112 and then jumps to 112, below the strip; one below
                // slides back to 0 with an overshoot. Images therefore cycle rest, out the top,
                // wait below, in again.
                lifecycleScope.launch {
                    val header = binding?.profileToolbar ?: return@launch
                    header.badgesPanel.children.forEach { v ->
                        if (v is FrameLayout) {
                            v.children.forEach { img ->
                                if (img.translationY < 10) {
                                    img.animate()
                                        .setDuration(200)
                                        .translationY(-112f)
                                        .withEndAction {
                                            img.translationY = 112f
                                        }
                                        .start()
                                } else {
                                    img.animate()
                                        .setDuration(200)
                                        .translationY(0f)
                                        .setInterpolator(OvershootInterpolator())
                                        .start()
                                }
                            }
                        }
                        // A 40 ms pause between frames staggers the badges so they do not flip all
                        // at once.
                        delay(40)
                    }
                }
            }
        }

        // Show inline comment
        viewModel.selectedDeviation.observe(viewLifecycleOwner) { deviation ->
            if (deviation != null) {
                // A selected deviation opens the inline comment bar keyed by its id; the request
                // is cleared so it is not replayed.
                updateDeviationBinding(deviation, null)
                viewModel.clearSelectedDeviation()
            }
        }
        viewModel.usernameForComment.observe(viewLifecycleOwner) { id ->
            if (id != null) {
                // A username instead keys the comment bar by that name, and sending posts through
                // addNewComment.
                updateDeviationBinding(null, id)
                viewModel.clearUsernameForComment()
            }
        }

        viewModel.selectedTab.observe(viewLifecycleOwner) { tab ->
            if (tab != null) {
                // The tab's ordinal is used as the pager index, and the header is collapsed so the
                // page content is in view.
                binding?.viewpager?.currentItem = tab.ordinal
                binding?.appBar?.setExpanded(false)
                viewModel.clearSelectedTab()
            }
        }

        viewModel.headerExpanded.observe(viewLifecycleOwner) { expanded ->
            binding?.appBar?.setExpanded(expanded)
            binding?.profileToolbar?.let { profile ->
                profile.watchButton.isEnabled = expanded
                profile.chatButton.isEnabled = expanded
                profile.editProfileButton.isEnabled = expanded
            }
        }

        binding?.apply {
            viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    viewModel.setCurrentPage(position)
                }
            })
            viewpager.adapter = pagerAdapter
            tabLayout.setupWithViewPager(binding?.viewpager)
            // Republishes the stored page to the view model once the adapter is attached.
            viewModel.setCurrentPage(viewModel.getCurrentPage())

            // Same one-shot scroll-range capture as the header listener, run when the app bar
            // itself is first laid out.
            appBar.viewTreeObserver.apply {
                val observer = this
                addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            binding?.let {
                                viewModel.setHeaderOffset(it.appBar.totalScrollRange.toFloat())
                            }
                            if (observer.isAlive) {
                                observer.removeOnGlobalLayoutListener(this)
                            } else {
                                appBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                        }
                    }
                )
            }

            // Progress is the scrolled fraction of the header: with an offset of -150 and a header
            // offset of 300, progress is 0.5 and drives the motion layout.
            appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                val percentage = (-verticalOffset
                    .toFloat()
                    .div(viewModel.getHeaderOffset()))
                    .coerceIn(0f, 1f)
                (profileToolbar.motionLayout).progress = percentage

                // The expanded state changes only at the ends, 0 for fully open and 1 for fully
                // collapsed; values in between leave it as is.
                when (percentage) {
                    0f -> viewModel.setHeaderExpanded(true)
                    1f -> viewModel.setHeaderExpanded(false)
                }
            })

            swipeRefreshLayout.setOnRefreshListener {
                viewModel.reload()
                // The spinner is hidden at once and does not wait for the reload to finish.
                binding?.swipeRefreshLayout?.isRefreshing = false
            }

            // The comment bar is shown only while the keyboard is up, and the home bottom bar is
            // hidden for that time.
            GlobalStateData.keyboardLive.observe(viewLifecycleOwner) { isKeyboardVisible ->
                (activity as? HomeActivity)?.updateBottomBarVisibility(!isKeyboardVisible)
                binding?.commentLayout?.root?.isVisible = isKeyboardVisible
            }

            commentLayout.let { section ->
                section.root.setOnClickListener {
                    // Tapping the comment bar's background dismisses the keyboard, which in turn
                    // hides the bar through keyboardLive.
                    section.inlineComment.hideKeyboardForView()
                }

                section.inlineComment.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Text is cached under the bar's tag (a deviation id or username), so each
                        // target keeps its own draft, and the send button shows only when there is
                        // text.
                        viewModel.cacheComment(
                            commentLayout.root.tag as String?,
                            s.toString()
                        )
                        section.sendButton.isVisible = (s?.length ?: 0) > 0
                    }
                })

                KeyboardUtils.observeKeyboard(activity)
            }

            SubmitUploaderService.actions.observe(viewLifecycleOwner) { bundle ->
                bundle?.getString("deviationid")?.let {
                    viewModel.reload()
                }
            }
        }

        GlobalStateData.userNameLive.observe(viewLifecycleOwner) { profileId ->
            val padding =
                if (profileId.isNullOrEmpty()) 0 else Res.getDimensionPixelOffset(R.dimen.home_bottom_bar_height)
            binding?.viewpager?.setPadding(0, 0, 0, padding)
        }

        return binding?.root
    }

    /**
     * Opens the inline comment bar for one target: the tag doubles as the draft cache key, the
     * stored draft is restored and the keyboard is shown.
     */
    private fun updateDeviationBinding(deviation: DVNTDeviation?, username: String?) {
        val binding = binding ?: return
        val tag = deviation?.id ?: username
        binding.commentLayout.profilePicture.setup(activity)
        binding.commentLayout.root.tag = tag
        binding.commentLayout.inlineComment.setText(viewModel.getStoredValue(tag))
        KeyboardUtils.showKeyboard(binding.commentLayout.inlineComment)
        binding.commentLayout.sendButton.setOnClickListener {
            val comment = binding.commentLayout.inlineComment.text.toString()
            // Clearing the field fires afterTextChanged, which caches an empty draft for this tag.
            binding.commentLayout.inlineComment.setText("")
            if (deviation != null) {
                // For a deviation the typed text is handed to the comments screen together with
                // the current tab info.
                NavigationUtilsKt.openComments(
                    context,
                    viewModel.currentTabInfo,
                    deviation,
                    commentItem = comment
                )
            } else if (username != null) {
                viewModel.addNewComment(comment)
            }
            // Simulates a tap on the bar to dismiss the keyboard after sending.
            binding.commentLayout.root.callOnClick()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.clearHighlight()
        // The adapter is detached before the binding is dropped, since the adapter outlives the
        // view.
        binding?.viewpager?.adapter = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Badge cycling stops while the fragment is paused.
        viewModel.cancelBadgesAnimation()
    }

    private fun showBadgesSheet(profile: DVNTUserProfile) {
        BadgesDialogFragment
            .newInstance(profile)
            .show(
                requireActivity().supportFragmentManager,
                "badges"
            )
    }

    /**
     * Rebuilds the badge strip; null or empty lists leave the panel untouched.
     */
    private fun updateBadges(badges: List<Badge>?) {
        badges ?: return
        if (badges.isEmpty()) return
        binding?.profileToolbar?.badgesPanel?.removeAllViews()

        // More than four badges shows three plus a counter: with six badges the counter reads 3
        // and three items are added; exactly four shows all four with no counter.
        val maxBadges = if (badges.size > 4) 3 else 4
        if (badges.size > 4) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.profile_badge_counter_button,
                binding?.profileToolbar?.badgesPanel,
                false
            ) as TextView
            view.text = Res.getString(R.string.badges_counter, badges.size - maxBadges)
            binding?.profileToolbar?.badgesPanel?.addView(view)
        }

        for (i in 0 until badges.size.coerceAtMost(maxBadges)) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.badge_item,
                binding?.profileToolbar?.badgesPanel,
                false
            )
            // Items go in at index 0, so they sit before the counter view.
            binding?.profileToolbar?.badgesPanel?.addView(view, 0)
        }
    }

    /**
     * Expands the header without animation, then asks the current page's fragment to scroll up
     * when it supports it.
     */
    override fun scrollToTop() {
        binding?.appBar?.setExpanded(true, false)
        (pagerAdapter?.getItem(binding?.viewpager?.currentItem
            ?: 0) as? BackNavigationListener)?.scrollToTop()
    }

    override fun isTabRoot(): Boolean =
        viewModel.isOwnProfile

    /**
     * When this is the bottom of the back stack and the activity was not started from an intent,
     * back goes to home and is consumed; in every other case it returns false.
     */
    override fun onBackPressed(): Boolean {
        if (isResumed && !isActivityGone(activity)) {
            if (activity.findNavController()?.previousBackStackEntry == null &&
                (activity as? HomeActivity)?.isLaunchedFromIntent() != true
            ) {
                NavigationUtilsKt.openHome(activity)
                return true
            }
        }
        return false
    }

    override fun getTab(): MainTab? =
        if (viewModel.isOwnProfile) MainTab.PROFILE else null

    override fun onFileSelected(file: File?) {
        // A null file from the picker is ignored.
        viewModel.changeAvatar(file ?: return)
    }

    fun isOwnProfile(): Boolean =
        viewModel.isOwnProfile

    /**
     * Shifts the shown watcher count before the request: with 10 watchers and the user not yet
     * watched it becomes 11, or 9 when already watching; the profile is republished once watchUser
     * finishes.
     */
    private fun updateWatchCount(user: DVNTUser?) {
        user ?: return
        user.stats?.apply {
            watchers = (user.stats?.watchers ?: 0) + if (user.isWatchingUser()) -1 else 1
        }
        binding?.profileToolbar?.watchersCount?.text = FormatUtils.formatCount(user.stats?.watchers ?: 0)
        viewModel.watchUser(user) {
            viewModel.republishCurrentProfile()
        }
    }

    companion object {
        /**
         * Loads a profile cover focused on its crop point; nothing happens with no cover or no
         * sized image source.
         */
        fun setCoverImage(image: SimpleDraweeView, deviation: CoverDeviation?) {
            deviation ?: return
            val size = DisplayUtils.getScreenSize()
            val src = deviation.coverDeviation?.getSizedImage(size, size)?.src
            if (src.isNullOrEmpty()) return
            // Setup is skipped when the view's tag already equals this source.
            if (image.tag?.toString() != src) {
                val hierarchy = GenericDraweeHierarchyBuilder(image.context.resources)
                hierarchy.setPlaceholderImage(
                    ColorDrawable(ContextCompat.getColor(image.context, R.color.image_placeholder))
                )
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                // The focus point is the crop offset over the image size: cropX 300 of width 1200
                // gives 0.25; with crop and size missing it falls back to 1/2, the centre.
                hierarchy.setActualImageFocusPoint(
                    PointF(
                        (deviation.cropX ?: 1) * 1f / (deviation.imageWidth ?: 2),
                        (deviation.cropY ?: 1) * 1f / (deviation.imageHeight ?: 2)
                    )
                )
                image.hierarchy = hierarchy.build()
                ImageLoadUtils.loadUri(image, Uri.parse(src))
            }
        }
    }
}
