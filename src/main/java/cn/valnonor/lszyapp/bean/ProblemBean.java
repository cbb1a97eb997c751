/*
 * FAQ category made of a title and a list of detail entries, each with its own title and page url.
 */
package cn.valnonor.lszyapp.bean;

import java.util.List;

/**
 * 常见问题分类
 */
public class ProblemBean {
    private String title;
    private List<DetailProblemBean> list;

    public String getTitle() {
        return title;
    }

    public List<DetailProblemBean> getList() {
        return list;
    }

    /**
     * 问题详情, url 为说明网页
     */
    public static class DetailProblemBean {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
