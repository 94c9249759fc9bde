/*
 * Binds character query results into rows showing the character, pinyin, a radical-and-stroke line
 * and a word-group line, and routes a tapped row to the detail screen with its character. Each
 * holder sets its click listener once, when it is created, and looks up the item from
 * adapterPosition at click time, so a recycled holder opens the row it currently shows.
 */
package com.fenritec.search.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenritec.common.api.entry.QueryBean
import com.fenritec.common.base.BaseApplication
import com.fenritec.common.base.adapter.BaseAdapter
import com.fenritec.common.utils.ARouterUtil
import com.fenritec.common.utils.ViewUtil
import com.fenritec.common.utils.ZiDianUtil
import com.fenritec.search.R

class SearchResultAdapter : BaseAdapter<QueryBean, SearchResultAdapter.SearchResultViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val itemView = ViewUtil.inflateView(parent, R.layout.item_search_result)
        return SearchResultViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        val bean = data!![position]
        holder.tvTarget.text = bean.zi
        holder.tvPinYin.text = bean.pinyin
        // bushou and, for a bihua of 12, "12画" are passed in that order to the format resource.
        holder.tvExplain.text = String.format(
            BaseApplication.getContext().getString(R.string.jianjie_bushou),
            bean.bushou,
            "${bean.bihua}画"
        )
        // The word-group text comes from ZiDianUtil.getWordGroup applied to the whole bean, not
        // from a single field.
        holder.tvWordGroup.text = ZiDianUtil.getWordGroup(bean)
    }


    inner class SearchResultViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var tvTarget: TextView = itemView.findViewById(R.id.tv_target)
        var tvPinYin: TextView = itemView.findViewById(R.id.tv_pinyin)
        var tvExplain: TextView = itemView.findViewById(R.id.tv_explain)
        var tvWordGroup: TextView = itemView.findViewById(R.id.tv_word_group)

        init {
            itemView.setOnClickListener {
                // Taps are ignored while the row has no valid position or after data has shrunk.
                if (adapterPosition < 0 || adapterPosition >= (data?.size ?: 0)) {
                    return@setOnClickListener
                }
                ARouterUtil.go("/detail/detail_activity")
                    .withString("zi", data!![adapterPosition].zi)
                    .navigation()
            }
        }
    }
}
