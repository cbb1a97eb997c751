/*
 * Starts one screen of each base kind under Robolectric and checks three things: its views are
 * bound, its delegate layout shows passed data, and its back control finishes it.
 */
package cn.valnonor.lszyapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.BagsBean;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 两种页面基类：ButterKnife 页面与 delegate 页面，启动后视图已绑定、返回键可用 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    @Test
    public void butterKnifeScreenBindsItsViews() {
        // setup runs create, start and resume, so bound fields are set by the time get returns.
        PlantActivity activity = Robolectric.buildActivity(PlantActivity.class).setup().get();
        assertNotNull(activity.title_text);
        activity.mBackLayout.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void delegateScreenShowsItsDelegateLayout() {
        // Gson parses leniently here, accepting unquoted keys and single-quoted strings. days 30
        // should show as 剩余30天.
        BagsBean bag = new Gson().fromJson("{description:'月卡',detailImg:'a.png',days:30}", BagsBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BagDetailActivity.class).putExtra("bag", bag);
        BagDetailActivity activity = Robolectric.buildActivity(BagDetailActivity.class, intent).setup().get();
        TextView time = activity.findViewById(R.id.timeText);
        assertEquals("剩余30天", time.getText().toString());
        assertEquals(View.VISIBLE, time.getVisibility());
        // The back control finishes the Activity, so isFinishing becomes true without it being
        // destroyed.
        activity.findViewById(R.id.iv_title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
