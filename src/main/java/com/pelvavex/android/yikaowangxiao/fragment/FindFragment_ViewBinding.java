/*
 * Binds the views of a FindFragment layout into the fragment's fields and sends clicks on six of
 * them to its single onClick(View) method. The constructor looks up every view by resource id in
 * the source view and casts each one to its declared widget type. For each view that gets a
 * listener, it also keeps its own reference. unbind() reverses this: it clears every field it set,
 * removes the six listeners and drops the fragment reference, so it can run only once per binding.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pelvavex.android.yikaowangxiao.R;

public class FindFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private FindFragment target;

  /**
   * Views that received a click listener. They are kept here so unbind can remove the listeners
   * after the fragment's own fields have been cleared.
   */
  private View rightView;
  private View backView;
  private View examTypeView;
  private View ordersView;
  private View llOrdersView;
  private View cancelSearchView;

  /**
   * Every lookup is required. If the source hierarchy lacks an id, or the view found there is not
   * the expected class, ButterKnife throws an IllegalStateException naming the field from the
   * description string. Fields assigned before the failure stay set.
   */
  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // The right button both fills a field and gets a listener. So it is found untyped first, cast
    // separately, and the raw view is saved for unbind.
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", ImageView.class);
    rightView = view;
    // Each listener passes the clicked view on, so the fragment's onClick can tell right, back,
    // exam type, orders, the orders layout and cancel search apart by id.
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no listener are found and cast in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.head1 = Utils.findRequiredViewAsType(source, R.id.head1, "field 'head1'", LinearLayout.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.typeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'typeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.exam_type, "field 'examType' and method 'onClick'");
    target.examType = Utils.castView(view, R.id.exam_type, "field 'examType'", LinearLayout.class);
    examTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ordersTv = Utils.findRequiredViewAsType(source, R.id.orders_tv, "field 'ordersTv'", TextView.class);
    target.ordersIv = Utils.findRequiredViewAsType(source, R.id.orders_iv, "field 'ordersIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.orders, "field 'orders' and method 'onClick'");
    target.orders = Utils.castView(view, R.id.orders, "field 'orders'", LinearLayout.class);
    ordersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selects = Utils.findRequiredViewAsType(source, R.id.select, "field 'selects'", LinearLayout.class);
    // Looked up without a type check, so this field gets a plain View.
    target.areaLayout = Utils.findRequiredView(source, R.id.area_layout, "field 'areaLayout'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
    target.flListview1 = Utils.findRequiredViewAsType(source, R.id.fl_listview1, "field 'flListview1'", FrameLayout.class);
    target.lvFenlei1 = Utils.findRequiredViewAsType(source, R.id.lv_fenlei1, "field 'lvFenlei1'", ListView.class);
    target.lvFenlei2 = Utils.findRequiredViewAsType(source, R.id.lv_fenlei2, "field 'lvFenlei2'", ListView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.orderLv = Utils.findRequiredViewAsType(source, R.id.order_lv, "field 'orderLv'", ListView.class);
    // A second orders view with the same forwarding listener; it and orders reach onClick with
    // different ids.
    view = Utils.findRequiredView(source, R.id.ll_orders, "field 'llOrders' and method 'onClick'");
    target.llOrders = Utils.castView(view, R.id.ll_orders, "field 'llOrders'", LinearLayout.class);
    llOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.datas = Utils.findRequiredViewAsType(source, R.id.datas, "field 'datas'", RelativeLayout.class);
    target.selectData = Utils.findRequiredViewAsType(source, R.id.select_data, "field 'selectData'", LinearLayout.class);
    target.searchTitle = Utils.findRequiredViewAsType(source, R.id.searchTitle, "field 'searchTitle'", EditText.class);
    // The cancel-search text is clickable too, and its view is saved the same way so the listener
    // can be removed.
    view = Utils.findRequiredView(source, R.id.cancel_search, "field 'cancelSearch' and method 'onClick'");
    target.cancelSearch = Utils.castView(view, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    cancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A second header, list, refresh layout and list frame, bound the same way as head1, listView,
    // refresh and flListview1.
    target.head2 = Utils.findRequiredViewAsType(source, R.id.head2, "field 'head2'", LinearLayout.class);
    target.listView2 = Utils.findRequiredViewAsType(source, R.id.listView2, "field 'listView2'", ListView.class);
    target.refresh2 = Utils.findRequiredViewAsType(source, R.id.refresh2, "field 'refresh2'", TwinklingRefreshLayout.class);
    target.flListview2 = Utils.findRequiredViewAsType(source, R.id.fl_listview2, "field 'flListview2'", FrameLayout.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.llNosearchdata = Utils.findRequiredViewAsType(source, R.id.ll_nosearchdata, "field 'llNosearchdata'", LinearLayout.class);
    target.searchData = Utils.findRequiredViewAsType(source, R.id.search_data, "field 'searchData'", LinearLayout.class);
    target.llNonet = Utils.findRequiredViewAsType(source, R.id.ll_nonet, "field 'llNonet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right = null;
    target.back = null;
    target.tvTitle = null;
    target.head1 = null;
    target.typeTv = null;
    target.typeIv = null;
    target.examType = null;
    target.ordersTv = null;
    target.ordersIv = null;
    target.orders = null;
    target.selects = null;
    target.areaLayout = null;
    target.listView = null;
    target.refresh = null;
    target.flListview1 = null;
    target.lvFenlei1 = null;
    target.lvFenlei2 = null;
    target.llType = null;
    target.orderLv = null;
    target.llOrders = null;
    target.llNodata = null;
    target.datas = null;
    target.selectData = null;
    target.searchTitle = null;
    target.cancelSearch = null;
    target.head2 = null;
    target.listView2 = null;
    target.refresh2 = null;
    target.flListview2 = null;
    target.nodata = null;
    target.llNosearchdata = null;
    target.searchData = null;
    target.llNonet = null;

    // Listeners are removed through the saved views, because the fragment fields were cleared just
    // above. Removing them also drops the anonymous listeners' reference to the fragment.
    rightView.setOnClickListener(null);
    rightView = null;
    backView.setOnClickListener(null);
    backView = null;
    examTypeView.setOnClickListener(null);
    examTypeView = null;
    ordersView.setOnClickListener(null);
    ordersView = null;
    llOrdersView.setOnClickListener(null);
    llOrdersView = null;
    cancelSearchView.setOnClickListener(null);
    cancelSearchView = null;
  }
}
