/*
 * Tests the service centre against the local backend: the common-problem list and the pages it
 * opens, the report and dial actions, the fault and illegal-parking report forms and what the
 * backend keeps from them, and the announcement list. The form helper opens a report page with a
 * type and waits until the problem types have been loaded. The text helpers read toasts, which
 * this app shows as popup windows, and search a dialog for a button by its label. The report tests
 * count Backend.reports() before they start, so reports left by earlier tests do not change the
 * result.
 */
package cn.valnonor.lszyapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.Session;
import cn.valnonor.lszyapp.bean.UserBean;
import cn.valnonor.lszyapp.model.InterfaceService.UserCreateService;
import cn.valnonor.lszyapp.model.RxService;
import cn.valnonor.lszyapp.utils.AppUtils;

import java.util.List;
import java.util.Map;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** 客服中心、故障申报与举报违停、公告 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCentreTest {

    @Test
    public void serviceCentreListsTheProblemsOpensOneAndDialsTheServiceNumber() {
        // Unlike the other tests here, this one starts the backend itself.
        Backend.start();
        // The deposit is fetched through the API and stored in AppUtils before the screen is
        // built, so it is already saved when the screen first reads it.
        AppUtils.saveDeposit(RxService.createApi(UserCreateService.class).getDeposit().toBlocking().single().getData());
        CallCenterActivity activity = Robolectric.buildActivity(CallCenterActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_call_center);
        // The list holds a single row once the problem data has arrived.
        Session.await(() -> list.getChildCount() == 1);

        ViewGroup problems = activity.findViewById(R.id.ll_common_problem);
        // Headings and questions share one container, so child 4 is the last question.
        assertEquals("[押金与计费, 如何退还押金, 如何计费, 开锁与还车, 无法开锁怎么办]", texts(problems));
        // Tapping a question opens the web page with the question as its title and an answer
        // address on the backend.
        problems.getChildAt(4).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("无法开锁怎么办", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/h5/answers/2"));

        activity.findViewById(R.id.tv_report_illegal_parking).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProblemDetailActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(CallCenterActivity.REPORT_ILLDAGAL, report.getIntExtra("type", -1));

        activity.findViewById(R.id.tv_connect_service).performClick();
        // The confirmation dialog's OK button has no id the test uses, so it is found by its label
        // in the dialog's view tree.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-85000000", dial.getDataString());
    }

    @Test
    public void eachReportKindIsSentAndKept() {
        UserBean user = Session.logIn("13900001101");
        // Reports are counted first so the indexes below refer to this test's two reports even
        // when other tests have added some.
        int before = Backend.reports().size();

        ProblemDetailActivity fault = form(CallCenterActivity.REPORT_FAULT);
        ((ViewGroup) fault.findViewById(R.id.rg_problem_type)).getChildAt(1).performClick();
        ((EditText) fault.findViewById(R.id.et_bike_number)).setText("10001");
        fault.findViewById(R.id.bt_commit).performClick();
        Session.await(fault::isFinishing);

        ProblemDetailActivity parking = form(CallCenterActivity.REPORT_ILLDAGAL);
        ((ViewGroup) parking.findViewById(R.id.rg_problem_type)).getChildAt(0).performClick();
        ((EditText) parking.findViewById(R.id.et_bike_number)).setText("10002");
        // The photo tap starts a picker; the first result hands back a content Uri, and the screen
        // then starts another activity whose result carries the cropped bitmap in the "data"
        // extra.
        parking.findViewById(R.id.iv_problem_photo).performClick();
        ShadowActivity shadow = shadowOf(parking);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        parking.findViewById(R.id.bt_commit).performClick();
        // The screen finishes only after the submit has been answered, so the reports are stored
        // by the time the wait ends.
        Session.await(parking::isFinishing);

        List<Map<String, String>> reports = Backend.reports();
        assertEquals(before + 2, reports.size());
        // Reports are kept in the order they were sent: the fault first, then the parking report.
        Map<String, String> kept = reports.get(before);
        assertEquals("khBike.do?faultReport", kept.get("type"));
        assertEquals(user.getId(), kept.get("userId"));
        assertEquals("10001", kept.get("locknum"));
        assertEquals("2", kept.get("problemType"));
        kept = reports.get(before + 1);
        assertEquals("khBike.do?illegalParking", kept.get("type"));
        assertEquals("10002", kept.get("locknum"));
        assertEquals("1", kept.get("problemType"));
        // An illegal-parking report carries the uploaded image's address, which points into the
        // backend's files path.
        assertTrue(kept.get("image").contains("/files/image-"));
    }

    @Test
    public void aReportWithoutItsRequiredFieldIsRefused() {
        Session.logIn("13900001102");
        int before = Backend.reports().size();

        ProblemDetailActivity fault = form(CallCenterActivity.REPORT_FAULT);
        // Each refusal is checked in order: no type, then no bike number; the parking form also
        // needs a photo.
        fault.findViewById(R.id.bt_commit).performClick();
        assertEquals("请选择问题类型", toast());
        ((ViewGroup) fault.findViewById(R.id.rg_problem_type)).getChildAt(0).performClick();
        fault.findViewById(R.id.bt_commit).performClick();
        assertEquals("请输入车辆编号", toast());

        ProblemDetailActivity parking = form(CallCenterActivity.REPORT_ILLDAGAL);
        ((ViewGroup) parking.findViewById(R.id.rg_problem_type)).getChildAt(0).performClick();
        ((EditText) parking.findViewById(R.id.et_bike_number)).setText("10002");
        parking.findViewById(R.id.bt_commit).performClick();
        assertEquals("请上传违停车辆的照片", toast());

        // None of the refused forms reached the backend.
        assertEquals(before, Backend.reports().size());
    }

    @Test
    public void announcementsListOpensOne() {
        Backend.start();
        GiftActivity activity = Robolectric.buildActivity(GiftActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_user_info);
        // The list has two announcement rows; the second one opens announcement 1.
        Session.await(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("月卡上线", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/h5/announcements/1"));
    }

    /** 打开申报页, 等服务器给出问题类型 */
    private static ProblemDetailActivity form(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProblemDetailActivity.class)
                .putExtra("type", type).putExtra("title", "申报");
        ProblemDetailActivity activity = Robolectric.buildActivity(ProblemDetailActivity.class, intent).setup().get();
        // The problem types come from the server, so the form is usable only once the radio group
        // has children.
        Session.await(() -> ((ViewGroup) activity.findViewById(R.id.rg_problem_type)).getChildCount() > 0);
        return activity;
    }

    private static String toast() {
        // Reads the message view in the latest popup window, because this app shows its toasts as
        // popups; that view must exist or the call throws.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return ((TextView) content.findViewById(R.id.message)).getText().toString();
    }

    private static String texts(ViewGroup group) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A child is either a plain heading TextView or a row whose title view has the
            // tv_item_user_info_title id.
            TextView text = child instanceof TextView ? (TextView) child : child.findViewById(R.id.tv_item_user_info_title);
            sb.append(i == 0 ? "" : ", ").append(text.getText());
        }
        return "[" + sb + "]";
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * returns null when none is found.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
