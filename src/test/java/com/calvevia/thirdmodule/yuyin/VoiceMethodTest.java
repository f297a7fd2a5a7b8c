/*
 * Tests the VoiceMethod singleton against the stub RTCRoomManager, which logs each call under its
 * own tag, so the assertions compare log lines. Every test shares the one singleton, so the method
 * names fix the run order: a runs before any init, b and c init and then clear the log before
 * acting, and d inits without serverId.
 */
package com.calvevia.thirdmodule.yuyin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * VoiceMethod is a process-wide singleton, so the test that runs before init goes first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VoiceMethodTest {
    /**
     * Every test instance gets the same object, so state set by earlier tests carries over.
     */
    private final VoiceMethod voice = VoiceMethod.getInstance();

    private static List<String> logs(String tag) {
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }

    private void init() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ids arrive as strings; the expected init line shows how they land in GameInfo, with
        // roleType stored as guildRoleType.
        voice.initRTCSDK(activity, new JSONObject("{\"gameId\":\"12\",\"userId\":\"u1\",\"roleName\":\"阿离\","
                + "\"serverId\":\"3\",\"roleId\":\"r9\",\"roleType\":1,\"guildId\":\"g7\"}"));
    }

    @Test
    public void a_nothingReachesTheSdkBeforeInitThenInitSucceeds() throws Exception {
        voice.changeGuild(new JSONObject("{\"operationType\":1,\"guildId\":\"g7\"}"));
        voice.uploadRoleInfo(new JSONObject("{\"teamId\":\"t1\"}"));
        voice.onPause();
        assertEquals(List.of(), logs("RTCRoomManager"));

        init();
        // setLogEnable is logged before init, and VoiceMethod logs its own success line under
        // sdkiiiii.
        assertEquals(List.of("setLogEnable true", "init gameId=12 userId=u1 serverId=3 roleName=阿离 roleId=r9"
                + " guildRoleType=1 guildId=g7 logEnable=true"), logs("RTCRoomManager"));
        assertEquals(List.of("voice init success"), logs("sdkiiiii"));
    }

    @Test
    public void b_guildAndTeamOperationsReachGuildTeamHandle() throws Exception {
        init();
        // Clearing after init leaves only the lines from the calls below.
        ShadowLog.clear();
        voice.changeGuild(new JSONObject("{\"operationType\":1,\"guildId\":\"g7\",\"roleType\":2}"));
        voice.changeGuildRole(new JSONObject("{\"operationType\":2,\"guildId\":\"g8\",\"changeRoleType\":1,"
                + "\"changeRoleId\":\"r2\"}"));
        voice.teamOperate(new JSONObject("{\"operationType\":3,\"teamId\":\"t1\",\"teamRoleType\":1}"));
        // This call lacks operationType, the next has an empty guildId and the last lacks teamId;
        // none of the three is logged.
        voice.changeGuild(new JSONObject("{\"guildId\":\"g7\"}"));
        voice.changeGuildRole(new JSONObject("{\"operationType\":1,\"guildId\":\"\"}"));
        voice.teamOperate(new JSONObject("{\"operationType\":1}"));

        // Guild calls give type 1 and team calls give type 2; a missing roleType or changeRoleType
        // shows as 3, and a missing changeRoleId shows as empty.
        assertEquals(List.of(
                "guildTeamHandle id=g7 operationType=1 type=1 roleType=2 changeRoleType=3 changeRoleId=",
                "guildTeamHandle id=g8 operationType=2 type=1 roleType=3 changeRoleType=1 changeRoleId=r2",
                "guildTeamHandle id=t1 operationType=3 type=2 roleType=1 changeRoleType=3 changeRoleId="),
                logs("RTCRoomManager"));
    }

    @Test
    public void c_roleSceneAndLifecycleReachTheSdk() throws Exception {
        init();
        ShadowLog.clear();
        voice.teamOperate(new JSONObject("{\"operationType\":1,\"teamId\":\"t1\"}"));
        voice.uploadRoleInfo(new JSONObject("{\"teamId\":\"t1\",\"teamRoleType\":2}"));
        voice.onPause();
        voice.onResume(null);
        voice.exitGameScene();

        List<String> logs = logs("RTCRoomManager");
        // subList drops the first line, which comes from teamOperate; the later lines show its
        // room t1, and exitGame's roleType=2 comes from updateRoleInfo.
        assertEquals(List.of("updateRoleInfo teamId=t1 teamRoleType=2 room=t1", "onPause room=t1",
                "onResume room=t1 wasPaused=true", "exitGame room=t1 type=2 roleType=2"),
                logs.subList(1, logs.size()));
    }

    @Test
    public void d_initWithoutServerIdLeavesTheSdkUntouched() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without serverId nothing reaches RTCRoomManager.init and onPause is still held back, so
        // only setLogEnable is logged.
        voice.initRTCSDK(activity, new JSONObject("{\"gameId\":\"12\",\"userId\":\"u1\"}"));
        voice.onPause();
        assertEquals(List.of("setLogEnable true"), logs("RTCRoomManager"));
    }
}
