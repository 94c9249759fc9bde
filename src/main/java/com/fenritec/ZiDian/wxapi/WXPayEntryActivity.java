/*
 * Receives the WeChat SDK callback after a payment and turns its result into an in-app broadcast.
 * onCreate and onNewIntent both pass the incoming Intent to the IWXAPI, which calls back onResp,
 * and the activity then closes itself.
 */
package com.fenritec.ZiDian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenritec.common.weixinpayaction.Constant;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付完成后回到这里: 把结果(成功、取消、出错)广播给购买页, 然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK maps to success, ERR_USER_CANCEL maps to cancel, and every other code maps to
            // error.
            String action = resp.errCode == BaseResp.ErrCode.ERR_OK ? Constant.WXPay.SUCCESS_ACTION
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? Constant.WXPay.CANCEL_ACTION
                    : Constant.WXPay.ERROR_ACTION;
            // setPackage limits delivery to receivers in this app.
            sendBroadcast(new Intent(action).setPackage(getPackageName()));
        }
        finish();
    }
}
