/*
 * One runnable walk-through reusing ClassScreenTest's helpers and shared state. It opens lesson
 * 101 or 102, as chosen by the lesson system property, then chats, raises a hand, starts class,
 * loads and pages through courseware, stops and resumes the push, links and closes a student's
 * mic, and ends the lesson. It prints what the screen shows at each stage. It asserts nothing
 * itself beyond the helpers' waits and pick's finishing check.
 */
package com.example.gandhi;

import static com.example.gandhi.ClassScreenTest.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.pili.droid.streaming.StreamingState;

import QN.QnBase;
import database.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: plays the DCloud host's part (the host can't be had here) against the lesson server
 * stand-in, walks the class screen's jobs as a teacher would and prints what the screen shows.
 * Lesson 101 or 102: -Dlesson=102.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() throws Exception {
        // Any value other than "102", or none, gives lesson 101.
        String lesson = "102".equals(System.getProperty("lesson"))
                ? "{\"lessonId\":102,\"lessonName\":\"古诗两首\",\"name\":\"赵老师\",\"phone\":\"13700000002\",\"token\":\"teacher-zhao-102\","
                + "\"roomId\":\"board-102\",\"roomToken\":\"board-token-102\",\"teacherRtcToken\":\"rtc-teacher-102\"}"
                : LESSON;
        open(lesson);
        System.out.println("title: " + text(R.id.tv_title));
        System.out.println("students: " + rows(R.id.rec_stu_list, R.id.tv_stuname));
        activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "同学们好", 0, 0));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Picks a student phone and name that belong to the open lesson's roster.
        String[] second = Config.teacheaBase.getLessonId() == 101 ? new String[] {"13800000002", "张小红"} : new String[] {"13900000002", "刘小丽"};
        student(second[0], second[1], "老师好", "msg");
        student(second[0], second[1], "", "handUp");
        System.out.println("messages: " + rows(R.id.rec_message, 0));
        System.out.println(second[1] + " hand up, hands: " + rows(R.id.rec_stu_list, R.id.img_hand));
        // Pressed before class starts, while the board is still hidden; the next line prints
        // whether it shows.
        click(R.id.lf5);
        System.out.println("ellipse before start class, board shown: " + (shown(R.id.white) == View.VISIBLE));
        startClass();
        System.out.println("class started, tool: " + room().getMemberState().getCurrentApplianceName()
                + ", push " + push().getState() + " to " + push().getProfile().getPublishUrl());
        // ".pptx" matches the first pptx item in the list, whatever its name.
        pick(".pptx");
        // Waits for any page count, since the file differs per lesson.
        await(() -> room().getScenes("/dir").length > 0);
        System.out.println("courseware: " + room().getScenes("/dir").length + " pages, at " + room().getScenePath());
        click(R.id.next_text);
        click(R.id.next_text);
        click(R.id.last_text);
        System.out.println("next, next, last: at " + room().getScenePath());
        click(R.id.class_delete);
        System.out.println("cleared: " + room().getScenes("/dir").length + " pages");
        click(R.id.tv_classstop);
        System.out.println(text(R.id.tv_classstop) + " shown, push " + push().getState());
        click(R.id.tv_classstop);
        await(() -> push().getState() == StreamingState.STREAMING);
        System.out.println(text(R.id.tv_classstop) + " shown, push " + push().getState());
        // Row 1, the second student, links the mic.
        tapStudent(1);
        QNRTCEngine engine = field(QnBase.getInstance(), "qnrtcEngine");
        System.out.println("mic link: " + engine.getRoomState() + ", published " + engine.getPublishedTracks().size() + " track");
        click(R.id.rtc_close);
        System.out.println("mic closed: " + engine.getRoomState());
        click(R.id.tv_classover);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shown(R.id.tv_leaveclass) == View.VISIBLE);
        // The server check uses the open lesson's id, 101 or 102.
        System.out.println(text(R.id.tv_classtext) + "; server has the lesson ended: " + server.isEnded(Config.teacheaBase.getLessonId()));
        click(R.id.tv_leaveclass);
        System.out.println("screen closed: " + activity.isFinishing());
    }
}
