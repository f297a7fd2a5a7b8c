/*
 * Stand-in for the third-party voice-chat SDK, which no registry serves: only what VoiceMethod calls.
 */
package com.xqhy.voice.listener;

public interface IRTCRoomInitCallback {
    void initSuccess();

    void initError();
}
