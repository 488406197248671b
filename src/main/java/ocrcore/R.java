package ocrcore;

/** The OCR module's resource ids: the ids aapt gives these resources in the app. */
public final class R {
    public static final class id {
        public static int ocr_content_container = cn.evnomex.yuepai.R.id.ocr_content_container;
    }

    public static final class layout {
        public static int ocr_activity = cn.evnomex.yuepai.R.layout.ocr_activity;
    }

    public static final class string {
        public static int dialog_no_permission_title = cn.evnomex.yuepai.R.string.dialog_no_permission_title;
        public static int dialog_no_permission_msg = cn.evnomex.yuepai.R.string.dialog_no_permission_msg;
        public static int dialog_no_permission_cancel = cn.evnomex.yuepai.R.string.dialog_no_permission_cancel;
        public static int dialog_no_permission_to_set = cn.evnomex.yuepai.R.string.dialog_no_permission_to_set;
    }
}
