/*
 * Binds a list of MenuItemState rows to one of four view holder classes, chosen once for the whole
 * adapter by the constructor's viewType rather than per item. onCreateViewHolder inflates
 * first_item or images_item depending on showFirst and wraps the view in the holder for viewType.
 * onBindViewHolder then casts to that same holder, so the two when blocks must stay in step. Each
 * row is either a placeholder, marked by a subtitle of "dummy", or a real entry whose title and
 * image come from the item.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.diff.BaseRecyclerAdapter
import app.diff.BaseViewHolder
import app.ui.listeners.ActionClickListener
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.base.ui.audio.InfoViewHolder
import cloud.zalneren.backup.restore.base.ui.documents.CardViewHolder
import cloud.zalneren.backup.restore.photos.ui.MediaItemViewHolder
import com.bumptech.glide.Glide

/**
 * images supplies both the row count and each row's data; showFirst picks the layout and whether
 * the description line shows; viewType picks the holder class, the image source and the listener's
 * first argument for every row.
 */
class ArchiveAdapter2(
    val images: List<MenuItemState>,
    val showFirst: Boolean,
    val path: String,
    val viewType: Int
) : BaseRecyclerAdapter() {


    /**
     * Every branch returns images.size, so the count, placeholder rows included, is the same for
     * all view types, and an empty list shows no rows.
     */
    override fun getItemCount(): Int {
       return when (viewType) {
            0 -> images.size
            1 -> images.size
            2 -> images.size
            else -> {images.size}
        }
    }

    /**
     * Only the holder class depends on viewType; the layout comes from showFirst alone, so both
     * layouts must contain the views that every holder class looks up.
     */
    override fun onCreateViewHolder(parent: RecyclerView): BaseViewHolder {
        return when (viewType) {

            0 -> {

                val view = if (showFirst) {
                    LayoutInflater.from(parent.context).inflate(R.layout.first_item, parent, false)
                } else {
                    LayoutInflater.from(parent.context).inflate(R.layout.images_item, parent, false)
                }
                // ArchiveViewHolder looks up image, title and descrip by id as it is built, so the
                // inflated layout needs all three or construction fails.
                ArchiveViewHolder(view)
            }


            1 -> {
                val view = if (showFirst) {
                    LayoutInflater.from(parent.context).inflate(R.layout.first_item, parent, false)
                } else {
                    LayoutInflater.from(parent.context).inflate(R.layout.images_item, parent, false)
                }
                InfoViewHolder(view)
            }

            2 -> {
                val view = if (showFirst) {
                    LayoutInflater.from(parent.context).inflate(R.layout.first_item, parent, false)
                } else {
                    LayoutInflater.from(parent.context).inflate(R.layout.images_item, parent, false)
                }
                CardViewHolder(view)
            }


            else -> {

                val view = if (showFirst) {
                    LayoutInflater.from(parent.context).inflate(R.layout.first_item, parent, false)
                } else {
                    LayoutInflater.from(parent.context).inflate(R.layout.images_item, parent, false)
                }
                // Any viewType other than 0, 1 or 2, negative values included, falls through to
                // MediaItemViewHolder.
                MediaItemViewHolder(view)
            }
        }
    }

    /**
     * Each branch casts the holder to the class built for the same viewType in onCreateViewHolder,
     * so a mismatch would throw ClassCastException. The four branches differ only in holder
     * fields, image source and the listener's first argument.
     */
    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val myHolder = viewHolder as ArchiveViewHolder
                // A row is a placeholder only when its subtitle equals exactly "dummy"; for every
                // other row the subtitle doubles as the image source.
                val isDummy = images[position].subtitle == "dummy"
                val imageView = myHolder.imageView
                val itemView = myHolder.itemView
                val descriptionView = myHolder.descriptionView
                val titleView = myHolder.titleView

                if (isDummy) {
                    Glide.with(itemView.context)
                        .load(cloud.zalneren.backup.restore.R.drawable.ic_arr)
                        .into(imageView)
                    titleView.visibility = View.GONE
                    descriptionView.visibility = View.GONE
                } else {
                    Glide
                        .with(itemView.context)
                        .asDrawable()
                        .load(images[position].subtitle.toString())
                        .into(imageView)
                    // Visibility is set on every path because recycled holders keep the state of
                    // the row they last showed, so a view hidden for a placeholder row must be
                    // made visible again here.
                    if (showFirst) {
                        descriptionView.visibility = View.GONE
                        titleView.visibility = View.VISIBLE
                        // title!! throws NullPointerException when a non-placeholder row has no
                        // title; placeholder rows never reach this, so their title may be null.
                        titleView.text = images[position].title!!.trim()
                    } else {
                        titleView.visibility = View.VISIBLE
                        descriptionView.visibility = View.VISIBLE
                        titleView.text = images[position].title!!.trim()
                        descriptionView.text = images[position].title!!.trim()
                    }
                }
                // A new listener is attached on each bind, replacing the previous one so it
                // carries the current holder; each viewType passes its own first argument, 2 in
                // this branch.
                itemView.setOnClickListener(
                    ActionClickListener(2, this, myHolder)
                )
            }

            1 -> {
                val myHolder = viewHolder as InfoViewHolder
                val isDummy = images[position].subtitle == "dummy"
                val imageView = myHolder.image
                val itemView = myHolder.itemView
                val descriptionView = myHolder.description
                val titleView = myHolder.title

                if (isDummy) {
                    Glide.with(itemView.context)
                        .load(cloud.zalneren.backup.restore.R.drawable.ic_arr)
                        .into(imageView)
                    titleView.visibility = View.GONE
                    descriptionView.visibility = View.GONE
                } else {
                    // Audio rows do not load the subtitle as an image; they pick a fixed icon, so
                    // dismissable true shows ic_directory and false shows ic_audio_file.
                    Glide.with(itemView.context)
                        .load(if (images[position].dismissable) cloud.zalneren.backup.restore.R.drawable.ic_directory else cloud.zalneren.backup.restore.R.drawable.ic_audio_file)
                        .into(imageView)
                    if (showFirst) {
                        descriptionView.visibility = View.GONE
                        titleView.visibility = View.VISIBLE
                        titleView.text = images[position].title!!.trim()
                    } else {
                        titleView.visibility = View.VISIBLE
                        descriptionView.visibility = View.VISIBLE
                        titleView.text = images[position].title!!.trim()
                        descriptionView.text = images[position].title!!.trim()
                    }
                }
                itemView.setOnClickListener(
                    ActionClickListener(3, this, myHolder)
                )
            }

            2 -> {
                val myHolder = viewHolder as CardViewHolder
                val isDummy = images[position].subtitle == "dummy"
                val imageView = myHolder.icon
                val itemView = myHolder.itemView
                val descriptionView = myHolder.description
                val titleView = myHolder.title

                if (isDummy) {
                    Glide.with(itemView.context)
                        .load(cloud.zalneren.backup.restore.R.drawable.ic_arr)
                        .into(imageView)
                    titleView.visibility = View.GONE
                    descriptionView.visibility = View.GONE
                } else {
                    // As in viewType 0, the subtitle string is handed to Glide as the image model,
                    // here loaded into the card's icon view.
                    Glide
                        .with(itemView.context)
                        .asDrawable()
                        .load(images[position].subtitle.toString())
                        .into(imageView)
                    if (showFirst) {
                        descriptionView.visibility = View.GONE
                        titleView.visibility = View.VISIBLE
                        titleView.text = images[position].title!!.trim()
                    } else {
                        titleView.visibility = View.VISIBLE
                        descriptionView.visibility = View.VISIBLE
                        titleView.text = images[position].title!!.trim()
                        descriptionView.text = images[position].title!!.trim()
                    }
                }
                itemView.setOnClickListener(
                    ActionClickListener(4, this, myHolder)
                )
            }

            else -> {
                // This fallback must cover the same viewTypes as the fallback in
                // onCreateViewHolder, every value except 0, 1 and 2, or the cast fails.
                val myHolder = viewHolder as MediaItemViewHolder
                val isDummy = images[position].subtitle == "dummy"
                val imageView = myHolder.imageView
                val itemView = myHolder.itemView
                val descriptionView = myHolder.descriptionView
                val titleView = myHolder.titleView

                if (isDummy) {
                    Glide.with(itemView.context)
                        .load(cloud.zalneren.backup.restore.R.drawable.ic_arr)
                        .into(imageView)
                    titleView.visibility = View.GONE
                    descriptionView.visibility = View.GONE
                } else {
                    Glide
                        .with(itemView.context)
                        .asDrawable()
                        .load(images[position].subtitle.toString())
                        .into(imageView)
                    if (showFirst) {
                        descriptionView.visibility = View.GONE
                        titleView.visibility = View.VISIBLE
                        titleView.text = images[position].title!!.trim()
                    } else {
                        titleView.visibility = View.VISIBLE
                        descriptionView.visibility = View.VISIBLE
                        titleView.text = images[position].title!!.trim()
                        descriptionView.text = images[position].title!!.trim()
                    }
                }
                // The first argument 5 is shared by every viewType that reaches this fallback
                // branch.
                itemView.setOnClickListener(
                    ActionClickListener(5, this, myHolder)
                )
            }
        }
    }
}
