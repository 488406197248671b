package nfcflow;

/** State of the NFC document flow shared by its screens. */
public class NfcFlowState {
    /** Whether the two-step stage header shows. */
    public static boolean stageVisible = false;
}
