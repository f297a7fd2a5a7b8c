/*
 * Bridges JSON requests from the game to the RTCRoomManager voice SDK through one shared instance.
 * initRTCSDK must come first: it fills a GameInfo from the JSON, starts the SDK and sets
 * init_yuyin. Each other working method returns at once while that flag is false. The guild and
 * team methods read an operation from the JSON and forward it to RTCRoomManager.guildTeamHandle,
 * while exitGameScene, onPause and onResume forward lifecycle events unchanged.
 */
package com.calvevia.thirdmodule.yuyin;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.calvevia.thirdmodule.JHSdkFunction;
import com.xqhy.voice.RTCRoomManager;
import com.xqhy.voice.bean.GameInfo;
import com.xqhy.voice.bean.RTCOptions;
import com.xqhy.voice.listener.IRTCRoomInitCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceMethod {
    private VoiceMethod() {
    }

    /**
     * Created lazily by getInstance; the private constructor keeps it the only instance made by
     * this class.
     */
    private static VoiceMethod instance;

    /**
     * Double-checked lazy creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one. The lock is taken on
     * JHSdkFunction.class, not on this class.
     */
    public static VoiceMethod getInstance() {
        if (instance == null) {
            synchronized (JHSdkFunction.class) {
                if (instance == null) {
                    instance = new VoiceMethod();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public void initRtcListen(final VoiceCallback voiceCallback) {
    }

    /**
     * 语音初始化
     *
     * @param activity
     * @param jsonObject
     */
    public void initRTCSDK(Activity activity, JSONObject jsonObject) {
        RTCRoomManager.setLogEnable(true);
        RTCOptions rtcOptions = new RTCOptions();
        GameInfo gameInfo = new GameInfo();
        String gameId, userId, roleName, serverId, roleId;
        int roleType;
        String guildId;
        try {
            // Missing keys fall back to defaults: gameId and roleId to "0", roleType to 3, and the
            // other strings to empty. For example {"gameId":"12","serverId":"5"} yields gameId 12,
            // serverId 5, roleId "0" and roleType 3.
            gameId = jsonObject.has("gameId") ? jsonObject.getString("gameId") : "0";
            userId = jsonObject.has("userId") ? jsonObject.getString("userId") : "";
            roleName = jsonObject.has("roleName") ? jsonObject.getString("roleName") : "";
            serverId = jsonObject.has("serverId") ? jsonObject.getString("serverId") : "";
            roleId = jsonObject.has("roleId") ? jsonObject.getString("roleId") : "0";
            roleType = jsonObject.has("roleType") ? jsonObject.getInt("roleType") : 3;
            guildId = jsonObject.has("guildId") ? jsonObject.getString("guildId") : "";

            gameInfo.setGameId(Integer.parseInt(gameId));
            gameInfo.setUserId(userId);
            gameInfo.setServerId(Integer.parseInt(serverId));
            gameInfo.setRoleName(roleName);
            gameInfo.setRoleId(roleId);
            gameInfo.setGuildRoleType(roleType);
            gameInfo.setGuildId(guildId);
            rtcOptions.setGameInfo(gameInfo);
            // Both callbacks only log, so the outcome they report does not reach init_yuyin; the
            // flag is set once init returns without throwing.
            RTCRoomManager.init(activity, rtcOptions, new IRTCRoomInitCallback() {
                @Override
                public void initSuccess() {
                    Log.e("sdkiiiii", "voice init success");
                }

                @Override
                public void initError() {
                    Log.e("sdkiiiii", "voice init failed");
                }
            });
            init_yuyin = true;
        } catch (JSONException | NumberFormatException e) {
            // A malformed field, a gameId that is not a number, or a serverId that is absent or
            // not a number leaves the flag false, which turns every later call in this class into
            // a no-op.
            init_yuyin = false;
            e.printStackTrace();
        }
    }

    /**
     * Gate for every SDK call in this class; it is true only after initRTCSDK has parsed its input
     * and called RTCRoomManager.init without an exception.
     */
    private boolean init_yuyin = false;

    /**
     * 进入或切换公会
     *
     * @param jsonObject
     */
    public void changeGuild(JSONObject jsonObject) {
        if (!init_yuyin) {
            return;
        }
        try {
            // operationType defaults to 0, and the call is skipped when it is 0 or guildId is
            // empty, so a request needs both a non-zero operationType and a guild id to do
            // anything. Example: {"operationType":2,"guildId":"g1"} becomes guildTeamHandle("g1",
            // 2, 1, 3, 3, "").
            int operationType = jsonObject.has("operationType") ? jsonObject.getInt("operationType") : 0;
            String guildId = jsonObject.has("guildId") ? jsonObject.getString("guildId") : "";
            int roleType = jsonObject.has("roleType") ? jsonObject.getInt("roleType") : 3;
            int changeRoleType = jsonObject.has("changeRoleType") ? jsonObject.getInt("changeRoleType") : 3;
            String changeRoleId = jsonObject.has("changeRoleId") ? jsonObject.getString("changeRoleId") : "";
            if (operationType == 0 || TextUtils.isEmpty(guildId)) {
                return;
            }
            // The third argument 1 is what separates this call from the one in teamOperate, which
            // passes 2.
            RTCRoomManager.guildTeamHandle(guildId, operationType, 1, roleType, changeRoleType, changeRoleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入或切换公会：团体
     *
     * @param jsonObject
     */
    public void changeGuildRole(JSONObject jsonObject) {
        if (!init_yuyin) {
            return;
        }
        try {

            int operationType = jsonObject.has("operationType") ? jsonObject.getInt("operationType") : 0;
            String guildId = jsonObject.has("guildId") ? jsonObject.getString("guildId") : "";
            int roleType = jsonObject.has("roleType") ? jsonObject.getInt("roleType") : 3;
            int changeRoleType = jsonObject.has("changeRoleType") ? jsonObject.getInt("changeRoleType") : 3;
            String changeRoleId = jsonObject.has("changeRoleId") ? jsonObject.getString("changeRoleId") : "";
            if (operationType == 0 || TextUtils.isEmpty(guildId)) {
                return;
            }
            // Same parsing, checks and call as changeGuild, including the third argument 1, so the
            // two methods send identical requests for identical JSON.
            RTCRoomManager.guildTeamHandle(guildId, operationType, 1, roleType, changeRoleType, changeRoleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 操作小队
     *
     * @param jsonObject
     */
    public void teamOperate(JSONObject jsonObject) {
        if (!init_yuyin) {
            return;
        }
        try {
            // Reads teamId and teamRoleType in place of guildId and roleType, and otherwise
            // follows the checks in changeGuild.
            int operationType = jsonObject.has("operationType") ? jsonObject.getInt("operationType") : 0;
            String teamId = jsonObject.has("teamId") ? jsonObject.getString("teamId") : ""; //小队id
            int teamRoleType = jsonObject.has("teamRoleType") ? jsonObject.getInt("teamRoleType") : 3;
            int changeRoleType = jsonObject.has("changeRoleType") ? jsonObject.getInt("changeRoleType") : 3;
            String changeRoleId = jsonObject.has("changeRoleId") ? jsonObject.getString("changeRoleId") : "";
            if (operationType == 0 || TextUtils.isEmpty(teamId)) {
                return;
            }
            // Passes 2 as the third argument, where the guild methods pass 1.
            RTCRoomManager.guildTeamHandle(teamId, operationType, 2, teamRoleType, changeRoleType, changeRoleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出游戏场景
     */
    public void exitGameScene() {
        if (!init_yuyin) {
            return;
        }
        RTCRoomManager.exitGame();
    }

    /**
     * 游戏上传角色信息
     *
     * @param jsonObject
     */
    public void uploadRoleInfo(JSONObject jsonObject) {
        if (!init_yuyin) {
            return;
        }
        try {
            // Unlike the guild and team methods, there is no empty or zero check here: a missing
            // teamId is sent as an empty string and a missing teamRoleType as 3.
            String teamId = jsonObject.has("teamId") ? jsonObject.getString("teamId") : ""; //小队id
            int teamRoleType = jsonObject.has("teamRoleType") ? jsonObject.getInt("teamRoleType") : 3;
            RTCRoomManager.updateRoleInfo(teamId, teamRoleType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void userListData(JSONObject jsonObject) {
    }

    /**
     * Forwards the host activity's pause, and below its resume, to the SDK; calls made before
     * initialization are dropped.
     */
    public void onPause() {
        if (!init_yuyin) {
            return;
        }
        RTCRoomManager.onPause();
    }

    public void onResume(Activity activity) {
        if (!init_yuyin) {
            return;
        }
        RTCRoomManager.onResume(activity);
    }
}
