/*
 * Checks the city database that DbManager serves after startup: search by pinyin or by Chinese
 * name, and the total city count.
 */
package cn.valnonor.lszyapp;

import static org.junit.Assert.assertEquals;

import cn.valnonor.lszyapp.bean.City;
import cn.valnonor.lszyapp.db.DbManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** App 启动后：拷贝出的城市库可搜索 */
@RunWith(RobolectricTestRunner.class)
public class AppStateTest {

    @Test
    public void citySearchMatchesNameOrPinyinSortedByInitial() {
        // "zhou" matches three pinyins, expected in order of their initials g, h and s; 京 matches
        // by name.
        assertEquals(Arrays.asList("guangzhou", "hangzhou", "suzhou"), pinyins(DbManager.getInstance().searchCity("zhou")));
        assertEquals(Arrays.asList("beijing", "nanjing"), pinyins(DbManager.getInstance().searchCity("京")));
        assertEquals(15, DbManager.getInstance().getAllCities().size());
    }

    /**
     * Keeps the search order, so the assertions also check sorting.
     */
    private static List<String> pinyins(List<City> cities) {
        List<String> list = new ArrayList<>();
        for (City city : cities) {
            list.add(city.getPinyin());
        }
        return list;
    }
}
