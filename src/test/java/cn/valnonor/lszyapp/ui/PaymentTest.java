/*
 * Drives the deposit, wallet recharge, refund, prepaid record and month-card screens against the
 * Backend. The test reads server state directly through blocking calls on api(). It settles orders
 * with Backend.lastOrder and Backend.markPaid. Each test logs in its own mobile number so orders
 * and records never mix between tests. payInDialog() opens the pay-way dialog, picks a way and
 * pays; popupText() reads the page's popup prompt. click() and find() locate dialog buttons by
 * their label.
 */
package cn.valnonor.lszyapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.Session;
import cn.valnonor.lszyapp.bean.PrepaidRecord;
import cn.valnonor.lszyapp.model.InterfaceService.UserCreateService;
import cn.valnonor.lszyapp.model.RxService;

import com.unionpay.UPPayAssistEx;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** 押金、钱包充值、退押金、充值记录和月卡：支付方式都答未支付，只有测试自己的调用才付款 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Test
    public void depositEndsUnpaidWithEachPayWayAndClosesOncePaid() throws Exception {
        // This number belongs to this test alone, so the record count below only counts this
        // test's orders.
        String mobile = "13900001001";
        Session.logIn(mobile);
        PaymentDepositActivity activity = Robolectric.buildActivity(PaymentDepositActivity.class).setup().get();
        // 98.0 is the deposit amount, and the checks below expect every order to be for this sum.
        assertEquals("98.0", text(activity, R.id.tv_deposit));

        // Failure with the default way comes back as a toast, while the other ways report it in
        // the page popup.
        payInDialog(activity, R.id.bt_commit, 0);  // 未选: 云闪付
        Session.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        payInDialog(activity, R.id.bt_commit, R.id.rb_alert_dialog_wallet_charger_button2);
        Session.await(() -> "支付失败".equals(popupText()));
        payInDialog(activity, R.id.bt_commit, R.id.rb_alert_dialog_wallet_charger_button1);
        Session.await(() -> "未安装微信".equals(popupText()));
        assertFalse(activity.isFinishing());
        // Three attempts created three orders; each is still status "1" for 98.0, and the deposit
        // below stays 0.
        List<PrepaidRecord> records = api().getPrepaidRecord("").toBlocking().single().getData();
        assertEquals(3, records.size());
        for (PrepaidRecord record : records) {
            assertEquals("1", record.getPayStatus());
            assertEquals(98.0, record.getRechargeAmount(), 0);
        }
        assertEquals(0.0, api().postloginByToken("").toBlocking().single().getData().getDeposit(), 0);

        // 用户在云闪付里付了款: 控件答 success, 服务器上订单已支付, 页面查询后关闭
        UPPayAssistEx.payNext();
        // The order number from before this payment lets newOrder tell the fresh order apart from
        // the earlier three.
        String before = Backend.lastOrder(mobile);
        payInDialog(activity, R.id.bt_commit, R.id.rb_alert_dialog_wallet_charger_button0);
        // newOrder sleeps on the main thread, so the page cannot look at the order before the
        // server has marked it paid; only then does the wait let the page query and finish.
        Backend.markPaid(newOrder(mobile, before));
        Session.await(activity::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Once the paid order is settled, the deposit on the server goes from 0 to 98.0.
        assertEquals(98.0, api().postloginByToken("").toBlocking().single().getData().getDeposit(), 0);
    }

    @Test
    public void rechargePaysTheChosenAmount() {
        String mobile = "13900001002";
        Session.logIn(mobile);
        YourWalletActivity activity = Robolectric.buildActivity(YourWalletActivity.class).setup().get();
        // The wallet fetches the balance in the background, and the test waits for the label
        // before going on.
        Session.await(() -> "0.0元".equals(text(activity, R.id.tv_your_wallet_detail)));
        RecyclerView amounts = activity.findViewById(R.id.recycler_problem_list);
        // Five amount options are shown; picking index 2 is confirmed by that option's text
        // turning white.
        assertEquals(5, amounts.getChildCount());
        amounts.getChildAt(2).findViewById(R.id.tv_recharge_money).performClick();
        Session.await(() -> ((TextView) amounts.getChildAt(2).findViewById(R.id.tv_recharge_money)).getCurrentTextColor()
                == activity.getColor(R.color.white));

        activity.findViewById(R.id.bt_go_to_pay).performClick();  // 页面上默认云闪付
        Session.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The toast is reset so that the next wait cannot be met by the "支付失败" already shown.
        ShadowToast.reset();
        payInDialog(activity, R.id.bt_commit, 0);  // 对话框里不选: 仍是云闪付
        Session.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        payInDialog(activity, R.id.bt_commit, R.id.rb_alert_dialog_wallet_charger_button2);
        Session.await(() -> "支付失败".equals(popupText()));

        List<PrepaidRecord> records = api().getPrepaidRecord("").toBlocking().single().getData();
        assertEquals(3, records.size());
        // All three orders are for 50.0, the amount of the third option picked above, whichever
        // button started them.
        for (PrepaidRecord record : records) assertEquals(50.0, record.getRechargeAmount(), 0);
        // Unpaid orders leave the balance at 0.0.
        assertEquals("0.0元", text(activity, R.id.tv_your_wallet_detail));
    }

    @Test
    public void rechargeWithoutAmountIsRefused() {
        String mobile = "13900001003";
        Session.logIn(mobile);
        YourWalletActivity activity = Robolectric.buildActivity(YourWalletActivity.class).setup().get();
        activity.findViewById(R.id.bt_go_to_pay).performClick();
        // The page's button and the dialog's button give the same prompt, and the check is made
        // right after each click.
        assertEquals("请先选择充值金额", popupText());
        activity.findViewById(R.id.bt_commit).performClick();
        assertEquals("请先选择充值金额", popupText());
        Session.await(() -> "0.0元".equals(text(activity, R.id.tv_your_wallet_detail)));
        // No pay-way dialog opened and the server has no order for this number, so the refusal
        // happens before any request is sent.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(Backend.lastOrder(mobile));
    }

    @Test
    public void refundAsksForRealNameThenReturnsTheDeposit() {
        String mobile = "13900001004";
        Session.logIn(mobile);
        // A deposit-type order ("0") for 98 is created and paid through the API, so the wallet
        // opens showing the deposit.
        Backend.markPaid(api().yunShanfuPay(98, "0").toBlocking().single().getData().getMerOrderId());
        YourWalletActivity activity = Robolectric.buildActivity(YourWalletActivity.class).setup().get();
        Session.await(() -> "98.0元".equals(text(activity, R.id.tv_your_deposit_detail)));

        activity.findViewById(R.id.ll_back_deposit).performClick();
        // The refund has to be confirmed in a dialog, and the confirm button is found by its
        // label.
        click(ShadowDialog.getLatestDialog(), "确定");
        Session.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Without real-name data the refund is refused: the user is sent to UserAuthActivity and a
        // toast explains why.
        assertEquals(UserAuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先进行实名认证", ShadowToast.getTextOfLatestToast());

        // The identity check is done through the API, and the same refund path then succeeds.
        api().cardCheckIDCard("王小明", "11010519491231002X").toBlocking().single();
        activity.findViewById(R.id.ll_back_deposit).performClick();
        click(ShadowDialog.getLatestDialog(), "确定");
        Session.await(() -> "0.0元".equals(text(activity, R.id.tv_your_deposit_detail)));
        // The refund zeroes the deposit and the popup states the returned sum.
        assertEquals("押金98.0元将原路退回", popupText());
    }

    @Test
    public void recordsButtonListsThePrepaidRecords() {
        String mobile = "13900001005";
        Session.logIn(mobile);
        api().yunShanfuPay(20, "1").toBlocking().single();
        // Two recharge orders ("1"): 20 stays unpaid, and 10 is created second and paid.
        Backend.markPaid(api().yunShanfuPay(10, "1").toBlocking().single().getData().getMerOrderId());
        YourWalletActivity wallet = Robolectric.buildActivity(YourWalletActivity.class).setup().get();
        wallet.findViewById(R.id.tv_title_right).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(PrepaidRecordActivity.class.getName(), next.getComponent().getClassName());

        PrepaidRecordActivity activity = Robolectric.buildActivity(PrepaidRecordActivity.class, next).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_user_info);
        // The list fills in the background; two rows match the two orders made above.
        Session.await(() -> list.getChildCount() == 2);
        assertEquals("充值记录", text(activity, R.id.tv_title));
        // The later order for 10 comes first, followed by the unpaid 20.
        assertEquals("支付成功", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_describe)).getText().toString());
        assertEquals("10.0", ((TextView) list.getChildAt(0).findViewById(R.id.tv_scroll_change)).getText().toString());
        assertEquals("未支付", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_describe)).getText().toString());
        assertEquals("20.0", ((TextView) list.getChildAt(1).findViewById(R.id.tv_scroll_change)).getText().toString());
    }

    @Test
    public void monthCardEndsUnpaidAndOncePaidTheBagShows() throws Exception {
        String mobile = "13900001006";
        Session.logIn(mobile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonthCardActivity.class)
                .putExtra("dcSalesPromotionBean", api().getDcSalesPromotion().toBlocking().single().getData().getArr().get(0));
        MonthCardActivity card = Robolectric.buildActivity(MonthCardActivity.class, intent).setup().get();
        // The pay button shows the promotion's price of 15.0.
        assertEquals("去支付15.0元", text(card, R.id.mGoPayTV));
        // This dialog's default way differs from the deposit page's, so the unselected case gives
        // the uninstalled-app prompt.
        payInDialog(card, R.id.mGoPayTV, 0);  // 未选: 微信
        Session.await(() -> "未安装微信".equals(popupText()));
        payInDialog(card, R.id.mGoPayTV, R.id.rb_alert_dialog_wallet_charger_button2);
        Session.await(() -> "支付失败".equals(popupText()));
        assertFalse(card.isFinishing());

        BagListActivity emptyList = Robolectric.buildActivity(BagListActivity.class).setup().get();
        // Before payment the bag list is empty and shows its no-data view.
        Session.await(() -> emptyList.findViewById(R.id.mNoDataTV).getVisibility() == View.VISIBLE);

        // 测试自己付款, 支付成功的消息让月卡页打开已拥有的月卡并关闭
        Backend.markPaid(Backend.lastOrder(mobile));
        // A Message with what = 2 on EventBus is the payment-success signal; the check right after
        // post relies on delivery happening during the post call.
        Message paid = new Message();
        paid.what = 2;
        EventBus.getDefault().post(paid);
        assertTrue(card.isFinishing());
        Intent owned = shadowOf(card).getNextStartedActivity();
        assertEquals(MonthCardSuccessActivity.class.getName(), owned.getComponent().getClassName());
        MonthCardSuccessActivity success = Robolectric.buildActivity(MonthCardSuccessActivity.class, owned).setup().get();
        // The success page fetches the owned card and shows its 30 remaining days.
        Session.await(() -> "剩余30天".equals(text(success, R.id.timeText)));

        BagListActivity bags = Robolectric.buildActivity(BagListActivity.class).setup().get();
        RecyclerView list = bags.findViewById(R.id.recycler_baglist);
        Session.await(() -> list.getChildCount() == 1);
        assertEquals("剩余30天", ((TextView) list.getChildAt(0).findViewById(R.id.mDaysTV)).getText().toString());
        // Tapping the row opens BagDetailActivity with that card, which shows the same days.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(bags).getNextStartedActivity();
        BagDetailActivity detail = Robolectric.buildActivity(BagDetailActivity.class, next).setup().get();
        assertEquals("剩余30天", text(detail, R.id.timeText));
    }

    private static UserCreateService api() {
        // A fresh client is built for each call, and the tests use it to read server state without
        // the UI.
        return RxService.createApi(UserCreateService.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 页面的提示(BaseDelegate.toast 弹出的窗口)上的字 */
    private static String popupText() {
        // Takes the latest popup the application recorded; null means no popup has appeared yet.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : ((TextView) popup.getContentView().findViewById(R.id.message)).getText().toString();
    }

    /** 打开支付方式对话框, 选一种(0 为不选)并去支付 */
    private static void payInDialog(Activity activity, int opener, int payWay) {
        activity.findViewById(opener).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A payWay of 0 skips the radio click, so the dialog's own default way is used.
        if (payWay != 0) dialog.findViewById(payWay).performClick();
        dialog.findViewById(R.id.bt_go_to_pay).performClick();
    }

    /** 等服务器上建出新的支付订单(不让主线程往下走), 返回订单号 */
    private static String newOrder(String mobile, String before) throws InterruptedException {
        // Tries 500 times at 20 ms each, about 10 seconds, before failing the test.
        for (int i = 0; i < 500; i++) {
            String order = Backend.lastOrder(mobile);
            // before may be null when the user had no order yet; any non-null order differing from
            // it counts as new.
            if (order != null && !order.equals(before)) return order;
            Thread.sleep(20);
        }
        throw new AssertionError("no new order");
    }

    private static void click(Dialog dialog, String label) {
        // The search starts at the decor view so the whole dialog layout is covered.
        View button = find(dialog.getWindow().getDecorView(), label);
        button.performClick();
    }

    private static View find(View view, String label) {
        // contentEquals compares a CharSequence by content, so styled text matches too; the search
        // is depth-first, takes the first match in child order and returns null when nothing
        // matches.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
