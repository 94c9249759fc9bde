/*
 * Drives PurchaseActivity, opened from the drawer's nav_purchase item, against the server that
 * StandInScreens starts. withPrices waits for the package list and lays it out so that item can
 * reach the row at a given position. The logged-in test registers through AccountViewModel,
 * installs a package named com.tencent.mm and buys. It then replays the payment answer through
 * WXPayEntryActivity.onResp and polls toasts until the flow ends. The last test checks
 * DateController.OpenTime against the claims in the token.
 */
package com.fenritec.account;

import static com.fenritec.account.StandInScreens.openFromDrawer;
import static com.fenritec.account.StandInScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenritec.account.Activity.AccountActivity;
import com.fenritec.account.Activity.PurchaseActivity;
import com.fenritec.account.User.LuDesignUser;
import com.fenritec.account.Util.DateController;
import com.fenritec.account.ViewModel.AccountViewModel;
import com.fenritec.ZiDian.wxapi.WXPayEntryActivity;
import com.fenritec.common.utils.SPUtils;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubserver.AccountStandIn;

/** Jobs 27-28: the purchase screen from the drawer's 我的购买 against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInScreens.startServer();
    }

    private static PurchaseActivity open() throws Exception {
        return withPrices(openFromDrawer(com.fenritec.main.R.id.nav_purchase, PurchaseActivity.class));
    }

    /** Waits for the package list and lays it out. */
    private static PurchaseActivity withPrices(PurchaseActivity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.purchase_recycle);
        // A null adapter means the package list has not been set yet; waitFor polls until it is.
        waitFor(() -> list.getAdapter() != null);
        // Measuring and laying out binds the visible rows; without this step
        // findViewHolderForAdapterPosition gives null for every position.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return screen;
    }

    private static TextView item(PurchaseActivity screen, int position, int view) {
        RecyclerView list = screen.findViewById(R.id.purchase_recycle);
        // Works only for positions that have been laid out; any other position gives a null
        // holder.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    @Test
    public void loggedOutShowsPricesAndAsksToLogInFirst() throws Exception {
        PurchaseActivity screen = open();
        // Logged out: a prompt to log in, no expiry time, and five packages, the second of which
        // is the one-year package at 29.9.
        assertEquals("未登录请登录", ((TextView) screen.findViewById(R.id.tv_login)).getText().toString());
        assertEquals("暂无到期时间", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(5, ((RecyclerView) screen.findViewById(R.id.purchase_recycle)).getAdapter().getItemCount());
        assertEquals("一年套餐", item(screen, 1, R.id.time_title).getText().toString());
        assertEquals("￥29.9", item(screen, 1, R.id.time_price).getText().toString());

        // Buying while logged out opens a dialog asking the user to log in first; its confirm
        // button starts AccountActivity.
        item(screen, 1, R.id.time_buy).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("购买前请先登录", ((TextView) prompt.findViewById(
                com.coder.vincent.smart_dialog.R.id.smart_show_dialog_message_view)).getText().toString());
        prompt.findViewById(com.coder.vincent.smart_dialog.R.id.smart_show_dialog_confirm_btn).performClick();
        // Takes the next activity start that the app requested.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInBuyCreatesAnOrderPaysAndPollsTheStandIn() throws Exception {
        // Registers directly, waits until the token is stored, and then stores the phone and
        // password as well.
        new AccountViewModel().Register(new LuDesignUser("13900000001", "secret"));
        waitFor(() -> SPUtils.getInstance().contains("user_token"));
        SPUtils.getInstance().put("user_info_phone", "13900000001");
        SPUtils.getInstance().put("user_info_pwd", "secret");
        // A package named com.tencent.mm with a pay entry class in its meta-data, so the purchase
        // flow finds an app to send the pay request to; the started intent below targets it.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        PurchaseActivity screen = open();
        assertEquals("已登录，前往我的主页", ((TextView) screen.findViewById(R.id.tv_login)).getText().toString());
        // Counted before the click, so the check below proves exactly one new order.
        int orders = AccountStandIn.ORDERS.size();
        // Tapping the package title starts the purchase; preOrderId appears once the order exists.
        item(screen, 0, R.id.time_title).performClick();
        waitFor(() -> SPUtils.getInstance().contains("preOrderId"));
        assertEquals(orders + 1, AccountStandIn.ORDERS.size());
        Intent payRequest = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", payRequest.getComponent().getPackageName());

        // This order was never marked paid, so polling ends with the still-confirming toast and
        // nothing opens.
        payReturns("支付结果确认中，请稍后查看");
        assertFalse(DateController.getInstance().OpenTime());

        String unpaidOrder = SPUtils.getInstance().getString("preOrderId");
        // A second purchase must create a new order, seen as a changed preOrderId; that order is
        // marked paid before the payment answer arrives.
        item(screen, 0, R.id.time_title).performClick();
        waitFor(() -> !unpaidOrder.equals(SPUtils.getInstance().getString("preOrderId")));
        AccountStandIn.setPaid(SPUtils.getInstance().getString("preOrderId"));
        payReturns("购买成功");
        // A paid order ends the flow by removing preOrderId while the token stays; OpenTime is
        // still expected to be false here.
        waitFor(() -> !SPUtils.getInstance().contains("preOrderId") && SPUtils.getInstance().contains("user_token"));
        assertFalse(DateController.getInstance().OpenTime());
    }

    @Test
    public void closingTheScreenMidPurchaseEndsTheFlow() throws Exception {
        // A token with only a phone claim is enough for the buy click to go on and register the
        // payment receiver.
        SPUtils.getInstance().put("user_token", AccountStandIn.token(Collections.singletonMap("phone", "13900000003")));
        ActivityController<PurchaseActivity> controller = Robolectric.buildActivity(PurchaseActivity.class).setup();
        item(withPrices(controller.get()), 0, R.id.time_title).performClick();
        assertTrue(payReceiverRegistered());
        // Taking the screen through pause, stop and destroy must unregister the receiver for the
        // pay_success action.
        controller.pause().stop().destroy();
        assertFalse(payReceiverRegistered());
    }

    private static boolean payReceiverRegistered() {
        // Looks through every receiver registered on the application for a filter with that
        // action.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.intentFilter.hasAction("com.fenritec.reading.wxapi.pay_success"));
    }

    /** WeChat comes back with success; the order is polled until the flow ends with this toast. */
    private static void payReturns(String toast) throws InterruptedException {
        // errCode 0 reports success to onResp, which is called on a newly built
        // WXPayEntryActivity.
        PayResp paid = new PayResp();
        paid.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        // Up to 300 rounds, each moving the main looper's clock by 500 ms and sleeping 20 ms for
        // background work: at most 150 simulated seconds and about 6 real seconds of sleep before
        // the assert reports the last toast.
        for (int i = 0; i < 300 && !toast.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyATokenWithACurrentPurchaseOpens() {
        // Phone only, with no purchase claims, so nothing opens.
        SPUtils.getInstance().put("user_token", AccountStandIn.token(Collections.singletonMap("phone", "13900000002")));
        assertFalse(DateController.getInstance().OpenTime());
        Map<String, Object> claims = new HashMap<>();
        // One product bought one month ago at 10:00 opens; the same product bought two years ago
        // does not.
        claims.put("buyarryproductid", new String[]{"一年套餐"});
        // The time is the ISO date followed by T10:00:00, a local date-time with no zone.
        claims.put("buyarryproductid_bytime", new String[]{LocalDate.now().minusMonths(1) + "T10:00:00"});
        SPUtils.getInstance().put("user_token", AccountStandIn.token(claims));
        assertTrue(DateController.getInstance().OpenTime());
        claims.put("buyarryproductid_bytime", new String[]{LocalDate.now().minusYears(2) + "T10:00:00"});
        SPUtils.getInstance().put("user_token", AccountStandIn.token(claims));
        assertFalse(DateController.getInstance().OpenTime());
    }
}
