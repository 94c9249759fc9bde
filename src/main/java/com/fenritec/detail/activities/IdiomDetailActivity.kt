/*
 * Shows a detail screen for the idiom passed as the "idiom" intent extra: a grid of its
 * characters, a speaker button that reads it aloud, and four swipeable tabs for meaning, synonyms,
 * antonyms and example sentences. setupViews wires the toolbar, character grid, ViewPager and
 * MagicIndicator tab strip, and then initData starts the lookup. The lookup's callback fills the
 * shared pagerAdapter and refreshes both the pager and commonNavigator, so the tab count follows
 * the number of fragments added. Speaker taps and page changes send events to MobclickAgent.
 */
package com.fenritec.detail.activities

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritec.common.api.entry.CizuBean
import com.fenritec.common.api.entry.JiSuResult
import com.fenritec.common.api.entry.ResultTemplate
import com.fenritec.common.api.entry.VoiceButtonConfig
import com.fenritec.common.api.model.AdconfigModel
import com.fenritec.common.api.model.ZiDianModel
import com.fenritec.common.base.BaseCompatActivity
import com.fenritec.common.base.BaseFragment
import com.fenritec.common.base.adapter.BaseFragmentPageAdapter
import com.fenritec.common.callback.RspListener
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.detail.R
import com.fenritec.detail.adapters.ZiAdapter
import com.fenritec.detail.fragments.IdiomFragment1
import com.fenritec.detail.fragments.IdiomFragment2
import com.fenritec.detail.fragments.IdiomFragment3
import com.fenritec.tts.ttsmanager.TTSManager
import com.umeng.analytics.MobclickAgent
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.jetbrains.anko.dip

@Route(path = "/detail/idiom_activity")
class IdiomDetailActivity : BaseCompatActivity<EmptyViewModel>() {

    /**
     * Starts with no fragments and receives them only in updateData, so the pager and tab strip
     * show no pages until the lookup succeeds.
     */
    private lateinit var pagerAdapter: BaseFragmentPageAdapter<BaseFragment<*>>

    private lateinit var commonNavigator: CommonNavigator
    /**
     * Created with the activity so that both setupZiRecyclerView and updateData can replace its
     * zis list on the same instance.
     */
    private val ziAdapter = ZiAdapter()
    override fun getContentLayoutId() = R.layout.activity_idiom_detail

    override fun setupViews() {
        // Titles are picked by position, so they must match the order in which updateData adds
        // fragments and the titles repeated in setupIndicator.
        pagerAdapter = object : BaseFragmentPageAdapter<BaseFragment<*>>(supportFragmentManager) {
            override fun getPageTitle(position: Int): CharSequence {
                return when (position) {
                    0 -> "释义"
                    1 -> "近义词"
                    2 -> "反义词"
                    else -> "例句"
                }
            }
        }

        setupToolbar(findViewById(R.id.toolbar))

        // The extra is read again at tap time, and the idiom text itself is what gets spoken.
        findViewById<AppCompatImageView>(R.id.volumeIv).setOnClickListener {
            MobclickAgent.onEvent(this, "words_detail_speaker")
            TTSManager.playerTTS(intent.getStringExtra("idiom"))
        }

        checkAndSetVolumeButtonVisibility()

        setupZiRecyclerView()

        setupViewPager()

        // Must run before ViewPagerHelper.bind and before any data arrives, because it initializes
        // commonNavigator, which updateData uses.
        setupIndicator()

        // Links the two views so that swiping the pager moves the tab indicator; taps in the other
        // direction are handled by each title view's click listener.
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magicIndicator),
            findViewById(R.id.viewPager)
        )
    }

    override fun setupToolbar(toolbar: androidx.appcompat.widget.Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Each flag controls its own view independently, so if more than one flag is true, more than
     * one overlay is visible at once.
     */
    override fun changeState(isLoading: Boolean, isEmpty: Boolean, isError: Boolean) {
        findViewById<View>(R.id.loading).visibility = if (isLoading) View.VISIBLE else View.GONE
        findViewById<View>(R.id.empty).visibility = if (isEmpty) View.VISIBLE else View.GONE
        findViewById<View>(R.id.error).visibility = if (isError) View.VISIBLE else View.GONE
    }

    override fun initData() {
        val idiom = intent.getStringExtra("idiom")
        // Without the extra, no request is made and the tabs stay empty.
        idiom?.let { getData(it) }
    }

    /**
     * Once the current time is past a fixed cutoff, the button is shown without asking the server.
     * Before that, it is shown only when the config reply has code 0, non-null data and enabled
     * true. Any other code, null data, a request failure or a date parse exception hides it.
     */
    private fun checkAndSetVolumeButtonVisibility() {
        val targetDate = "2025-04-30"
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val currentDate = Date()
        try {
            val targetDateObj = sdf.parse(targetDate)
            if (currentDate.after(targetDateObj)) {
                findViewById<AppCompatImageView>(R.id.volumeIv).visibility = View.VISIBLE
            } else {
                // The reply arrives in a callback, so until then the button keeps the visibility
                // set by the layout.
                AdconfigModel.getVoiceButtonStatus(
                    "YOUR_WECHAT_APP_ID", // appid
                    "com.fenritec.zidian",    // pname
                    "7.6.6",            // pvcode
                    object : RspListener<ResultTemplate<VoiceButtonConfig>> {
                        override fun onComplete(t: ResultTemplate<VoiceButtonConfig>) {
                            if (t.code == 0 && t.data != null) {
                                findViewById<AppCompatImageView>(R.id.volumeIv).visibility =
                                    if (t.data?.enabled == true) View.VISIBLE else View.GONE
                            } else {
                                 findViewById<AppCompatImageView>(R.id.volumeIv).visibility = View.GONE
                                Log.e("IdiomDetailActivity", "Error or invalid data fetching voice button status: ${t.msg}")
                            }
                        }

                        override fun onFail(t: Throwable?) {
                             findViewById<AppCompatImageView>(R.id.volumeIv).visibility = View.GONE
                            Log.e("IdiomDetailActivity", "Error fetching voice button status", t)
                        }
                    }
                )
            }
        } catch (e: Exception) {
            Log.e("IdiomDetailActivity", "Error parsing date", e)
             findViewById<AppCompatImageView>(R.id.volumeIv).visibility = View.GONE
        }
    }

    /**
     * A nonzero status shows the error view. A status of 0 with a null result shows the empty
     * view, and a status of 0 with a result shows the content and builds the tabs.
     */
    private fun getData(word: String) {
        ZiDianModel.cizu(this, word, object : RspListener<JiSuResult<CizuBean>> {
            override fun onComplete(t: JiSuResult<CizuBean>) {
                if (t.status != 0) {
                    showError()
                    // For this one status value, errorTv keeps its default text; for every other
                    // nonzero status, the server message replaces it.
                    if (t.status != -2152) findViewById<TextView>(R.id.errorTv).text = t.msg
                } else {
                    if (t.result == null) {
                        showEmpty()
                    } else {
                        showContent()
                        updateData(t.result!!)
                    }
                }
            }

            override fun onFail(t: Throwable?) {
                showError()
                t?.printStackTrace()

                // The toast appears only when the throwable and its message are both non-null;
                // otherwise only the error view is shown.
                t?.message?.let { Toast.makeText(this@IdiomDetailActivity, it, Toast.LENGTH_SHORT).show() }
            }
        })
    }

    /**
     * Server character data replaces the grid built from the intent only when it is non-empty;
     * otherwise the per-character fallback stays visible.
     */
    private fun updateData(result: CizuBean) {
        if (result.nameList?.isNotEmpty() == true) {
            ziAdapter.zis = result.nameList
        }
        // Splits on single spaces after trimming, so "a b" gives ["a","b"] and "a  b" gives
        // ["a","","b"]. A null field passes a null list to the fragment.
        val jin = result.jin?.trim()?.split(" ")
        val fan = result.fan?.trim()?.split(" ")
        // This add order fixes what each tab shows: position 0 is the definition, 1 is synonyms, 2
        // is antonyms and 3 is examples.
        pagerAdapter.addFragment(IdiomFragment1.newInstance(result.content, result.english, result.comefrom))
        pagerAdapter.addFragment(IdiomFragment2.newInstance(jin))
        pagerAdapter.addFragment(IdiomFragment2.newInstance(fan))
        var example = result.example?.trim() ?: ""
        if (example == "\n") example = ""
        if (example.startsWith("\n")) example = example.substring(2)
        if (example == "\n") example = ""
        if (example.endsWith("\n")) example = example.substring(example.length - 2, example.length)

        // Each line becomes one example entry; an empty string still yields a one-element list
        // containing "".
        pagerAdapter.addFragment(IdiomFragment3.newInstance(example.split("\n")))
        // Both notifications are needed: the pager learns its new page count, and the navigator
        // rebuilds its tabs because its getCount reads pagerAdapter.count.
        pagerAdapter.notifyDataSetChanged()
        commonNavigator.notifyDataSetChanged()
    }

    /**
     * The grid has five columns and is filled at once with one cell per character of the idiom,
     * each with a null first field, so it shows before the network reply. For example, a
     * four-character idiom gives four cells in a single row.
     */
    private fun setupZiRecyclerView() {
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).layoutManager =
            androidx.recyclerview.widget.GridLayoutManager(this, 5)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).adapter = ziAdapter

        val list = ArrayList<CizuBean.NameListBean>()
        intent.getStringExtra("idiom")?.toCharArray()?.forEach {
            list.add(CizuBean.NameListBean(null, it.toString()))
        }
        ziAdapter.zis = list
    }

    private fun setupViewPager() {
        findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).adapter = pagerAdapter
        findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).addOnPageChangeListener(
            object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
                // Event ids follow the same position order as the tab titles, so each page change
                // is logged under that tab's name.
                override fun onPageSelected(position: Int) {
                    val eventId = when (position) {
                        0 -> "words_detail_shiyi"
                        1 -> "words_detail_jin"
                        2 -> "words_detail_fan"
                        else -> "words_detail_example"
                    }
                    MobclickAgent.onEvent(this@IdiomDetailActivity, eventId)
                }
            })
    }

    private fun setupIndicator() {
        commonNavigator = CommonNavigator(this)
        // Adjust mode combined with a title weight of 1 gives every tab an equal share of the
        // width.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = pagerAdapter.count

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                // Normal and selected colors are both white, so only the underline marks the
                // current tab.
                simplePagerTitleView.normalColor = Color.WHITE
                simplePagerTitleView.selectedColor = Color.WHITE
                simplePagerTitleView.text = when (index) {
                    0 -> "释义"
                    1 -> "近义词"
                    2 -> "反义词"
                    else -> "例句"
                }
                simplePagerTitleView.textSize = 16f
                // Tapping a title scrolls the pager smoothly to that index.
                simplePagerTitleView.setOnClickListener {
                    findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)?.setCurrentItem(
                        index,
                        true
                    )
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // The line is a fixed 18dp wide and 3dp tall, and it is lifted 5dp upward from the
                // bottom edge.
                indicator.lineWidth = indicator.context.dip(18).toFloat()
                indicator.lineHeight = indicator.context.dip(3f).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator()
                indicator.setColors(Color.WHITE)
                indicator.translationY = -indicator.context.dip(5).toFloat()
                return indicator
            }

            override fun getTitleWeight(context: Context?, index: Int): Float {
                return 1f
            }
        }
        commonNavigator.scrollPivotX = 0.5f
        findViewById<MagicIndicator>(R.id.magicIndicator).setNavigator(commonNavigator)
    }

}
