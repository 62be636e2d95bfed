/*
 * Screen where the user picks which kind of invoice to issue. initData puts fixed text in the
 * header. onViewClicked, wired up by the ViewBinder, then either closes the screen, opens an
 * explanation page in PublicWebActivity, or opens InvoiceListActivity with an invoice_type extra
 * that selects the kind of trip.
 */
package com.garnerix.passenger.module.user.recorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.module.common.PublicWebActivity;

public class InvoiceTypeActivity extends BaseActivity {


    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.txt_sub)
    TextView txtSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_type;
    }


    @Override
    protected void initData() {
        txtTitle.setText("开发票");
        txtSub.setText("发票说明");
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
    }


    /**
     * The four ids here are the same four the ViewBinder attaches listeners to, so each of them
     * reaches this switch.
     */
    @OnClick({R.id.rl_back, R.id.submit, R.id.rl_invoice_fastcar, R.id.rl_invoice_intercity})
    public void onViewClicked(View view) {
        // There is no default branch, so a click from any other id does nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.submit:
                // The explanation page goes through the shared web activity, which gets the page
                // title and address as the web_title and web_url extras.
                Intent intent = new Intent(activity, PublicWebActivity.class);
                intent.putExtra("web_title", "发票说明");
                intent.putExtra("web_url", "http://www.ridehail.example/protocol/fpsm.html");
                startActivity(intent);
                break;
            // The fast-car row sends invoice_type 1 and the intercity row sends 0; these are the
            // only two values this screen produces, so swapping them opens the list for the other
            // kind of trip.
            case R.id.rl_invoice_fastcar:
                Intent intent1 = new Intent(activity, InvoiceListActivity.class);
                intent1.putExtra("invoice_type", 1);
                startActivity(intent1);
                break;
            case R.id.rl_invoice_intercity:
                Intent intent2 = new Intent(activity, InvoiceListActivity.class);
                intent2.putExtra("invoice_type", 0);
                startActivity(intent2);
                break;
        }
    }
}
