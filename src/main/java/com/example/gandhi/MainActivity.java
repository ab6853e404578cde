/*
 * Runs a teacher's live-lesson screen that ties together a chat room, a student list, an RTC mic
 * room, a whiteboard and a push stream. onCreate requests missing permissions, binds views, sends
 * three form POSTs through HttpFile (chat token, student list, RTC token) and opens the
 * audio/video device through QnBase. The request callbacks pass results to the Handler as codes 1
 * to 4, which connect the chat, fill the student list, reset the screen after class ends and start
 * streaming. Lesson data is read from Config.teacheaBase, so it must be filled before this
 * activity starts.
 */
package com.example.gandhi;

import Cyvanix.ChatToken;
import Cyvanix.ClassOver;
import Cyvanix.HttpFile;
import Cyvanix.PushUrlBase;
import Cyvanix.RtcTokenBean;
import Cyvanix.StulistBean;

import QN.CameraPreviewFrameView;
import QN.QNLive;
import QN.QnBase;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melrenix.sdk.WhiteBroadView;
import com.qiniu.droid.rtc.QNSurfaceView;

import database.Config;
import database.MProgress;

import io.dcloud.application.DCloudApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import rong.MessageAdapter;
import rong.MessageBase;
import rong.RongBase;

import white.WhiteBase;

/**
 * Every clickable view registered in initview routes to the single onClick below, which dispatches
 * on the view id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate and returned by getMine so other classes can call public methods such as
     * reloadMessage or classOver; it is null before the first onCreate.
     */
    private static MainActivity mainActivity;
    private AppCompatImageView img_hidenbox;
    private AppCompatImageView img_msgkeyboard;
    private TextView tvStartclass;
    private TextView class_delete;
    private CameraPreviewFrameView cameraPreviewFrameView;
    private RecyclerView recyclerView;
    private StuListAdapter stuListAdapter;
    private TextView tv_title;
    private MProgress mProgress;
    private AppCompatImageView classList_btn;
    private ConstraintLayout constraintLayout;
    private TextView tv_next, tv_last;
    private ConstraintLayout btn_box;
    private AppCompatImageView img_back;
    private Button btn1, btn2, btn3, btn4, btn5, btn6;
    private TextView tv_classover;
    private TextView tv_classstop;
    private TextView tv_leaveclass;
    private TextView tv_classtext;
    private QNLive qnLive;
    private QnBase qnBase;
    private QNSurfaceView qnSurfaceView2;
    private AppCompatImageView rtc_close;
    private WhiteBase whiteBase;
    public WhiteBroadView whiteBroadView;
    private RongBase rongBase;
    StulistBean stulistBean;
    private RecyclerView rec_message;
    public MessageAdapter messageAdapter;
    /**
     * Buffer of characters typed since the last send; dispatchKeyEvent appends to it and clears it
     * when Enter sends the text.
     */
    String sendTxt = "";
    private AppCompatImageView edit_btn;
    /**
     * Fetched lazily by disInput on first use.
     */
    InputMethodManager imm;
    /**
     * Created during construction, so it is bound to the main thread's looper and runs these cases
     * on the UI thread. Codes: 1 carries a chat token string, 2 a StulistBean, 3 nothing, 4 the
     * push URL. Returning false only lets the Handler's own empty default run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Passes the adapter built in initview, so initview must run before the chat
                    // token reply arrives; until this case runs rongBase stays null and typed text
                    // is not buffered.
                    rongBase = RongBase.getInstance();
                    String token = msg.obj.toString();
                    rongBase.ronLink(token, messageAdapter);
                    break;
                case 2:
                    stulistBean = (StulistBean) msg.obj;
                    // A new adapter replaces any previous one each time code 2 arrives; reloadHand
                    // depends on this field being set here first.
                    stuListAdapter = new StuListAdapter(MainActivity.this, stulistBean);
                    stuListAdapter.setOnItemClickListener(new StuListAdapter.StuClickListener() {
                        @Override
                        public void onclick(int position) {
                            // Any student tap, whatever its position, shows the second surface
                            // with its close button and joins the mic room.
                            qnSurfaceView2.setVisibility(View.VISIBLE);
                            rtc_close.setVisibility(View.VISIBLE);
                            joinMicRoom();
                        }
                    });
                    recyclerView.setAdapter(stuListAdapter);
                    break;
                case 3:
                    setLeaveTxt();
                    break;
                case 4:
                    // obj is Config.pushUrlBase.getData(), set by getPushUrl just before posting.
                    String qnUrl = msg.obj.toString();
                    startQNForTeach(qnUrl);
                    break;

            }
            return false;
        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window so the focused input stays visible above the keyboard instead
        // of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_main);
        // Order matters: views and the message adapter must exist before the requests whose
        // callbacks use them, and startQN needs qnSurfaceView2 from initview.
        initPermission();
        initview();
        mainActivity = this;
        getToken();
        getStuList();
        getRtcToken();
        startQN();
    }

    public static MainActivity getMine() {
        return mainActivity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // qnLive stays null until handler code 4 starts streaming, so resume and pause are skipped
        // before then.
        if (qnLive != null) {
            qnLive.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (qnLive != null) {
            qnLive.Pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Disconnects the chat and leaves the RTC room; each is guarded because it may never have
        // been created.
        super.onDestroy();
        if (rongBase != null)
            rongBase.disconnectRONG();
        if (qnBase != null) {
            qnBase.leaveRoom();
            qnBase.disQN();
        }
    }

    /*
    组件初始化
     */
    private void initview() {
        img_msgkeyboard = findViewById(R.id.img_msgkeyboard);
        tvStartclass = findViewById(R.id.tv_startclass);
        whiteBroadView = findViewById(R.id.white);
        recyclerView = findViewById(R.id.rec_stu_list);
        qnSurfaceView2 = findViewById(R.id.surface_view2);
        cameraPreviewFrameView = findViewById(R.id.qn_live);
        rtc_close = findViewById(R.id.rtc_close);
        rec_message = findViewById(R.id.rec_message);
        class_delete = findViewById(R.id.class_delete);
        edit_btn = findViewById(R.id.edit_btn);
        classList_btn = findViewById(R.id.classList_btn);
        img_hidenbox = findViewById(R.id.img_hidenbox);
        constraintLayout = findViewById(R.id.msgbox);
        tv_classover = findViewById(R.id.tv_classover);
        tv_next = findViewById(R.id.next_text);
        tv_last = findViewById(R.id.last_text);
        btn_box = findViewById(R.id.btn_box);
        img_back = findViewById(R.id.img_back);
        tv_classtext = findViewById(R.id.tv_classtext);
        tv_classstop = findViewById(R.id.tv_classstop);
        tv_leaveclass = findViewById(R.id.tv_leaveclass);
        btn1 = findViewById(R.id.lf1);
        btn2 = findViewById(R.id.lf2);
        btn3 = findViewById(R.id.lf3);
        btn4 = findViewById(R.id.lf4);
        btn5 = findViewById(R.id.lf5);
        btn6 = findViewById(R.id.lf6);
        tv_title = findViewById(R.id.tv_title);
        // Dereferences Config.teacheaBase directly, so it must be non-null when this activity is
        // created.
        tv_title.setText(Config.teacheaBase.getLessonName());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        rec_message.setLayoutManager(linearLayoutManager1);
        // The chat list starts empty; reloadMessage appends to it.
        ArrayList<MessageBase> messageBaseList = new ArrayList<>();
        messageAdapter = new MessageAdapter(this, messageBaseList);
        rec_message.setAdapter(messageAdapter);
        img_msgkeyboard.setOnClickListener(this);
        tvStartclass.setOnClickListener(this);
        rtc_close.setOnClickListener(this);
        img_hidenbox.setOnClickListener(this);
        edit_btn.setOnClickListener(this);
        classList_btn.setOnClickListener(this);
        tv_classover.setOnClickListener(this);
        class_delete.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_last.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        tv_classstop.setOnClickListener(this);
        img_back.setOnClickListener(this);
        tv_leaveclass.setOnClickListener(this);
    }

    /**
     * 刷新消息列表
     *
     * @param name
     * @param msg
     */
    public void reloadMessage(String name, String msg) {
        // Posts to the UI thread so callers on any thread can add a chat line; scrolling uses the
        // new item count to move to the end of the list.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageAdapter.addItem(name, msg);
                rec_message.smoothScrollToPosition(messageAdapter.getItemCount());
            }
        });
    }

    /**
     * 刷新学生列表
     *
     * @param id
     * @param state
     */
    public void reloadHand(String id, boolean state) {
        // Runs on the UI thread and forwards the student id and state to the adapter created by
        // handler code 2.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stuListAdapter.setData(id, state);
            }
        });

    }

    /*
    将状态栏设置为R.color.blcak颜色（statusColor未使用）
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        // The status bar color calls and the draw-background flag need API 21 or later; older
        // devices are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            //取消设置Window半透明的Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(activity.getResources().getColor(R.color.blcak, null));
        }
    }

    private void showInputMethod(Context context) {
        // toggleSoftInput shows the keyboard when hidden and hides it when shown, so this button
        // acts as a toggle.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏输入框
     */
    private void disInput() {
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        // Uses the same toggle as showInputMethod, so it hides the keyboard only if it is showing
        // at that moment.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Text is collected only after the chat is connected. A non-empty getCharacters (a
        // multi-character event) is appended whole; otherwise a key-down with a Unicode character,
        // other than Enter, adds one character.
        if (rongBase != null) {
            if (!"".equals(event.getCharacters()) && event.getCharacters() != null) {
                sendTxt += event.getCharacters();
            } else if (KeyEvent.ACTION_DOWN == event.getAction() && KeyEvent.KEYCODE_ENTER != event.getKeyCode() && event.getUnicodeChar() != 0) {
                sendTxt += (char) event.getUnicodeChar();
            }
            // Example: keys h and i then Enter build "hi", send it with the tag "msg", reset the
            // buffer and toggle the keyboard; Enter on an empty buffer sends nothing.
            if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction() && !"".equals(sendTxt)) {
                if (sendTxt != null) {
                    rongBase.sendTextMessage(sendTxt, "msg");
                    sendTxt = "";
                    disInput();
                }
            }
        }
        // The event always continues to the default dispatch, so views still receive the keys that
        // were buffered.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_msgkeyboard:
                showInputMethod(this);
                break;
            case R.id.tv_startclass:
                // whiteBase is assigned only here, so the clear, next and last-page buttons need
                // start class to have been tapped first; the whiteboard joins the room with the id
                // and token from Config.
                whiteBroadView.setVisibility(View.VISIBLE);
                whiteBase = WhiteBase.getInstance();
                whiteBase.initWhite(whiteBroadView, this);
                whiteBase.joinRoom(Config.teacheaBase.getRoomId(), Config.teacheaBase.getRoomToken());
                // Requests the push URL and shows the teaching tools; streaming starts later when
                // handler code 4 arrives.
                startPushUrl();
                break;
            case R.id.rtc_close:
                // Leaves the mic room joined from a student tap and hides its surface and close
                // button; the device opened by startQN is left as it is.
                qnBase.leaveRoom();
                qnSurfaceView2.setVisibility(View.GONE);
                rtc_close.setVisibility(View.GONE);
                break;
            case R.id.img_hidenbox:
                constraintLayout.setVisibility(View.GONE);
                edit_btn.setVisibility(View.VISIBLE);
                break;
            case R.id.edit_btn:
                constraintLayout.setVisibility(View.VISIBLE);
                edit_btn.setVisibility(View.GONE);
                break;
            case R.id.classList_btn:
                Intent intent = new Intent();
                intent.setClass(this, ClassList.class);
                // Request code 5; onActivityResult reads the returned classUrl when the result
                // code is 5.
                startActivityForResult(intent, 5);
                break;
            case R.id.tv_classover:
                // Ending the class goes through AndrDialog.showTwo rather than calling classOver
                // directly.
                AndrDialog.getInstance().showTwo(this);
                break;
            case R.id.class_delete:
                whiteBase.clearScreen();
                break;
            case R.id.next_text:
                whiteBase.nextpage();
                break;
            case R.id.last_text:
                whiteBase.lastPage();
                break;
            case R.id.lf1:
                // Buttons lf1 to lf6 set the tools selector, pencil, text, eraser, ellipse and
                // rectangle, and are ignored until the whiteboard has been started.
                if (whiteBase != null)
                    whiteBase.setMemberState("selector");
                break;
            case R.id.lf2:
                if (whiteBase != null)
                    whiteBase.setMemberState("pencil");
                break;
            case R.id.lf3:
                if (whiteBase != null)
                    whiteBase.setMemberState("text");
                break;
            case R.id.lf4:
                if (whiteBase != null)
                    whiteBase.setMemberState("eraser");
                break;
            case R.id.lf5:
                if (whiteBase != null)
                    whiteBase.setMemberState("ellipse");
                break;
            case R.id.lf6:
                if (whiteBase != null)
                    whiteBase.setMemberState("rectangle");
                break;
            case R.id.img_back:
                exit();
                break;
            case R.id.tv_leaveclass:
                exit();
                break;
            case R.id.tv_classstop:
                // The button label holds the state: "暂停" (pause) stops streaming and relabels the
                // button "继续" (continue), which then resumes and restores "暂停". Nothing changes
                // while qnLive is null.
                if ("暂停".equals(tv_classstop.getText().toString())) {
                    if (qnLive != null) {
                        qnLive.stopStreaming();
                        tv_classstop.setText("继续");
                    }
                } else if ("继续".equals(tv_classstop.getText().toString())) {
                    if (qnLive != null) {
                        qnLive.resume();
                        tv_classstop.setText("暂停");
                    }
                }
                break;
        }
    }

    /**
     * 下课后重置界面
     */
    public void setLeaveTxt() {
        // Runs through handler code 3 after the server confirms the lesson ended: the tools and
        // whiteboard are hidden and only the leave button stays.
        class_delete.setVisibility(View.GONE);
        classList_btn.setVisibility(View.GONE);
        tv_next.setVisibility(View.GONE);
        tv_last.setVisibility(View.GONE);
        btn_box.setVisibility(View.GONE);
        tv_classtext.setText("下课啦~本节直播课已结束");
        tv_leaveclass.setVisibility(View.VISIBLE);
        tvStartclass.setVisibility(View.GONE);
        whiteBroadView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Wraps the single returned path in a list for insertPPT and uses the WhiteBase singleton,
        // which is the one initialized at class start.
        if (resultCode == 5) {
            String path = data.getStringExtra("classUrl");
            List<String> paths = new ArrayList<>();
            paths.add(path);
            WhiteBase.getInstance().insertPPT(paths);
            Log.d("返回Log", "返回!" + path);
        }
    }

    /**
     * 默认音视频设备开启
     */
    private void startQN() {
        // Opens the devices into qnSurfaceView2 at startup, so joinMicRoom only has to join a
        // room.
        qnBase = QnBase.getInstance();
        qnBase.initQN(this, qnSurfaceView2);
        qnBase.openQN();

    }

    /**
     * 加入连麦房间
     */
    private void joinMicRoom() {
        // Joins with the teacher RTC token in Config.teacheaBase, not the Config.rtcTokenBean
        // fetched by getRtcToken.
        qnBase.qnJoinRoom(Config.teacheaBase.getTeacherRtcToken());
    }

    /**
     * 老师启动推流
     */
    private void startQNForTeach(String url) {
        // Shows the preview and hands the URL to QNLive; resume is skipped when the URL is empty.
        cameraPreviewFrameView.setVisibility(View.VISIBLE);
        qnLive = QNLive.getInstance();
        qnLive.initIo(this, cameraPreviewFrameView, url);
        if (!"".equals(url)) {
            qnLive.resume();
        }
    }

    /*
    开始上课
     */
    private void startPushUrl() {
        // getPushUrl is asynchronous, so the tools become visible before the push URL arrives.
        getPushUrl();
        class_delete.setVisibility(View.VISIBLE);
        classList_btn.setVisibility(View.VISIBLE);
        tv_next.setVisibility(View.VISIBLE);
        tv_last.setVisibility(View.VISIBLE);
        btn_box.setVisibility(View.VISIBLE);
    }

    /**
     * 进直播课提问聊天室
     */
    private void getToken() {
        // All requests share one progress dialog, created once here; every callback, success or
        // failure, calls disProgress.
        if (mProgress == null)
            mProgress = new MProgress(this);
        mProgress.showProgress("请稍后。。。");
        // The chat token request sends the teacher's phone and name with an empty avatar.
        RequestBody requestBody = new FormBody.Builder()
                .add("phone", Config.teacheaBase.getPhone())
                .add("name", Config.teacheaBase.getName())
                .add("avatar", "")
                .build();
        Callback callback = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.d("请求Log", "onFailure");
                mProgress.disProgress();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                mProgress.disProgress();
                String data = response.body().string();
                ChatToken chatToken = new Gson().fromJson(data, ChatToken.class);
                // Only the message "成功!" posts code 1; any other reply leaves the chat unconnected
                // and rongBase null.
                if (chatToken.getMsg().equals("成功!")) {
                    Message message = Message.obtain();
                    message.obj = chatToken.getData().getToken();
                    message.what = 1;
                    handler.sendMessage(message);
                }
                Log.d("请求Log", data);
            }
        };
        // HttpFile receives the context, endpoint, form body and callback; the reply is handled in
        // the callback above.
        HttpFile.getInstance().openHttp(this, "https://lessons.example:9999/live/mobile/getChatroomToken", requestBody, callback);
    }

    /**
     * 获取学生列表
     */
    private void getStuList() {
        if (mProgress == null)
            mProgress = new MProgress(this);
        mProgress.showProgress("请稍后。。。");
        String id = String.valueOf(Config.teacheaBase.getLessonId());
        RequestBody requestBody = new FormBody.Builder()
                .add("lessonId", id)
                .build();
        Callback callback = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.d("学生列表Log", "失败");
                mProgress.disProgress();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                mProgress.disProgress();
                String data = response.body().string();
                // The parsed list is posted as code 2 whatever its contents.
                StulistBean stulistBean = new Gson().fromJson(data, StulistBean.class);
                Message message = Message.obtain();
                message.obj = stulistBean;
                message.what = 2;
                handler.sendMessage(message);
                Log.d("学生列表Log", data);
            }
        };
        HttpFile.getInstance().openHttp(this, "https://lessons.example:9999/live/mobile/courseStudentList", requestBody, callback);
    }

    /**
     * 获取连麦token
     */
    private void getRtcToken() {
        if (mProgress == null)
            mProgress = new MProgress(this);
        mProgress.showProgress("请稍后。。。");
        String id = String.valueOf(Config.teacheaBase.getLessonId());
        RequestBody requestBody = new FormBody.Builder()
                .add("lessonId", id)
                .build();
        Callback callback = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.d("学生列表Log", "失败");
                mProgress.disProgress();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                mProgress.disProgress();
                String data = response.body().string();
                // The RTC token reply is only stored in Config.rtcTokenBean; nothing is posted to
                // the handler.
                Config.rtcTokenBean = new Gson().fromJson(data, RtcTokenBean.class);
            }
        };
        HttpFile.getInstance().openHttp(this, "https://lessons.example:9999/live/mobile/joinRtcRoom", requestBody, callback);
    }

    /**
     * 下课
     */
    public void classOver() {
        if (mProgress == null)
            mProgress = new MProgress(this);
        mProgress.showProgress("请稍后。。。");
        String id = String.valueOf(Config.teacheaBase.getLessonId());
        RequestBody requestBody = new FormBody.Builder()
                .add("lessonId", id)
                .build();
        Callback callback = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.d("下课Log", "失败");
                mProgress.disProgress();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                mProgress.disProgress();
                String data = response.body().string();
                ClassOver classOver = new Gson().fromJson(data, ClassOver.class);
                // Code 3, which resets the screen, is posted only when the reply's data flag is
                // true.
                if (classOver.isData()) {
                    Message message = Message.obtain();
                    message.what = 3;
                    handler.sendMessage(message);
                }
            }
        };
        HttpFile.getInstance().openHttp(this, "https://lessons.example:9999/live/mobile/endLesson", requestBody, callback);
    }

    /**
     * 获取推流地址
     */
    private void getPushUrl() {
        // Falls back to the application context if no dialog exists yet; the request is also sent
        // with that context.
        if (mProgress == null)
            mProgress = new MProgress(DCloudApplication.getInstance());
        mProgress.showProgress("请稍后。。。");
        String id = String.valueOf(Config.teacheaBase.getLessonId());
        RequestBody requestBody = new FormBody.Builder()
                .add("lessonId", id)
                .build();
        Callback callback = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                mProgress.disProgress();
                Log.d("推流地址Log", "失败");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                mProgress.disProgress();
                String data = response.body().string();
                // The parsed reply is stored in Config.pushUrlBase before its data is posted as
                // code 4.
                Config.pushUrlBase = new Gson().fromJson(data, PushUrlBase.class);
                Log.d("推流地址Log", data);
                Message message = Message.obtain();
                message.obj = Config.pushUrlBase.getData();
                message.what = 4;
                handler.sendMessage(message);
            }
        };
        HttpFile.getInstance().openHttp(DCloudApplication.getInstance(), "https://lessons.example:9999/live/mobile/startLesson", requestBody, callback);
    }

    /**
     * 初始化APP权限
     */
    private void initPermission() {
        // Only ungranted entries are requested; network and internet permissions are install-time
        // grants, so the runtime request covers audio and camera.
        String permissions[] = {Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };

        List<String> mPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);//添加还未授予的权限
            }
        }
        // The array is sized to the list so toArray fills it in place.
        String[] strings = new String[mPermissionList.size()];
        //申请未授予的权限
        if (!mPermissionList.isEmpty()) {
            // Request code 123; the result callback below leaves the outcome unhandled.
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(strings), 123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the back key finishes the activity; returning false reports the event as not
        // consumed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exit();
        }
        return false;
    }

    /**
     * 关闭当前页面
     */
    private void exit() {
        // Finishing triggers onDestroy, which disconnects the chat and leaves the RTC room.
        finish();
    }
}
