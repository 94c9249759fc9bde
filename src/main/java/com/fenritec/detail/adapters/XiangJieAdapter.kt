/*
 * Renders detailed entries for a character or word: a heading line, an optional description, and a
 * combined block of meanings and example sentences. onBindViewHolder builds the heading from
 * whichever optional fields are present and collapses empty sections. It hands the ShiyiLijuBean
 * list to setText, which colours meanings with the accent colour and examples grey through style.
 */
package com.fenritec.detail.adapters

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenritec.common.extend.inflater
import com.fenritec.common.utils.ColorUtils
import com.fenritec.detail.R
import com.fenritec.detail.parser.ShiyiLijuBean
import com.fenritec.detail.parser.XiangJieBean

class XiangJieAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var data: List<XiangJieBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return XiangJieHolder(parent.inflater(R.layout.item_xiangjie))
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Returns without binding if data is null. The safe cast also returns, though
        // onCreateViewHolder only creates XiangJieHolder.
        val bean = data?.get(position) ?: return
        val holder = holder as? XiangJieHolder ?: return
        // The four branches cover each presence combination of ciXing and fanti. With ziOrci "A",
        // fanti "B", pinyin "p" and ciXing "n", the heading is "A（B） p 【n】", and dropping fanti
        // gives "A p 【n】".
        when {
            !bean.ciXing.isNullOrEmpty() && !bean.fanti.isNullOrEmpty() -> {
                holder.tvCixing.text = String.format("%s（%s） %s 【%s】",
                        bean.ziOrci, bean.fanti, bean.pinyin, bean.ciXing)
            }
            !bean.ciXing.isNullOrEmpty() && bean.fanti.isNullOrEmpty() -> {
                holder.tvCixing.text = String.format("%s %s 【%s】", bean.ziOrci, bean.pinyin, bean.ciXing)
            }
            bean.ciXing.isNullOrEmpty() && !bean.fanti.isNullOrEmpty() -> {
                holder.tvCixing.text = String.format("%s（%s） %s", bean.ziOrci, bean.fanti, bean.pinyin)
            }
            else -> {
                holder.tvCixing.text = String.format("%s %s", bean.ziOrci, bean.pinyin)
            }
        }
        if (!bean.ciDescription.isNullOrEmpty()) {
            // Height is reset to WRAP_CONTENT on every bind because holders are recycled and an
            // earlier row may have shrunk it to 1. Assigning layoutParams again makes the view lay
            // out with the new height.
            holder.tvDes.layoutParams = holder.tvDes.layoutParams.also { it.height = ViewGroup.LayoutParams.WRAP_CONTENT }
            holder.tvDes.text = bean.ciDescription
        } else {
            // An empty description shrinks the view to a height of 1 pixel rather than hiding it.
            holder.tvDes.layoutParams = holder.tvDes.layoutParams.also { it.height = 1 }
        }

        bean.shiyiLijuBeans.also {
            if (it?.isNotEmpty() == true) {
                holder.tvContent.layoutParams = holder.tvContent.layoutParams.also { it.height = ViewGroup.LayoutParams.WRAP_CONTENT }
                setText(it, holder.tvContent)
            } else {
                holder.tvContent.layoutParams = holder.tvContent.layoutParams.also { it.height = 1 }
            }
        }
    }

    /**
     * Each meaning is appended in the accent colour directly before its example, and every example
     * except the last gets a trailing newline, so two beans give "s1l1\ns2l2". A bean with an
     * empty example adds no newline, so the next meaning continues on the same line.
     */
    private fun setText(beans: List<ShiyiLijuBean>, tv: TextView) =
            SpannableStringBuilder().also { ssb ->
                beans.indices.forEach { index ->
                    val shiyiLijuBean = beans[index]
                    if (shiyiLijuBean.shiyi.isNotEmpty()) {
                        ssb.append(style(shiyiLijuBean.shiyi, ColorUtils.getColor(R.color.colorAccent)))
                    }
                    if (shiyiLijuBean.liju.isNotEmpty()) {
                        ssb.append(style(if (index == beans.size - 1) shiyiLijuBean.liju else "${shiyiLijuBean.liju}\n",
                                Color.parseColor("#757575")))
                    }
                }
                tv.text = ssb
            }

    private fun style(text: String, color: Int): SpannableString {
        return SpannableString(text).also {
            it.setSpan(ForegroundColorSpan(color), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }


    private inner class XiangJieHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCixing: TextView = itemView.findViewById(R.id.tv_cixing)
        val tvDes: TextView = itemView.findViewById(R.id.tv_des)

        val tvContent: TextView = itemView.findViewById(R.id.tv_content)
    }


}
