package com.zenvovio.android.damobile.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ui.imagepicker.BaseFragment
import app.ui.binding.HomeTabbedPagerBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.findCurrentFragment
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.navigateWithTransition
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class NotesFragment : BaseFragment() {
    private var binding: HomeTabbedPagerBinding? = null
    private val viewModel by viewModels<NotesViewModel> { ViewModelFactory(this, arguments) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = HomeTabbedPagerBinding.inflate(inflater, container, false)
        val adapter = NotesPagerAdapter(this)
        NotesViewModel.unreadCount.observe(viewLifecycleOwner) {
            // Pending child fragment transactions are flushed before the adapter is told that page
            // 0 changed.
            childFragmentManager.executePendingTransactions()
            // Refresh the first page when the unread count changes; failures are ignored
            try {
                adapter.notifyItemChanged(0)
            }catch (e:Exception){}
        }
        binding?.apply {
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The position indexes NotesFolder.values(), so the page order must match the
                    // enum declaration order.
                    NotesFolder.values()[position]
                        .also(viewModel::onTabClicked)
                    // After switching, the visible page reloads its notes if it is a
                    // NotesPageFragment.
                    binding?.pager?.findCurrentFragment(childFragmentManager)
                        ?.let { it as? NotesPageFragment }?.reloadNotes()
                }
            })
            (pager[0] as? RecyclerView)?.itemAnimator = null
            pager.adapter = adapter
            // autoRefresh is true, so tabs are rebuilt when the adapter reports changes, and
            // configureTab runs again.
            TabLayoutMediator(
                tabs,
                pager,
                true,
                ::configureTab
            ).attach()

            toolbarTitle.text = Res.getString(R.string.notes_title)
            toolbarIcon.apply {
                setImageResource(R.drawable.ic_arrow_back)
                setOnClickListener {
                    activity?.onBackPressed()
                }
            }
            toolbar.inflateMenu(R.menu.new_note)
            toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_new_note -> {
                        // Missing activity or controller still consumes the click.
                        val navController =
                            (activity ?: return@setOnMenuItemClickListener true).findNavController()
                                ?: return@setOnMenuItemClickListener true
                        navController.navigateWithTransition(R.id.createNoteFragment)
                    }
                }
                return@setOnMenuItemClickListener true
            }
        }
        return binding?.root
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        val context = requireActivity()
        tab.customView = NoteTabView(context).apply {
            val noteType = NotesFolder.values()[position]
            // Only the UNREAD tab shows a count; the other tabs get null.
            bind(noteType,if(noteType == NotesFolder.UNREAD) NotesViewModel.unreadCount.value else null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /** The cache keys of the notes folder streams that the older notes list has shown. */
        @JvmField
        val cacheKeys: MutableSet<String> = HashSet()
    }
}
