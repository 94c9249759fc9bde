/*
 * Shows the hard-coded, read-only list of characters in a four-column grid through
 * HanziyanbianCharacterAdapter. The toolbar is set up with the base class helper, and the screen's
 * layout comes from activity_listhanziyanbian.
 */
package com.fenritec.index.activities

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritec.common.base.BaseCompatActivity
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.index.R
import com.fenritec.index.adapters.HanziyanbianCharacterAdapter

@Route(path = "/index/HanziyanbianActivity")
class HanziyanbianActivity : BaseCompatActivity<EmptyViewModel>() {

    /**
     * 历代字体演变
     * 数组
     */
    private val characters = listOf(
        "\u75be", "\u4e10", "\u4e1a", "\u4e2d", "\u4f0f", "\u4f55", "\u51e4", "\u5305", "\u5355", "\u5373",
        "\u53d1", "\u540e", "\u5420", "\u57ce", "\u5807", "\u5904", "\u5907", "\u593a", "\u594b", "\u5987",
        "\u5b9d", "\u5c14", "\u5f52", "\u5f53", "\u5fb7", "\u6052", "\u62dc", "\u6562", "\u656c", "\u65a7",
        "\u65e2", "\u65e7", "\u6668", "\u671d", "\u6c49", "\u6c89", "\u6cd5", "\u710a", "\u72af", "\u72c4",
        "\u72d0", "\u76d1", "\u76d6", "\u77e9", "\u7a3b", "\u7b14", "\u7c4d", "\u7e41", "\u7ecf", "\u7ee7",
        "\u7f5a", "\u805d", "\u81ed", "\u8202", "\u822c", "\u864e", "\u8861", "\u89c2", "\u8c66", "\u8d25",
        "\u8fb9", "\u8fc7", "\u8fdb", "\u8fdf", "\u9053", "\u9171", "\u961f", "\u9631", "\u9910", "\u9998",
        "\u9b33", "\u9ca7"
    )


    override fun getContentLayoutId(): Int {
        return R.layout.activity_listhanziyanbian
    }


    override fun setupViews() {
        super.setupViews()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar)
        val recyclerView: RecyclerView = findViewById(R.id.rv_characters)
        // The grid has four columns, and the decoration below is also built with 4. A change to
        // the column count should be mirrored there.
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        // The list is a val created with listOf, so the adapter receives it once and the grid
        // content never changes while the activity lives.
        recyclerView.adapter = HanziyanbianCharacterAdapter(characters)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(4, 16, true))
    }
}
