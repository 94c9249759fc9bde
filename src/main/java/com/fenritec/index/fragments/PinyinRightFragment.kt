/*
 * Loads the sort data for one pinyin and shows each reading as a tab page holding a
 * PinyinRightChildFragment. initArguments stores the pinyin in word, and loadData queries
 * ZiDianModel with it. On a non-empty result, initFragment adds one page per reading to the pager
 * adapter, whose tabs come from pinyin_title_container. The adapter is assigned in setupViewPager
 * and must exist before a reply reaches initFragment, since the field is lateinit.
 */
package com.fenritec.index.fragments

import android.os.Bundle
import android.view.View
import com.fenritec.common.api.entry.PinYinSortBean
import com.fenritec.common.api.entry.Result
import com.fenritec.common.api.model.ZiDianModel
import com.fenritec.common.base.BaseFragment
import com.fenritec.common.callback.RspListener
import com.fenritec.common.utils.ToastUtils
import com.fenritec.common.utils.ZDLog
import com.fenritec.index.R
import com.fenritec.index.viewmodel.PinyinGroupViewModel
import kotlinx.android.synthetic.main.fragment_pinyin_right.*

private const val PARAM = "pinyin"

class PinyinRightFragment : BaseFragment<PinyinGroupViewModel>() {

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_pinyin_right
    }

    override fun setupViews() {
        setupViewPager();
    }

    override fun initData() {
       loadData()
    }

    override fun initArguments(bundle: Bundle) {
        // A missing argument yields an empty word instead of null, and the query is still sent
        // with it.
        word = bundle.getString(PARAM) ?: ""
    }

    /**
     * Each flag sets its own view independently of the others.
     */
    override fun changeState(isLoading: Boolean, isEmpty: Boolean, isError: Boolean) {
        loading.visibility = if (isLoading){
            View.VISIBLE}else {View.GONE
        }
        empty.visibility = if (isEmpty){
            View.VISIBLE}else {View.GONE
        }
        error.visibility = if (isError){
            View.VISIBLE}else {View.GONE
        }
    }

    private lateinit var pagerAdapter: PagerAdapter

    private fun setupViewPager() {
        pagerAdapter= PagerAdapter(childFragmentManager)
        viewPager.adapter = pagerAdapter
        pinyin_title_container.setupWithViewPager(viewPager);
    }

    private lateinit var word:String
    private fun loadData() {
        showLoading()
        // A non-zero error_code only shows the error view, while onFail also logs the throwable
        // and toasts its message.
        ZiDianModel.querypySort(this,word,object : RspListener<Result<PinYinSortBean>>{
           override fun onComplete(t: Result<PinYinSortBean>) {
               if (t.error_code != 0) {
                   showError()
               } else {
                   val list: MutableList<PinYinSortBean.SortlistBean>? = t.result?.sortlist
                   if (list == null || list.isEmpty()) {
                       showEmpty()
                   } else {
                       showContent()
                       initFragment(t.result?.sortlist)
                   }
               }
           }

           override fun onFail(t: Throwable) {
               ZDLog.e(mTag,t.message,t)
               ToastUtils.showShort(t.message)
               showError()

           }

       })
    }

    private fun initFragment(list: List<PinYinSortBean.SortlistBean>?) {
        if (list==null || list.isEmpty()){
            return
        }
        // Pages are added in the order of the reply, so two readings give two tabs, and
        // notifyDataSetChanged makes the pager and its tabs pick them up.
        for (item in list) {
            pagerAdapter.addFragment(PinyinRightChildFragment.newInstance(item.duyin,item.list))
        }
        pagerAdapter.notifyDataSetChanged()
    }

    companion object {

        /**
         * Creates a new instance of this fragment for the given pinyin.
         *
         * @param pinyin The pinyin whose sorted characters are shown.
         * @return A new instance of fragment PinyinRightFragment.
         */
        fun newInstance(pinyin: String): PinyinRightFragment {
            return PinyinRightFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM, pinyin)
                }
            }
        }
    }
}
