/*
 * Stand-in for the third-party voice-chat SDK, which no registry serves: only what VoiceMethod calls.
 */
package com.xqhy.voice.bean;

public class RTCOptions {
    private GameInfo gameInfo;

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }
}
