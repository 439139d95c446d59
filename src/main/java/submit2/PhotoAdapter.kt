/*
 * Shows a fixed number of photo cells, with the loaded image paths first and empty placeholders
 * after them. A click on any cell is reported to the listener as a SELECT action carrying that
 * cell's path.
 */
package submit2

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.io.File

internal class PhotoAdapter(
    private val images: List<String>,
    private val maxCount: Int,
    private val listener: FeedViewClickListener?
): RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    class PhotoViewHolder(private val image: SimpleDraweeView): RecyclerView.ViewHolder(image) {
        fun bind(path: String?, listener: FeedViewClickListener?) {
            // Positions past the end of the list arrive here as null and show the empty thumbnail.
            if (path.isNullOrEmpty()) {
                image.setImageResource(R.drawable.bg_empty_thumbnail)
                image.scaleType = ImageView.ScaleType.FIT_XY
            } else if (path == "Camera") {
                image.setImageResource(R.drawable.ic_add_image_icon)
                image.scaleType = ImageView.ScaleType.CENTER
            } else {
                val uri = Uri.fromFile(File(path))
                image.controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                        .setLocalThumbnailPreviewsEnabled(true)
                        .build())
                    .build()
            }
            image.setOnClickListener {
                // The path is sent as it is, so a placeholder cell sends null and the marker cell
                // sends Camera.
                listener?.onClick(FeedAction.SELECT, image, bundleOf("image_file" to path))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        // The layout's root must be a SimpleDraweeView, or this cast throws.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.submit_photo_item, parent, false) as SimpleDraweeView
        return PhotoViewHolder(view)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        holder.bind(images.getOrNull(position), listener)
    }

    /**
     * There is one more cell than maxCount, whatever the list holds. With maxCount 5 and three
     * paths, six cells show: three photos and three empty ones.
     */
    override fun getItemCount(): Int = maxCount + 1
}
