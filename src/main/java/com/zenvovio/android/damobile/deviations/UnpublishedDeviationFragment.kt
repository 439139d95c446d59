/*
 * Shows an unpublished deviation either as a zoomable image or as a list of text feed items,
 * depending on which of the view model's two LiveData streams delivers data. The view model is
 * created lazily by DeviationViewModelFactory from the fragment's arguments. Views live in a
 * binding that exists only between onCreateView and onDestroyView. Zoom setup waits until the
 * decoded image size is known.
 */
package com.zenvovio.android.damobile.deviations

import app.feed.adapter.PagedFeedAdapter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import ui.imagepicker.BaseFragment
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.kt_utils.configureZoom
import com.github.piasy.biv.view.BigImageView
import com.github.piasy.biv.view.FrescoImageViewFactory
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import app.ui.binding.FragmentUnpublishedDeviationBinding

class UnpublishedDeviationFragment : BaseFragment() {

    private var binding: FragmentUnpublishedDeviationBinding? = null

    /**
     * Created on first access with the fragment as saved-state owner, so the fragment arguments
     * become the defaults the view model reads.
     */
    private val viewModel: UnpublishedDeviationViewModel by viewModels {
        DeviationViewModelFactory(this, DeviationRepository(DAMobileApplication.serviceLocator.apiClient), arguments)
    }

    /**
     * Throws whenever binding is null, which is before onCreateView or after onDestroyView.
     */
    private val requireBinding: FragmentUnpublishedDeviationBinding
        get() = binding!!

    private fun showImage(url: String) {
        with(requireBinding.zoomableImage) {
            setImageViewFactory(FrescoImageViewFactory())
            setInitScaleType(2)
            showImage(Uri.parse(url))
            // The callback holds the fragment so it can configure zoom once the main image has
            // been shown.
            setImageShownCallback(ImageShownCallback(this, this@UnpublishedDeviationFragment))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentUnpublishedDeviationBinding.inflate(inflater, container, false)
        val textAdapter = PagedFeedAdapter(viewLifecycleOwnerLiveData)

        with(requireBinding) {
            overlayClose.setOnClickListener { activity?.onBackPressed() }
            textStashRv.adapter = textAdapter
        }

        // A null URL is ignored. A non-null one hides the text list, shows the image view and
        // loads the image.
        viewModel.imageUrl.observe(viewLifecycleOwner) {
            it?.also {
                requireBinding.textStashRv.visibility = View.GONE
                requireBinding.zoomableImage.visibility = View.VISIBLE
                showImage(it)
            }
        }

        // Null or empty lists are ignored, so visibility is only switched once there is at least
        // one item.
        viewModel.textItems.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty().not()) {
                requireBinding.textStashRv.visibility = View.VISIBLE
                requireBinding.zoomableImage.visibility = View.GONE
                textAdapter.submitList(it)
            }
        }

        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the views; any later requireBinding call throws.
        binding = null
    }

    /**
     * Configures zoom on the BigImageView once its main image is displayed, either immediately or
     * after the subsampling view reports it is ready.
     */
    class ImageShownCallback(private val view: BigImageView, private val fragment: UnpublishedDeviationFragment) : com.github.piasy.biv.view.ImageShownCallback {

        class ImageReadyListener(private val fragment: UnpublishedDeviationFragment) : SubsamplingScaleImageView.DefaultOnImageEventListener() {
            override fun onReady() {
                // Uses safe calls on the binding, so nothing happens if the view has already been
                // destroyed when onReady fires.
                fragment.binding?.zoomableImage?.configureZoom()
            }
        }

        override fun onMainImageShown() {
            view.ssiv?.run {
                maxScale = 10f
                // A positive sWidth means the source dimensions are already known, so zoom is
                // configured now. Otherwise a listener defers it to onReady. maxScale is set to 10
                // in both cases.
                if (sWidth > 0) {
                    fragment.requireBinding.zoomableImage.configureZoom()
                } else {
                    setOnImageEventListener(ImageReadyListener(fragment))
                }
            }
        }

        override fun onThumbnailShown() {}
    }

    companion object
}
