package com.zendabex.widgets.loading;

import android.content.Context;
import android.view.View;

/**
 * 层状视图帮助：用于控制层状链添加移除
 */
public interface IVaryViewHelper {

   /**
    * 显示状态布局
    *
    * @param view 状态布局
    */
   void showLayout(View view);

   /**
    * 显示源数据
    */
   void restoreView();

   /**
    * 当前层状布局
    * @return 当前层状布局
    */
   View getCurrentLayout();

   /**
    * 获取上下文
    */
   Context getContext();

   /**
    * 获取源数据布局
    */
   View getView();

   /**
    * 把xml 转化为view
    */
   View inflate(int layoutId);
}
