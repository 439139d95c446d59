/*
 * Shows one gallery or collection of deviations as a paged feed under a collapsing header, and
 * lets the owner pick, organize, move, copy, remove and re-cover items. Feed pages flow from
 * viewModel.feed into pagedAdapter. Tap events come back through feedAdapter, which branches on
 * the current SelectionMode. The header is wired in three nested steps: the user observer
 * registers the gallection observer, and that registers the selection-mode observer, so nothing is
 * drawn until both user and gallection are non-null. Scroll position is saved to the view model on
 * pause and after each drag. The restorePending flag lets restoreScroll apply it once, after items
 * exist.
 */
package com.zenvovio.android.damobile.profile.gallection

import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapter.ConcatPagedFeedAdapter
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.data.ErrorType
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.isActivityGone
import com.zenvovio.android.damobile.kt_utils.isSelf
import com.zenvovio.android.damobile.kt_utils.setScale
import com.zenvovio.android.damobile.profile.gallection.GallectionFragmentViewModel.SelectionMode
import com.zenvovio.android.damobile.submit.SubmitUploaderService
import com.zenvovio.android.damobile.util.DisplayUtils
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.damobile.util.ShareUtils
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.navigateWithTransition
import com.zenvovio.android.damobile.util.tryNavigateUp
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.appbar.AppBarLayout
import app.ui.binding.GallectionBinding
import app.feed.items.DeviationCardItem
import app.feed.sheet.BottomSheetItem
import app.feed.sheet.ConfirmDialogFragment
import app.feed.sheet.MenuBottomSheetFragment
import app.feed.item.GallectionItem
import app.feed.item.GalleryTypeItem
import ui.imagepicker.BaseFragment
import ui.imagepicker.ImagePickerFragment.ImageSource
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

/**
 * Fragment whose image-picker callbacks (onFileSelected) come from BaseFragment, and whose state
 * other than views lives in GallectionFragmentViewModel.
 */
class GallectionFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through a null check or
     * a local copy taken at entry.
     */
    private var binding: GallectionBinding? = null

    /**
     * The factory receives this fragment and its arguments, so the view model is built from the
     * navigation arguments of this screen.
     */
    private val viewModel by viewModels<GallectionFragmentViewModel> { ViewModelFactory(this, arguments) }

    /**
     * Routes every feed item event by FeedAction. Returning true marks the event handled here;
     * false leaves it unhandled. FAV records the star click and then falls through to the final
     * false.
     */
    private val feedAdapter = FeedViewClickListener(callback@{ _, feedActions, _, data ->
        when (feedActions) {
            FeedAction.GALLECTION_THUMB_CLICK -> {
                // A missing or differently typed "feed_data" entry makes the click unhandled.
                val feedData = data?.get("feed_data") as? GallectionItem
                    ?: return@callback false

                // Opens the tapped sub-gallection only in REGULAR mode; in picking or organizing
                // modes the tap is still consumed but does nothing.
                if (viewModel.selectionModeLiveData.value == SelectionMode.REGULAR) {
                    NavigationUtilsKt.openGallection(
                        view?.context,
                        feedData.gallection,
                        viewModel.gallectionLiveData.value,
                        viewModel.userLiveData.value
                    )
                }

                return@callback true
            }

            FeedAction.POSITION_CHANGED -> {
                // Expects a Pair of two Ints; the casts on the next lines throw if either part is
                // not an Int.
                val pair = data?.get("current_page") as? Pair<*, *>
                pair?.run {
                    viewModel.setPageState(first as Int, second as Int)
                }
                return@callback true
            }

            FeedAction.FAV -> {
                val deviation = data?.getSerializable("deviation") as? DVNTDeviation

                deviation?.run {
                    viewModel.trackStarClick(this, data?.getString("fav_type"))
                }
            }

            // Collections take the shortcut straight to the list picker. Galleries get the camera,
            // phone and deviation bottom sheet from onAddDeviations.
            FeedAction.ADD_DEVIATIONS_TO_GALLERY -> {
                onAddDeviations(
                    SelectionMode.MULTI_SELECT,
                    viewModel.feedMode == GalleryType.COLLECTION
                )
                return@callback true
            }

            FeedAction.OPEN_DEVIATION -> {
                // In REGULAR mode the tap is left unhandled, so this branch never selects anything
                // there.
                if (viewModel.selectionModeLiveData.value == SelectionMode.REGULAR) {
                    return@callback false
                }

                val card = data?.get("feed_data") as? DeviationCardItem
                    ?: return@callback false

                // The card's pin flag and selectedDeviations are toggled together so the list and
                // the selection stay in step.
                card.pinnedLocally = !card.pinnedLocally

                if (card.pinnedLocally) {
                    viewModel.selectedDeviations.add(card.deviation)
                } else {
                    viewModel.selectedDeviations.remove(card.deviation)
                }


                // MULTI_SELECT and ORGANIZE keep collecting taps and update the panel tints. Any
                // other non-regular mode, such as SINGLE_SELECT, clicks the fixed toolbar button
                // at once. onFixedTextClick then hands the one pick back and goes back, unless the
                // tap has just unselected it and left the selection empty.
                when (viewModel.selectionModeLiveData.value) {
                    in setOf(
                        SelectionMode.MULTI_SELECT,
                        SelectionMode.ORGANIZE
                    ) -> {
                        updateTintColors()
                        pagedAdapter.onItemSelected(card)
                    }

                    else -> {
                        binding?.fixedToolbar?.textButton?.performClick()
                    }
                }

                return@callback true
            }

            FeedAction.NEW_GALLECTION -> {
                NavigationUtilsKt.openGalleryInfo(
                    view?.context as? FragmentActivity,
                    GalleryInfoViewModel.Companion.Type.ADD_SUB_GALLERY,
                    parentGallection = viewModel.gallectionLiveData.value
                )
                return@callback true
            }

            // Without a user nothing opens, yet the event is still reported as handled.
            FeedAction.OPEN_SUBFOLDERS_LIST -> {
                val user = data?.get("user") as? DVNTUser
                val type = data?.get("gallection_type") as? GalleryType

                if (user != null)
                    NavigationUtilsKt.openGallectionList(
                        view?.context,
                        user,
                        type,
                        viewModel.gallectionLiveData.value
                    )

                return@callback true
            }

            else -> return@callback false
        }

        return@callback false
    })

    /**
     * Every feed item reports its clicks to feedAdapter through this adapter, and the adapter is
     * also what the drag callback reorders.
     */
    private val pagedAdapter: ConcatPagedFeedAdapter = ConcatPagedFeedAdapter(viewLifecycleOwnerLiveData, feedAdapter)

    /**
     * Armed in onCreateView and after each drag; restoreScroll clears it when it acts, so a saved
     * position is applied once per arming.
     */
    private val restorePending: AtomicBoolean = AtomicBoolean(false)

    /**
     * Lazy, so the same instance is attached by touchHelper and toggled by updateFixedToolbar.
     */
    private val dragCallback by lazy { DraggableCallback() }

    private val touchHelper by lazy { ItemTouchHelper(dragCallback) }


    /**
     * Maps the app bar offset to header animation progress. With headerScroll 320 and
     * verticalOffset -80, the ratio is 80/320 = 0.25: motion progress 0.25 and headerExpanded
     * true. At -200 the ratio is 0.625, so headerExpanded is false.
     */
    private fun onAppBarOffsetChanged(
        binding: GallectionBinding,
        appBar: AppBarLayout,
        verticalOffset: Int
    ) {
        // Only the collapsing gallery header is visible in REGULAR mode; the fixed toolbar used in
        // other modes has nothing to animate.
        if (viewModel.selectionModeLiveData.value != SelectionMode.REGULAR) {
            return
        }

        val ratio =
            (-verticalOffset / viewModel.headerScroll).coerceIn(0f, 1f)
        binding.galleryToolbar.motionLayout.progress = ratio
        viewModel.headerExpanded = ratio < 0.5f
    }

    private fun onFixedToolbarBack(view: View) {
        activity?.onBackPressed()
    }

    private fun onRefresh() {
        viewModel.refresh()
    }

    /**
     * The bottom padding is the home_bottom_bar_height dimension when message is non-empty, else
     * 0. It is applied to both the feed and the premium layout so they line up.
     */
    private fun applyBottomBarPadding(
        binding: GallectionBinding,
        message: String?
    ) {
        val padding = if (message.isNullOrEmpty()) 0 else Res.getDimensionPixelOffset(
            R.dimen.home_bottom_bar_height
        )
        binding.torpedoRecyclerView.setPadding(0, 0, 0, padding)
        binding.premiumLayout.setPadding(0, 0, 0, padding)
    }

    private fun onAddDeviationsClick(view: View) {
        onAddDeviations(SelectionMode.MULTI_SELECT, viewModel.feedMode == GalleryType.COLLECTION)
    }

    private fun onThreeDotsClick(view: View) {
        showMoreDialog()
    }

    private fun onEditClick(view: View) {
        showEditDialog()
    }

    private fun onToolbarBack(view: View) {
        activity?.onBackPressed()
    }

    private fun onErrorDismiss(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Only a bundle with no "action" key and with a "deviationid" string changes the cover;
     * anything else is ignored.
     */
    private fun onSubmitResult(data: Bundle?) {
        if (data == null) {
            return
        }

        if (data.get("action") != null) {
            return
        }

        val deviationId = data.getString("deviationid") ?: return
        viewModel.updateCover(deviationId)
    }

    /**
     * First resets every premium view to the no-premium state, so each call starts clean. Without
     * premiumData it stops there. With access, only the toolbar badge changes, by premium type.
     * Without access, the header stops scrolling and the paywall layout shows text for the type;
     * only "watchers" gets the watch button.
     */
    private fun updatePremiumUi() {
        val binding = binding ?: return
        binding.watchButton.visibility = View.GONE
        binding.delimiter.visibility = View.GONE
        binding.premiumLayout.visibility = View.GONE
        binding.galleryToolbar.premiumMark.alpha = 0f
        (binding.galleryToolbar.root.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags =
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP


        // No premium data leaves the defaults set above in place.
        val premium = viewModel.gallectionLiveData.value?.premiumData ?: return

        // With access the feed stays usable; only the badge colour or icon differs, and an unknown
        // type hides the badge.
        if (premium.hasAccess) {
            binding.galleryToolbar.premiumMark.alpha = 1f

            when (premium.type) {
                "paid" -> binding.galleryToolbar.premiumMark.apply {
                    setImageResource(R.drawable.i_04_premium)
                    backgroundTintList =
                        ColorStateList.valueOf(Res.getColor(R.color.premium_blue))
                }

                "watchers" -> binding.galleryToolbar.premiumMark.apply {
                    setImageResource(R.drawable.i_03_watching)
                    backgroundTintList =
                        ColorStateList.valueOf(Res.getColor(R.color.eclipse_green))
                }

                "privileged" -> binding.galleryToolbar.premiumMark.apply {
                    setImageResource(R.drawable.premium_core)
                    background = null
                }

                else -> binding.galleryToolbar.premiumMark.visibility = View.GONE
            }

            return
        }

        (binding.galleryToolbar.root.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags = 0
        // Scroll flags are zeroed first, so the header stays fixed above the paywall layout.
        binding.premiumLayout.visibility = View.VISIBLE

        when (premium.type) {
            "watchers" -> {
                binding.premiumIcon.setImageDrawable(
                    Res.getDrawable(
                        R.drawable.premium_watchers
                    )
                )

                binding.premiumTitle.setText(R.string.premium_watchers_gallery_title)
                binding.premiumMessage.setText(R.string.premium_watchers_gallery_text)
                binding.delimiter.visibility = View.VISIBLE
                binding.watchButton.visibility = View.VISIBLE
                binding.watchButton.setOnClickListener(::onWatchClick)
            }

            "paid" -> {
                binding.premiumIcon.setImageDrawable(
                    Res.getDrawable(
                        R.drawable.premium_paid
                    )
                )

                binding.premiumTitle.setText(R.string.premium_paid_gallery_title)
                binding.premiumMessage.setText(R.string.premium_paid_gallery_text)
            }

            "privileged" -> {
                binding.premiumIcon.setImageDrawable(
                    Res.getDrawable(
                        R.drawable.premium_privilege
                    )
                )

                binding.premiumTitle.setText(R.string.premium_core_gallery_title)
                binding.premiumMessage.setText(R.string.premium_core_gallery_text)
            }
        }
    }

    /**
     * Once the view model has watched and refreshed, updatePremiumUi runs again so the paywall can
     * clear.
     */
    private fun onWatchClick(view: View) {
        viewModel.watchAndRefresh { updatePremiumUi() }
    }

    /**
     * Stores the first visible index and that row's top pixel in the view model. For example, row
     * 12 scrolled 40px above the top gives updateFeedOrder(12, -40); if the row has no view yet
     * the offset is 0.
     */
    private fun saveScrollPosition() {
        val binding = binding ?: return
        val layout = binding.torpedoRecyclerView.layoutManager as? DefaultFeedLayoutManager ?: return
        val index = layout.findFirstVisibleItemPosition()
        val view = layout.findViewByPosition(index)
        viewModel.updateFeedOrder(index, view?.top ?: 0)
    }

    /**
     * The defaults (SINGLE_SELECT, no shortcut) show a bottom sheet of camera, phone gallery or
     * existing deviations. shortcut skips the sheet and opens the list picker directly with the
     * given mode. Nothing happens if the activity is gone or is not an AppCompatActivity.
     */
    private fun onAddDeviations(
        mode: SelectionMode = SelectionMode.SINGLE_SELECT,
        shortcut: Boolean = false
    ) {
        if (isActivityGone(context)) {
            return
        }

        if (shortcut) {
            NavigationUtilsKt.openGallectionList(
                context,
                viewModel.userLiveData.value,
                viewModel.feedMode,
                results = viewModel.selectedDeviations,
                deviationsMode = mode
            )

            return
        }

        val activity = context as? AppCompatActivity ?: return
        val fragmentManager = activity.supportFragmentManager
        val dialog = MenuBottomSheetFragment().apply {
            addItem(BottomSheetItem(R.drawable.ic_camera, R.string.camera) { onCameraClick(it) })
            addItem(
                BottomSheetItem(
                    R.drawable.ic_photo_library,
                    R.string.image_from_phone
                ) { onGalleryClick(it) })
            addItem(BottomSheetItem(R.drawable.ic_choose_deviation, R.string.choose_from_deviations) { onChooseDeviation(mode, it) })
        }
        dialog.show(fragmentManager, "add_deviations_bottom_dialog")
    }

    /**
     * Both image sources go through chooseImage; the picked file arrives later in onFileSelected.
     */
    private fun onCameraClick(view: View) {
        chooseImage(ImageSource.CAMERA)
    }

    private fun onGalleryClick(view: View) {
        chooseImage(ImageSource.GALLERY)
    }

    /**
     * selectedDeviations is passed as the results list, so the list screen works on the same
     * collection this fragment reads.
     */
    private fun onChooseDeviation(mode: SelectionMode, view: View) {
        NavigationUtilsKt.openGallectionList(
            context,
            viewModel.userLiveData.value,
            viewModel.feedMode,
            results = viewModel.selectedDeviations,
            deviationsMode = mode
        )
    }


    /**
     * Offers cover change, info edit and, only when no GalleryTypeItem is among the loaded items,
     * organizing. The check sees only the adapter's current snapshot, not pages not yet loaded.
     */
    private fun showEditDialog() {
        if (isActivityGone(context)) {
            return
        }

        val activity = context as? AppCompatActivity ?: return
        val fragmentManager = activity.supportFragmentManager
        val dialog = MenuBottomSheetFragment().apply {
            addItem(
                BottomSheetItem(
                    R.drawable.ic_edit_pencil_darker,
                    R.string.change_cover_image
                ) { onChangeCoverClick(it) })
            addItem(
                BottomSheetItem(
                    R.drawable.ic_tt_icon,
                    viewModel.feedMode.editInfoRes
                ) { onUpdateGalleryClick(it) })
            if (
                pagedAdapter.snapshot().items
                    .find {
                        it is GalleryTypeItem
                    } == null
            ) {
                addItem(
                    BottomSheetItem(
                        R.drawable.ic_choose_deviation,
                        R.string.organize_deviations
                    ) { onOrganizeClick(it) })
            }
        }
        dialog.show(fragmentManager, "edit_bottom_dialog")
    }

    /**
     * The flag is raised before the SINGLE_SELECT list picker opens for choosing the cover.
     */
    private fun onChangeCoverClick(view: View) {
        viewModel.coverChangeRequested = true
        onAddDeviations(shortcut = true)
    }

    /**
     * Galleries open the gallery editor; every other feed mode opens the collection editor.
     */
    private fun onUpdateGalleryClick(view: View) {
        NavigationUtilsKt.openGalleryInfo(
            activity,
            if (viewModel.feedMode == GalleryType.GALLERY) {
                GalleryInfoViewModel.Companion.Type.UPDATE_GALLERY
            } else {
                GalleryInfoViewModel.Companion.Type.UPDATE_COLLECTION
            },
            viewModel.gallectionLiveData.value
        )
    }

    /**
     * Switching to ORGANIZE fires the selection-mode observer, which swaps to the fixed toolbar
     * and enables dragging, before the feed reloads.
     */
    private fun onOrganizeClick(view: View) {
        viewModel.selectionModeLiveData.setValue(SelectionMode.ORGANIZE)
        viewModel.refresh(false)
    }

    /**
     * Share and delete are always offered; "move to" is added only for a gallery that is a
     * subfolder.
     */
    private fun showMoreDialog() {
        if (isActivityGone(context)) {
            return
        }

        val activity = context as? AppCompatActivity ?: return
        val fragmentManager = activity.supportFragmentManager
        val dialog = MenuBottomSheetFragment().apply {
            addItem(BottomSheetItem(R.drawable.share_selector, viewModel.feedMode.shareRes) { onShareClick(it) })
            if (viewModel.feedMode == GalleryType.GALLERY &&
                viewModel.gallectionLiveData.value?.isSubfolder == true
            ) {
                addItem(
                    BottomSheetItem(
                        R.drawable.ic_move_to,
                        R.string.move_to
                    ) { onMoveClick(it) })
            }

            addItem(BottomSheetItem(R.drawable.ic_delete_deviation, viewModel.feedMode.removeRes) {
                onDeleteClick(it)
            })
        }
        dialog.show(fragmentManager, "add_gallery_more_bottom_dialog")
    }

    private fun onShareClick(view: View) {
        context?.startActivity(
            ShareUtils.createGallectionShareIntent(viewModel.gallectionLiveData.value)
        )
    }

    private fun onMoveClick(view: View) {
        NavigationUtilsKt.openGallectionList(
            context,
            viewModel.userLiveData.value,
            GalleryType.GALLERY,
            results = viewModel.selectedDeviations,
            listMode = GallectionListViewModel.ListMode.MOVE_DEVIATIONS_SELECT
        )
    }

    /**
     * The activity is captured here, so the confirm callback navigates with that activity.
     */
    private fun onDeleteClick(view: View) {
        val activity = this.activity ?: return
        val dialog = ConfirmDialogFragment()
        dialog.setTitle(Res.getString(viewModel.feedMode.removeTitleRes))
        dialog.setMessage(Res.getString(viewModel.feedMode.removeMessageRes))
        dialog.setPositiveButton(Res.getString(R.string.delete)) { onDeleteConfirm(activity, it) }
        dialog.setNegativeButton(Res.getString(R.string.cancel)) { }
        dialog.show(activity.supportFragmentManager, "delete_gallery_dialog")
    }

    /**
     * Navigates up only when removeGallection invokes its callback.
     */
    private fun onDeleteConfirm(activity: FragmentActivity, view: View) {
        viewModel.removeGallection {
            activity.findNavController().tryNavigateUp()
        }
    }

    /**
     * Dropped if the view is gone. Otherwise navigation is posted to the root view's queue, so it
     * runs after the current picker callback returns.
     */
    override fun onFileSelected(file: File?) {
        val view = binding?.root ?: return

        view.post {
            navigateToSubmit(file)
        }
    }

    /**
     * A null file becomes the string "null" here, because toString on a nullable receiver returns
     * "null".
     */
    private fun navigateToSubmit(file: File?) {
        val navigator = activity.findNavController()

        navigator.navigateWithTransition(
            R.id.submitDeviationFragment,
            bundleOf(
                "image_file" to file?.toUri().toString(),
                "standalone" to false,
                "gallection" to viewModel.gallectionLiveData.value
            )
        )
    }

    /**
     * Move, copy and remove are tinted enabled once at least one item is selected, and set-cover
     * only when exactly one is. With two selected, the first three are enabled and set-cover is
     * disabled.
     */
    private fun updateTintColors() {
        val disabledColors = ColorStateList.valueOf(Res.getColor(R.color.disabled_button_text))
        val enabledColors = ColorStateList.valueOf(Res.getColor(R.color.edit_text_color))
        val binding = binding ?: return
        val isEmpty = viewModel.selectedDeviations.isEmpty()

        binding.organizePanel.moveButton.imageTintList = if (isEmpty) {
            disabledColors
        } else {
            enabledColors
        }
        binding.organizePanel.copyButton.imageTintList = if (isEmpty) {
            disabledColors
        } else {
            enabledColors
        }
        binding.organizePanel.removeButton.imageTintList = if (isEmpty) {
            disabledColors
        } else {
            enabledColors
        }
        binding.organizePanel.setCoverButton.imageTintList =
            if (viewModel.selectedDeviations.size == 1) {
                enabledColors
            } else {
                disabledColors
            }
    }


    // region Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // restorePending is armed before the layout manager exists, so the first layout with items
        // restores the saved position.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = GallectionBinding.inflate(inflater, container, false)
        restorePending.set(true)
        viewModel.onCreateView()

        // Each paging emission goes to the adapter, tied to the view lifecycle rather than the
        // fragment's.
        viewModel.feed.observe(viewLifecycleOwner) {
            pagedAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }

        // Attached for the whole view life; drag is refused until ORGANIZE turns it on.
        touchHelper.attachToRecyclerView(binding?.torpedoRecyclerView)

        (activity as HomeActivity).updateBottomBarVisibility(false)

        // Header, toolbar, layout manager and adapter are set up only after a user arrives, and
        // then again on each gallection emission.
        viewModel.userLiveData
            .observe(viewLifecycleOwner) { user ->
                val binding = this.binding ?: return@observe
                user ?: return@observe

                viewModel.gallectionLiveData.observe(viewLifecycleOwner) { gallection ->
                    gallection ?: return@observe
                    // An empty gallection cannot be organized, so the mode falls back to REGULAR.
                    if (gallection.size == 0 &&
                        viewModel.selectionModeLiveData.value == SelectionMode.ORGANIZE
                    ) {
                        viewModel.selectionModeLiveData.setValue(SelectionMode.REGULAR)
                    }

                    val thumbDev = viewModel.thumbDeviation

                    // The cover shows only when a thumb deviation with a preview exists and is not
                    // mature, unless mature content is enabled. A mature thumb with mature off
                    // hides the cover.
                    val showCover = thumbDev != null &&
                            thumbDev.preview != null &&
                            (MatureSettings.isMatureEnabled() || !thumbDev.isMature)
                    if (showCover) {
                        binding.galleryToolbar.cover.visibility = View.VISIBLE
                        val controllerBuilder = Fresco.newDraweeControllerBuilder()
                        controllerBuilder.setImageRequest(
                            ImageRequestBuilder.newBuilderWithSource(Uri.parse(thumbDev?.preview?.src))
                                .setProgressiveRenderingEnabled(true)
                                .build()
                        )
                        binding.galleryToolbar.cover.controller = controllerBuilder.build()

                        // Resets the header animation to its start while a cover image is shown.
                        binding.galleryToolbar.motionLayout.progress = 0f
                    }
                    binding.galleryToolbar.cover.visibility =
                        if (showCover) View.VISIBLE else View.GONE

                    // An empty name falls back to the view model's title.
                    binding.galleryToolbar.title.text =
                        gallection.name.ifEmpty { viewModel.title }
                    // A null subfolder-inclusive size leaves the count blank instead of printing
                    // "null".
                    binding.galleryToolbar.count.text =
                        gallection.sizeIncludingSubfolders()?.toString() ?: ""
                    // "Add" shows only on the viewer's own gallection with at least one item.
                    binding.galleryToolbar.addDeviationsButton.visibility =
                        if (user.isSelf() && (viewModel.gallectionLiveData.value?.size ?: 0) > 0) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    binding.galleryToolbar.addDeviationsButton.setOnClickListener(::onAddDeviationsClick)
                    // The menu is hidden for featured gallections and for other users.
                    binding.galleryToolbar.threeDots.visibility =
                        if (user.isSelf() && viewModel.gallectionLiveData.value?.isFeatured() != true) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    binding.galleryToolbar.threeDots.setOnClickListener(::onThreeDotsClick)
                    binding.galleryToolbar.editButton.visibility =
                        if (user.isSelf()) View.VISIBLE else View.GONE
                    binding.galleryToolbar.editButton.setOnClickListener(::onEditClick)
                    binding.galleryToolbar.titleCount.text =
                        gallection.sizeIncludingSubfolders()?.let {
                            Res.getString(R.string.deviations_count, it)
                        }.orEmpty()
                    binding.galleryToolbar.description.text = gallection.description
                    binding.galleryToolbar.backButton.setOnClickListener(::onToolbarBack)

                    // Each mode change rebuilds the toolbars and app bar for the new mode.
                    viewModel.selectionModeLiveData.observe(viewLifecycleOwner) { mode ->
                        updateFixedToolbar(binding, gallection, user, mode)
                    }

                    // The layout manager calls restoreScroll, which acts only when armed and the
                    // adapter has items.
                    binding.torpedoRecyclerView.layoutManager =
                        DefaultFeedLayoutManager(requireActivity()) { restoreScroll(binding) }

                    // Skeleton rows show while loading; the callback stops the pull-to-refresh
                    // spinner.
                    binding.torpedoRecyclerView.adapter =
                        pagedAdapter.concatWithSkeleton(R.raw.torpedo_skeleton) {
                            binding.refreshLayout.setRefreshing(false)
                        }

                    binding.refreshLayout.setOnRefreshListener(::onRefresh)

                    GlobalStateData.userNameLive.observe(viewLifecycleOwner) { message ->
                        applyBottomBarPadding(binding, message)
                    }
                }
            }

        // A null error is ignored inside showErrorMessage.
        viewModel.userError.observe(viewLifecycleOwner) { error ->
            showErrorMessage(error)
        }

        // Leftover selections from an earlier screen are dispatched by the type of their first
        // element; any other type does nothing.
        if (viewModel.selectedDeviations.isNotEmpty()) {
            when (viewModel.selectedDeviations.first()) {
                is DVNTDeviation -> viewModel.onDeviationFirst()
                is DVNTGallection -> viewModel.onGallectionFirst()
            }
        }

        // Upload results feed onSubmitResult, which may set a new cover.
        SubmitUploaderService.actions.observe(viewLifecycleOwner) {
            onSubmitResult(it)
        }

        return binding?.root
    }

    /**
     * Closing the dialog goes back through onErrorDismiss.
     */
    private fun showErrorMessage(errorType: ErrorType?) {
        errorType ?: return

        ConfirmDialogFragment()
            .setTitle(Res.getString(errorType.titleRes))
            .setMessage(Res.getString(errorType.messageRes))
            .setPositiveButton(Res.getString(R.string.ok), null)
            .setOnCloseListener { onErrorDismiss(it) }
            .show(requireActivity().supportFragmentManager, "profile_error")
    }

    /**
     * Container method for the recycler to restore scroll position.
     */
    private fun restoreScroll(binding: GallectionBinding) {
        // Does nothing unless armed and the adapter holds items. It then disarms before resolving
        // the position, so an unknown item id returns without scrolling and is not retried. An Int
        // state is used as the index, a String is looked up as an item id, and anything else
        // scrolls to 0.
        if (!restorePending.get()) {
            return
        }

        if (pagedAdapter.itemCount <= 0) {
            return
        }

        restorePending.set(false)

        val index = when (val position = viewModel.getFeedState()) {
            is Int -> position
            is String -> pagedAdapter.indexOfItemId(position) ?: return
            else -> 0
        }

        // Posted so the scroll runs after the current layout pass.
        binding.torpedoRecyclerView.post {
            scrollTo(binding, index)
        }
    }

    /**
     * Swaps between the collapsing header (REGULAR) and the fixed toolbar (every other mode). It
     * sets the toolbar title and the Done or Add button, shows the organize panel only in ORGANIZE
     * and turns dragging on there. The header size is then recomputed on the next layout.
     */
    private fun updateFixedToolbar(
        binding: GallectionBinding,
        gallection: DVNTGallection,
        user: DVNTUser,
        mode: SelectionMode?
    ) {
        binding.galleryToolbar.root.visibility =
            if (mode == SelectionMode.REGULAR) View.VISIBLE else View.GONE
        binding.fixedToolbar.root.visibility =
            if (mode != SelectionMode.REGULAR) View.VISIBLE else View.GONE
        binding.fixedToolbar.backButton.setOnClickListener(::onFixedToolbarBack)
        binding.fixedToolbar.title.text =
            if (mode == SelectionMode.ORGANIZE) {
                val resource = if (viewModel.feedMode == GalleryType.GALLERY) {
                    R.string.organize_gallery
                } else {
                    R.string.organize_collection
                }

                Res.getString(resource)
            } else {
                gallection.name.ifEmpty { viewModel.title }
            }
        // The text button shows only for the owner in MULTI_SELECT or ORGANIZE: "Done" in
        // ORGANIZE, "Add" otherwise.
        binding.fixedToolbar.textButton.visibility =
            if (user.isSelf() && mode in setOf(
                    SelectionMode.MULTI_SELECT,
                    SelectionMode.ORGANIZE
                )
            ) View.VISIBLE else View.GONE
        binding.fixedToolbar.textButton.text =
            Res.getString(if (mode == SelectionMode.ORGANIZE) R.string.done else R.string.add)
        binding.fixedToolbar.textButton.setOnClickListener { onFixedTextClick(mode, it) }
        binding.organizePanel.root.visibility =
            if (mode == SelectionMode.ORGANIZE) View.VISIBLE else View.GONE
        dragCallback.setDragEnabled(mode == SelectionMode.ORGANIZE)
        // Item animations are turned off in every mode.
        binding.torpedoRecyclerView.itemAnimator = null
        binding.organizePanel.moveButton.setOnClickListener(::onMoveDeviationsClick)
        binding.organizePanel.copyButton.setOnClickListener(::onCopyDeviationsClick)
        binding.organizePanel.setCoverButton.setOnClickListener(::onSetCoverClick)
        binding.organizePanel.removeButton.setOnClickListener(::onRemoveClick)

        // One-shot layout listener. headerHeight is the add button's bottom plus 16dp, and
        // headerScroll is that minus 56dp. With the button bottom at 400px on a 2x screen, that
        // gives 400+32 = 432 and 432-112 = 320. The paywall fills the coordinator below the
        // header.
        binding.appBar.apply {
            val observer = viewTreeObserver
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewModel.headerHeight =
                        binding.galleryToolbar.addDeviationsButton.bottom + DisplayUtils.dpToPx(16)
                    viewModel.headerScroll =
                        viewModel.headerHeight.toFloat() - DisplayUtils.dpToPx(56)
                    val toolbarRoot = binding.galleryToolbar.root
                    val params = toolbarRoot.layoutParams as AppBarLayout.LayoutParams
                    params.height = viewModel.headerHeight
                    toolbarRoot.layoutParams = params
                    binding.premiumLayout.layoutParams.height =
                        binding.coordinatorLayout.height - viewModel.headerHeight
                    updatePremiumUi()
                    (binding.galleryToolbar.root.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags =
                        if (mode == SelectionMode.REGULAR) {
                            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                        } else {
                            0
                        }

                    // Removes itself through the captured observer when still alive, otherwise
                    // through the view's current observer.
                    if (observer.isAlive) {
                        observer.removeOnGlobalLayoutListener(this)
                    } else {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })

            // The offset listener only moves the header in REGULAR mode.
            addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, verticalOffset ->
                onAppBarOffsetChanged(
                    binding,
                    appBar,
                    verticalOffset
                )
            })

            // Reapplies the expanded state last set by onAppBarOffsetChanged.
            setExpanded(viewModel.headerExpanded)
        }
    }

    /**
     * In ORGANIZE, Done clears the selection, returns to REGULAR and refreshes. In other modes it
     * needs a non-empty selection. It adds the selection to cachedResult, or skips that when
     * cachedResult is null, and goes back either way.
     */
    private fun onFixedTextClick(mode: SelectionMode?, view: View) {
        if (mode == SelectionMode.ORGANIZE) {
            viewModel.selectedDeviations.clear()
            viewModel.selectionModeLiveData.setValue(SelectionMode.REGULAR)
            viewModel.refresh(true)
            return
        }

        if (viewModel.selectedDeviations.isEmpty()) {
            return
        }

        viewModel.cachedResult?.addAll(viewModel.selectedDeviations)
        activity?.onBackPressed()
    }

    /**
     * The chosen action mode is stored before the list picker opens with the current selection.
     */
    private fun onMoveDeviationsClick(v: View) {
        if (viewModel.selectedDeviations.isEmpty()) {
            return
        }

        val listMode = GallectionListViewModel.ListMode.MOVE_DEVIATIONS_SELECT
        viewModel.actionMode = listMode
        NavigationUtilsKt.openGallectionList(
            context,
            viewModel.userLiveData.value,
            viewModel.feedMode,
            results = viewModel.selectedDeviations,
            listMode = listMode
        )
    }

    private fun onCopyDeviationsClick(v: View) {
        if (viewModel.selectedDeviations.isEmpty()) {
            return
        }

        val listMode = GallectionListViewModel.ListMode.COPY_DEVIATIONS_SELECT
        viewModel.actionMode = listMode
        NavigationUtilsKt.openGallectionList(
            context,
            viewModel.userLiveData.value,
            viewModel.feedMode,
            results = viewModel.selectedDeviations,
            listMode = listMode
        )
    }

    /**
     * Needs exactly one selected item, which becomes the cover; the message uses the gallection
     * name, else a generic folder label.
     */
    private fun onSetCoverClick(v: View) {
        if (viewModel.selectedDeviations.size != 1) {
            return
        }

        viewModel.coverChangeRequested = true
        viewModel.updateCover(deviation = viewModel.selectedDeviations.first())
        GlobalStateData.messageEvents.postValue(
            GlobalStateData.GlobalMessage(
                Res.getDrawable(R.drawable.ic_icon_organize_set_cover),
                Res.getString(
                    R.string.cover_updated_message,
                    viewModel.gallectionLiveData.value?.name ?: Res.getString(R.string.the_folder)
                ),
                lifecycle = lifecycle
            )
        )
    }

    /**
     * Needs a non-empty selection and asks for confirmation first.
     */
    private fun onRemoveClick(v: View) {
        if (viewModel.selectedDeviations.isEmpty()) {
            return
        }

        ConfirmDialogFragment()
            .setTitle(
                Res.getString(
                    R.string.remove_deviations_from_folder_question,
                    viewModel.gallectionLiveData.value?.name ?: Res.getString(R.string.the_folder)
                )
            )
            .setMessage(Res.getString(R.string.it_will_still_appear_in_all_gallery))
            .setNegativeButton(Res.getString(R.string.cancel), null)
            .setPositiveButton(Res.getString(R.string.remove)) { onRemoveConfirm(it) }
            .show(requireActivity().supportFragmentManager, "profile_error")
    }

    private fun onRemoveConfirm(view: View) {
        // Only DVNTDeviation entries are sent; any other selected types are skipped.
        viewModel.removeDeviationsFromGallection(viewModel.selectedDeviations.filterIsInstance<DVNTDeviation>())
        GlobalStateData.messageEvents.postValue(
            GlobalStateData.GlobalMessage(
                Res.getDrawable(R.drawable.ic_icon_organize_remove),
                Res.getString(
                    R.string.deviations_removed_from_folder_message,
                    viewModel.gallectionLiveData.value?.name ?: Res.getString(R.string.the_folder)
                ),
                lifecycle = lifecycle
            )
        )
    }

    /**
     * Scrolls to position with getFeedCount() as the pixel offset; nothing happens without a
     * DefaultFeedLayoutManager.
     */
    private fun scrollTo(b: GallectionBinding, position: Int) {
        val layout = b.torpedoRecyclerView.layoutManager as? DefaultFeedLayoutManager ?: return
        layout.scrollToPositionWithOffset(position, viewModel.getFeedCount())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops callbacks that arrive later from touching dead views.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Saving on every pause gives restoreScroll a position when the view is rebuilt.
        saveScrollPosition()
    }

    // endregion

    inner class DraggableCallback :
        ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
            0
        ) {
        /**
         * Adapter position where the current drag began; -1 until a drag starts.
         */
        var selectedPosition = -1
            private set
        private var dragEnabled = false

        /**
         * Read by getMovementFlags, so a change applies to the next drag that starts.
         */
        fun setDragEnabled(enabled: Boolean) {
            dragEnabled = enabled
        }

        /**
         * Only tells the adapter that the row moved; the new order is sent to the view model in
         * clearView.
         */
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            pagedAdapter.notifyItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
            return true
        }

        /**
         * Disabled drag returns no directions, so no drag can start; swiping is never allowed.
         */
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            return makeMovementFlags(
                if (dragEnabled) ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END else 0,
                0
            )
        }

        /**
         * Swipe flags are 0, so this is never reached with a swipe.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        /**
         * A dragged row is dimmed to half and scaled to 0.8, and its start position is recorded
         * for clearView.
         */
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                viewHolder?.itemView?.alpha = 0.5f
                viewHolder?.itemView?.setScale(0.8f, 0.8f)
                selectedPosition = viewHolder?.bindingAdapterPosition ?: -1
            }
        }

        /**
         * Restores the row's look. Then it saves the scroll position and re-arms restoring, so the
         * reloaded feed returns to the same spot. Only when the drop position differs from the
         * start does it send the start item's title (empty if missing) and the new index. Dragging
         * from 3 to 7 calls moveDeviationOrder(title, 7); dropping back on 3 sends nothing.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.alpha = 1f
            viewHolder.itemView.setScale(1f, 1f)

            lifecycleScope.launch {
                val newIndex = viewHolder.bindingAdapterPosition
                saveScrollPosition()
                restorePending.set(true)
                if (newIndex != selectedPosition) {
                    val source = pagedAdapter.getItemAt(selectedPosition)?.titleOrDefault ?: ""
                    viewModel.moveDeviationOrder(source, newIndex)
                }
            }
        }
    }
}
