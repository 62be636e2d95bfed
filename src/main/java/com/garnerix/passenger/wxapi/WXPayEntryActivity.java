package com.garnerix.passenger.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garnerix.passenger.bean.WxPayResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this screen back with the outcome of a payment. A pay response becomes
 * WxPayResult.success (ERR_OK) or WxPayResult.fail and the screen finishes; the result is posted
 * to EventBus once it is gone, when the paying screen (subscribed only while started) is back.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    private WxPayResult result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            result = resp.errCode == BaseResp.ErrCode.ERR_OK ? WxPayResult.success : WxPayResult.fail;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (result != null) {
            EventBus.getDefault().post(result);
        }
    }
}
