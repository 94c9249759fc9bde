/*
 * Hosts the listening module's screens. On creation it installs a centered toolbar as the action
 * bar with an up button, keeps the screen on, gives TTSManager the application context and has
 * ReadWord read "test.json". Menu choices either finish the activity or send the nav host to a
 * deep-link URI and log an analytics event. A separate method opens another activity through an
 * implicit intent action with a scene transition, optionally sharing one view.
 */
package com.fenritec.module_listen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.fenritec.common.base.BaseCompatActivity
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.module_listen.jsonEntity.ReadWord
import com.fenritec.tts.ttsmanager.TTSManager
import com.umeng.analytics.MobclickAgent

class ListenActivity : BaseCompatActivity<EmptyViewModel>() {
    override fun getContentLayoutId(): Int {
        return R.layout.listen_activity
    }

    /**
     * Resolved lazily, so the lookup of nav_host_fragment happens on first use in
     * onOptionsItemSelected, after the layout is in place.
     */
    private val navController: NavController by lazy {
        findNavController(R.id.nav_host_fragment)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set up the ActionBar.
        setSupportActionBar(findViewById<CenteredToolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }


        // TTSManager is given the application context, not this activity, so the
        // manager need not hold a reference to the activity.
        TTSManager.setContext(applicationContext)
        // The flag applies to this activity's window only, so the screen stays on while it is in
        // front.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        ReadWord.readJson(applicationContext,"test.json")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        // Returning true makes the inflated menu visible.
        inflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            // Ends the activity when the item with id android.R.id.home is chosen.
            android.R.id.home -> {
                finish()
                true
            }
            // Navigating by URI needs a matching deep link in the navigation graph; without one,
            // navigate throws IllegalArgumentException.
            R.id.action_typo -> {
                navController.
                        navigate(Uri.
                                parse("https://www.app.example/wrangbook/"))
                MobclickAgent.onEvent(applicationContext,"Listen_menu_open_bijiben")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The intent carries only an action and CATEGORY_DEFAULT, so it resolves only if some activity
     * declares that action in its intent filter. With pair null the transition shares no view;
     * otherwise the pair's view is shared under its transition name.
     */
    fun startWrangBookActivityWithOptions(
            pair:androidx.core.util.Pair<View, String>?= null
    ) {
        val intent = Intent()
        intent.action = "com.fenritec.module_listen.WrangBookActivity"
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        if (pair == null) {
            val compat = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(this)
            startActivity(intent,compat.toBundle())
        }else{
            val compat = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(this, pair)
            startActivity(intent, compat.toBundle())
        }
    }
}
