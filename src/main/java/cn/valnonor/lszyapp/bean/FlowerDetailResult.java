/*
 * Plant detail response that is read directly rather than wrapped in HttpResult. It holds a status
 * and a nested ResultBean, and that bean's InfoBean carries extra descriptive text. toString
 * prints only the standard name so log lines stay short.
 */
package cn.valnonor.lszyapp.bean;

import java.util.List;

/**
 * 植物详情(识花接口, 不是 HttpResult 结构)
 */
public class FlowerDetailResult {
    private int status;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Null-safe: a missing result prints null instead of throwing, and a present one shows
        // only nameStd.
        return "FlowerDetailResult{status=" + status + ", result=" + (result == null ? null : result.nameStd) + "}";
    }

    /**
     * Both nested classes are static, so their instances hold no reference to an outer
     * FlowerDetailResult.
     */
    public static class ResultBean {
        /** 名称 */
        private String nameStd;
        /** 别名 */
        private String alias;
        /** 种属 */
        private String genusCn;
        private String description;
        private List<String> images;
        private InfoBean info;

        public String getNameStd() {
            return nameStd;
        }

        public String getAlias() {
            return alias;
        }

        public String getGenusCn() {
            return genusCn;
        }

        public String getDescription() {
            return description;
        }

        public List<String> getImages() {
            return images;
        }

        public InfoBean getInfo() {
            return info;
        }
    }

    public static class InfoBean {
        /** 形态特征 */
        private String bxtz;

        public String getBxtz() {
            return bxtz;
        }
    }
}
