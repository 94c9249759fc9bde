// Small replacement for the MagicIndicator library, written for this project: a tab title view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * This has no onEnter or onLeave, unlike MagicIndicator's.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
