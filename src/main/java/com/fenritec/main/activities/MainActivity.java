/*
 * Home screen activity. It builds the toolbar, the navigation drawer and a two-tab pager, then
 * shows the privacy dialog while its stored flag is unset. Drawer items open other screens through
 * the router. Pressing back closes an open drawer first; otherwise it sends the user to the
 * launcher instead of finishing the activity.
 */
package com.fenritec.main.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.transition.Explode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.auth0.android.jwt.JWT;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.fenritec.common.base.adapter.BaseFragmentPageAdapter;
import com.fenritec.common.base.BaseCompatActivity;
import com.fenritec.common.utils.ARouterUtil;
import com.fenritec.common.utils.AppUtils;
import com.fenritec.common.utils.SPUtils;
import com.fenritec.main.R;
import com.fenritec.main.fragments.HomeBaseFragment;
import com.fenritec.main.fragments.HomeDictionaryFragment;
import com.fenritec.main.fragments.HomeLearnFragment;
import com.fenritec.main.viewmodel.MainViewModel;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

@Route(path = "/main/main_activity")
public class MainActivity extends BaseCompatActivity<MainViewModel> implements
		NavigationView.OnNavigationItemSelectedListener {

	/**
	 * Handles the links in the privacy dialog. The first opens the privacy screen, and the second
	 * opens the user-rule page from the app's assets with privateRule false. The rule callback
	 * ignores its flag.
	 */
	Policy.RuleListener policyListener = new Policy.RuleListener() {
		@Override
		public void rule(boolean privateRule) {

		}

		@Override
		public void oneClick() {
			ARouterUtil.go("/my/private_activity").navigation();
		}

		@Override
		public void twoClick() {
			ARouterUtil.go("/main/RuleActivity")
					.withString("url", "file:////android_asset/userRule.html")
					.withBoolean("privateRule", false).navigation();
		}
	};

	@Override
	protected void initWindow() {
		super.initWindow();
		// Window transitions exist only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setExitTransition(new Explode());
		}
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected void initStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			// setStatusBarColor is also an API 21 call, so older devices keep the default bar.
			window.setStatusBarColor(Color.TRANSPARENT);
		}
	}

	@Override
	protected void setupViews() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setDisplayShowTitleEnabled(false);
		}

		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		// syncState makes the toolbar's drawer icon match the drawer's current open or closed
		// state.
		toggle.syncState();

		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		@SuppressLint({ "SetTextI18n", "VisibleForTests" })
		TextView versionTv = navigationView.getHeaderView(0).findViewById(
				R.id.versionTv);
		versionTv.setText("版本: v" + AppUtils.getAppVersionName());

		// Logs an analytics event each time the drawer finishes opening.
		drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
			@Override
			public void onDrawerOpened(View drawerView) {
				MobclickAgent.onEvent(MainActivity.this, "main_menu");
			}
		});
		// The home's two tabs: dictionary and learn, titled by each fragment's getTitle().
		ViewPager pager = findViewById(R.id.home_pager);
		// The order of the addFragment calls below fixes the tab order; the dictionary tab comes
		// first.
		BaseFragmentPageAdapter<HomeBaseFragment<?>> pages = new BaseFragmentPageAdapter<HomeBaseFragment<?>>(
				getSupportFragmentManager()) {
			@Override
			public CharSequence getPageTitle(int position) {
				return getFragments().get(position).getTitle();
			}
		};
		pages.addFragment(HomeDictionaryFragment.Companion.newInstance());
		pages.addFragment(HomeLearnFragment.Companion.newInstance());
		pager.setAdapter(pages);
		((TabLayout) findViewById(R.id.home_tabs)).setupWithViewPager(pager);

		// Runs last, so the dialog appears over the fully built screen.
		showPrivateDialog();
	}

	/**
	 * 显示隐私声明
	 */
	public void showPrivateDialog() {
		// Policy stores "has_show_private" when the user accepts, so the dialog shows once.
		boolean hasShow = SPUtils.getInstance()
				.getBoolean("has_show_private", false);
		if (!hasShow) {
			Policy.getInstance().showRuleDialog(this, "用户协议和隐私政策概要",
					getResources().getString(R.string.ts_private),
					R.color.link, policyListener);
		}
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			Intent home = new Intent(Intent.ACTION_MAIN);
			// Starting the home intent moves the launcher to the front while this activity stays
			// alive in its task.
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();

		return super.onOptionsItemSelected(item);
	}

	public boolean checkUserToken(String token) {
		// The literal-first equals accepts null, so null is caught before the length check
		// dereferences it. Strings of one character or fewer and "exit" are rejected without
		// parsing.
		if ("exit".equals(token) || token == null || token.length() <= 1) {
			return false;
		} else {
			JWT jwt = new JWT(token);
			Date date = jwt.getExpiresAt();
			long nowT = System.currentTimeMillis();
			long outT = date.getTime();
			// An expiry equal to the current time still counts as valid, e.g. exp 1000 ms and now
			// 1000 ms gives true.
			if (outT >= nowT) {
				return true;
			} else {
				return false;
			}
		}
	}

	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();

		// Each known item returns true to mark the click handled; unknown ids fall through to
		// false.
		if (id == R.id.nav_share) {
			ARouterUtil.go("/my/share_activity").navigation();
			return true;

		} else if (id == R.id.nav_send) {
			ARouterUtil.go("/my/contact_activity").navigation();
			return true;

		} else if (id == R.id.nav_private) {
			ARouterUtil.go("/my/private_activity").navigation();
			return true;
		} else if (id == R.id.nav_main) {
			ARouterUtil.go("/account/account_activity").navigation();
			return true;
		} else if (id == R.id.nav_purchase) {
			ARouterUtil.go("/account/purchase_activity").navigation();
			return true;
		} else if (id == R.id.nav_report) {
			ARouterUtil.go("/my/ReportActivity").navigation();
			return true;
		}
		return false;
	}

	private UserDialog dialog = null;

}
