/*
 * Dictionary home tab. setupViews registers the fragment as the click listener on nine views of
 * its layout. onClick then routes each view id to an ARouter path, and most branches also record a
 * MobclickAgent event. Two helpers use the fragment's context: one opens the app-store details
 * page for a package, and the other checks whether a package is installed.
 */
package com.fenritec.main.fragments

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.util.Pair
import com.fenritec.common.utils.ARouterUtil
import com.fenritec.common.utils.startSearchActivityWithOptions
import com.fenritec.main.R
import com.fenritec.main.viewmodel.HomeDictionaryViewModel
import com.umeng.analytics.MobclickAgent

class HomeDictionaryFragment : HomeBaseFragment<HomeDictionaryViewModel>(), View.OnClickListener {
    override fun getContentLayoutId(): Int {
        return R.layout.home_dictionary_fragment
    }

    /**
     * Relies on mContentView already holding the inflated layout; if any of these ids is missing,
     * setOnClickListener is called on null and throws.
     */
    override fun setupViews() {
        mContentView!!.findViewById<View>(R.id.tv_spell).setOnClickListener(this)
        mContentView!!.findViewById<View>(R.id.tv_radicals).setOnClickListener(this)
        mContentView!!.findViewById<View>(R.id.tv_stroke).setOnClickListener(this)
        mContentView!!.findViewById<View>(R.id.search_container).setOnClickListener(this)
        mContentView!!.findViewById<View>(R.id.tv_tujie_go_activity).setOnClickListener(this)
        mContentView!!.findViewById<View>(R.id.tv_shizi_go_activity).setOnClickListener(this)
        mContentView!!.findViewById<View>(R.id.everyday_word).setOnClickListener(this)
        mContentView!!.findViewById<View>(R.id.xiyoushizi).setOnClickListener(this)
        mContentView!!.findViewById<View>(R.id.tujieshizi).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.search_container -> {
                // Passes the search_container view, paired with the name "searchContainer", to
                // startSearchActivityWithOptions; view!! requires the fragment's view to exist.
                startSearchActivityWithOptions(requireActivity(),
                        Pair.create(view!!.findViewById<LinearLayout>(R.id.search_container),
                                "searchContainer"))

                MobclickAgent.onEvent(activity, "main_search")
            }
            R.id.tv_spell -> {
                ARouterUtil.go("/index/index_activity").navigation()

                MobclickAgent.onEvent(activity, "main_pinyin")

                Log.d(mTag, "on R.id.tv_spell ")
            }
            R.id.tv_tujie_go_activity -> {
                ARouterUtil.go("/index/TujieActivity").navigation()
                MobclickAgent.onEvent(activity, "tujie")
            }
            // Opens the same activity as tv_spell and tv_stroke, but adds the int extra index set
            // to 1; those two branches pass no index extra.
            R.id.tv_radicals -> {
                ARouterUtil.go("/index/index_activity")
                        .withInt("index", 1)
                        .navigation()

                MobclickAgent.onEvent(activity, "main_bushou")
            }
            // Unlike most branches, this one and xiyoushizi record no analytics event.
            R.id.tv_stroke -> {
                ARouterUtil.go("/index/index_activity").navigation()
            }
            R.id.tv_shizi_go_activity -> {
                ARouterUtil.go("/index/ShiZiActivity").navigation()
                MobclickAgent.onEvent(activity, "shizi")
            }
            R.id.everyday_word -> {
                ARouterUtil.go("/index/ListActivity").navigation()
                MobclickAgent.onEvent(activity, "ListActivity")
            }
            R.id.xiyoushizi -> {
                ARouterUtil.go("/index/HanziyanbianActivity").navigation()
            }
            R.id.tujieshizi -> {
                ARouterUtil.go("/index/XueWenYanWenActivity").navigation()
                MobclickAgent.onEvent(activity, "XueWenYanWenActivity")
            }
            else -> {
            }
        }
    }

    /**
     * 打开应用市场中该应用的详情界面
     *
     * @param appPkg 应用包名
     */
    private fun openApplicationMarket(appPkg: String) {
        try {
            // If no installed app handles the market scheme, startActivity throws, and the catch
            // shows a toast instead.
            val str = "market://details?id=$appPkg"
            val localIntent = Intent(Intent.ACTION_VIEW)
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            localIntent.data = Uri.parse(str)
            context!!.startActivity(localIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "打开应用商店失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 判断是否安装app应用
     *
     * @param packageName 包名
     * @return true为安装，false为未安装
     */
    fun hasApplication(packageName: String): Boolean {
        // Scans every package the PackageManager returns and compares names case-insensitively,
        // returning on the first match; context!! means the fragment must be attached.
        val list = context!!.packageManager.getInstalledPackages(0)
        for (i in list.indices) {
            val pn = list[i].packageName
            if (packageName.equals(pn, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    override fun getTitle(): String {
        return "字典"
    }

    companion object {
        /**
         * A factory that simply calls the no-argument constructor; it sets no arguments bundle.
         */
        fun newInstance(): HomeDictionaryFragment {
            return HomeDictionaryFragment()
        }
    }
}
