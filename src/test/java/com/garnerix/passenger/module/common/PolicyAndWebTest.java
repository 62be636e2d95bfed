/*
 * Tests the insurance policy screen and the shared web page screen. policy() builds the policy
 * screen for an order number with order type 0 and no login of its own, so callers log in first.
 * The policy test compares the shown policy number with the order on the server and checks the
 * toast for an order with no policy. The web test reaches the web screen from the invoice-type
 * screen and checks its title, loaded address and page-finished handling.
 */
package com.garnerix.passenger.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.webkit.WebView;

import com.garnerix.passenger.R;
import com.garnerix.passenger.module.user.recorder.InvoiceTypeActivity;
import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.view.WaitingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

public class PolicyAndWebTest extends AppTest {

    static PolicyOfInsuranceActivity policy(String orderNo) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PolicyOfInsuranceActivity.class)
                .putExtra("orderNo", orderNo).putExtra("orderType", 0);
        return Robolectric.buildActivity(PolicyOfInsuranceActivity.class, i).setup().get();
    }

    @Test
    public void policyIsRequestedForTakenOrderAndRefusedForCancelledOne() {
        login("13800000001");
        PolicyOfInsuranceActivity p = policy("C20261120091500004");
        assertEquals("保险单", text(p, R.id.txt_title));
        // The policy number arrives from the server, so the test waits until the field is no
        // longer empty.
        waitFor(() -> !text(p, R.id.tv_policy_no).isEmpty());
        assertEquals(StandIn.state().order("C20261120091500004").policyNo, text(p, R.id.tv_policy_no));
        // A second policy screen is built only for its toast; the back click below still goes to
        // the first one.
        policy("E20261201140000003");
        waitFor(() -> "该订单暂无保单".equals(ShadowToast.getTextOfLatestToast()));
        click(p, R.id.rl_back);
        assertTrue(p.isFinishing());
    }

    @Test
    public void webPageShowsTitleAndLoadsAddressPassedIn() {
        InvoiceTypeActivity t = Robolectric.buildActivity(InvoiceTypeActivity.class).setup().get();
        click(t, R.id.submit);
        PublicWebActivity w = next(t);
        assertEquals("发票说明", text(w, R.id.txt_title));
        WebView web = w.findViewById(R.id.webview);
        assertEquals("http://www.ridehail.example/protocol/fpsm.html", shadowOf(web).getLastLoadedUrl());
        // The loaded address uses plain http, so the app must allow cleartext traffic for it to
        // load.
        assertTrue((w.getApplicationInfo().flags & ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC) != 0);
        assertNotNull(shadowOf(web).getWebViewClient());
        // Reporting the page as finished must leave no waiting dialog showing.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof WaitingDialog && d.isShowing()));
    }
}
