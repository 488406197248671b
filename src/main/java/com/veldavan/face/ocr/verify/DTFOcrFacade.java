package com.veldavan.face.ocr.verify;

/** Entry of the OCR flow: the caller's listener is told when the OCR screen starts. */
public class DTFOcrFacade {
    public static OcrListener ocrListener;

    public interface OcrListener {
        void init();
    }
}
