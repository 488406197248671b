package ocrui;

public class OcrVerify {
    /** Which side of the ID card is being taken. */
    public enum Stage {
        DTFOCRVerifyFront,
        DTFOCRVerifyBack
    }
}
