package com.zenvovio.android.damobile.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import ui.imagepicker.BaseFragment
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.activity.MainTab
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.kt_utils.DialogUtils
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.findCurrentFragment
import com.zenvovio.android.damobile.util.DisplayUtils
import com.zenvovio.android.damobile.util.findNavControllerForView
import com.zenvovio.android.damobile.util.navigateWithTransition
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.HomeTabbedPagerBinding
import navigation.BackNavigationListener
import notifications.NotificationsPagerAdapter
import notifications.NotificationsViewModel
import java.util.Locale

class NotificationsFragment : BaseFragment(), BackNavigationListener {

    companion object

    /**
     * The view model is created lazily by the factory with this fragment's arguments; its first
     * access is the initialize() call in onCreateView.
     */
    private val viewModelLazy = viewModels<NotificationsViewModel> { ViewModelFactory(this, arguments) }
    private var binding: HomeTabbedPagerBinding? = null
    private var adapter: NotificationsPagerAdapter? = null
    private var tabMediator: TabLayoutMediator? = null
    private var notesActionView: View? = null

    private val viewModel: NotificationsViewModel
        get() = viewModelLazy.value

    override fun getTab(): MainTab = MainTab.NOTIFICATIONS

    private fun initNotesMenu() {
        val binding = this.binding ?: return
        // The menu is cleared before inflating, so repeated calls never add a second notes item.
        binding.toolbar.menu.clear()
        binding.toolbar.inflateMenu(R.menu.home_notes)

        val notesMenuItem = binding.toolbar.menu.findItem(R.id.action_notes)
        notesActionView = notesMenuItem.actionView
        val icon = notesActionView?.findViewById<ImageView>(R.id.icon)
        val badge = notesActionView?.findViewById<View>(R.id.badge)

        // Shifts the badge 2dp right and 2dp up (4px each way at 2x density) so it sits over the
        // icon's corner.
        DisplayUtils.dpToPx(2).let { offset ->
            badge?.translationX = offset.toFloat()
            badge?.translationY = -offset.toFloat()
        }

        icon?.setImageResource(R.drawable.i_50_mail)

        notesActionView?.setOnClickListener { navigateToNotes() }
    }

    private fun navigateToNotes() {
        // Without an active session the user is asked to confirm an account instead of being taken
        // to notes.
        if (!GlobalStateData.isSessionActive) {
            DialogUtils.showConfirmAccountDialog(activity ?: return)
            return
        }

        view.findNavControllerForView().navigateWithTransition(
            R.id.notesFragment
        )
    }

    private fun setBadgeVisible(hasUnreadNotes: Boolean) {
        // The badge is looked up from the current action view each time; nothing happens until
        // initNotesMenu has run.
        val badge = notesActionView?.findViewById<View>(R.id.badge)
        badge?.visibility = if (hasUnreadNotes) View.VISIBLE else View.GONE
    }

    override fun scrollToTop() {
        val pager = binding?.pager
        // Only a NotificationsPageFragment page is scrolled; the app bar is expanded first without
        // animation.
        val frag = pager?.findCurrentFragment(childFragmentManager) as? NotificationsPageFragment
        val toScroll = frag
        if (toScroll != null) {
            binding?.appBar?.setExpanded(true, false)
            toScroll.scrollToTop()
        }
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed only while resumed; returning false leaves it to the caller.
        if (!isResumed) return false
        NavigationUtilsKt.openHome(activity)
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HomeTabbedPagerBinding.inflate(inflater, container, false)
        viewModel.initialize()
        initNotesMenu()
        adapter = NotificationsPagerAdapter(this)

        // The pager gets its adapter and tabs only once notes report loaded; until then it has no
        // adapter.
        viewModel.notesLoadedLive().observe(viewLifecycleOwner) { isLoaded ->
            try {
                if (isLoaded) {
                    val b = binding
                    if (b != null) {
                        b.pager.adapter = adapter
                        val tabMediator = TabLayoutMediator(b.tabs, b.pager, true, true) { tab, position ->
                            val res = NotificationFilter.values()[position].titleRes
                            val txt = Res.getString(res).uppercase(Locale.getDefault())
                            tab.text = txt
                        }
                        tabMediator.attach()
                        this.tabMediator = tabMediator
                    }
                    viewModel.onTabsAttached()
                }
            } catch (e: IllegalStateException) { }
        }

        binding?.let { b ->
            // Listen for page changes
            b.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Uses the same position-to-filter mapping as the tab titles.
                    viewModel.selectFilter(NotificationFilter.values()[position])
                }
            })

            b.toolbarTitle.text = Res.getString(R.string.notifications_title)

            GlobalStateData.unreadNotesLive.observe(viewLifecycleOwner) { hasUnreadNotes ->
                setBadgeVisible(hasUnreadNotes)
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        try {
            // The adapter is removed from the pager before the binding is dropped; any exception
            // while doing so is ignored.
            binding?.pager?.adapter = null
        } catch (ignored: Exception) {
        }
        adapter = null
        // Detaching stops the mediator from syncing the tabs with the pager of the destroyed view.
        tabMediator?.detach()
        binding = null
        super.onDestroyView()
    }
}
