package cn.valnonor.lszyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.valnonor.lszyapp.bean.City;
import cn.valnonor.lszyapp.bean.DepositBean;
import cn.valnonor.lszyapp.bean.UserBean;
import cn.valnonor.lszyapp.db.DbManager;
import cn.valnonor.lszyapp.utils.AppUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** App 启动后：偏好里的登录、押金状态；拷贝出的城市库可搜索 */
@RunWith(RobolectricTestRunner.class)
public class AppStateTest {

    @Test
    public void loginAndDepositStateLivesInThePreferences() {
        assertFalse(AppUtils.isLogin());
        assertEquals(98.0, AppUtils.getDeposit(), 0);

        Gson gson = new Gson();
        AppUtils.saveUserInfo(gson.fromJson(
                "{id:'7',mobile:'13800000000',token:'tk7',credits:90,authStatus:1}", UserBean.class));
        AppUtils.saveDeposit(gson.fromJson("{phone:'0571-8888',deposit:199.0}", DepositBean.class));
        assertTrue(AppUtils.isLogin());
        assertEquals("7", AppUtils.getUserId());
        assertEquals(90, AppUtils.getCredits());
        assertTrue(AppUtils.isAuthStatus());
        assertEquals(199.0, AppUtils.getDeposit(), 0);
        assertEquals("0571-8888", AppUtils.getComPhone());

        AppUtils.clearUserInfo();
        assertFalse(AppUtils.isLogin());
        assertFalse(AppUtils.isAuthStatus());
        assertEquals(98.0, AppUtils.getDeposit(), 0);
    }

    @Test
    public void citySearchMatchesNameOrPinyinSortedByInitial() {
        assertEquals(Arrays.asList("guangzhou", "hangzhou", "suzhou"), pinyins(DbManager.getInstance().searchCity("zhou")));
        assertEquals(Arrays.asList("beijing", "nanjing"), pinyins(DbManager.getInstance().searchCity("京")));
        assertEquals(15, DbManager.getInstance().getAllCities().size());
    }

    private static List<String> pinyins(List<City> cities) {
        List<String> list = new ArrayList<>();
        for (City city : cities) {
            list.add(city.getPinyin());
        }
        return list;
    }
}
