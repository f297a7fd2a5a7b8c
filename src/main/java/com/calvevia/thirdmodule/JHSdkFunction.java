package com.calvevia.thirdmodule;

/**
 * VoiceMethod takes this class as the lock for its singleton.
 */
public class JHSdkFunction {
}
