// Small replacement for the MagicIndicator library, written for this project: the mark drawn under the tabs.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

/**
 * MagicIndicator's version also has onPageSelected and onPageScrollStateChanged, and takes a list
 * of position data.
 */
public interface IPagerIndicator {
    /** Gives the row whose children are the title views, in the indicator's coordinates. */
    void onPositionDataProvide(ViewGroup titleContainer);

    void onPageScrolled(int position, float positionOffset);
}
