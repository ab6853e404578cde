/*
 * Screen that fetches the current lesson's courseware and lets the teacher pick one file. onCreate
 * posts the lessonId from Config.teacheaBase as a form field through HttpFile. Gson parses the
 * reply into WhiteJsonStr entries on the network thread, then showList runs on the UI thread and
 * lists each entry's pptx value. A tap returns result code 5 with the chosen value under the
 * classUrl extra and finishes, so the caller receives it in its activity result.
 */
package com.example.gandhi;

import Cyvanix.HttpFile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import database.Config;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import white.WhiteJsonStr;

/**
 * The lesson's courseware; a tapped item goes back to MainActivity with result code 5.
 */
public class ClassList extends BaseActivity {
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        listView = findViewById(R.id.class_list);
        // Config.teacheaBase must already be set before this screen opens, or this line throws.
        RequestBody requestBody = new FormBody.Builder()
                .add("lessonId", String.valueOf(Config.teacheaBase.getLessonId()))
                .build();
        Callback callback = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A failed request only logs, so the list gets no adapter and stays empty.
                Log.d("课件Log", "失败");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // This runs off the UI thread, hence the runOnUiThread hop below; the reply must
                // be a JSON array, since it is read as WhiteJsonStr[].
                WhiteJsonStr[] list = new Gson().fromJson(response.body().string(), WhiteJsonStr[].class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showList(list);
                    }
                });
            }
        };
        HttpFile.getInstance().openHttp(this, "https://lessons.example:9999/live/mobile/coursewareList", requestBody, callback);
    }

    private void showList(WhiteJsonStr[] list) {
        String[] urls = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            urls[i] = list[i].getPptx();
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, urls));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // urls is captured per call, so position indexes straight into the array built
                // above.
                setResult(5, new Intent().putExtra("classUrl", urls[position]));
                finish();
            }
        });
    }
}
