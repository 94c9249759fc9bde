// Small replacement for the MagicIndicator library, written for this project: lets the indicator follow a ViewPager.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ViewPagerHelper {
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // Unlike the library's helper, this does not pass scroll state changes on.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                CommonNavigator navigator = magicIndicator.getNavigator();
                if (navigator != null) navigator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                CommonNavigator navigator = magicIndicator.getNavigator();
                if (navigator != null) navigator.onPageSelected(position);
            }
        });
    }
}
