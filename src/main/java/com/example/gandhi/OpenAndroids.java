/*
 * A DCloud plugin feature that connects the web layer to native screens. onStart keeps the context
 * and sets up the RongIM chat client and the Qiniu RTC and streaming SDKs against the application
 * instance. openPage turns the second JS argument into a TeacheaBase, keeps it in the static
 * Config, and opens MainActivity. getPushUrl reads Config.teacheaBase, so it depends on openPage
 * having stored it first; it posts the lesson id and keeps the parsed PushUrlBase in Config before
 * opening MainActivity.
 */
package com.example.gandhi;

import Cyvanix.HttpFile;
import Cyvanix.PushUrlBase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.qiniu.droid.rtc.QNRTCEnv;
import com.qiniu.pili.droid.streaming.StreamingEnv;

import database.Config;
import database.MProgress;
import database.TeacheaBase;

import io.dcloud.application.DCloudApplication;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.rong.imlib.RongIMClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONArray;

public class OpenAndroids extends StandardFeature {

    private MProgress mProgress;

    private Context context;


    @Override
    public void onStart(Context context, Bundle bundle, String[] strings) {
        super.onStart(context, bundle, strings);
        this.context = context;

        //初始化融云
        RongIMClient.init(DCloudApplication.getInstance(), "YOUR_RONGCLOUD_APP_KEY");

        //七牛云
        QNRTCEnv.init(DCloudApplication.getInstance());

        // All three SDKs get the application instance rather than the passed context, so they are
        // not tied to one screen.
        StreamingEnv.init(DCloudApplication.getInstance());//推流


    }

    /*
     * 打开页面
     * */
    public void openPage(IWebview pWebview, JSONArray array) {

        // Index 1 is the second argument; if it is missing or not an object, optJSONObject returns
        // null and toString throws.
        String TeacheaStr = array.optJSONObject(1).toString();
        TeacheaBase teacheaBase = new Gson().fromJson(TeacheaStr, TeacheaBase.class);
        // A static field lets MainActivity read the lesson data without intent extras.
        Config.teacheaBase = teacheaBase;

        Intent intent = new Intent();
        // The activity is started from the application context, not an Activity, so Android
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(DCloudApplication.getInstance(), MainActivity.class);
        DCloudApplication.getInstance().startActivity(intent);


    }


    /**
     * 获取推流地址
     */
    private void getPushUrl() {
        //拿到课程id
        String lessonId = String.valueOf(Config.teacheaBase.getLessonId());

        FormBody formBody = new FormBody.Builder()
                .add("lessonId", lessonId)
                .build();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only a log entry is written; Config.pushUrlBase is left unchanged and
                // no screen opens.
                Log.d("推流地址Log", "失败");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so the same string is used for both parsing and
                // logging.
                String result = response.body().string();
                PushUrlBase pushUrlBase = new Gson().fromJson(result, PushUrlBase.class);
                // It is stored before the activity starts so MainActivity can read it.
                Config.pushUrlBase = pushUrlBase;

                Log.d("推流地址Log", result);
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(DCloudApplication.getInstance(), MainActivity.class);
                DCloudApplication.getInstance().startActivity(intent);

            }
        };

        HttpFile.getInstance().openHttp(DCloudApplication.getInstance(), "https://edu-server.example:9999/live/mobile/startLesson", formBody, callback);
    }


}
