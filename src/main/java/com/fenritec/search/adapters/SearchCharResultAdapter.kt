/*
 * Turns pinyin-lookup entries into rows showing a character, its pinyin and a radical-and-stroke
 * line, and opens the detail route for a tapped row. The view holder is an inner class, so its
 * click handler reads the adapter's data as it is at click time.
 */
package com.fenritec.search.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenritec.common.api.entry.QuerypyBean
import com.fenritec.common.base.BaseApplication
import com.fenritec.common.base.adapter.BaseAdapter
import com.fenritec.common.utils.ARouterUtil
import com.fenritec.common.utils.ViewUtil
import com.fenritec.search.R

class SearchCharResultAdapter : BaseAdapter<QuerypyBean.ListBean, SearchCharResultAdapter.SearchResultViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val itemView = ViewUtil.inflateView(parent, R.layout.item_search_char_result)
        return SearchResultViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        val bean = data!![position]
        holder.tvTarget.text = bean.zi
        holder.tvPinYin.text = bean.pinyin
        // The format resource receives the radical and then the stroke count with 画 appended, so a
        // bihua of 5 is passed as "5画".
        holder.tvExplain.text = String.format(
            BaseApplication.getContext().getString(R.string.jianjie_bushou),
            bean.bushou,
            "${bean.bihua}画"
        )
    }


    inner class SearchResultViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var tvTarget: TextView = itemView.findViewById(R.id.tv_target)
        var tvPinYin: TextView = itemView.findViewById(R.id.tv_pinyin)
        var tvExplain: TextView = itemView.findViewById(R.id.tv_explain)

        init {
            itemView.setOnClickListener {
                // adapterPosition is negative while a row has no bound position, and data may have
                // shrunk since binding, so either case ignores the tap.
                if (adapterPosition < 0 || adapterPosition >= (data?.size ?: 0)) {
                    return@setOnClickListener
                }
                // Unlike the history and result adapters, this route also carries fromSearch set
                // to true.
                ARouterUtil.go("/detail/detail_activity")
                    .withString("zi", data!![adapterPosition].zi)
                    .withBoolean("fromSearch", true)
                    .navigation()
            }
        }
    }
}
