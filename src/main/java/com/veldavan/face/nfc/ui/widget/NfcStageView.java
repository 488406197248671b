/*
 * Shows a two-step progress header: a first step styled as active with the document verification
 * title, a second step styled as waiting with the face verification title, and a divider between
 * them. Every constructor inflates the layout and caches the child views. refresh reads the shared
 * NfcFlowState.stageVisible flag to decide visibility. When visible, it colors the parts from the
 * global StyleConfig.guideConfig through applyStyle and fills both titles with customizable text.
 * Calling refresh again is how the view catches up after the flag or the config changes.
 */
package com.veldavan.face.nfc.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldavan.face.config.GuideConfig;

import nfcflow.NfcFlowState;

import uiutils.UiUtils;

import faceutils.CustomText;
import faceutils.ResUtils;
import faceutils.StyleConfig;

import nfcres.R;

public class NfcStageView extends FrameLayout {

    /**
     * Each child field is null until initViews runs, and stays null if the inflated layout lacks
     * the matching id, which is why the text setters and applyStyle check every one before use.
     */
    public TextView stepIndexView;
    public TextView docVerifyView;
    public TextView waitIndexView;
    public TextView faceVerifyView;
    public View divider;

    /**
     * All three constructors call initViews right after super, so the child fields are filled
     * before any refresh or applyStyle call.
     */
    public NfcStageView(Context context) {
        super(context);
        initViews();
    }

    public NfcStageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NfcStageView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void setDocVerifyText(String text) {
        if (docVerifyView != null) {
            docVerifyView.setText(text);
        }
    }

    private void setFaceVerifyText(String text) {
        if (faceVerifyView != null) {
            faceVerifyView.setText(text);
        }
    }

    /**
     * A null config leaves every color as the layout defines it; each getter on the config
     * receives the context plus a color resource id argument.
     */
    public final void applyStyle(final GuideConfig guideConfig) {
        if (guideConfig != null) {
            // Step 1: active
            if (stepIndexView != null) {
                // The background is reset from the resource before tinting, and the tint applies
                // only when that drawable is a GradientDrawable: the fill gets the active color,
                // and a 10 dp stroke gets UiUtils.adjustColor of that color with factor 0.2.
                stepIndexView.setBackgroundResource(R.drawable.nfc_stage_active_index_bg);
                Drawable background = stepIndexView.getBackground();
                if (background instanceof GradientDrawable) {
                    int color = guideConfig.getStepsActiveColor(getContext(), ResUtils.getColorId("dtf_color_nfc_main_color"));
                    ((GradientDrawable) background).setColor(color);
                    int strokeColor = UiUtils.adjustColor(color, 0.2f);
                    ((GradientDrawable) background).setStroke(UiUtils.dp2px(getContext(), 10f), strokeColor);
                }
                stepIndexView.setTextColor(
                        guideConfig.getStepsIndexTextColor(getContext(), android.R.color.white));
            }
            if (docVerifyView != null) {
                docVerifyView.setTextColor(guideConfig.getStepsActiveTitleColor(
                        getContext(), ResUtils.getColorId("dtf_color_nfc_main_color")));
            }

            // Step 2: waiting
            if (waitIndexView != null) {
                // Unlike the active index, the waiting index gets only a fill color and no stroke.
                waitIndexView.setBackgroundResource(R.drawable.nfc_stage_wait_index_bg);
                Drawable background = waitIndexView.getBackground();
                if (background instanceof GradientDrawable) {
                    int color = guideConfig.getStepsWaitColor(getContext(), R.color.nfc_stage_wait_color);
                    ((GradientDrawable) background).setColor(color);
                }
                waitIndexView.setTextColor(
                        guideConfig.getStepsIndexTextColor(getContext(), android.R.color.white));
            }
            if (faceVerifyView != null) {
                faceVerifyView.setTextColor(
                        guideConfig.getStepsTitleColor(getContext(), R.color.nfc_stage_title_color));
            }

            // Divider
            if (divider != null) {
                // The divider uses the same wait-color getter as the waiting index, passing a
                // divider-specific color resource instead.
                divider.setBackgroundColor(
                        guideConfig.getStepsWaitColor(getContext(), R.color.nfc_stage_divider_color));
            }
        }
    }

    public final void initViews() {
        // Inflating with this view as root attaches the layout's children under this FrameLayout,
        // so the lookups below search those new children.
        View view = inflate(getContext(), R.layout.nfc_stage_view, this);
        stepIndexView = view.findViewById(R.id.nfc_stage_step_index);
        docVerifyView = view.findViewById(R.id.nfc_stage_doc_verify);
        waitIndexView = view.findViewById(R.id.nfc_stage_wait_index);
        faceVerifyView = view.findViewById(R.id.nfc_stage_face_verify);
        divider = view.findViewById(R.id.nfc_stage_divider);
    }

    /**
     * When the flag is false, the view is set to GONE and returns before any style or text is
     * touched.
     */
    public void refresh() {
        if (!NfcFlowState.stageVisible) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        applyStyle(StyleConfig.guideConfig);
        // Each title is looked up through CustomText with both a bundled string resource and a key
        // (stageDocVerify, stageFaceVerify), and this lookup is repeated on every visible refresh.
        setDocVerifyText(CustomText.getString(getContext(), R.string.stage_doc_verify, "stageDocVerify"));
        setFaceVerifyText(CustomText.getString(getContext(), R.string.stage_face_verify, "stageFaceVerify"));
    }
}
