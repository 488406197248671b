package ocrcore;

public class OcrVerifyOptions {
    /** How the OCR flow starts; without one it waits for the content to ask. */
    public enum VerifyMode {
        /** Starts as soon as the permissions are granted. */
        DTFOCRVerifyTransition
    }
}
