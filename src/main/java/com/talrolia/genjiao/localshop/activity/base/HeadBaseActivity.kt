/*
 * Adds a header to the activity with a back button, a title and a function text on the right that
 * starts hidden. Subclasses set the title, label and visibility through the helpers, and a back
 * tap finishes the activity.
 */
package com.talrolia.genjiao.localshop.activity.base

import android.view.View
import android.widget.TextView
import com.talrolia.genjiao.localshop.R

/**
 * 带有头部标题右侧一个功能键的 Activity
 */

abstract class HeadBaseActivity : SrtBaseActivity() {

    override fun bindLayout(): Int {
        return 0
    }

    override fun initWidgets() {
        // INVISIBLE keeps the function text's space in the header, so showing it later does not
        // shift the layout.
        findViewById<TextView>(R.id.vFunction).visibility = View.INVISIBLE
    }

    override fun setListener() {
        click(findViewById(R.id.ivBack),findViewById(R.id.vFunction))
    }
    fun setTitle(title:String){
        findViewById<TextView>(R.id.tvTitle).text = title
    }

    fun setFunctionTitle(name:String){
        findViewById<TextView>(R.id.vFunction).text = name
    }

    fun setFunctionVisibility(visibility:Boolean){
        if (visibility){
            findViewById<TextView>(R.id.vFunction).visibility = View.VISIBLE
        }else {
            findViewById<TextView>(R.id.vFunction).visibility = View.INVISIBLE
        }
    }

    /**
     * Only ivBack is handled here. Taps on vFunction are left to subclasses, which override this
     * and call super.
     */
    override fun onWidgetsClick(v: View) {

        when(v.id){
            R.id.ivBack-> finish()
        }

    }

}
