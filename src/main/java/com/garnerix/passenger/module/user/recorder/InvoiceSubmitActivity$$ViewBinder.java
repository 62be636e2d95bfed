/*
 * Connects InvoiceSubmitActivity to its layout. bind looks up each view by id in source, casts it
 * to the declared field type and stores it on the target. For clickable views it also installs a
 * listener that forwards to target.onViewClicked, which then branches on the view id. unbind
 * clears the same fields. bind must run after the layout is set, since every lookup here is
 * required. The quoted descriptions serve only to name the field or method in the error raised
 * when a view is missing or has the wrong type.
 */
package com.garnerix.passenger.module.user.recorder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;
import com.garnerix.passenger.view.IconFontTextView;

/**
 * T is bounded by InvoiceSubmitActivity so the package-private fields and onViewClicked can be
 * written and called directly.
 */
public class InvoiceSubmitActivity$$ViewBinder<T extends InvoiceSubmitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder performs each lookup against source, and target receives the results.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming 'txtTitle' if the id is absent. A layout change
    // that drops any of these ids therefore fails here at bind time, not later with a null field.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    // This id backs both a field and a click handler, hence the combined description used in the
    // error text.
    view = finder.findRequiredView(source, R.id.tv_invoice_type_electronic, "field 'tvInvoiceTypeElectronic' and method 'onViewClicked'");
    target.tvInvoiceTypeElectronic = finder.castView(view, R.id.tv_invoice_type_electronic, "field 'tvInvoiceTypeElectronic'");
    // A debouncing listener ignores further clicks until the main thread has handled the first
    // one. A double tap on a type button or on submit therefore runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_invoice_type_paper, "field 'tvInvoiceTypePaper' and method 'onViewClicked'");
    target.tvInvoiceTypePaper = finder.castView(view, R.id.tv_invoice_type_paper, "field 'tvInvoiceTypePaper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_head_company, "field 'iconHeadCompany' and method 'onViewClicked'");
    target.iconHeadCompany = finder.castView(view, R.id.icon_head_company, "field 'iconHeadCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_head_personage, "field 'iconHeadPersonage' and method 'onViewClicked'");
    target.iconHeadPersonage = finder.castView(view, R.id.icon_head_personage, "field 'iconHeadPersonage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_invoice_head, "field 'edtInvoiceHead'");
    target.edtInvoiceHead = finder.castView(view, R.id.edt_invoice_head, "field 'edtInvoiceHead'");
    view = finder.findRequiredView(source, R.id.edt_tax_num, "field 'edtTaxNum'");
    target.edtTaxNum = finder.castView(view, R.id.edt_tax_num, "field 'edtTaxNum'");
    view = finder.findRequiredView(source, R.id.edt_invoice_content, "field 'edtInvoiceContent'");
    target.edtInvoiceContent = finder.castView(view, R.id.edt_invoice_content, "field 'edtInvoiceContent'");
    view = finder.findRequiredView(source, R.id.tv_invoice_amount, "field 'tvInvoiceAmount'");
    target.tvInvoiceAmount = finder.castView(view, R.id.tv_invoice_amount, "field 'tvInvoiceAmount'");
    view = finder.findRequiredView(source, R.id.edt_invoice_email, "field 'edtInvoiceEmail'");
    target.edtInvoiceEmail = finder.castView(view, R.id.edt_invoice_email, "field 'edtInvoiceEmail'");
    view = finder.findRequiredView(source, R.id.edt_invoice_receiver, "field 'edtInvoiceReceiver'");
    target.edtInvoiceReceiver = finder.castView(view, R.id.edt_invoice_receiver, "field 'edtInvoiceReceiver'");
    view = finder.findRequiredView(source, R.id.edt_invoice_phone, "field 'edtInvoicePhone'");
    target.edtInvoicePhone = finder.castView(view, R.id.edt_invoice_phone, "field 'edtInvoicePhone'");
    // The area field is also clickable, and its click reaches the same onViewClicked branch as
    // ll_choose_area, which opens the area picker.
    view = finder.findRequiredView(source, R.id.edt_invoice_area, "field 'edtInvoiceArea' and method 'onViewClicked'");
    target.edtInvoiceArea = finder.castView(view, R.id.edt_invoice_area, "field 'edtInvoiceArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_invoice_address, "field 'edtInvoiceAddress'");
    target.edtInvoiceAddress = finder.castView(view, R.id.edt_invoice_address, "field 'edtInvoiceAddress'");
    view = finder.findRequiredView(source, R.id.ll_pager_show, "field 'llPagerShow'");
    target.llPagerShow = finder.castView(view, R.id.ll_pager_show, "field 'llPagerShow'");
    // rl_back, ll_choose_area and tv_submit only get click listeners. The activity keeps no field
    // for them, so they do not appear in unbind.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_choose_area, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.tvInvoiceTypeElectronic = null;
    target.tvInvoiceTypePaper = null;
    target.iconHeadCompany = null;
    target.iconHeadPersonage = null;
    target.edtInvoiceHead = null;
    target.edtTaxNum = null;
    target.edtInvoiceContent = null;
    target.tvInvoiceAmount = null;
    target.edtInvoiceEmail = null;
    target.edtInvoiceReceiver = null;
    target.edtInvoicePhone = null;
    target.edtInvoiceArea = null;
    target.edtInvoiceAddress = null;
    target.llPagerShow = null;
  }
}
