/*
 * Reply holding the course's students as a list of name and phone pairs; getData returns the
 * stored list itself, not a copy.
 */
package Cyvanix;

import java.util.List;

/**
 * Answer of courseStudentList.
 */
public class StulistBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
