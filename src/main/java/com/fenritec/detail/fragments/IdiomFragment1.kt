/*
 * Shows three optional text sections, shiyi, shiyiEn and yinzi, each passed as a bundle argument
 * by newInstance. setupViews hides a section's title when its text is null or empty. It shows the
 * empty view only when all three are missing. Only shiyi is reformatted by convert into indented
 * paragraphs; the other two are shown as given.
 */
package com.fenritec.detail.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.fenritec.common.base.BaseFragment
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.detail.R

class IdiomFragment1 : BaseFragment<EmptyViewModel>() {
    private var shiyi: String? = null
    private var shiyiEn: String? = null
    private var yinzi: String? = null

    companion object {
        fun newInstance(shiyi: String?, shiyiEn: String?, yinzi: String?): IdiomFragment1 {
            val fragment = IdiomFragment1()
            val bundle = Bundle()
            bundle.putString("shiyi", shiyi)
            bundle.putString("shiyiEn", shiyiEn)
            bundle.putString("yinzi", yinzi)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_idiom_detail1
    }

    override fun initArguments(bundle: Bundle) {
        shiyi = bundle.getString("shiyi")
        shiyiEn = bundle.getString("shiyiEn")
        yinzi = bundle.getString("yinzi")
    }

    override fun setupViews() {
        // Only the title views are hidden. The content views below are filled regardless, so a
        // missing section just gets null text.
        requireView().findViewById<TextView>(R.id.shiyiTv).visibility = if (shiyi.isNullOrEmpty()) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.shiyiEnTv).visibility = if (shiyiEn.isNullOrEmpty()) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.yinziTv).visibility = if (yinzi.isNullOrEmpty()) View.GONE else View.VISIBLE
        // This only ever reveals the empty view; it never hides it.
        if (shiyi.isNullOrEmpty() && shiyiEn.isNullOrEmpty() && yinzi.isNullOrEmpty())
            requireView().findViewById<TextView>(R.id.empty).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.shiyiContent).text = convert(shiyi)
        requireView().findViewById<TextView>(R.id.shiyiEnContent).text = shiyiEn
        requireView().findViewById<TextView>(R.id.yinziContent).text = yinzi

    }

    private fun convert(text:String?):String?{
        if (text==null) return null
        var result = text
        if (result.startsWith("\n"))
            result = result.substring(1)
        if (result.endsWith("\n"))
            result = result.substring(0,result.length-1)
        val split = result.split("\n")
        val builder = StringBuilder()
        for(i in split.indices){
            if (split[i].trim().isNotEmpty()){
                builder.append("\u3000\u3000")
                builder.append(split[i].trim())
                if (i!=split.size-1)
                builder.append("\n\n")
            }
        }
        return builder.toString()
    }
}
