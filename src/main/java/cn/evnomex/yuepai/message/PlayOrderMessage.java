package cn.evnomex.yuepai.message;

import io.rong.imlib.model.MessageContent;

/**
 * 约拍订单消息: an IM message whose extra is the order notice as JSON (a CustomMessageBean).
 */
public class PlayOrderMessage extends MessageContent {
    private final String extra;

    public PlayOrderMessage(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
