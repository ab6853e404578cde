/*
 * Sends an authenticated HTTP POST through OkHttp from one shared instance, adding an
 * Authorization header taken from the token in the shared configuration.
 */
package Cyvanix;

import android.content.Context;

import database.Config;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpFile {
    public static class HttpFileEntity{
        public final static HttpFile httpfile = new HttpFile();
    }
    public static HttpFile getInstance(){
        return HttpFileEntity.httpfile;
    }
    public void openHttp(Context context,String url, RequestBody body, Callback callback){

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .header("Authorization", Config.teacheaBase.getToken())
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once; the response or failure is delivered later to the callback on
        // an OkHttp worker thread, not on the caller's thread.
        call.enqueue(callback);
    }

}
