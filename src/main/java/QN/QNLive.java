/*
 * Runs a camera live push over RTMP with the Qiniu streaming SDK, using one shared instance.
 * initIo must run first: it builds the audio and video profile, the camera settings and a DNS
 * resolver chain, then prepares the streaming manager on the given preview view and registers this
 * object as its state listener. When the manager reports READY, onStateChanged starts the push on
 * a new thread. resume, Pause and stopStreaming forward to the manager, so they need initIo to
 * have run, since the manager is null until then.
 */
package QN;

import android.content.Context;
import android.util.Log;

import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URISyntaxException;

public class QNLive implements StreamingStateChangedListener {
    /**
     * The JVM runs this holder's initializer once, on the first getInstance call, so the instance
     * is created only when it is first asked for.
     */
    public static  class GetQNLIve{
        public static final QNLive qnLive = new QNLive();
    }
    public static QNLive getInstance(){
        return GetQNLIve.qnLive;
    }
    /**
     * Default publish address, overwritten by the liveurl argument every time initIo runs.
     */
    private String Liveurl="rtmp://publish.example/live/javasdkexample1554786454258A";
    private Context context;
    private MediaStreamingManager mMediaStreamingManager;
    private StreamingProfile mProfile;
    private CameraPreviewFrameView cameraPreviewFrameView;
    private CameraStreamingSetting cameraStreamingSetting;
    private StreamingProfile streamingProfile;
    private String TAG = "推流Log";
    public void resume(){
        mMediaStreamingManager.resume();
    }
    public void Pause(){
        mMediaStreamingManager.pause();
    }
    public void initIo(Context ctx, CameraPreviewFrameView cameraPreviewFrameView, String liveurl){
        context = ctx;
        this.cameraPreviewFrameView = cameraPreviewFrameView;
        cameraStreamingSetting = new CameraStreamingSetting();
        Liveurl = liveurl;
        mProfile = new StreamingProfile();
        try {
            // Audio is sampled at 44100 Hz with a bitrate of 48 * 1024 = 49152 bits per second.
            StreamingProfile.AudioProfile aProfile = new StreamingProfile.AudioProfile(44100, 48 * 1024);
            // Video uses 20 fps, a bitrate of 1000 * 1024 = 1,024,000 bits per second, a key frame
            // interval of at most 60 frames (3 seconds at 20 fps) and the H.264 High profile.
            StreamingProfile.VideoProfile vProfile = new StreamingProfile.VideoProfile(20, 1000 * 1024, 60, StreamingProfile.H264Profile.HIGH);
            StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vProfile, aProfile);

                // setPublishUrl can throw URISyntaxException. If it does, the orientation and
                // mirror lines below are skipped, but the camera setup and prepare after the catch
                // still run.
                streamingProfile = mProfile.setAVProfile(avProfile)
                        .setQuicEnable(false)
                        .setEncodingSizeLevel(4)
                        .setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto)
                        .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                        .setDnsManager(getMyDnsManager())
                        .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                        .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.6f, 0.8f, 3.0f, 20 * 1000))
                        .setPublishUrl(Liveurl)
                ;
                // Encodes the stream in landscape orientation.
                mProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.LAND);
                cameraStreamingSetting.setFrontCameraMirror(true);  //是否左右翻转桢

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Selects camera id 1 with continuous video focus, the SDK's beauty filter, and a small
        // preview size at a 4:3 ratio.
        cameraStreamingSetting.setCameraId(1)
                .setContinuousFocusModeEnabled(true)
                .setFocusMode("continuous-video")
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.8f, 0.8f, 0.8f))
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY)
                .setBuiltInFaceBeautyEnabled(true) // Using sdk built in face beauty algorithm
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.SMALL)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_4_3);
        // Both video and audio are encoded in software rather than with hardware codecs.
        mMediaStreamingManager = new MediaStreamingManager(context,cameraPreviewFrameView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        mMediaStreamingManager.prepare(cameraStreamingSetting,mProfile);
        // From here on, state changes arrive in onStateChanged, and READY is what starts the push.
        mMediaStreamingManager.setStreamingStateListener(this);

    }

    /**
     * Lists the resolvers in the order r2, r1, r4: a resolver aimed at a fixed DNS server, then
     * DnspodFree HTTP DNS, then the system default. If building the address throws, r2 stays null
     * and is still placed first in the array.
     */
    private static DnsManager getMyDnsManager() {
        IResolver r1 = new DnspodFree();

        IResolver r4 = AndroidDnsServer.defaultResolver();
        Resolver r2 = null; // 向 119.29.29.29 发起 dns 解析，失败时为 null
        try {
            r2 = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{r2, r1, r4});
    }
    public void startStreaming(){

        // The start runs on its own thread, so it does not run on the thread that delivered the
        // READY callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mMediaStreamingManager.startStreaming();
                Log.d(TAG, "run: ===>推流");
            }
        }).start();

    }
    public void stopStreaming(){
        mMediaStreamingManager.pause();
    }
    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        // Only READY triggers any action here. Every other state is only logged, and no state is
        // handled by retrying or stopping.
        switch (streamingState) {
            case PREPARING:
                Log.d(TAG, "onStateChanged: ===>准备");
                break;
            case READY:
                Log.d(TAG, "onStateChanged: ===>就绪");

                startStreaming();
                break;
            case CONNECTING:
                Log.d(TAG, "onStateChanged: ===>连接");
                break;
            case STREAMING:
                Log.d(TAG, "onStateChanged: ===>已发送");
                break;
            case SHUTDOWN:
                Log.d(TAG, "onStateChanged: ===>推流结束");
                break;
            case IOERROR:
                Log.d(TAG, "onStateChanged: ===>IO异常");
                break;
            case SENDING_BUFFER_EMPTY:
                Log.d(TAG, "onStateChanged: ===>SENDING_BUFFER_EMPTY");
                break;
            case SENDING_BUFFER_FULL:
                Log.d(TAG, "onStateChanged: ===>SENDING_BUFFER_FULL");
                break;
            case AUDIO_RECORDING_FAIL:
                Log.d(TAG, "onStateChanged: ===>AUDIO_RECORDING_FAIL");
                break;
            case OPEN_CAMERA_FAIL:
                Log.d(TAG, "OPEN_CAMERA_FAIL");
                break;
            case DISCONNECTED:
                Log.d(TAG, "onStateChanged: ===>断开连接");
                break;
        }
    }
}
