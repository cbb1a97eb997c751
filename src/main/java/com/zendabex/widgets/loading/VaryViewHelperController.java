/*
 * Shows state overlays (loading, no network, server error, empty) in place of a content view. Each
 * method inflates a layout through an IVaryViewHelper, adjusts its children and passes it to
 * showLayout, while restore hands control back to restoreView. The View constructor wraps the view
 * in a VaryViewHelper, and the other constructor accepts any helper.
 */
package com.zendabex.widgets.loading;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendabex.R;
import com.zendabex.utils.CommonUtils;

/**
 * 控制器
 * 初始化不同交替视图,如无网络,错误,空视图
 */
public class VaryViewHelperController {
   private IVaryViewHelper helper;

   public VaryViewHelperController(View view) {
      this(new VaryViewHelper(view));
   }

   public VaryViewHelperController(IVaryViewHelper helper) {
      this.helper = helper;
   }

   /**
    * 显示加载中
    */
   public void showLoading(String msg) {
      // A new layout is inflated on every call; nothing is cached between calls.
      View layout = helper.inflate(R.layout.loading);
      // When CommonUtils.isEmpty reports msg as empty, the layout keeps its own text.
      if (!CommonUtils.isEmpty(msg)) {
         ((TextView) layout.findViewById(R.id.loading_msg)).setText(msg);
      }
      helper.showLayout(layout);
   }


   /**
    * 恢复
    */
   public void restore() {
      helper.restoreView();
   }

   /**
    * 无网络显示
    */
   public void showNewNetworkError(View.OnClickListener onClickListener) {
      View layout = helper.inflate(R.layout.layout_net_question);
      // The three network-related methods share layout_net_question and differ only in which
      // children are shown; this one hides the hint text.
      layout.findViewById(R.id.tv_hint_info).setVisibility(View.GONE);
      // With a null listener, the refresh image gets no click handler.
      if (null != onClickListener) {
         layout.findViewById(R.id.iv_fragment_refresh).setOnClickListener(onClickListener);
      }
      helper.showLayout(layout);
   }

   /**
    * 服务器错误显示
    */
   public void showNewError(View.OnClickListener onClickListener) {
      View layout = helper.inflate(R.layout.layout_net_question);
      layout.findViewById(R.id.tv_hint_info).setVisibility(View.VISIBLE);
      ImageView ivServerLose = layout.findViewById(R.id.iv_fragment_server_lose);
      // Sets the server_logo image on the shared server-lose image.
      ivServerLose.setImageResource(R.mipmap.server_logo);
      if (null != onClickListener) {
         layout.findViewById(R.id.iv_fragment_refresh).setOnClickListener(onClickListener);
      }
      helper.showLayout(layout);
   }

   /**
    * 显示无数据提示
    */
   public void showNewEmpty() {
      View layout = helper.inflate(R.layout.layout_net_question);
      // For the empty case, the server-lose group is hidden and the no-content image is shown.
      layout.findViewById(R.id.ll_fragment_server_lose).setVisibility(View.GONE);
      layout.findViewById(R.id.iv_fragment_no_content).setVisibility(View.VISIBLE);
      helper.showLayout(layout);
   }
}
