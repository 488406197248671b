package channel;

public class ChannelConstants {
    /** The flow type that follows the session's channel. */
    public static class FlowType {
        public static final int ANT = 0;
        public static final int OTHER = 1;
    }
}
