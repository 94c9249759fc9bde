// Small replacement for the YcShareElement library, written for this project: hands the given views to the platform's shared-element enter transition.
package com.hw.ycshareelement;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.view.View;

import com.hw.ycshareelement.transition.ShareElementInfo;

import java.util.List;
import java.util.Map;

public class YcShareElement {
    public interface ShareElements {
        ShareElementInfo[] getShareElements();
    }

    /**
     * Pairs each given view, by its transition name, with the same name on the screen that started the
     * activity. With postponeEnterTransition the transition waits until the first view is about to draw.
     */
    public static void setEnterTransitions(final Activity activity, ShareElements shareElements, boolean postponeEnterTransition) {
        final ShareElementInfo[] infos = shareElements.getShareElements();
        activity.setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                for (ShareElementInfo info : infos) {
                    sharedElements.put(info.getView().getTransitionName(), info.getView());
                }
            }
        });
        if (postponeEnterTransition) {
            activity.postponeEnterTransition();
            infos[0].getView().post(activity::startPostponedEnterTransition);
        }
    }
}
