package ocrcore;

/** The caller's OCR settings; released when the OCR screen goes. */
public class OcrConfig {
    private static OcrConfig instance;

    /** The caller's content fragment; null uses the SDK's own. */
    public Class<?> contentFragmentClass;

    public static synchronized OcrConfig getInstance() {
        if (instance == null) {
            instance = new OcrConfig();
        }
        return instance;
    }

    public Class<?> getContentFragmentClass() {
        return contentFragmentClass;
    }

    public void release() {
        synchronized (OcrConfig.class) {
            contentFragmentClass = null;
            instance = null;
        }
    }
}
