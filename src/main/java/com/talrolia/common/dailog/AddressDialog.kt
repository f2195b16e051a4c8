/*
 * Lets the user walk the region tree from assets/region.json through three lists, each filled from
 * the row tapped in the list to its left. Names given to setRegion before the dialog is created
 * preselect rows and reopen the matching city and area lists. The tapped province and city are
 * kept between taps so the area tap can hand all three Region objects to the callback.
 */
package com.talrolia.common.dailog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.google.gson.Gson
import com.talrolia.common.R

/** A province, city or area of the region data (assets/region.json). */
class Region(val name: String = "", val children: List<Region>? = null)

/**
 * Picks province, city and area from the region data: each column lists the children of the
 * choice left of it; choosing an area hands all three to [onPicked].
 */
class AddressDialog(context: Context, private val onPicked: (Region, Region, Region) -> Unit) : Dialog(context) {
    /**
     * The file is parsed on first use and kept. It is first read by fill(0, provinces) in
     * onCreate, so a missing or malformed file throws there.
     */
    private val provinces: List<Region> by lazy {
        context.assets.open("region.json").reader().use { Gson().fromJson(it, Array<Region>::class.java).toList() }
    }
    /**
     * Holds province, city and area names in column order, compared by exact name in fill.
     */
    private var preset = listOf<String>()
    private var province: Region? = null
    private var city: Region? = null

    fun setRegion(province: String?, city: String?, area: String?) {
        preset = listOf(province ?: "", city ?: "", area ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_dialog_address)
        val columns = listOf(R.id.lvProvince, R.id.lvCity, R.id.lvArea).map { findViewById<ListView>(it)!! }
        // Replaces a column's adapter and scrolls to the row whose name equals that column's
        // preset name. With no match, the list stays at its top.
        fun fill(column: Int, regions: List<Region>) {
            columns[column].adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, regions.map { it.name })
            val index = regions.indexOfFirst { it.name == preset[column] }
            if (index >= 0) columns[column].setSelection(index)
        }
        columns[0].setOnItemClickListener { _, _, position, _ ->
            province = provinces[position].also { fill(1, it.children.orEmpty()) }
            // Picking a new province clears the area list, so an area of the previous city can't
            // be tapped.
            fill(2, emptyList())
        }
        columns[1].setOnItemClickListener { _, _, position, _ ->
            city = province?.children.orEmpty()[position].also { fill(2, it.children.orEmpty()) }
        }
        columns[2].setOnItemClickListener { _, _, position, _ ->
            onPicked(province!!, city!!, city?.children.orEmpty()[position])
            dismiss()
        }
        // Replays the preset on open. For example, the names ("A", "B", "") fill the provinces,
        // find A and fill its cities, then find B and fill its areas. The empty area name matches
        // no row, so no area is selected.
        fill(0, provinces)
        provinces.find { it.name == preset[0] }?.let { p ->
            province = p
            fill(1, p.children.orEmpty())
            p.children?.find { it.name == preset[1] }?.let { c -> city = c; fill(2, c.children.orEmpty()) }
        }
    }
}
