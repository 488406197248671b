// Stand-in for RongCloud IMLib 2.x (vendor SDK, not served): the body of a message.
package io.rong.imlib.model;

public abstract class MessageContent {
}
