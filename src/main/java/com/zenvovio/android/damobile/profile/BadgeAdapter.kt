/*
 * Displays a fixed list of badges, one image view per item: onCreateViewHolder inflates the image,
 * and onBindViewHolder looks up the badge at the position and hands its image URL to the holder,
 * which loads it or falls back to a placeholder.
 */
package com.zenvovio.android.damobile.profile

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.zenvovio.android.ktsdk.models.user.Badge
import com.facebook.drawee.view.SimpleDraweeView

class BadgeAdapter(private val badges: List<Badge>) :
    RecyclerView.Adapter<BadgeAdapter.BadgeViewHolder>() {

    override fun onBindViewHolder(holder: BadgeAdapter.BadgeViewHolder, position: Int) {
        // getOrNull gives null for a position past the end, so the holder shows the placeholder
        // instead of throwing.
        val badge = badges.getOrNull(position)
        holder.bindImage(badge?.imageUrl)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeViewHolder {
        // The root of big_badge must be a SimpleDraweeView, or this cast throws.
        val imageView =
            LayoutInflater.from(parent.context).inflate(R.layout.big_badge, parent, false) as SimpleDraweeView
        return BadgeViewHolder(imageView)
    }


    override fun getItemCount(): Int {
        return badges.size
    }

    class BadgeViewHolder(private val image: SimpleDraweeView) : RecyclerView.ViewHolder(image) {
        fun bindImage(url: String?) {
            // A null URL and an empty URL both get the placeholder.
            if (url != null && url != "") {
                val imageURI: Uri = Uri.parse(url)
                ImageLoadUtils.loadUri(image, imageURI)
            } else {
                image.setImageResource(R.drawable.bg_empty_thumbnail)
                image.scaleType = ImageView.ScaleType.FIT_XY
            }
        }
    }

}
