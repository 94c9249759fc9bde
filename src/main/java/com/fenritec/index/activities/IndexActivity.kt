/*
 * Hosts two fragment pages in a ViewPager, with a two-tab MagicIndicator bar above them.
 * setupViews builds the pager adapter, then the indicator navigator, then binds the two, so page
 * scrolls move the indicator line and tab taps move the pager. The starting page comes from the
 * "index" intent extra, and every page selection is reported as an analytics event. Page positions
 * 0 and 1 are hard-coded in several places: the extra mapping, the tab titles, the event names and
 * onClick. Adding or reordering pages means updating all of them together.
 */
package com.fenritec.index.activities

import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritec.common.base.BaseCompatActivity
import com.fenritec.common.base.adapter.BaseFragmentPageAdapter
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.index.R
import com.fenritec.index.fragments.BushouGroupFragment
import com.fenritec.index.fragments.PinyinGroupFragment
import com.umeng.analytics.MobclickAgent
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.jetbrains.anko.dip

@Route(path = "/index/index_activity")
class IndexActivity : BaseCompatActivity<EmptyViewModel>() {

    override fun getContentLayoutId(): Int {
        return R.layout.activity_index
    }

    override fun setupViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar)
        setupViewPager()
        setupIndicator()
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magicIndicator), findViewById<ViewPager>(R.id.viewPager))
        // Any nonzero "index" extra, including negative values or values above 1, opens the second
        // page, while a missing extra defaults to 0 and opens the first. For example, index = 5
        // gives currentItem 1.
        val index = intent.getIntExtra("index", 0)
        findViewById<ViewPager>(R.id.viewPager).currentItem = if (index == 0) 0 else 1
    }

    /**
     * Maps tv_spell to page 0 and tv_radicals to page 1. Any other view id does nothing.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_spell -> findViewById<ViewPager>(R.id.viewPager).currentItem = 0
            R.id.tv_radicals -> findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        }
    }

    private fun setupViewPager() {
        // The order of the addFragment calls fixes the page positions: PinyinGroupFragment is page
        // 0 and BushouGroupFragment is page 1. The tab titles and analytics names below assume
        // this order.
        val adapter = BaseFragmentPageAdapter<androidx.fragment.app.Fragment>(supportFragmentManager)
        adapter.addFragment(PinyinGroupFragment.newInstance())
        adapter.addFragment(BushouGroupFragment.newInstance())
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        // onPageSelected fires for programmatic changes as well as swipes. An intent index that
        // moves the pager to page 1 in setupViews therefore also logs index_bushou, while opening
        // on page 0 logs nothing.
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val umEvent = if (position == 0) "index_pinyin" else "index_bushou"
                MobclickAgent.onEvent(this@IndexActivity, umEvent)
            }
        })
    }


    private fun setupIndicator() {
        CommonNavigator(this).apply {
            adapter = object : CommonNavigatorAdapter() {
                // Matches the two fragments added in setupViewPager, since the bound indicator
                // maps its positions one-to-one onto pager pages.
                override fun getCount(): Int {
                    return 2
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    return LinePagerIndicator(context).apply {
                        // MODE_EXACTLY gives the line the fixed lineWidth of 18dp instead of the
                        // title width. The accelerate and decelerate interpolators move the line's
                        // start and end at different rates while swiping.
                        mode = LinePagerIndicator.MODE_EXACTLY
                        lineWidth = dip(18).toFloat()
                        lineHeight = dip(3).toFloat()
                        startInterpolator = AccelerateInterpolator()
                        endInterpolator = DecelerateInterpolator()
                        setColors(ContextCompat.getColor(this@IndexActivity, android.R.color.white))
                    }
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    return ColorTransitionPagerTitleView(context).apply {
                        // Normal and selected colors are both white, so the title color never
                        // changes and only the line indicator marks the selected tab.
                        normalColor = ContextCompat.getColor(this@IndexActivity, android.R.color.white)
                        selectedColor = ContextCompat.getColor(this@IndexActivity, android.R.color.white)
                        text = getString(if (index == 0) R.string.spell else R.string.radicals_characters)
                        textSize = 18f
                        setOnClickListener {
                            // Tapping a title scrolls to its page with animation. Because the
                            // lookup is nullable, a missing pager makes the tap do nothing.
                            this@IndexActivity.findViewById<ViewPager?>(R.id.viewPager)?.setCurrentItem(
                                index,
                                true
                            )
                        }
                    }
                }
            }
            // With a pivot of 0.5, the selected title is kept centred whenever the navigator
            // scrolls.
            scrollPivotX = 0.5f
            // Attaching the navigator makes the MagicIndicator build its title and line views from
            // the adapter above.
            this@IndexActivity.findViewById<MagicIndicator>(R.id.magicIndicator).navigator = this

        }

    }

    /**
     * All three text views are cleared first, so exactly one ends up selected. Any position other
     * than 0 or 1 selects tv_stroke; for example, position 7 selects tv_stroke.
     */
    private fun selectIndicator(position: Int) {
        findViewById<TextView>(R.id.tv_spell).isSelected = false
        findViewById<TextView>(R.id.tv_radicals).isSelected = false
        findViewById<TextView>(R.id.tv_stroke).isSelected = false
        when (position) {
            0 -> findViewById<TextView>(R.id.tv_spell).isSelected = true
            1 -> findViewById<TextView>(R.id.tv_radicals).isSelected = true
            2 -> findViewById<TextView>(R.id.tv_stroke).isSelected = true
            else -> findViewById<TextView>(R.id.tv_stroke).isSelected = true
        }
    }


}
