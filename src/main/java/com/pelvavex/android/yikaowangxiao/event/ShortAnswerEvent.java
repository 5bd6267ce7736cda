/*
 * Immutable event for a short-answer question: true keeps the typed answer, false clears it for
 * retrying.
 */
package com.pelvavex.android.yikaowangxiao.event;

/**
 * 简答题：true 保存输入的答案，false 清空（重新做题）
 */
public class ShortAnswerEvent {
    private boolean isTrue;

    public ShortAnswerEvent(boolean isTrue) {
        this.isTrue = isTrue;
    }

    public boolean isTrue() {
        return isTrue;
    }
}
