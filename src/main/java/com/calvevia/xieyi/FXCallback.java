package com.calvevia.xieyi;

/**
 * 协议弹窗的结果：同意为 true，拒绝为 false
 */
public interface FXCallback {
    void onResult(boolean agree);
}
