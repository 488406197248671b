package com.veltefen.idocr.reader;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.eid.mobile.opensdk.authapi.ReqParams;
import cn.eid.mobile.opensdk.authapi.TeIDAuthEngine;
import cn.eid.mobile.opensdk.authapi.TeIDResultCode;
import cn.eid.mobile.opensdk.authapi.TeIDStatusList;

import com.veltefen.idocr.sdk.listener.OnEidOpenListener;
import com.veltefen.idocr.sdk.listener.OnGetEidStatusListener;

/**
 * Whether the device holds an opened eID (the device's eID service lists its carriers), and
 * opening one in the wallet app.
 */
public class EidOpenManager {
    public static volatile EidOpenManager instance;
    public Boolean opened;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized EidOpenManager getInstance() {
        if (instance == null) {
            instance = new EidOpenManager();
        }
        return instance;
    }

    /**
     * Opens the wallet app at its eID page; fails with -99012 when no app takes it.
     */
    public void openEid(OnEidOpenListener listener) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SignManager.getInstance().walletEcUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ReaderSession.appContext.startActivity(intent);
            opened = null;
            listener.onSuccess();
        } catch (ActivityNotFoundException e) {
            listener.onFailed(-99012);
        }
    }

    /**
     * Asks the eID service on a worker thread; without a refresh an earlier answer is reused.
     */
    public void checkEidStatus(final Context context, boolean refresh, final OnGetEidStatusListener listener) {
        if (!refresh && opened != null) {
            final boolean known = opened;
            handler.post(() -> listener.onStatus(known));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                TeIDStatusList list = new TeIDStatusList();
                long code = TeIDAuthEngine.eID_GetInstance(context).eID_GeteIDStatusList(new ReqParams(), list);
                final boolean open = code == TeIDResultCode.RC_00.getIndex() && list.statusList != null && !list.statusList.isEmpty();
                opened = open;
                handler.post(() -> listener.onStatus(open));
            }
        }).start();
    }
}
