package nfcres;

/** The NFC module's resource ids: the ids aapt gives these resources in the app. */
public final class R {
    public static final class id {
        public static int nfc_stage_step_index = cn.evnomex.yuepai.R.id.nfc_stage_step_index;
        public static int nfc_stage_doc_verify = cn.evnomex.yuepai.R.id.nfc_stage_doc_verify;
        public static int nfc_stage_wait_index = cn.evnomex.yuepai.R.id.nfc_stage_wait_index;
        public static int nfc_stage_face_verify = cn.evnomex.yuepai.R.id.nfc_stage_face_verify;
        public static int nfc_stage_divider = cn.evnomex.yuepai.R.id.nfc_stage_divider;
    }

    public static final class layout {
        public static int nfc_stage_view = cn.evnomex.yuepai.R.layout.nfc_stage_view;
    }

    public static final class drawable {
        public static int nfc_stage_active_index_bg = cn.evnomex.yuepai.R.drawable.nfc_stage_active_index_bg;
        public static int nfc_stage_wait_index_bg = cn.evnomex.yuepai.R.drawable.nfc_stage_wait_index_bg;
    }

    public static final class color {
        public static int nfc_stage_wait_color = cn.evnomex.yuepai.R.color.nfc_stage_wait_color;
        public static int nfc_stage_title_color = cn.evnomex.yuepai.R.color.nfc_stage_title_color;
        public static int nfc_stage_divider_color = cn.evnomex.yuepai.R.color.nfc_stage_divider_color;
    }

    public static final class string {
        public static int stage_doc_verify = cn.evnomex.yuepai.R.string.stage_doc_verify;
        public static int stage_face_verify = cn.evnomex.yuepai.R.string.stage_face_verify;
    }
}
