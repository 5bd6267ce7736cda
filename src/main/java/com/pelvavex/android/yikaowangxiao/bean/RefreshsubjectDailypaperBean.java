/*
 * Holds a daily paper's testpaperid, total and rname, with a toString that prints all three.
 */
package com.pelvavex.android.yikaowangxiao.bean;

public  class RefreshsubjectDailypaperBean {

        /**
         * A primitive int, so an unset id reads 0, while total and rname read null.
         */
        private int testpaperid;
        private String total;
        private String rname;

        public int getTestpaperid() {
            return testpaperid;
        }

        public void setTestpaperid(int testpaperid) {
            this.testpaperid = testpaperid;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getRname() {
            return rname;
        }

        public void setRname(String rname) {
            this.rname = rname;
        }

        @Override
        public String toString() {
            // A fresh instance prints as testpaperid=0, total='null', rname='null' inside the
            // class name and braces; the strings are quoted and the id is not.
            return "RefreshsubjectDailypaperBean{" +
                    "testpaperid=" + testpaperid +
                    ", total='" + total + '\'' +
                    ", rname='" + rname + '\'' +
                    '}';
        }
    }
