/*
 * Declares the one callback a host activity implements to receive an event id and data from its
 * fragments.
 */
package com.zendabex.utils;

/**
 * 事件监听，用于Activity与Fragment之间的通信<br/>
 * Fragment可以通过{@link com.zendabex.base.BaseFragmentPresenter#getFragmentControlActivity()}
 * 获得该对象来调用此方法
 */
public interface EventListener4FragmentControlActivity {
    void onEvent(int eventId, Object data);

}
