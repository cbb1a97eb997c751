/*
 * Recognition response holding a list of candidates, each with a name, a code and a score. The
 * list keeps whatever order the response gives; nothing here sorts by score.
 */
package cn.valnonor.lszyapp.bean;

import java.util.List;

/**
 * 识花结果(不是 HttpResult 结构): 候选植物, code 用于查询详情
 */
public class FlowerResult {
    private int status;
    private List<Candidate> result;

    public List<Candidate> getResult() {
        return result;
    }

    public static class Candidate {
        private String name;
        private String code;
        private double score;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public double getScore() {
            return score;
        }
    }
}
