/*
 * Binds history entries into rows with the character, pinyin, a radical-and-stroke line and the
 * entry's shiyi text, and opens the detail route with the tapped character. Binding reads data
 * with a non-null assertion, so rows must only be bound once data has been set.
 */
package com.fenritec.search.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenritec.common.api.entry.HistoryBean
import com.fenritec.common.base.BaseApplication
import com.fenritec.common.base.adapter.BaseAdapter
import com.fenritec.common.utils.ARouterUtil
import com.fenritec.common.utils.ViewUtil
import com.fenritec.search.R

class SearchHistoryAdapter : BaseAdapter<HistoryBean, SearchHistoryAdapter.HistoryViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val itemView = ViewUtil.inflateView(parent, R.layout.item_search_history)
        return HistoryViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val bean = data!![position]
        holder.tvTarget.text = bean.zi
        holder.tvPinYin.text = bean.pinyin
        holder.tvExplain.text = String.format(
            BaseApplication.getContext().getString(R.string.jianjie_bushou),
            bean.bushou,
            "${bean.bihua}画"
        )
        // The word-group view shows shiyi exactly as stored on the bean, whereas the result
        // adapter builds this text through ZiDianUtil.
        holder.tvWordGroup.text = bean.shiyi
    }

    inner class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTarget: TextView = itemView.findViewById(R.id.tv_target)
        var tvPinYin: TextView = itemView.findViewById(R.id.tv_pinyin)
        var tvExplain: TextView = itemView.findViewById(R.id.tv_explain)
        var tvWordGroup: TextView = itemView.findViewById(R.id.tv_word_group)

        init {
            itemView.setOnClickListener {
                // Guards against a negative adapterPosition or a position past the end of data,
                // either of which would make the lookup below fail.
                if (adapterPosition < 0 || adapterPosition >= (data?.size ?: 0)) {
                    return@setOnClickListener
                }
                // Only zi is passed here, and no fromSearch flag is set.
                ARouterUtil.go("/detail/detail_activity")
                    .withString("zi", data!![adapterPosition].zi)
                    .navigation()
            }
        }
    }
}
