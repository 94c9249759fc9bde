/*
 * Builds the first-run consent dialog: it links the two policy titles inside the message, shows
 * them in a non-cancelable AlertDialog and reports the choice through RuleListener. Agreeing
 * stores has_show_private in the default preferences; refusing finishes the calling activity. The
 * singleton holds no state.
 */
package com.fenritec.main.activities;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.fenritec.common.utils.SPUtils;

/**
 * 首次启动的用户协议和隐私政策概要: 《隐私政策》《用户协议》两个链接, 同意后不再显示
 */
public class Policy {
    private static final String PRIVACY = "《隐私政策》";
    private static final String AGREEMENT = "《用户协议》";
    private static final Policy INSTANCE = new Policy();

    /**
     * rule receives the choice; oneClick and twoClick fire for the privacy link and the agreement
     * link.
     */
    public interface RuleListener {
        void rule(boolean privateRule);

        void oneClick();

        void twoClick();
    }

    public static Policy getInstance() {
        return INSTANCE;
    }

    public void showRuleDialog(Activity activity, String title, String message, int linkColorRes,
                               RuleListener listener) {
        int linkColor = ContextCompat.getColor(activity, linkColorRes);
        SpannableString text = new SpannableString(message);
        link(text, PRIVACY, linkColor, listener::oneClick);
        link(text, AGREEMENT, linkColor, listener::twoClick);
        TextView messageView = new TextView(activity);
        // 20dp converted to pixels: at density 2 that is 40px on the sides and 20px on top.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding / 2, padding, 0);
        messageView.setText(text);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(messageView)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    SPUtils.getInstance().put("has_show_private", true);
                    listener.rule(true);
                })
                .setNegativeButton("不同意", (dialog, which) -> {
                    listener.rule(false);
                    // The flag is not written when the user refuses.
                    activity.finish();
                })
                .show();
    }

    private static void link(SpannableString text, String name, int color, Runnable onClick) {
        // Only the first occurrence is linked; a title missing from the message stays plain text.
        int start = text.toString().indexOf(name);
        if (start < 0) return;
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClick.run();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the colour is set and super is not called, so the link has no underline.
                ds.setColor(color);
            }
        }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
