/*
 * Pages through a list of image models as zoomable PhotoViews in a ViewPager. The constructor
 * inflates and loads one page view per item at once, so views[i] always belongs to items[i].
 * Deleting a photo removes both entries at the same index and notifies the pager. The pager then
 * asks getItemPosition for each page it holds, and the page whose view is gone is destroyed.
 */
package com.talrolia.shop.adapter.shop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.bm.library.PhotoView
import com.bumptech.glide.Glide
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.manage.ShopImageModel

class ShopViewImageAdapter(var items: ArrayList<ShopImageModel>, context: Context): PagerAdapter() {
    /**
     * Must stay the same length and order as items.
     */
    var views: ArrayList<View> = ArrayList()

    init {
        for(model in this.items) {
            var view: View = LayoutInflater.from(context).inflate(R.layout.item_view_image, null)
            var photoView: PhotoView = view.findViewById(R.id.photoview)
            photoView.enable()
            Glide.with(context).load(model.imgUrl).into(photoView)
            this.views.add(view)
        }
    }

    /**
     * Example: with 4 photos, removing position 1 drops items[1] and views[1], and the old page 2
     * now reports position 1.
     */
    fun removeView(position: Int) {
        this.items.removeAt(position)
        this.views.removeAt(position)
        this.notifyDataSetChanged()
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Each page object is its own view, as instantiateItem returns it.
        return view == obj
    }

    override fun getCount(): Int {
        return this.items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var v: View = this.views.get(position)
        container.addView(v)
        return v
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /** A removed photo's page is dropped; the others move to their new places. */
    override fun getItemPosition(obj: Any): Int = views.indexOf(obj).let { if (it < 0) POSITION_NONE else it }
}
