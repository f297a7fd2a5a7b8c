/*
 * Stand-in for the third-party voice-chat SDK, which no registry serves: only what VoiceMethod calls.
 * It carries no audio and talks to no server; it keeps what a room client would (the game info, the
 * guild or team room joined, the role, whether it is paused) and logs each call under the tag
 * RTCRoomManager.
 */
package com.xqhy.voice;

import android.app.Activity;
import android.util.Log;

import com.xqhy.voice.bean.GameInfo;
import com.xqhy.voice.bean.RTCOptions;
import com.xqhy.voice.listener.IRTCRoomInitCallback;

public class RTCRoomManager {
    private static final String TAG = "RTCRoomManager";

    private static boolean logEnable;
    private static GameInfo gameInfo;
    private static String roomId;
    private static int roomType;
    private static int roleType;
    private static boolean paused;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
        Log.i(TAG, "setLogEnable " + enable);
    }

    /**
     * Answers initSuccess when the options carry a GameInfo and the activity is there, else initError.
     */
    public static void init(Activity activity, RTCOptions options, IRTCRoomInitCallback callback) {
        gameInfo = options == null ? null : options.getGameInfo();
        Log.i(TAG, "init " + gameInfo + " logEnable=" + logEnable);
        if (activity != null && gameInfo != null) {
            callback.initSuccess();
        } else {
            callback.initError();
        }
    }

    /**
     * type 1 is a guild room, 2 a team room; the room is joined under the given role.
     */
    public static void guildTeamHandle(String id, int operationType, int type, int roleType,
                                       int changeRoleType, String changeRoleId) {
        roomId = id;
        roomType = type;
        RTCRoomManager.roleType = roleType;
        Log.i(TAG, "guildTeamHandle id=" + id + " operationType=" + operationType + " type=" + type
                + " roleType=" + roleType + " changeRoleType=" + changeRoleType + " changeRoleId=" + changeRoleId);
    }

    public static void updateRoleInfo(String teamId, int teamRoleType) {
        roleType = teamRoleType;
        Log.i(TAG, "updateRoleInfo teamId=" + teamId + " teamRoleType=" + teamRoleType + " room=" + roomId);
    }

    public static void exitGame() {
        Log.i(TAG, "exitGame room=" + roomId + " type=" + roomType + " roleType=" + roleType);
        roomId = null;
        roomType = 0;
        gameInfo = null;
    }

    public static void onPause() {
        paused = true;
        Log.i(TAG, "onPause room=" + roomId);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume room=" + roomId + " wasPaused=" + paused);
        paused = false;
    }
}
