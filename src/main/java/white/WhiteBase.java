/*
 * Wraps a whiteboard SDK as a single shared instance that holds the view, the context, the SDK
 * object and the joined room. Callers must call initWhite to supply the view and context before
 * joinRoom. The room is only set when joinRoom's success callback runs, and that callback also
 * applies the pencil tool. Until then, tool changes reach only local state, and PPT insertion,
 * clearing and paging do nothing. insertPPT converts each file path using the stored room token,
 * puts the converted scenes into one shared scene directory and switches the view there.
 */
package white;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.example.gandhi.MainActivity;
import com.melrenix.sdk.AbstractRoomCallbacks;
import com.melrenix.sdk.Converter;
import com.melrenix.sdk.ConverterCallbacks;
import com.melrenix.sdk.Room;
import com.melrenix.sdk.RoomParams;
import com.melrenix.sdk.WhiteBroadView;
import com.melrenix.sdk.WhiteSdk;
import com.melrenix.sdk.WhiteSdkConfiguration;
import com.melrenix.sdk.domain.ConversionInfo;
import com.melrenix.sdk.domain.ConvertException;
import com.melrenix.sdk.domain.ConvertedFiles;
import com.melrenix.sdk.domain.DeviceType;
import com.melrenix.sdk.domain.MemberState;
import com.melrenix.sdk.domain.PptPage;
import com.melrenix.sdk.domain.Promise;
import com.melrenix.sdk.domain.RoomPhase;
import com.melrenix.sdk.domain.RoomState;
import com.melrenix.sdk.domain.SDKError;
import com.melrenix.sdk.domain.Scene;
import com.melrenix.sdk.domain.UrlInterrupter;
import com.melrenix.sdk.domain.ViewMode;

import database.MProgress;

import java.util.List;

public class WhiteBase {
    private WhiteBroadView whiteBroadView;
    private WhiteSdk whiteSdk;
    private WhiteSdkConfiguration sdkConfiguration;
    private Room room;
    /**
     * Latest phase reported by onPhaseChanged, overwritten on every phase change.
     */
    private RoomPhase roomState;
    private MProgress mProgress;
    private Context context;
    /**
     * Every successful conversion puts its scenes under this directory, and clearScreen removes
     * it.
     */
    final String SCENE_DIR = "/dir";
    private MemberState memberState;
    private String roomtoken;
    private Scene scene;
    /**
     * Private so that the only instance comes from getInstance.
     */
    private WhiteBase(){
    }

    public static WhiteBase getInstance(){
        return SingleWhite.whiteBase;
    }

    /**
     * Holder class: the single instance is created the first time getInstance touches this class,
     * and the JVM runs that initialization once.
     */
    private static class SingleWhite{
        private static final WhiteBase  whiteBase= new WhiteBase();
    }

    /**
     * Must run before joinRoom, because the SDK is built from the view and context stored here.
     */
    public void initWhite(WhiteBroadView whiteBroadView, Context context){
        this.context = context;
        this.whiteBroadView = whiteBroadView;
    }

    /**
     * Each call builds a fresh configuration and SDK object. The token is kept because every later
     * PPT conversion is created with it.
     */
    public void joinRoom(String uuid, String roomtoken){
        this.roomtoken = roomtoken;
        sdkConfiguration = new WhiteSdkConfiguration(DeviceType.touch,10,0.1,true);
        sdkConfiguration.setHasUrlInterrupterAPI(true);
        // The interrupter returns each source URL unchanged.
        whiteSdk = new WhiteSdk(whiteBroadView, context, sdkConfiguration, new UrlInterrupter() {
            @Override
            public String urlInterrupter(String sourceUrl) {
                return sourceUrl;
            }
        });
        whiteSdk.joinRoom(new RoomParams(uuid,roomtoken), new AbstractRoomCallbacks() {
            @Override
            public void onPhaseChanged(RoomPhase phase) {
                super.onPhaseChanged(phase);
                // Stored before logging, so roomState always holds the latest phase even for
                // phases the switch ignores.
                roomState = phase;
                Log.e("pzc","onPhaseChangedonPhaseChangedonPhaseChanged==="+phase);
                switch (phase) {
                    case reconnecting:
                        Log.d("白板Log","reconnecting");
                        break;
                    case disconnected:
                        Log.d("白板Log","disconnected");
                        break;
                    case connected:
                        Log.d("白板Log","connected");
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onBeingAbleToCommitChange(boolean isAbleToCommit) {
                super.onBeingAbleToCommitChange(isAbleToCommit);
                Log.e("pzc","onBeingAbleToCommitChange===");
            }
            @Override
            public void onDisconnectWithError(Exception e) {
                super.onDisconnectWithError(e);
                Log.e("pzc","onDisconnectWithError===");
            }
            @Override
            public void onKickedWithReason(String reason) {
                super.onKickedWithReason(reason);
                Log.e("pzc","onKickedWithReason===");
            }
            @Override
            public void onRoomStateChanged(RoomState modifyState) {
                super.onRoomStateChanged(modifyState);
            }
            @Override
            public void onCatchErrorWhenAppendFrame(long userId, Exception error) {
                super.onCatchErrorWhenAppendFrame(userId, error);
                Log.e("pzc","onCatchErrorWhenAppendFrame===");
            }
        }, new Promise<Room>() {

            // Runs only when the join succeeds, and is the only place room becomes non-null, so
            // the other methods act on the room only after this.
            @Override
            public void then(Room joinedRoom) {
                //房间初始化成功回调
                room = joinedRoom;
                joinedRoom.scalePptToFit();
                joinedRoom.setViewMode(ViewMode.Broadcaster);
                // Called after room is set, so the pencil tool is sent to the room rather than
                // kept only locally.
                setMemberState("pencil");
                //空白的ppt页面
                ppt= new PptPage("",0d,0d);
                scene = new Scene("scene",ppt);
                // The array has one slot, so this replaces the single placeholder scene.
                scenes[0] = scene;
            }

            @Override
            public void catchEx(SDKError t) {
                Log.e("pzc","加载白板失败======"+t.toString());

            }
        });
    }
    double centy = 0;
    Scene[] scenes = new Scene[1];
    PptPage ppt = null;
    /**
     * Does nothing before a room has joined. Each path starts its own conversion, so several may
     * run at once and share one progress dialog.
     */
    public void insertPPT(List<String> pathList){
        if(room!=null){
                    for(String pptPath:pathList){
                         pptTransformation(pptPath);
                    }
        }

    }

    final String ROOM_INFO = "room info";
    final String ROOM_ACTION = "room action";

    /**
     * The progress dialog is created lazily and reused. It is dismissed in onFinish and onFailure,
     * while onProgress leaves it showing.
     */
    private void pptTransformation(String pptPath) {
         if(mProgress==null){
             mProgress = new MProgress(context);
         }
         mProgress.showProgress("请稍后。。。");
        Converter converter = new Converter(roomtoken);
        //这里Convert中的第一个参数直接传Pptx的下载路径就行
        converter.startConvertTask(pptPath, Converter.ConvertType.Static,  new ConverterCallbacks() {
            @Override
            public void onFinish(ConvertedFiles body, ConversionInfo conversionInfo) {
                //这里就拿到对应的插入白板的数据了，只需要put解析之后的数据就可以了
                mProgress.disProgress();
                Log.d("转换Log","成功");
                if(body.getScenes()!=null){
                    // The height of the board view in the main activity is set on the converted
                    // result before the scenes are inserted.
                    double height= MainActivity.getMine().whiteBroadView.getHeight();
                    body.setHeight(height);
                    // Scenes go in at index 0 of the shared directory, then the view switches to
                    // SCENE_DIR + "/1", which is "/dir/1".
                    room.putScenes(SCENE_DIR, body.getScenes(), 0);
                    room.setScenePath(SCENE_DIR + "/1");
                }
            }

            @Override
            public void onFailure(ConvertException e) {
                mProgress.disProgress();
                Log.d("转换Log","失败:"+e);
            }

            @Override
            public void onProgress(Double convertedPercentage, ConversionInfo conversionInfo) {

            }
        });
    }

    /**
     * Reuses one MemberState and resets its text size to 20 on every call. state must be non-null
     * because equals is called on it. Before a room exists only the local state changes, and the
     * join callback later sends pencil.
     */
    public void setMemberState(String state) {
        if(memberState== null){
            memberState = new MemberState();
        }
        memberState.setTextSize(20d);
        memberState.setCurrentApplianceName(state);
        if(state.equals("text")){
            // Focusing the view lets text entry reach the board.
            whiteBroadView.requestFocus(View.FOCUS_DOWN);
        }
        if(room != null){
            room.setMemberState(memberState);
        }
    }

    /**
     * Removes every scene under the shared directory and resets centy to 0. Does nothing before a
     * room has joined.
     */
    public void clearScreen(){
        if(room!= null){
            room.removeScenes(SCENE_DIR);
            centy = 0;
        }
    }

    /**
     * Moves back one PPT step through the room. Does nothing without a room.
     */
    public void lastPage(){
        if(room!=null){
                room.pptPreviousStep();
        }
    }

    /**
     * Moves forward one PPT step through the room. Does nothing without a room.
     */
    public void nextpage(){
        if(room !=null){
            room.pptNextStep();
        }
    }
}
