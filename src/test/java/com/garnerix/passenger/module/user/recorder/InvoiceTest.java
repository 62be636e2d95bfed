/*
 * Exercises invoicing from the type menu through the order list, the request form, fee payment and
 * the history. list() opens InvoiceTypeActivity, clicks a type row and waits until
 * InvoiceListActivity has rows. fill() types the four fields both invoice kinds need, and
 * lastInvoice() reads the invoice appended last to StandIn.state(). Tests check that selection
 * drives the submit button and the total, and that an electronic request is stored and marks its
 * order invoiced. They also cover a paper request with the area picker and postage payment, empty
 * fields reported in a fixed order, and a second area tap while cities load.
 */
package com.garnerix.passenger.module.user.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.R;
import com.garnerix.passenger.util.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.State;
import standin.StandIn;

public class InvoiceTest extends AppTest {

    /** Invoice type → the uninvoiced orders of that type, loaded. */
    static InvoiceListActivity list(int row) {
        InvoiceTypeActivity t = Robolectric.buildActivity(InvoiceTypeActivity.class).setup().get();
        click(t, row);
        InvoiceListActivity l = next(t);
        // The wait needs at least one uninvoiced order; the empty case opens the list by hand
        // instead, since this wait would never see rows.
        waitFor(() -> ((RecyclerView) l.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        return l;
    }

    /**
     * The four fields shared by electronic and paper invoices; paper requests also need receiver,
     * phone, area and address.
     */
    static void fill(Activity a) {
        type(a, R.id.edt_invoice_head, "杭州示例科技有限公司");
        type(a, R.id.edt_tax_num, "91330100MA2B000000");
        type(a, R.id.edt_invoice_content, "客运服务费");
        type(a, R.id.edt_invoice_email, "ceshi@example.com");
    }

    /**
     * Submissions append, so the last element is the newest invoice; with no invoices, get(-1)
     * throws.
     */
    static State.Invoice lastInvoice() {
        return StandIn.state().invoices.get(StandIn.state().invoices.size() - 1);
    }

    @Test
    public void intercityOrderGetsElectronicInvoiceSeenInHistory() {
        login("13800000001");
        InvoiceListActivity l = list(R.id.rl_invoice_intercity);
        View r = row(l.findViewById(R.id.recyclerView), 0);
        assertEquals("城际", text(r, R.id.order_type));
        assertEquals("杭州东站", text(r, R.id.order_from));
        assertEquals("130.0", text(r, R.id.tv_total_cost));
        // Submit stays disabled while no order is chosen and enables once one row's icon_choose is
        // clicked.
        assertFalse(l.findViewById(R.id.tv_submit).isEnabled());
        click(r.findViewById(R.id.icon_choose));
        assertTrue(l.findViewById(R.id.tv_submit).isEnabled());
        click(l, R.id.tv_submit);
        InvoiceSubmitActivity s = next(l);
        assertEquals("130.0", text(s, R.id.tv_invoice_amount));
        assertEquals(View.GONE, s.findViewById(R.id.ll_pager_show).getVisibility());
        fill(s);
        click(s, R.id.tv_submit);
        // The success text is checked before tv_confirm closes the notice and finishes the form.
        assertEquals("您的发票信息提交成功!", notice());
        State.Invoice inv = lastInvoice();
        // Only intercity order id 4; type 1 is the default electronic kind, riseType 1 the default
        // head, and 13000 cents is the 130.0 shown.
        assertEquals(Arrays.asList(4), inv.orderIds);
        assertEquals(1, inv.type);
        assertEquals(1, inv.riseType);
        assertEquals(13000, inv.amount);
        assertTrue(StandIn.state().order("C20261120091500004").invoiced);
        tap(R.id.tv_confirm);
        assertTrue(s.isFinishing());

        // submit on the list opens the history; two rows means the new invoice plus one seeded,
        // with the new one at index 0.
        click(l, R.id.submit);
        InvoiceHistoryListActivity h = next(l);
        waitFor(() -> ((RecyclerView) h.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        View hr = row(h.findViewById(R.id.recyclerView), 0);
        assertEquals("城际", text(hr, R.id.tv_invoice_type));
        assertEquals("130.0", text(hr, R.id.tv_invoice_cost));
        assertEquals("待处理", text(hr, R.id.tv_invoice_status));
        assertEquals(AppUtil.formatDateTime(inv.createTime), text(hr, R.id.tv_invoice_time));
        // Row 1 is the seeded invoice, already issued, whose amount is that of order
        // E20261110180500002.
        click(row(h.findViewById(R.id.recyclerView), 1));
        InvoiceHistoryDetailActivity d = next(h);
        waitFor(() -> !text(d, R.id.tv_invoice_head).isEmpty());
        assertEquals("已开票", text(d, R.id.tv_invoice_status));
        assertEquals("91330100MA2B000000", text(d, R.id.tv_tax_num));
        assertEquals("客运服务费", text(d, R.id.tv_invoice_content));
        assertEquals(StandIn.state().order("E20261110180500002").amount / 100.0 + "元", text(d, R.id.tv_invoice_amount));
        assertEquals("ceshi@example.com", text(d, R.id.tv_invoice_email));
    }

    @Test
    public void selectionSetsTotalAndPaperInvoiceFromAreaPickerPaysItsPostage() {
        login("13800000001");
        // Clearing invoiced on the second fastcar order puts both fastcar orders in the list, so
        // select-all covers two.
        StandIn.state().order("E20261110180500002").invoiced = false;
        // Amounts are in cents; the totals below are sums divided by 100 as doubles, e.g. 3000 and
        // 4250 give "72.5".
        long e1 = StandIn.state().order("E20261102083000001").amount, e2 = StandIn.state().order("E20261110180500002").amount;
        InvoiceListActivity l = list(R.id.rl_invoice_fastcar);
        assertEquals("快车", text(row(l.findViewById(R.id.recyclerView), 1), R.id.order_type));
        // Select-all then submit checks the summed amount on a form that is not kept; a second
        // select-all tap clears the selection and disables submit again.
        click(l, R.id.ll_choose_all);
        click(l, R.id.tv_submit);
        assertEquals(String.valueOf((double) (e1 + e2) / 100), text(next(l), R.id.tv_invoice_amount));
        click(l, R.id.ll_choose_all);
        assertFalse(l.findViewById(R.id.tv_submit).isEnabled());
        // Choosing only row 1 yields e1, so row 1 holds order E20261102083000001.
        click(row(l.findViewById(R.id.recyclerView), 1).findViewById(R.id.icon_choose));
        click(l, R.id.tv_submit);
        InvoiceSubmitActivity s = next(l);
        assertEquals(String.valueOf((double) e1 / 100), text(s, R.id.tv_invoice_amount));

        // The paper kind reveals ll_pager_show with the postal fields; icon_head_personage
        // switches the head so riseType becomes 2.
        click(s, R.id.tv_invoice_type_paper);
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_pager_show).getVisibility());
        click(s, R.id.icon_head_personage);
        fill(s);
        type(s, R.id.edt_invoice_receiver, "测试乘客");
        type(s, R.id.edt_invoice_phone, "13800000001");
        type(s, R.id.edt_invoice_address, "中山路1号");
        click(s, R.id.ll_choose_area);
        // The area picker is a dialog that shows only once its data has loaded, so the test waits
        // for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The picker is the first child of the dialog content: child 0 is a bar whose second child
        // confirms, and child 1 holds the province, city and district columns.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup columns = (ViewGroup) picker.getChildAt(1);
        ((ListView) columns.getChildAt(1)).performItemClick(null, 1, 1);
        ((ListView) columns.getChildAt(2)).performItemClick(null, 2, 2);
        click(((ViewGroup) picker.getChildAt(0)).getChildAt(1));
        // The three parts are joined with two spaces each, and that same string is stored as the
        // invoice address.
        assertEquals("浙江省  宁波市  鄞州区", text(s, R.id.edt_invoice_area));

        click(s, R.id.tv_submit);
        // A paper request stores the invoice before its postage is paid: the record is read while
        // the payment dialog with ll_zhifubao is open.
        dialogWith(R.id.ll_zhifubao);
        State.Invoice inv = lastInvoice();
        assertEquals(2, inv.type);
        assertEquals(2, inv.riseType);
        assertEquals("浙江省  宁波市  鄞州区", inv.address);
        // Postage equals the configured paper-invoice fee; the order turns invoiced only after the
        // fee is paid.
        assertEquals(StandIn.state().fees.paperInvoicePostage, inv.postage);
        assertEquals("您的发票信息提交成功!", payByAlipay());
        assertTrue(StandIn.state().order("E20261102083000001").invoiced);
    }

    @Test
    public void requestFormChecksEachFieldInOrderAndFailedFeePaymentOffersRetry() {
        login("13800000001");
        InvoiceListActivity l = list(R.id.rl_invoice_fastcar);
        click(row(l.findViewById(R.id.recyclerView), 0).findViewById(R.id.icon_choose));
        click(l, R.id.tv_submit);
        InvoiceSubmitActivity s = next(l);
        click(s, R.id.tv_invoice_type_paper);
        // Fields and messages pair by index; each pass submits, expects the message for the first
        // empty field, then fills that field.
        int[] fields = {R.id.edt_invoice_head, R.id.edt_tax_num, R.id.edt_invoice_content, R.id.edt_invoice_email,
                R.id.edt_invoice_receiver, R.id.edt_invoice_phone, R.id.edt_invoice_area, R.id.edt_invoice_address};
        String[] messages = {"请填写发票抬头", "请填写纳税号", "请填写发票内容", "请填写电子邮箱",
                "请填写收件人", "请填写联系电话", "请选择所在地区", "请填写详细地址"};
        for (int k = 0; k < fields.length; k++) {
            click(s, R.id.tv_submit);
            assertEquals(messages[k], ShadowToast.getTextOfLatestToast());
            // Index 3 is the email and gets "ceshi"; every other field gets the area-style string,
            // so all fields end up non-empty.
            type(s, fields[k], k == 3 ? "ceshi" : "浙江省  杭州市  西湖区");
        }
        int before = StandIn.state().invoices.size();
        click(s, R.id.tv_submit);
        // With every field filled but the email "ceshi", the rejection arrives asynchronously and
        // no invoice is added.
        waitFor(() -> "请完整填写发票信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, StandIn.state().invoices.size());

        type(s, R.id.edt_invoice_email, "ceshi@example.com");
        click(s, R.id.tv_submit);
        // Paying the fee fails here; btn_1 on the failure dialog brings back the payment choice,
        // and the order stays uninvoiced.
        tap(R.id.ll_zhifubao);
        Dialog failed = dialogWith(R.id.btn_2);
        assertEquals("支付失败", text(failed, R.id.tv_dialog_msg));
        tap(R.id.btn_1);
        assertTrue(shown(R.id.ll_zhifubao) != null);
        assertFalse(StandIn.state().order(StandIn.state().order("E20261102083000001").orderNo).invoiced);
    }

    @Test
    public void areaTappedAgainWhileCitiesLoadOpensThePickerOnceAllAreLoaded() throws Exception {
        login("13800000001");
        InvoiceListActivity l = list(R.id.rl_invoice_fastcar);
        click(row(l.findViewById(R.id.recyclerView), 0).findViewById(R.id.icon_choose));
        click(l, R.id.tv_submit);
        InvoiceSubmitActivity s = next(l);
        // loading opens when the first province add begins; go holds that add until the test
        // releases it, keeping the load in progress.
        CountDownLatch loading = new CountDownLatch(1), go = new CountDownLatch(1);
        // The provinces field is swapped for a list whose add blocks, so the loading state can be
        // held open for as long as the test needs.
        ReflectionHelpers.setField(s, "provinces", new ArrayList<String>() {
            @Override
            public boolean add(String province) {
                loading.countDown();
                try {
                    go.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // An interrupted wait fails the test rather than letting the add go on
                    // unnoticed.
                    throw new AssertionError(e);
                }
                return super.add(province);
            }
        });
        click(s, R.id.ll_choose_area);
        assertTrue(loading.await(10, TimeUnit.SECONDS));
        Dialog before = ShadowDialog.getLatestDialog();
        click(s, R.id.ll_choose_area);
        // A second tap during the load must show no new dialog: the latest dialog is still the
        // same object.
        assertSame(before, ShadowDialog.getLatestDialog());
        go.countDown();
        // Once released, the load finishes and one new dialog shows; its province column must list
        // every entry held in provinces.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(((List<?>) ReflectionHelpers.getField(s, "provinces")).size(),
                ((ListView) ((ViewGroup) picker.getChildAt(1)).getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void noUninvoicedOrdersShowsEmptyView() {
        // This user has no uninvoiced fastcar orders, so list() is not used: its wait for rows
        // would never end.
        login("13800000002");
        InvoiceTypeActivity t = Robolectric.buildActivity(InvoiceTypeActivity.class).setup().get();
        click(t, R.id.rl_invoice_fastcar);
        InvoiceListActivity l = next(t);
        waitFor(() -> l.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, l.findViewById(R.id.rl_content).getVisibility());
    }
}
