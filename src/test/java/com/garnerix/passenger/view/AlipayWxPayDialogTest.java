/*
 * Tests the payment dialog that the fast-car fare card opens, using FastRide's openPayment, tap,
 * shows and car. Alipay goes through PayTask, which answers unpaid until setPaidForTest(true).
 * WeChat is driven by building the intent its app would send to WXPayEntryActivity. The lifecycle
 * of the fare screen leaving for WeChat and coming back is then replayed around that intent. The
 * cases are failure and retry, leaving after a failure, WeChat not installed, and a WeChat success
 * followed by a failure.
 */
package com.garnerix.passenger.view;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.garnerix.passenger.R;
import com.garnerix.passenger.module.fast.FastCarActivity;
import com.garnerix.passenger.module.fast.FastRide;
import com.garnerix.passenger.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The payment dialog as the fare card opens it. */
public class AlipayWxPayDialogTest extends FastRide {

    @Test
    public void unpaidAlipayOffersPayAgainAndPaidShowsSuccess() {
        openPayment();
        tap(R.id.ll_zhifubao);
        // With paid still false, Alipay answers 6001 and the dialog shows failure.
        waitFor(() -> shows(R.id.tv_dialog_msg, "支付失败"));
        assertTrue(shows(R.id.btn_1, "重新支付"));
        // The retry brings back the payment choice that the second Alipay tap below needs.
        tap(R.id.btn_1);
        // Set only after the first attempt, so the first attempt fails and the second succeeds.
        PayTask.setPaidForTest(true);
        tap(R.id.ll_zhifubao);
        waitFor(() -> shows(R.id.tv_dialog_msg, "支付成功"));
    }

    @Test
    public void leavingTheFailureClosesTheFareScreen() {
        FastCarActivity screen = openPayment();
        tap(R.id.ll_zhifubao);
        waitFor(() -> shows(R.id.tv_dialog_msg, "支付失败"));
        // Leaving from the failure dialog must finish the whole fare screen.
        tap(R.id.btn_2);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weChatWithoutTheAppShowsItsMessage() {
        openPayment();
        tap(R.id.ll_weixin);
        // The Robolectric device has no WeChat app installed, so this toast is the only outcome.
        waitFor(() -> "没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** WeChat's answer as its app sends it to the entry screen. */
    static Intent weChatAnswer(int errCode) {
        // errCode 0 is reported as paid and -1 as failed, as the two calls in
        // weChatAnswerReachesThePayingScreen show.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle answer = new Bundle();
        // The response fields go into the extras in the form the WeChat SDK packs them.
        resp.toBundle(answer);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // Adds the token, content, SDK version, sender package and a checksum over the same
        // content, version and package, as the entry screen expects in WeChat's intent.
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x28000000, "com.tencent.mm"));
    }

    /** The fare screen leaves the front for WeChat, the entry screen gets the answer and closes, the fare screen is back. */
    private void answerFromWeChat(int errCode) {
        // The fare screen goes to the background first, as it would while WeChat is in front.
        car.pause().stop();
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(errCode)).setup();
        // The entry screen must finish right after handling the answer.
        assertTrue(entry.get().isFinishing());
        entry.pause();
        // The fare screen resumes before the entry screen is stopped and destroyed, the order
        // Android uses when a finishing activity uncovers the one below.
        car.restart().resume();
        entry.stop().destroy();
    }

    @Test
    public void weChatAnswerReachesThePayingScreen() {
        openPayment();
        tap(R.id.ll_weixin);
        answerFromWeChat(0);
        waitFor(() -> shows(R.id.tv_dialog_msg, "支付成功"));
        // The success dialog is confirmed before the second answer arrives.
        tap(R.id.tv_confirm);
        answerFromWeChat(-1);
        waitFor(() -> shows(R.id.tv_dialog_msg, "支付失败"));
    }
}
