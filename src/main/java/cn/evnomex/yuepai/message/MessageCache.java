package cn.evnomex.yuepai.message;

/**
 * Kept by the conversation fragments; nothing is stored in it yet.
 */
public class MessageCache {
}
