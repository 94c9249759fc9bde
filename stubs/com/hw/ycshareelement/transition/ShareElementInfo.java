// Small replacement for the YcShareElement library, written for this project: a view taking part in a shared-element transition.
package com.hw.ycshareelement.transition;

import android.view.View;

public class ShareElementInfo {
    private final View view;

    public ShareElementInfo(View view, TextViewStateSaver viewStateSaver) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
