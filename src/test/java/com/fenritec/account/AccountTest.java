/*
 * Drives AccountActivity, opened from the drawer's nav_main item, against the server that
 * StandInScreens starts once for the class. Each test fills in the phone, the password and the
 * consent box, clicks the login or register button, and checks the toast. Checks made on the
 * device are read at once from ShadowToast, while server answers are awaited with waitForToast.
 * Opening the screen again after a login shows the logged-in form, where the same two buttons log
 * out and remove the account.
 */
package com.fenritec.account;

import static com.fenritec.account.StandInScreens.openFromDrawer;
import static com.fenritec.account.StandInScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.auth0.android.jwt.JWT;
import com.fenritec.account.Activity.AccountActivity;
import com.fenritec.account.fragment.Registry;
import com.fenritec.common.utils.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.AccountStandIn;

/** Jobs 24-26: the account screen from the drawer's 我的 against the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInScreens.startServer();
    }

    /**
     * Each call opens a new screen, which picks its form from the stored token.
     */
    private static AccountActivity open() {
        return openFromDrawer(com.fenritec.main.R.id.nav_main, AccountActivity.class);
    }

    /**
     * Passing false for agreed leaves the consent box unchecked, which the login check rejects.
     */
    private static void fill(AccountActivity screen, String phone, String password, boolean agreed) {
        ((EditText) screen.findViewById(R.id.account_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.account_pwd)).setText(password);
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(agreed);
    }

    private static void click(AccountActivity screen, int button) {
        screen.findViewById(button).performClick();
    }

    @Test
    public void registerOnceLogInAndLogOut() throws Exception {
        AccountActivity screen = open();
        fill(screen, "13800000001", "secret", true);
        // The first registration gives the success toast; the second click sends the same number
        // and is refused as already registered.
        click(screen, R.id.regButton);
        waitForToast("注册成功！");
        click(screen, R.id.regButton);
        waitForToast("该手机号码已注册");

        // Wrong password first, then the right one; only the second login stores user_token.
        fill(screen, "13800000001", "wrong", true);
        click(screen, R.id.logButton);
        waitForToast("用户名或密码错误，请重新检查");
        fill(screen, "13800000001", "secret", true);
        click(screen, R.id.logButton);
        waitForToast("登陆成功！");
        String token = SPUtils.getInstance().getString("user_token");
        // Decodes the token's payload and checks its phone claim; the signature is not verified
        // here.
        assertEquals("13800000001", new JWT(token).getClaim("phone").asString());

        // A new screen sees the token and shows the logged-in form, with the phone in login_name.
        screen = open();
        assertEquals("用户名：13800000001", ((TextView) screen.findViewById(R.id.login_name)).getText().toString());
        Button logOut = screen.findViewById(R.id.logButton);
        assertEquals("退出账号", logOut.getText().toString());
        logOut.performClick();
        // Logging out removes both the token and the stored phone, and turns the button back into
        // the login button.
        assertFalse(SPUtils.getInstance().contains("user_token"));
        assertFalse(SPUtils.getInstance().contains("user_info_phone"));
        assertEquals("登录", logOut.getText().toString());
    }

    /**
     * Each step breaks one rule while the others hold, so each toast comes from a single check: no
     * consent, a five-digit phone, then a password of one space, which counts as empty. The toasts
     * are already there without waiting, and no dialog appears for any of the three clicks.
     */
    @Test
    public void checksShowTheirToastsAndSendNothing() {
        AccountActivity screen = open();
        fill(screen, "13800000002", "secret", false);
        click(screen, R.id.logButton);
        assertEquals("请阅读并同意，再进行登录", ShadowToast.getTextOfLatestToast());
        fill(screen, "12345", "secret", true);
        click(screen, R.id.logButton);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        fill(screen, "13800000002", " ", true);
        click(screen, R.id.regButton);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancelRemovesTheAccountOnTheServer() throws Exception {
        AccountActivity screen = open();
        fill(screen, "13800000003", "secret", true);
        click(screen, R.id.regButton);
        waitForToast("注册成功！");

        // Registration stored a token, so this screen is the logged-in form and regButton removes
        // the account.
        screen = open();
        click(screen, R.id.regButton);
        waitForToast("注销成功！");
        assertFalse(SPUtils.getInstance().contains("user_token"));
        assertFalse(SPUtils.getInstance().contains("user_info_pwd"));

        // Logging in with the old credentials now fails, which shows the account is gone on the
        // server and not only on the device.
        fill(screen, "13800000003", "secret", true);
        click(screen, R.id.logButton);
        waitForToast("用户名或密码错误，请重新检查");
    }

    @Test
    public void registryFormChecksTheConfirmationAndRegisters() throws Exception {
        AccountActivity screen = open();
        // Registry replaces the form in login_container and brings the account_confirm field with
        // it.
        screen.getSupportFragmentManager().beginTransaction().replace(R.id.login_container, new Registry()).commitNow();
        fill(screen, "13800000004", "secret", true);
        ((EditText) screen.findViewById(R.id.account_confirm)).setText("other");
        click(screen, R.id.regButton);
        // A mismatch is caught on the device, so this toast is present without waiting.
        assertEquals("密码不相同，请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.account_confirm)).setText("secret");
        click(screen, R.id.regButton);
        waitForToast("注册成功！");
        // A stored token longer than ten characters counts as present.
        assertTrue(SPUtils.getInstance().getString("user_token").length() > 10);
        // The last dialog shown during registration is centred on the screen.
        assertEquals(Gravity.CENTER, ShadowDialog.getLatestDialog().getWindow().getAttributes().gravity);
    }

    @Test
    public void anExpiredTokenShowsTheLoginFormAndARecreatedScreenOneForm() {
        Map<String, Object> claims = new HashMap<>();
        claims.put("phone", "13800000005");
        // JWT exp counts seconds since the epoch, so this puts the expiry a minute in the past: at
        // 10,000,000 ms it gives 10,000 - 60 = 9,940.
        claims.put("exp", System.currentTimeMillis() / 1000 - 60);
        SPUtils.getInstance().put("user_token", AccountStandIn.token(claims));
        AccountActivity screen = open();
        // An expired token gives the login form and is removed when the screen opens.
        assertEquals("登录", ((Button) screen.findViewById(R.id.logButton)).getText().toString());
        assertFalse(SPUtils.getInstance().contains("user_token"));

        // Built directly, then recreated; exactly one fragment afterwards means the recreated
        // screen does not add a second form on top of the restored one.
        screen = Robolectric.buildActivity(AccountActivity.class).setup().recreate().get();
        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());
    }
}
