/*
 * Login screen that shows one of two pages in a ViewPager: page 0 is the login fragment and page 1
 * is the settled fragment. Two tab rows switch between the pages, and each also swaps which of two
 * indicator views is visible. When data is first loaded and the first-run flag is set, an
 * agreement dialog appears, and after any choice in it the screen requests runtime permissions.
 * The back key only closes the screen on a second press within two seconds of the first.
 */
package com.talrolia.genjiao.localshop.activity.account

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import com.talrolia.common.http.DataResult
import com.talrolia.common.utils.isFirst
import com.talrolia.common.utils.setIsFirst
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.SrtBaseActivity
import com.talrolia.genjiao.localshop.adapter.MainAdapter
import com.talrolia.genjiao.localshop.dialog.MemberXieyiDialog
import com.talrolia.genjiao.localshop.fragment.SrtBaseFragment
import com.talrolia.genjiao.localshop.fragment.account.FragmentLogin
import com.talrolia.genjiao.localshop.fragment.account.FragmentSettled
import kotlinx.android.synthetic.main.activity_login.*
import pub.devrel.easypermissions.EasyPermissions

class ActivityLogin : SrtBaseActivity() {
    override fun bindLayout(): Int {
        return R.layout.activity_login
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    /**
     * Each page's index comes from its position in this list: FragmentLogin is 0 and
     * FragmentSettled is 1. The tab handler in onWidgetsClick uses these indices, so reordering
     * the list breaks the tab-to-page match.
     */
    private val fragments: ArrayList<SrtBaseFragment> by lazy {
        arrayListOf<SrtBaseFragment>(FragmentLogin(), FragmentSettled())
    }

    override fun initWidgets() {
        super.initWidgets()
        setTitle("账户登录")
        vpMain.adapter = MainAdapter(fragments, supportFragmentManager)
        // Passing false jumps to the page with no scroll animation, and page 0 matches the login
        // tab.
        vpMain.setCurrentItem(0, false)
    }

    /**
     * Permissions are requested only when at least one in the list is not yet granted. Request
     * code 3000 identifies this request in the permission result. Any exception is printed instead
     * of thrown, so a failure here does not end the activity.
     */
    fun checkLocation(){
        try {
            val perms = arrayOf<String>(android.Manifest.permission.CAMERA, android.Manifest.permission.CALL_PHONE, android.Manifest.permission.CHANGE_WIFI_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.LOCATION_HARDWARE, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_PHONE_STATE)
            if (!EasyPermissions.hasPermissions(this, *perms)) {
                EasyPermissions.requestPermissions(this, "授权能后方可使用，谢谢。", 3000, *perms)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun setListener() {
        super.setListener()
        click(llShopLogin)
        click(llOpenShop)
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when(v.id){
            // Each branch leaves exactly one indicator visible. INVISIBLE keeps the hidden view's
            // space in the layout, so the tabs do not shift.
            R.id.llShopLogin ->{
                vpMain.setCurrentItem(0, false)
                vShopLogin.visibility = View.VISIBLE
                vOpenShop.visibility = View.INVISIBLE
            }
            R.id.llOpenShop ->{
                vpMain.setCurrentItem(1, false)
                vShopLogin.visibility = View.INVISIBLE
                vOpenShop.visibility = View.VISIBLE
            }
        }
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    private fun loadingData() {
        // The dialog callback receives the chosen position. Only position 1 clears the first-run
        // flag, so any other choice shows the dialog again on the next load. checkLocation runs
        // after every choice.
        if (isFirst()){
            MemberXieyiDialog(this) { position ->
                if (position == 1){
                    setIsFirst(false)
                }
                checkLocation()
            }.show()
        }
    }

    private fun bindingDataToView(data: DataResult) {

    }

    fun skinActivity(position: Int) {
        // This starts another instance of this activity with request code 1000, and
        // onActivityResult reloads data only when that request returns result 2000.
        startActivityForResult(Intent(this, ActivityLogin::class.java), 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == 2000) {
            loadingData()
        }
    }

    /**
     * This holds the time in milliseconds of the last back press that showed the toast. It starts
     * at 0, so the first press always shows the toast.
     */
    var exitTime: Long = 0

    // 两秒内再按一次返回键退出
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A null event throws here.
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                // Example: with exitTime 10000, a press at 11500 gives a difference of 1500, which
                // is not over 2000, so the screen finishes. A press at 12500 instead shows the
                // toast again and resets exitTime. In both cases the event is consumed.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    Toast.makeText(applicationContext, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                    exitTime = System.currentTimeMillis()
                } else {
                    finish()
                }
                return true
            }
        }
        // Every other key goes on to the default handling (volume and the like).
        return super.onKeyDown(keyCode, event)
    }

}
