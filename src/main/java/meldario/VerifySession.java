/*
 * Holds the state of one face-verification run in a process-wide singleton: the host sets
 * callbacks, fragment classes, tokens and the server Protocol, and the flow reads settings from
 * that protocol's client, doc, OSS and solution configs. Several getters compute a value on first
 * use and cache it (expire time, near-far liveness flag, OSS bucket, client id), and reset()
 * clears most per-run fields and those caches. The config JSON string is rewritten in place by
 * refreshGuardToken and appendCapabilities, which add a guard token and camera zoom and
 * white-balance flags before getConfigJson returns it. Errors go through sendErrorAndExit, which
 * logs them and hands the code to the verify callback on the main thread.
 */
package meldario;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.api.IDTLoadingFragment;
import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.AndroidDocConfig;
import com.veldavan.face.config.Coll;
import com.veldavan.face.config.CustomUIConfig;
import com.veldavan.face.config.NavigatePage;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.config.SDKAction;
import com.veldavan.face.config.SceneEnv;
import com.veldavan.face.config.SolutionConfig;
import com.veldavan.face.config.WishConfig;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.NetworkEnv;
import com.veldavan.face.utils.ClientConfigUtil;
import com.veldavan.face.verify.IFlowCheck;
import com.veldavan.face.verify.IOcrResultCallback;
import com.veldavan.face.verify.IVerifyResultCallBack;

import baseverify.CameraCapability;
import channel.ChannelConstants;
import guard.GuardTokenProvider;
import helper.CustomUIParser;
import helper.FailureRecorder;
import helper.IdUtil;
import helper.StreamUtil;
import sdkcore.ContextHolder;
import sdkcore.DefaultUIListener;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 会话管理，单例，一次人脸认证的参数管理和认证流程数据缓存
 *
 */
public class VerifySession {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built session.
     */
    public static volatile VerifySession instance;

    /**
     * Host-supplied fragment classes; reset() nulls the loading and liveness ones but keeps the
     * scene and guide ones for the next run.
     */
    public Class<? extends IDTFragment> sceneFragment;
    public Class<? extends IDTFragment> livenessFragment;
    public Class<? extends IDTFragment> guideFragment;
    public Class<? extends IDTLoadingFragment> loadingFragment;

    public Class resultClass;
    public IVerifyResultCallBack verifyCallback;
    public IOcrResultCallback ocrCallback;
    public IFlowCheck flowChecker;
    public IDTUIListener uiListener;
    public CustomUIConfig customUIConfig;
    public OSSConfig ossConfig;

    /**
     * Both frame limits default to 20, and their setters ignore non-positive values, so they stay
     * positive.
     */
    public int frameCount = 20;
    public int maxFrames = 20;
    public int flowType;
    public boolean enableGuard;
    /**
     * Starts enabled and is only switched off by updateEncryption when the upload config sets its
     * degrade flag.
     */
    public boolean encryptionEnabled = true;
    public String sceneCode;
    public String bizId;
    public String bizToken;
    public String guardToken;

    public String extraData;
    public String metaInfo;
    public WishConfig wishConfig;
    public JSONObject extParams;
    public Protocol protocol;
    public List<byte[]> frames;

    public Context appContext;
    /**
     * Weak so the long-lived singleton does not keep an Activity alive; getContext may therefore
     * return null.
     */
    public WeakReference<Context> contextRef;
    public IDTUIListener defaultListener = new DefaultUIListener();
    /**
     * Volatile for readers; writers assign it inside a block synchronized on this session.
     */
    public volatile String configJson;

    public NetworkEnv networkEnv;
    /**
     * Defaults to "ant"; setChannel derives flowType from it, so change the channel only through
     * that setter.
     */
    public String channel = "ant";
    public int maxRetry;

    /**
     * nearFarFlag is three-valued: -1 not yet evaluated, 1 near-far liveness configured, 0
     * evaluated and absent.
     */
    private static final int NO_CHECK = -1;
    private static final int CHECKED_SNEAR_FAR = 1;
    public String userId;
    public String clientId;

    public boolean useCustomListener;
    public int nearFarFlag = NO_CHECK;

    public String errorCode = "";
    public String ossBucket;
    /**
     * -1 means not yet computed; setProtocol and reset both restore it so getExpireTime
     * recomputes.
     */
    public long expireTime = -1;
    public boolean forceLocal = false;
    /**
     * Ensures the missing-context error in getContextOrInit is sent at most once per process,
     * since reset() leaves it set.
     */
    public AtomicBoolean errReported = new AtomicBoolean(false);

    public boolean offlineMode = false;
    public boolean ocrEnabled = false;
    public boolean ocrMode = false;
    public boolean faceOnly = false;
    public Map<String, String> customParams = new HashMap<>();
    public String stage = "";
    public String customMsg = "";

    /**
     * Result strings default to "0" and reset() restores that value.
     */
    public String faceQuality = "0";
    public String resultCode = "0";
    public String actionCode = "0";
    public String fallbackMsg = "";

    /**
     * Zero means unset; setStartTime keeps the first non-zero time until reset().
     */
    public long startTime = 0L;

    /**
     * Null until the camera is probed or a setter runs; afterwards "Y" or "N".
     */
    public String zoomSupport = null;
    public String whiteBalanceSupport = null;

    public boolean beautyEnabled = false;


    /**
     * 获取验证会话单例
     *
     * @return {@link VerifySession}
     */
    public static VerifySession getInstance() {
        // Double-checked locking: the unsynchronized check keeps later calls lock-free, the inner
        // one stops two threads both creating an instance.
        if (instance == null) {
            synchronized (VerifySession.class) {
                if (instance == null) {
                    instance = new VerifySession();
                }
            }
        }
        return instance;
    }

    public VerifySession setAppContext(Context context) {
        // Only the first non-null context is kept, and it is narrowed to the application context
        // so no Activity is held.
        if (this.appContext == null && context != null)
            this.appContext = context.getApplicationContext();
        return this;
    }

    /**
     * 获取配置json，并补充摄像头能力字段
     *
     * @param isBackGround 是否先刷新guardToken
     * @return
     */
    public String getConfigJson(boolean isBackGround) {
        // Refreshing first means the guard token is already in configJson when the camera flags
        // are added to it.
        if (isBackGround) {
            refreshGuardToken();
        }
        // appendCapabilities writes its result back into configJson, so the field returned below
        // already carries the flags.
        appendCapabilities(configJson);
        return this.configJson;
    }

    public void setExtraData(String data){
        this.extraData = data;
    }

    public String getExtraData(){
        return extraData;
    }

    public JSONObject getExtParams() {
        return extParams;
    }

    public void mergeExtParams(JSONObject object){
        if (extParams == null) {
            extParams = new JSONObject();
        }
        extParams.putAll(object);
    }

    public VerifySession setConfigJson(String json) {
        // Same monitor as the writes in refreshGuardToken and appendCapabilities.
        synchronized (this) {
            this.configJson = json;
        }
        return this;
    }

    public void setCustomUIConfig(CustomUIConfig config) {
        this.customUIConfig = config;
    }

    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public VerifySession setClientId(String clientId){
        this.clientId = clientId;
        return this;
    }

    public void setGuideFragment(Class<? extends IDTFragment> guideFragment) {
        this.guideFragment = guideFragment;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public NetworkEnv getNetworkEnv() {
        return networkEnv;
    }

    public void setNetworkEnv(NetworkEnv networkEnv) {
        this.networkEnv = networkEnv;
    }

    public void setFaceOnly(boolean faceOnly) {
        this.faceOnly = faceOnly;
    }

    public boolean isFaceOnly() {
        return faceOnly;
    }

    public String getFaceQuality() {
        return faceQuality;
    }

    public void setFaceQuality(String faceQuality) {
        this.faceQuality = faceQuality;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public OSSConfig getOssConfig() {
        // An explicitly set config wins; otherwise the protocol's dtOSSConfig is used and its
        // bucket recorded, but that config is not cached, so later calls read the protocol again.
        if (this.ossConfig != null) {
            return this.ossConfig;
        }
        OSSConfig config = this.getDtOssConfig();
        if (config != null) {
            this.ossBucket = config.BucketName;
        }
        return config;
    }

    public VerifySession setFlowChecker(IFlowCheck checker) {
        this.flowChecker = checker;
        return this;
    }

    public List<byte[]> getFrames() {
        return this.frames;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public IOcrResultCallback getOcrCallback() {
        return this.ocrCallback;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public void setForceLocal(boolean forceLocal) {
        this.forceLocal = forceLocal;
    }

    public long getExpireTime() {
        // Cached result from an earlier call or still -1 meaning not computed.
        if (this.expireTime != -1) {
            return this.expireTime;
        }
        AndroidClientConfig clientConfig = this.getClientConfig();
        SceneEnv sceneEnv;
        // Needs both a client config and its scene environment; without them expireTime stays -1.
        if (!(Objects.isNull(clientConfig) || Objects.isNull(sceneEnv = clientConfig.getSceneEnv()))) {
            try {
                // sysTime is a millisecond string; e.g. "120000" gives 120 seconds plus 900, so an
                // expire time of 1020 seconds.
                long sysTime = Long.parseLong(sceneEnv.sysTime);
                if (sysTime != 0L) {
                    // 服务端时间（秒）加 15 分钟
                    this.expireTime = (sysTime / 1000L) + 15 * 60L;
                } else {
                    // A zero time is logged and leaves expireTime at -1, so the next call tries
                    // again; parse failures below do the same.
                    RecordService.getInstance().recordEvent(3, "ossExpiresException", "errMsg", "sysTime is null");
                }
            } catch (Throwable t) {
                RecordService.getInstance().recordEvent(3, "ossExpiresException", "errMsg", RecordService.getStackTraceString(t));
            }
        }
        // Either the cached or newly computed seconds value, or -1 when it could not be derived.
        return this.expireTime;
    }

    public VerifySession setOcrCallback(IOcrResultCallback ocrCallback) {
        this.ocrCallback = ocrCallback;
        return this;
    }

    public void setCustomMsg(String msg) {
        this.customMsg = msg;
    }

    public void setOcrMode(boolean ocr) {
        this.ocrMode = ocr;
    }

    public boolean isOcrMode() {
        return ocrMode;
    }

    public boolean isForceLocal() {
        return forceLocal;
    }

    public VerifySession setVerifyCallback(IVerifyResultCallBack callBack) {
        this.verifyCallback = callBack;
        return this;
    }

    public void updateEncryption() {
        AndroidClientConfig clientConfig = this.getClientConfig();
        if (!Objects.isNull(clientConfig) && !Objects.isNull(clientConfig.getUpload())) {
            // Encryption is on unless the upload config asks to degrade; with no upload config the
            // current value is kept.
            this.encryptionEnabled = !clientConfig.getUpload().encryptionDegrade;
        }
    }

    public String getMetaInfo() {
        return metaInfo;
    }

    public void setMetaInfo(String metaInfo) {
        this.metaInfo = metaInfo;
    }

    public int getMaxFrames() {
        return this.maxFrames;
    }

    public void setStartTime(long time) {
        // Only the first call after construction or reset() takes effect, so later calls cannot
        // move the start forward.
        if (startTime == 0L) {
            this.startTime = time;
        }
    }

    public String getCustomMsg() {
        return customMsg;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public Context getContext() {
        // Null if no context was set, or if the reference was cleared or collected.
        if (this.contextRef != null) {
            return this.contextRef.get();
        }
        return null;
    }

    public boolean isCertifyExpired(String token, String action, long time) {
        // Same check as reportExpired, with the logged message recorded as "NULL".
        return this.reportExpired(token, action, time, null);
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    public int getFrameCount() {
        return this.frameCount;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public boolean reportExpired(String str, String action, long time, String cb) {
        // Expired means a non-empty token that differs, ignoring case, from the current userId; a
        // null userId counts as a mismatch, and an empty token is never expired.
        if (!TextUtils.isEmpty(str) && !str.equalsIgnoreCase(this.getUserId())) {
            // Logs the token, action and cost, with "NULL" standing in when no message is given.
            RecordService.getInstance().recordEvent(4, "expiredCertification", "certifyId", str, "actionName", action, "cost", String.valueOf(time), "errMsg", TextUtils.isEmpty(cb) ? "NULL" : cb);
            return true;
        }
        return false;
    }

    public boolean isAntChannel() {
        return channel.equals("ant");
    }

    public void setChannel(String channel) {
        this.channel = channel;
        // Any channel other than "ant" maps to the OTHER flow type.
        if (isAntChannel()) {
            this.flowType = ChannelConstants.FlowType.ANT;
        } else {
            this.flowType = ChannelConstants.FlowType.OTHER;
        }
    }

    public int getFlowType() {
        return flowType;
    }

    public void setSuitableType(String type) {
        AndroidClientConfig clientConfig = this.getClientConfig();
        if (!Objects.isNull(clientConfig)) {
            // Stored in the client config's suitable map so getSuitableType reads it back; without
            // a client config the call does nothing.
            clientConfig.suitable.put("suitableType", type);
        }
    }

    public void setFrameCount(int count) {
        // Non-positive counts are ignored, leaving the previous value.
        if (count > 0) {
            this.frameCount = count;
        }
    }

    public String getSuitableType() {
        AndroidClientConfig clientConfig = this.getClientConfig();
        // Falls back to "0" when there is no client config, no suitable map or no suitableType
        // entry.
        if (!Objects.isNull(clientConfig) && !Objects.isNull(clientConfig.suitable) && clientConfig.suitable.containsKey("suitableType"))
            return clientConfig.suitable.get("suitableType");
        return "0";
    }

    public void setMaxFrames(int frames) {
        if (frames > 0) {
            this.maxFrames = frames;
        }
    }

    public boolean isCustomUi() {
        AndroidClientConfig config = this.getClientConfig();
        // False whenever no protocol client config is loaded.
        return !Objects.isNull(config) && config.getUi() == 993;
    }

    public OSSConfig getOssConfigCache() {
        return this.ossConfig;
    }

    public void setFrames(List<byte[]> frameList) {
        this.frames = frameList;
    }

    public boolean isEncryptionEnabled() {
        return encryptionEnabled;
    }

    /**
     * Walks protocol, then protocolContent, then androidClientConfig, returning null at the first
     * missing link; most config-driven getters here rely on this.
     */
    public AndroidClientConfig getClientConfig() {
        if (!Objects.isNull(this.protocol)) {
            ProtocolContent content = this.protocol.protocolContent;
            if (!Objects.isNull(content)) {
                AndroidClientConfig clientConfig = content.androidClientConfig;
                return clientConfig;
            }
        }
        return null;
    }

    public boolean isBeautyEnabled() {
        AndroidClientConfig clientConfig = this.getClientConfig();
        // A faceBeauty value in the config overrides the stored flag, including one set by
        // setBeautyEnabled; only the exact string "true" enables it.
        if (!Objects.isNull(clientConfig) && !Objects.isNull(clientConfig.faceBeauty)) {
            this.beautyEnabled = "true".equals(clientConfig.faceBeauty);
        }
        return this.beautyEnabled;
    }

    public void setBeautyEnabled(boolean enabled) {
        this.beautyEnabled = enabled;
    }

    public String getCustomParam(String key) {
        return customParams.get(key);
    }

    public AndroidDocConfig getDocConfig() {
        if (!Objects.isNull(this.protocol)) {
            ProtocolContent content = this.protocol.protocolContent;
            if (!Objects.isNull(content)) {
                AndroidDocConfig docConfig = content.docConfig;
                return docConfig;
            }
        }
        return null;
    }

    public boolean isOcrEnabled() {
        return ocrEnabled;
    }

    public VerifySession setOcrEnabled(boolean ocrEnabled) {
        this.ocrEnabled = ocrEnabled;
        return this;
    }

    public VerifySession setSceneCode(String code) {
        this.sceneCode = code;
        return this;
    }

    public boolean isGuardEnabled() {
        return enableGuard;
    }

    /**
     * Leaves protocol, configJson, bizToken, guardToken, channel, the scene and guide fragments
     * and the camera flags untouched, so they carry into the next run unless set again.
     */
    public void reset() {
        this.flowChecker = null;
        this.ocrCallback = null;
        this.frames = null;
        this.verifyCallback = null;
        this.uiListener = null;
        this.customUIConfig = null;
        this.clientId = null;
        this.extParams = null;
        this.loadingFragment = null;
        this.livenessFragment = null;
        this.wishConfig = null;
        // Clears the parser's state along with the customUIConfig dropped above.
        CustomUIParser.reset();
        this.customParams.clear();
        try {
            // Clearing the old reference makes getContext return null until setContext is called
            // again.
            if (this.contextRef != null) {
                this.contextRef.clear();
            }
        } catch (Throwable ignored) {
        }
        ClientConfigUtil.J();
        this.ocrEnabled = false;
        this.faceOnly = false;
        this.userId = "";
        // Back to unchecked so isNearFarLiveness re-reads the next protocol.
        this.nearFarFlag = NO_CHECK;
        this.expireTime = -1;
        this.bizId = null;
        this.stage = "";
        this.resultCode = "0";
        this.faceQuality = "0";
        this.actionCode = "0";
        this.fallbackMsg = "";
        this.startTime = 0L;
        // With no explicit OSS config, getOssConfig and isOssPreferred fall back to protocol data
        // or false.
        this.ossConfig = null;
        this.beautyEnabled = false;
        // customMsg becomes null here, not the empty string it starts as.
        this.customMsg = null;
    }

    public boolean isNearFarLiveness() {
        boolean isCheckNearFar = false;
        // Evaluated once, then cached; setProtocol does not reset the flag, only reset() does. If
        // there is no client config or algorithm object, the flag stays -1 and the check repeats
        // next call.
        if (nearFarFlag == NO_CHECK) {
            VerifySession session = VerifySession.getInstance();
            AndroidClientConfig clientConfig = session.getClientConfig();
            if (clientConfig != null) {
                JSONObject algorithm = clientConfig.getAlgorithm();
                if (algorithm != null) {
                    JSONArray combination = algorithm.getJSONArray("liveness_combination");
                    // Needs an exact array element, e.g. ["NearFarLiveness"] gives true and caches
                    // 1, while a missing array caches 0.
                    if (combination != null && combination.contains("NearFarLiveness")) {
                        isCheckNearFar = true;
                        nearFarFlag = CHECKED_SNEAR_FAR;
                    } else {
                        isCheckNearFar = false;
                        nearFarFlag = 0;
                    }
                }
            }
        } else {
            isCheckNearFar = nearFarFlag == CHECKED_SNEAR_FAR;
        }
        return isCheckNearFar;
    }

    public AndroidDocConfig getDocConfigSafe() {
        if (!Objects.isNull(this.protocol)) {
            ProtocolContent content = this.protocol.protocolContent;
            if (!Objects.isNull(content)) {
                AndroidDocConfig docConfig = content.docConfig;
                if (!Objects.isNull(docConfig)) {
                    return docConfig;
                }
            }
        }
        return null;
    }

    public OSSConfig getDtOssConfig() {
        if (!Objects.isNull(this.protocol)) {
            ProtocolContent content = this.protocol.protocolContent;
            if (!Objects.isNull(content)) {
                OSSConfig ossConfig = content.dtOSSConfig;
                return ossConfig;
            }
        }
        return null;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return this.userId;
    }

    public ProtocolContent getProtocolContent() {
        if (!Objects.isNull(this.protocol)) {
            ProtocolContent content = this.protocol.protocolContent;
            return content;
        }
        return null;
    }

    public String getClientId() {
        if (this.clientId == null) {
            // Generated lazily and reused until reset() or setClientId replaces it.
            this.clientId = IdUtil.newId();
        }
        return this.clientId;
    }

    public void putCustomParam(String key, String value) {
        // Null keys are dropped; null values are stored and read back as null by getCustomParam.
        if (key != null) {
            this.customParams.put(key, value);
        }
    }

    public String applyCustomUIConfig(int paramType, String content) {
        // Logged before parsing so failed attempts are recorded too.
        RecordService.getInstance().recordEvent(2, "customContent", "type", "ui", "paramType", String.valueOf(paramType));
        CustomUIConfig config = CustomUIParser.parse(paramType, content);
        // Only a valid config replaces the current one; an invalid one leaves it unchanged, and
        // the parser's error message is returned in both cases.
        if (config.isValid()) {
            this.customUIConfig = config;
        }
        return config.getErrMsg();
    }

    public int getCaptureFrameLimit() {
        AndroidClientConfig clientConfig = this.getClientConfig();
        if (clientConfig != null) {
            Coll coll = clientConfig.getColl();
            if (coll != null) {
                int captureFrameLimit = coll.getCaptureFrameLimit();
                if (captureFrameLimit > 0) {
                    // Positive limits are raised to at least 10, e.g. 4 gives 10 and 25 stays 25;
                    // zero, negative or missing gives 30.
                    return Math.max(captureFrameLimit, 10);
                }
            }
        }
        return 30;
    }

    public boolean hasOcrAction() {
        AndroidClientConfig clientConfig = this.getClientConfig();
        if (clientConfig == null) {
            return false;
        } else {
            List<SDKAction> sdkActions = clientConfig.getSdkActionList();
            // Scans the action list for a name equal to "ocr" ignoring case, returning true at the
            // first hit; e.g. ["face", "OCR"] is true, an empty list false.
            if (sdkActions != null && sdkActions.size() > 0) {
                Iterator actionIterator = sdkActions.iterator();

                SDKAction sdkAction;
                do {
                    if (!actionIterator.hasNext()) {
                        return false;
                    }

                    sdkAction = (SDKAction) actionIterator.next();
                } while (!"ocr".equalsIgnoreCase(sdkAction.actionName));

                return true;
            } else {
                return false;
            }
        }
    }

    public NavigatePage getNavigatePage() {
        if (!Objects.isNull(this.protocol)) {
            ProtocolContent content = this.protocol.protocolContent;
            if (!Objects.isNull(content)) {
                SolutionConfig solutionConfig = content.solutionConfig;
                NavigatePage page = null;
                if (!Objects.isNull(solutionConfig)) {
                    // The solution config's navigation page is preferred; the client config's is
                    // used only when that is absent.
                    page = solutionConfig.navi;
                }
                if (Objects.isNull(page)) {
                    AndroidClientConfig clientConfig = content.androidClientConfig;
                    if (!Objects.isNull(clientConfig))
                        return clientConfig.getNavi();
                }
                return page;
            }
        }
        return null;
    }

    public String getBizId() {
        return bizId;
    }

    public String getBizToken() {
        return bizToken;
    }

    public void setBizToken(String token) {
        this.bizToken = token;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getStage() {
        // An empty stage is replaced by "init" and stored, so later reads see "init" too.
        if (TextUtils.isEmpty(stage)) {
            stage = "init";
        }
        return stage;
    }

    public void setOssConfig(OSSConfig config) {
        // config must not be null, since its bucket name is read before it is stored.
        this.ossBucket = config.BucketName;
        this.ossConfig = config;
    }

    public boolean needsOcr() {
        // True when either local processing is forced or OCR is enabled.
        return forceLocal || isOcrEnabled();
    }

    public void setEnableGuard(boolean guardEnabled) {
        this.enableGuard = guardEnabled;
    }

    public String getOssBucket() {
        return ossBucket;
    }

    public void setUiListener(IDTUIListener uiListener) {
        this.uiListener = uiListener;
    }

    public void setSceneFragment(Class<? extends IDTFragment> sceneFragment) {
        this.sceneFragment = sceneFragment;
    }

    public void setLivenessFragment(Class<? extends IDTFragment> livenessFragment) {
        this.livenessFragment = livenessFragment;
        // Each non-null custom liveness fragment is logged by class name.
        if (livenessFragment != null)
            RecordService.getInstance().recordEvent(2, "customContent", "type", "liveness", "msg", livenessFragment.getName());

    }

    public WishConfig getWishConfig() {
        return wishConfig;
    }

    public void setWishConfig(WishConfig config) {
        // Setting a wish config resets the custom UI parser; passing null only clears the field.
        if (config != null) {
            CustomUIParser.reset();
        }
        this.wishConfig = config;
    }

    public VerifySession setLoadingFragment(Class<? extends IDTLoadingFragment> loadingFragment) {
        this.loadingFragment = loadingFragment;
        if (loadingFragment != null)
            RecordService.getInstance().recordEvent(2, "customContent", "type", "guide", "msg", loadingFragment.getName());
        return this;
    }

    public Context getContextOrInit() {
        // Fallback when the host never called setAppContext: the context is taken from
        // ContextHolder and error Z1045 is reported.
        if (this.appContext == null) {
            setAppContext(ContextHolder.getInstance().getContext());
            // getAndSet makes only the first caller report, even if several threads hit this path.
            if (!this.errReported.getAndSet(true)) {
                this.sendErrorAndExit("Z1045", null);
            }
        }
        return appContext;
    }

    public void setContext(Context context) {
        // The old reference is cleared before it is replaced.
        if (this.contextRef != null) {
            this.contextRef.clear();
        }
        this.contextRef = new WeakReference<>(context);
    }

    public String translateErrorCode(String code) {
        // Strips the prefix, e.g. "VerifyError|Z1040" becomes "Z1040" before lookup.
        if (code.startsWith("VerifyError|")) {
            code = code.replace("VerifyError|", "");
        }
        // A host-supplied custom parameter for this code takes priority over the bundled asset.
        String config = VerifySession.getInstance().getCustomParam(code);
        if (TextUtils.isEmpty(config)) {
            try {
                // Looks the code up in the bundled asset, first as is and then with an "-Android"
                // suffix, formatting the match as message plus code, e.g. value "msg" for Z1040
                // gives "msg（Z1040)".
                InputStream inputStream = this.appContext.getResources().getAssets().open("dtf_code_config.json");
                JSONObject allCodes = JSON.parseObject(StreamUtil.readString(inputStream));
                if (allCodes.containsKey(code)) {
                    config = allCodes.getString(code) + "（" + code + ")";
                    return config;
                }

                if (allCodes.containsKey(code + "-Android")) {
                    config = allCodes.getString(code + "-Android") + "（" + code + ")";
                    return config;
                }
                // Code found under neither key: logged, and the empty custom value falls through
                // to the return. A missing asset or parse failure is swallowed the same way.
                RecordService.getInstance().recordEvent(4, "errConfigParseError", "msg", code + "'s reason is not exist.");
            } catch (Throwable throwable) {
            }
        }
        // The custom message, or the empty or null custom value when nothing matched.
        return config;
    }

    public void sendErrorAndExit(final String errCode, final String errMsg) {
        // Two codes are also recorded through FailureRecorder with a tag, and this happens before
        // the error is logged and delivered.
        if (Objects.equals("Z1040", errCode)) {
            FailureRecorder.record(VerifySession.getInstance().getContextOrInit(), "FACE");
        } else if (Objects.equals("A1049", errCode)) {
            FailureRecorder.record(VerifySession.getInstance().getContextOrInit(), "MOUTH");
        }
        RecordService.getInstance().recordEvent(2, "sendErrorCode", "errCode", errCode);
        // When file logging is off, the log is flushed now so the error event is sent before the
        // flow exits.
        if (!RecordService.NEED_FILE_LOG) {
            RecordService.getInstance().flush(true);
        }
        // The callback always runs on the main thread: off it the call is posted, and since the
        // field is read when the post runs, a reset() in between drops the callback.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    if (VerifySession.this.verifyCallback != null) {
                        VerifySession.this.verifyCallback.sendResAndExit(errCode, errMsg);
                    }
                }
            });
        } else if (this.verifyCallback != null) {
            this.verifyCallback.sendResAndExit(errCode, errMsg);
        }
    }

    public boolean gotoNextFlow(Context context, String action, String userId, Map<String, Object> result) {
        // False when no flow checker is set; otherwise the checker decides.
        return this.flowChecker != null && this.flowChecker.gotoNextFlow(context, action, userId, result);

    }

    /**
     * 向配置json写入摄像头的变焦与白平衡支持情况，未知时按支持处理
     */
    public String appendCapabilities(String json) {
        String newJson = json;
        // An empty or null JSON is returned as is, and is still assigned to configJson at the end.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject != null) {
                    // The camera is probed only while either flag is unknown; once isKeyReady is
                    // true the probe is skipped.
                    if (TextUtils.isEmpty(this.zoomSupport) || TextUtils.isEmpty(this.whiteBalanceSupport)) {
                        CameraCapability manager = CameraCapability.getInstance();
                        // Tries the front-facing camera (facing value 1) first, then the back one;
                        // -1 means none found.
                        int cameraNum = CameraCapability.findCamera(1);
                        if (cameraNum == -1) {
                            cameraNum = CameraCapability.findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
                        }
                        if (cameraNum == -1) {
                            // With no camera both flags become "N", not the "Y" default below.
                            getInstance().setZoomSupport(false);
                            getInstance().setWhiteBalance(false);
                        } else {
                            Camera camera = null;
                            try {
                                // The camera is opened just long enough to hand its parameters to
                                // CameraCapability and is released in finally so it is not held
                                // for the preview; open failures are ignored and leave the flags
                                // unset.
                                camera = Camera.open(cameraNum);
                                if (camera != null) {
                                    manager.readParameters(camera.getParameters());
                                }
                            } catch (Throwable throwable) {
                            } finally {
                                if (camera != null) {
                                    camera.release();
                                }
                            }
                        }
                    }

                    // Flags still unknown after probing are written as "Y".
                    if (this.zoomSupport != null) {
                        jsonObject.put("zoomSupport", this.zoomSupport);
                    } else {
                        jsonObject.put("zoomSupport", "Y");
                    }

                    if (this.whiteBalanceSupport != null) {
                        jsonObject.put("whiteBalanceSupport", this.whiteBalanceSupport);
                    } else {
                        jsonObject.put("whiteBalanceSupport", "Y");
                    }

                    newJson = jsonObject.toJSONString();
                    if (newJson != null) {
                        // Written under the same monitor as the other configJson writers.
                        synchronized (this) {
                            this.configJson = newJson;
                        }
                    }
                }
            } catch (Throwable throwable) {
                // On failure newJson is still the input string, so configJson is restored to it
                // below.
                RecordService.getInstance().recordException(throwable);
            }
        }
        // Written again outside the lock, so configJson always ends as the returned string.
        this.configJson = newJson;
        return newJson;
    }

    public IDTUIListener getDefaultListener() {
        return defaultListener;
    }

    public IDTUIListener getUiListener() {
        return uiListener;
    }

    public String refreshGuardToken() {
        // Each call asks the provider again for a token.
        String token = this.getGuardToken();
        String json = configJson;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(json);
                // Adds the guardToken key or overwrites an earlier one.
                jsonObject.put("guardToken", token);
                String newJson = jsonObject.toJSONString();
                synchronized (this) {
                    this.configJson = newJson;
                }
            } catch (Throwable throwable) {
                RecordService.getInstance().recordException(throwable);
            }
        }
        // The token is returned even when configJson is empty or could not be updated.
        return token;
    }

    public Class<? extends IDTFragment> getGuideFragment() {
        return guideFragment;
    }

    public Class<? extends IDTFragment> getSceneFragment() {
        return sceneFragment;
    }

    public Class<? extends IDTLoadingFragment> getLoadingFragment() {
        return loadingFragment;
    }

    public Class<? extends IDTFragment> getLivenessFragment() {
        return livenessFragment;
    }

    public void setUseCustomListener(boolean ifUseCustomListener) {
        this.useCustomListener = ifUseCustomListener;
    }

    public boolean isUseCustomListener() {
        return useCustomListener;
    }

    public String resolveDeviceId() {
        // A token is looked up for the current userId; a null or empty result keeps the previous
        // guardToken.
        String deviceToken = GuardTokenProvider.getToken(this.userId);
        if (deviceToken != null && !deviceToken.isEmpty()) {
            this.guardToken = deviceToken;
        }
        return this.guardToken;
    }

    public String getGuardToken() {
        // resolveDeviceId already stores the token; assigning here again changes nothing.
        this.guardToken = this.resolveDeviceId();
        return this.guardToken;
    }

    public Class getResultClass() {
        return this.resultClass;
    }

    public void setResultClass(Class clazz) {
        this.resultClass = clazz;
    }

    public void setProtocol(Protocol protocol) {
        // Invalidates the cached expire time so it is recomputed from the new protocol's scene
        // environment.
        this.expireTime = -1;
        this.protocol = protocol;
        if (protocol != null) {
            ProtocolContent content = protocol.protocolContent;
            if (content != null) {
                AndroidClientConfig config = content.androidClientConfig;
                // The client config's token is preferred, with the protocol-level token as
                // fallback, and is stored in FaceDataFrameInfo.info_cache; a null protocol or
                // content leaves that value as it was.
                if (config != null && !TextUtils.isEmpty(config.token)) {
                    FaceDataFrameInfo.info_cache = this.protocol.protocolContent.androidClientConfig.token;
                } else {
                    FaceDataFrameInfo.info_cache = this.protocol.protocolContent.token;
                }
            }
        }
        // Runs even for a null protocol, which turns simple-flags detection on.
        this.applySimpleFlags();
    }

    public CustomUIConfig getCustomUIConfig() {
        return customUIConfig;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void applySimpleFlags() {
        AndroidClientConfig clientConfig = this.getClientConfig();
        if (clientConfig == null) {
            SgomInfoManager.setSimpleFlagsDetect(true);
        } else {
            JSONObject simpleFlags = clientConfig.getSimpleFlags();
            // Only an explicit "enable": false disables detection; e.g. {"enable":false} disables
            // it, while {} or a missing object enables it.
            if (simpleFlags != null && simpleFlags.containsKey("enable") && !simpleFlags.getBooleanValue("enable")) {
                SgomInfoManager.setSimpleFlagsDetect(false);
            } else {
                SgomInfoManager.setSimpleFlagsDetect(true);
            }
        }
    }

    public boolean isNfcDoc() {
        if (!Objects.isNull(this.protocol)) {
            ProtocolContent content = this.protocol.protocolContent;
            if (!Objects.isNull(content)) {
                AndroidDocConfig docConfig = content.docConfig;
                // NFC only when the doc config's collection opType is exactly "NFC".
                if (docConfig != null && docConfig.getColl() != null
                        && "NFC".equals(this.protocol.protocolContent.docConfig.getColl().opType)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isKeyReady() {
        // Both camera flags known; appendCapabilities then skips opening the camera.
        return !TextUtils.isEmpty(zoomSupport) && !TextUtils.isEmpty(whiteBalanceSupport);
    }

    public boolean isOssPreferred() {
        // Looks only at an explicitly set OSS config, not at the protocol fallback used by
        // getOssConfig.
        return this.ossConfig != null && this.ossConfig.useOSSAsPossible;
    }

    public void setZoomSupport(boolean support) {
        // Stored as "Y" or "N", the same strings written into the config JSON.
        this.zoomSupport = support ? "Y" : "N";
    }

    public void setWhiteBalance(boolean balance) {
        this.whiteBalanceSupport = balance ? "Y" : "N";
    }
}
