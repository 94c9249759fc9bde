/*
 * Shows a fixed, read-only list of characters in a four-column grid through CharacterAdapter. It
 * uses the same grid and spacing setup as HanziyanbianActivity but its own layout,
 * activity_listxingshengzi.
 */
package com.fenritec.index.activities

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritec.common.base.BaseCompatActivity
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.index.R
import com.fenritec.index.adapters.CharacterAdapter

@Route(path = "/index/ListActivity")
class ListActivity : BaseCompatActivity<EmptyViewModel>() {

    /**
     * 形声字
     * 数组
     */
    private val characters = listOf(
        "\u4ea5", "\u4e45", "\u4e61", "\u4ea2", "\u514d", "\u5176", "\u5193", "\u51ac", "\u5305", "\u5362",
        "\u53cd", "\u5807", "\u592e", "\u595a", "\u5c1a", "\u5de0", "\u5de5", "\u6214", "\u65b9", "\u752b",
        "\u752c", "\u7550", "\u79bd", "\u7ca6", "\u8003", "\u826e", "\u826f", "\u83ab", "\u8c66", "\u9577",
        "\u9b32"
    )
    override fun getContentLayoutId(): Int {
        return R.layout.activity_listxingshengzi
    }


    override fun setupViews() {
        super.setupViews()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar)
        val recyclerView: RecyclerView = findViewById(R.id.rv_characters)
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        // The list is a val built with listOf, so the adapter receives it once and the grid never
        // changes while the activity lives.
        recyclerView.adapter = CharacterAdapter(characters)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(4, 16, true))
    }
}
