/*
 * Wraps a Qiniu RTC engine as one shared instance for an audio call that shows the remote side's
 * video. The expected order is this: initQN creates the engine and stores the view for remote
 * video, openQN builds the local audio track, and qnJoinRoom joins with a token. Once the room
 * reports CONNECTED, the audio track is published, and each subscribed remote video track is
 * rendered into the stored view. leaveRoom and disQN end the session, and the other callbacks only
 * log.
 */
package QN;

import android.content.Context;
import android.util.Log;

import com.qiniu.droid.rtc.QNCustomMessage;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRTCEngineEventListener;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNSourceType;
import com.qiniu.droid.rtc.QNStatisticsReport;
import com.qiniu.droid.rtc.QNSurfaceView;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.QNTrackKind;
import com.qiniu.droid.rtc.model.QNAudioDevice;

import java.util.Arrays;
import java.util.List;

public class QnBase implements QNRTCEngineEventListener {
    public static  class GetQNentity{
        public final static QnBase qnBase = new QnBase();
    }
    public static QnBase getInstance(){
        return GetQNentity.qnBase;
    }
    private QNRTCEngine qnrtcEngine;
    private QNTrackInfo qnTrackInfo;
    private QNTrackInfo qnTrackInfo2;
    private QNSurfaceView qnSurfaceView2;
    private String roomToken ="";
    public void initQN(Context context,QNSurfaceView qnSurfaceView){
        qnrtcEngine = QNRTCEngine.createEngine(context);
        // Capture is stopped right after the engine is created, and nothing in this class starts
        // it again.
        qnrtcEngine.stopCapture();
        qnrtcEngine.setEventListener(this);
        qnSurfaceView2 = qnSurfaceView;
    }
    public void openQN(){
        // Builds a master audio track at 1000 * 100 = 100,000 bits per second. This must run
        // before CONNECTED arrives, or a null track is passed to publishTracks.
        qnTrackInfo2 = qnrtcEngine.createTrackInfoBuilder()
                .setSourceType(QNSourceType.AUDIO)
                .setBitrate(1000*100)
                .setMaster(true)
                .create();
    }
    public void leaveRoom(){
        qnrtcEngine.leaveRoom();
    }
    public void qnJoinRoom(String roomToken){
        this.roomToken=roomToken;
        qnrtcEngine.joinRoom(roomToken);
    }
    public void disQN(){
        // After destroy, initQN has to run again to create a fresh engine before any other method
        // is used.
        qnrtcEngine.destroy();
    }

    @Override
    public void onRoomStateChanged(QNRoomState qnRoomState) {
        // Only CONNECTED is acted on, and all other room states are ignored.
        switch (qnRoomState){
            case CONNECTED:
                qnrtcEngine.publishTracks(Arrays.asList(qnTrackInfo2));
                break;
        }
    }

    @Override
    public void onRemoteUserJoined(String s, String s1) {
        Log.d("QNLog", "onRemoteUserJoined");
    }

    @Override
    public void onRemoteUserLeft(String s) {
        Log.d("QNLog", "onRemoteUserLeft");
    }

    @Override
    public void onLocalPublished(List<QNTrackInfo> list) {
        Log.d("QNLog", "发布成功");
    }

    @Override
    public void onRemotePublished(String s, List<QNTrackInfo> list) {
        Log.d("QNLog", "onRemotePublished");
    }

    @Override
    public void onRemoteUnpublished(String s, List<QNTrackInfo> list) {
        Log.d("QNLog", "onRemoteUnpublished");
    }

    @Override
    public void onRemoteUserMuted(String s, List<QNTrackInfo> list) {
        Log.d("QNLog", "onRemoteUserMuted");
    }

    @Override
    public void onSubscribed(String s, List<QNTrackInfo> list) {

        // Only VIDEO tracks get bound to a view, and every such track in the list targets the same
        // single view.
        for (QNTrackInfo qnTrackInfo:list
             ) {
            if (qnTrackInfo.getTrackKind().equals(QNTrackKind.VIDEO)){
                qnrtcEngine.setRenderWindow(qnTrackInfo,qnSurfaceView2);//对方播放窗口
            }
        }
    }

    @Override
    public void onKickedOut(String s) {
        Log.d("QNLog", "onKickedOut");
    }

    @Override
    public void onStatisticsUpdated(QNStatisticsReport qnStatisticsReport) {
        Log.d("QNLog", "onStatisticsUpdated");
    }

    @Override
    public void onAudioRouteChanged(QNAudioDevice qnAudioDevice) {
        Log.d("QNLog", "onAudioRouteChanged");
    }

    @Override
    public void onCreateMergeJobSuccess(String s) {
        Log.d("QNLog", "onCreateMergeJobSuccess");
    }

    @Override
    public void onError(int i, String s) {
        Log.d("QNLog", "onError");
    }

    @Override
    public void onMessageReceived(QNCustomMessage qnCustomMessage) {
        Log.d("QNLog", "onMessageReceived");
    }
}
