/*
 * Read-only holder of the teacher and lesson: ids, names, phone, and several tokens. There are
 * getters only, so values come solely from parsing, and a lessonId missing from the JSON reads as
 * 0.
 */
package database;

/**
 * The teacher and lesson object that the web layer hands to openPage, parsed by Gson.
 */
public class TeacheaBase {
    private long lessonId;
    private String lessonName;
    private String name;
    private String phone;
    private String token;
    private String roomId;
    private String roomToken;
    private String teacherRtcToken;

    public long getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public String getTeacherRtcToken() {
        return teacherRtcToken;
    }
}
