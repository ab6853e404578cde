/*
 * Robolectric tests driving the class screen end to end. open plays the host's part: it starts
 * OpenAndroids, calls openPage with a callback id and the lesson JSON, builds MainActivity from
 * the intent that call started, and waits until the roster, RTC token and a request log appear.
 * The helpers read state off views or, by reflection, off the SDK singletons for push, board and
 * RTC, and student() injects chat messages as a given member. Tests share the static server,
 * controller and activity; after each test, close tears the activity down unless it is already
 * destroyed.
 */
package com.example.gandhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrenix.sdk.Room;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.QNTrackKind;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamingState;

import QN.QNLive;
import QN.QnBase;
import database.Config;
import io.dcloud.common.DHInterface.IWebview;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import lessonserver.LessonServer;
import white.WhiteBase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The class screen as the DCloud host opens it, against the lesson server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassScreenTest {
    /**
     * Lesson 101 as the host passes it. Variants come from string replacement; replace("101",
     * "103") swaps every occurrence, so the lessonId, tokens and room ids all change together.
     */
    static final String LESSON = "{\"lessonId\":101,\"lessonName\":\"分数的认识\",\"name\":\"李老师\",\"phone\":\"13700000000\","
            + "\"token\":\"teacher-li-101\",\"roomId\":\"board-101\",\"roomToken\":\"board-token-101\",\"teacherRtcToken\":\"rtc-teacher-101\"}";
    /**
     * open starts it only while null and reuses it afterwards.
     */
    static LessonServer server;
    /**
     * Both are set by each open and read by every helper below, so the helpers work only after
     * open.
     */
    static ActivityController<MainActivity> controller;
    static MainActivity activity;

    /** Plays the host: onStart, openPage with [callbackId, lesson], then the activity openPage asked for. */
    static void open(String lesson) throws Exception {
        if (server == null) {
            server = LessonServer.start();
        }
        // Cleared so the wait below sees this open's RTC token, not one left by an earlier test.
        Config.rtcTokenBean = null;
        OpenAndroids openAndroids = new OpenAndroids();
        // Follows the host's order: onStart before openPage.
        openAndroids.onStart(RuntimeEnvironment.getApplication(), new Bundle(), new String[0]);
        // The argument array is [callback id, lesson object]; the empty IWebview only fills the
        // parameter.
        openAndroids.openPage(new IWebview() { }, new JSONArray().put("cb").put(new JSONObject(lesson)));
        // openPage leaves its intent with the application; building the activity from it makes its
        // extras reach onCreate as they would in the app.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        RecyclerView students = activity.findViewById(R.id.rec_stu_list);
        // The replies arrive on other threads, so the wait needs all three: the roster adapter
        // set, the RTC token stored, and at least one log under the request tag.
        await(() -> students.getAdapter() != null && Config.rtcTokenBean != null && !ShadowLog.getLogsForTag("请求Log").isEmpty());
    }

    @After
    public void close() {
        // Skipped for tests that already destroyed the screen themselves.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Polls up to 500 times, 20 ms apart (about 10 s), idling the main looper each round so
     * callbacks posted from network threads get to run.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                // One more idle lets work posted by the callback that met the condition finish
                // before the test checks.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    static String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows of a list as the screen lays them out: a row's text, or with R.id.img_hand its hand's visibility. */
    static List<String> rows(int listId, int part) {
        RecyclerView list = activity.findViewById(listId);
        // Measuring and laying out at 800 by 2000 px makes the list bind the rows that fit, so
        // getChildCount counts only those rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // part 0 takes the row view itself; any other id takes that child of the row.
            View view = part == 0 ? list.getChildAt(i) : list.getChildAt(i).findViewById(part);
            // TextViews give their text; other views give "hand" when visible and "-" otherwise,
            // so a roster with only the second hand up reads [-, hand, -].
            rows.add(view instanceof TextView ? ((TextView) view).getText().toString() : view.getVisibility() == View.VISIBLE ? "hand" : "-");
        }
        return rows;
    }

    static void tapStudent(int row) {
        // Lays the rows out first so getChildAt has children; row counts from the top of the
        // laid-out list.
        rows(R.id.rec_stu_list, 0);
        ((RecyclerView) activity.findViewById(R.id.rec_stu_list)).getChildAt(row).performClick();
    }

    /**
     * Builds the message as a student would send it: the text, the type in extra, and the display
     * name. It is sent into the room named by the lessonId, with the phone as sender id.
     */
    static void student(String phone, String name, String text, String type) {
        TextMessage textMessage = TextMessage.obtain(text);
        textMessage.setExtra(type);
        textMessage.setUserName(name);
        String room = String.valueOf(Config.teacheaBase.getLessonId());
        RongIMClient.sendAsMember(room, phone, Message.obtain(room, textMessage));
    }

    static MediaStreamingManager push() {
        // Reads QNLive's manager anew on each call, since starting class replaces it.
        return field(QNLive.getInstance(), "mMediaStreamingManager");
    }

    static Room room() {
        return field(WhiteBase.getInstance(), "room");
    }

    static void startClass() throws Exception {
        // Keeps the old manager so the wait requires a new one that has reached STREAMING.
        Object before = push();
        click(R.id.tv_startclass);
        await(() -> push() != before && push().getState() == StreamingState.STREAMING);
    }

    /** Opens ClassList from the screen, taps the file and hands its result back. */
    static void pick(String file) throws Exception {
        // The button starts ClassList for a result; the request intent is taken and ClassList is
        // built from it directly.
        click(R.id.classList_btn);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        ClassList classList = Robolectric.buildActivity(ClassList.class, request).setup().get();
        ListView list = classList.findViewById(R.id.class_list);
        // The adapter appears only after the courseware reply has arrived.
        await(() -> list.getAdapter() != null);
        int i = 0;
        // Takes the first item ending in file; file must match some item, or getItemAtPosition
        // runs past the end and throws.
        while (!list.getItemAtPosition(i).toString().endsWith(file)) {
            i++;
        }
        // A null view still fires the item listener, which sets result 5 and finishes.
        list.performItemClick(null, i, i);
        assertTrue(classList.isFinishing());
        // Delivers ClassList's result code and intent to MainActivity as the answer to the
        // request.
        shadowOf(activity).receiveResult(request, shadowOf(classList).getResultCode(), shadowOf(classList).getResultIntent());
    }

    @Test
    public void openPageShowsTheLessonItsStudentsAndConnectsChatAndRtc() throws Exception {
        open(LESSON);
        assertEquals(101, Config.teacheaBase.getLessonId());
        assertEquals("分数的认识", text(R.id.tv_title));
        // The roster comes back in server order for lesson 101.
        assertEquals(Arrays.asList("王小明", "张小红", "李小刚"), rows(R.id.rec_stu_list, R.id.tv_stuname));
        // The chat user id is the teacher's phone.
        assertEquals("13700000000", RongIMClient.getInstance().getCurrentUserId());
        // The RTC's second track info is an audio track even before any student is tapped.
        assertEquals(QNTrackKind.AUDIO, ((QNTrackInfo) field(QnBase.getInstance(), "qnTrackInfo2")).getTrackKind());
    }

    @Test
    public void aRefusedTeacherTokenLeavesChatUnconnectedAndNoStudents() throws Exception {
        // The replaced token is refused, so chat stays unconnected and the roster is empty; open
        // still returns because the adapter, the RTC token and the log still arrive.
        open(LESSON.replace("teacher-li-101", "expired"));
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        assertEquals(0, rows(R.id.rec_stu_list, R.id.tv_stuname).size());
    }

    @Test
    public void messageBoxHidesAndShows() throws Exception {
        open(LESSON);
        // img_hidenbox and edit_btn flip msgbox and edit_btn in opposite directions.
        click(R.id.img_hidenbox);
        assertEquals(View.GONE, shown(R.id.msgbox));
        assertEquals(View.VISIBLE, shown(R.id.edit_btn));
        click(R.id.edit_btn);
        assertEquals(View.VISIBLE, shown(R.id.msgbox));
        assertEquals(View.GONE, shown(R.id.edit_btn));
    }

    @Test
    public void backKeyClosesTheScreen() throws Exception {
        open(LESSON);
        // Only the up event is sent; onKeyUp alone is enough to finish the screen.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typedLinesAreSentOnEnterAndStudentsLinesArrive() throws Exception {
        open(LESSON);
        // Enter on an empty box sends nothing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(0, rows(R.id.rec_message, 0).size());
        // This KeyEvent form carries a whole string as characters, which fills the box in one
        // event.
        activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "同学们好", 0, 0));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // O and K typed with down and up events give "ok", and Enter sends it as the second line.
        for (int key : new int[] {KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_ENTER}) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        student("13800000002", "张小红", "老师好", "msg");
        // Each line reads name, full-width colon, text: first the teacher's two sent lines, then
        // the student's incoming one.
        assertEquals(Arrays.asList("李老师：同学们好", "李老师：ok", "张小红：老师好"), rows(R.id.rec_message, 0));
    }

    @Test
    public void handUpAndDownMarkThatStudentsRow() throws Exception {
        open(LESSON);
        // The hand follows the sender's phone, so the second and third phones mark rows 2 and 3.
        student("13800000002", "张小红", "", "handUp");
        student("13800000003", "李小刚", "", "handUp");
        assertEquals(Arrays.asList("-", "hand", "hand"), rows(R.id.rec_stu_list, R.id.img_hand));
        // handDown clears only that sender's mark.
        student("13800000002", "张小红", "", "handDown");
        assertEquals(Arrays.asList("-", "-", "hand"), rows(R.id.rec_stu_list, R.id.img_hand));
    }

    @Test
    public void aRaisedHandStaysWithItsStudentWhileTheListScrolls() throws Exception {
        // In an 80 px list only a few rows show at once, so scrolling ten steps down and back
        // makes rows rebind; a rebound row that kept the hand would add another name to hands.
        open(LESSON.replace("101", "103"));
        student("13600000001", "周一", "", "handUp");
        RecyclerView list = activity.findViewById(R.id.rec_stu_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 80);
        List<String> hands = new ArrayList<>();
        for (int step = 0; step < 20; step++) {
            // Ten steps of 40 px down, then ten steps back up.
            list.scrollBy(0, step < 10 ? 40 : -40);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.img_hand).getVisibility() == View.VISIBLE) {
                    hands.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_stuname)).getText().toString());
                }
            }
        }
        // Compared as sets: only the raised student may ever show a hand, however often that row
        // is seen.
        assertEquals(new HashSet<>(Arrays.asList("周一")), new HashSet<>(hands));
    }

    @Test
    public void startClassJoinsTheBoardWithPencilAndPushesToTheLessonsUrl() throws Exception {
        open(LESSON);
        startClass();
        // After starting, the board, the tool buttons and the live preview all show, the tool is
        // pencil, and the push goes to the lesson's publish URL.
        assertEquals(View.VISIBLE, shown(R.id.white));
        assertEquals(View.VISIBLE, shown(R.id.btn_box));
        assertEquals(View.VISIBLE, shown(R.id.qn_live));
        assertEquals("pencil", room().getMemberState().getCurrentApplianceName());
        assertEquals("rtmp://push.lessons.example/live/lesson-101", push().getProfile().getPublishUrl().toString());
    }

    @Test
    public void eachToolButtonSetsItsTool() throws Exception {
        open(LESSON);
        startClass();
        // lf1 to lf6 map in order to these tools; only text, index 2, leaves the board focused,
        // and focus is cleared each round so one press can't carry into the next check.
        int[] buttons = {R.id.lf1, R.id.lf2, R.id.lf3, R.id.lf4, R.id.lf5, R.id.lf6};
        String[] tools = {"selector", "pencil", "text", "eraser", "ellipse", "rectangle"};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(tools[i], room().getMemberState().getCurrentApplianceName());
            assertEquals(i == 2, activity.findViewById(R.id.white).hasFocus());
            activity.findViewById(R.id.white).clearFocus();
        }
    }

    @Test
    public void coursewareBecomesScenesThatStepAndClear() throws Exception {
        open(LESSON);
        startClass();
        pick("fractions.pptx");
        // A pptx pick becomes three pages under /dir, and the board starts on the first.
        await(() -> room().getScenes("/dir").length == 3);
        assertEquals("/dir/1", room().getScenePath());
        // Three presses of next from page 1 end on page 3, so next stops at the last page.
        for (int id : new int[] {R.id.next_text, R.id.next_text, R.id.next_text}) {
            click(id);
        }
        assertEquals("/dir/3", room().getScenePath());
        // last steps back one page.
        click(R.id.last_text);
        assertEquals("/dir/2", room().getScenePath());
        // class_delete removes every scene under /dir.
        click(R.id.class_delete);
        assertEquals(0, room().getScenes("/dir").length);
    }

    @Test
    public void aFileThatIsNotPptxOnlyClosesTheProgress() throws Exception {
        open(LESSON);
        startClass();
        pick("notes.txt");
        // A file that is not a pptx still goes through conversion; once its log appears, the
        // progress dialog must be closed and no pages added.
        await(() -> !ShadowLog.getLogsForTag("转换Log").isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, room().getScenes("/dir").length);
    }

    @Test
    public void stopAndContinueThePush() throws Exception {
        open(LESSON);
        startClass();
        // The button toggles: the first press shuts the push and relabels it, the second restarts
        // it; the restart completes later, so it is awaited.
        click(R.id.tv_classstop);
        assertEquals("继续", text(R.id.tv_classstop));
        assertEquals(StreamingState.SHUTDOWN, push().getState());
        click(R.id.tv_classstop);
        assertEquals("暂停", text(R.id.tv_classstop));
        await(() -> push().getState() == StreamingState.STREAMING);
    }

    @Test
    public void tappingAStudentLinksTheMicAndCloseLeaves() throws Exception {
        open(LESSON);
        // Tapping the second row joins the RTC room with the lesson's teacherRtcToken, shows
        // surface_view2 and rtc_close, and publishes an audio track first.
        tapStudent(1);
        QNRTCEngine engine = field(QnBase.getInstance(), "qnrtcEngine");
        assertEquals(View.VISIBLE, shown(R.id.surface_view2));
        assertEquals(View.VISIBLE, shown(R.id.rtc_close));
        assertEquals("rtc-teacher-101", field(QnBase.getInstance(), "roomToken"));
        assertEquals(QNRoomState.CONNECTED, engine.getRoomState());
        assertEquals(QNTrackKind.AUDIO, engine.getPublishedTracks().get(0).getTrackKind());
        // rtc_close leaves the room, back to IDLE, and hides both views.
        click(R.id.rtc_close);
        assertEquals(QNRoomState.IDLE, engine.getRoomState());
        assertEquals(View.GONE, shown(R.id.surface_view2));
        assertEquals(View.GONE, shown(R.id.rtc_close));
    }

    @Test
    public void classOverAsksThenEndsTheLessonAndLeaves() throws Exception {
        open(LESSON);
        startClass();
        click(R.id.tv_classover);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(server.isEnded(101));
        assertEquals(View.GONE, shown(R.id.tv_leaveclass));
        click(R.id.tv_classover);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shown(R.id.tv_leaveclass) == View.VISIBLE);
        assertEquals("下课啦~本节直播课已结束", text(R.id.tv_classtext));
        assertEquals(View.GONE, shown(R.id.white));
        assertTrue(server.isEnded(101));
        click(R.id.tv_leaveclass);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseAndResumeFollowThePushAndDestroyLeavesChatAndRtc() throws Exception {
        open(LESSON);
        startClass();
        // Pausing the activity shuts the push down, and resuming brings it back.
        controller.pause();
        assertEquals(StreamingState.SHUTDOWN, push().getState());
        controller.resume();
        await(() -> push().getState() == StreamingState.STREAMING);
        tapStudent(0);
        // The engine is read before destroy so the check looks at the one the tap joined.
        QNRTCEngine engine = field(QnBase.getInstance(), "qnrtcEngine");
        // Destroy must both disconnect chat and leave the RTC room.
        controller.pause().stop().destroy();
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        assertEquals(QNRoomState.IDLE, engine.getRoomState());
    }
}
