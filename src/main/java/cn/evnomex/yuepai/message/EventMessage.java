package cn.evnomex.yuepai.message;

/**
 * greenrobot 总线上的通用事件。每个订阅者都会收到所有事件，所以字段都不为 null：
 * 事件名在 type、tag、key 里，值在 message、content、data 里；只有名字的事件把名字也放进 message。
 */
public class EventMessage {
    public String type = "";
    public String message = "";
    public String data = "";
    public String content = "";
    public String tag = "";
    public String key = "";
    public String targetId = "";

    public static EventMessage of(String name, String value) {
        EventMessage event = new EventMessage();
        event.type = event.tag = event.key = name;
        event.message = event.content = event.data = value;
        return event;
    }

    public static EventMessage of(String name) {
        return create(name);
    }

    public static EventMessage create(String name) {
        EventMessage event = new EventMessage();
        event.type = event.tag = event.key = event.message = name;
        return event;
    }
}
