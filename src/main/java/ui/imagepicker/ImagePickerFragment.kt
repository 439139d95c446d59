/*
 * Lets a subclass get an image as a File through onFileSelected, from the camera, the gallery, or
 * a bottom sheet offering both. Each launch ends in an activity result callback. The shared
 * capturedFile carries the file from launch to callback and is cleared on cancel or failure.
 */
package ui.imagepicker

import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.feed.sheet.BottomSheetItem
import app.feed.sheet.MenuBottomSheetFragment
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.util.PhotoUtils
import java.io.File

@Suppress("UNUSED")
open class ImagePickerFragment : Fragment() {

    // region properties

    companion object {
        /**
         * Held in the companion, so one value is shared by every instance; it links launchCamera
         * to onCameraResult.
         */
        private var capturedFile: File? = null
    }

    /**
     * Registered as a field initializer so registration happens during construction, before the
     * fragment starts, as the Activity Result API requires.
     */
    private val cameraLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture(), ::onCameraResult)

    private val galleryLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), ::onGalleryResult)

    // endregion

    // region public methods

    protected fun chooseImage(options: ImageSource = ImageSource.BOTH) {
        when (options) {
            ImageSource.CAMERA -> launchCamera()
            ImageSource.GALLERY -> launchGallery()
            else -> {
                // BOTH shows a sheet with camera and gallery items; if the fragment has no
                // activity, the elvis return exits without showing it.
                MenuBottomSheetFragment().apply {
                    addItem(
                        BottomSheetItem(
                            iconRes = R.drawable.ic_camera,
                            textRes = R.string.camera,
                            action = ::onCameraClicked
                        )
                    )
                    addItem(
                        BottomSheetItem(
                            iconRes = R.drawable.ic_photo_library,
                            textRes = R.string.photo_library,
                            action = ::onGalleryClicked
                        )
                    )
                }.show(activity?.supportFragmentManager ?: return, "CameraBottomSheet")
            }
        }
    }

    open fun onFileSelected(file: File?) {
        // no-op
    }

    // endregion

    // region private methods

    private fun onCameraResult(success: Boolean) {
        // The camera writes into the file already held in capturedFile, so success only needs to
        // pass it on; a cancel clears it.
        if (success) onFileSelected(capturedFile) else capturedFile = null
    }

    private fun onGalleryResult(uri: Uri?) {
        // A null URI means nothing was picked, so no callback runs and capturedFile keeps its old
        // value.
        uri?.let {
            try {
                // Gallery content is copied to a local file so both sources hand onFileSelected a
                // File.
                capturedFile = PhotoUtils.copyUriToFile(requireActivity().contentResolver, uri)
                onFileSelected(capturedFile)
            } catch (e: Exception) {
                Res.toastFormatted(R.string.error_photo_import)
                capturedFile = null
            }
        }
    }

    private fun onCameraClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        launchCamera()
    }

    private fun onGalleryClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        launchGallery()
    }

    private fun launchCamera() {
        try {
            // The file is created before launch and exposed through the FileProvider authority,
            // because the camera app writes its photo to the URI it is given.
            capturedFile = PhotoUtils.createImageFile()
            cameraLauncher.launch(
                FileProvider.getUriForFile(
                    requireContext(),
                    "com.zenvovio.android.damobile.provider",
                    capturedFile!!
                )
            )
        } catch (e: Exception) {
            Res.toastFormatted(R.string.error_photo_camera_access)
        }
    }

    private fun launchGallery() {
        galleryLauncher.launch("image/*")
    }

    // endregion

    // region enums

    enum class ImageSource { GALLERY, CAMERA, BOTH }

    // endregion
}
