package com.garnerix.passenger.bean;

import java.util.List;

/**
 * A province of assets/city.json: p its name, c its cities, each city n with districts a (s).
 */
public class LocalArea {
    private String p;
    private List<CBean> c;

    public String getP() {
        return p;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String n;
        private List<ABean> a;

        public String getN() {
            return n;
        }

        public List<ABean> getA() {
            return a;
        }
    }

    public static class ABean {
        private String s;

        public String getS() {
            return s;
        }
    }
}
