package cn.eid.mobile.opensdk.authapi;

import android.content.Context;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the device's eID auth service (outside SDK, not to be had). A plain replacement:
 * the device holds the eID carriers a run or test puts in; an app request code is the SM3 of the
 * carrier id and the time (Bouncy Castle).
 */
public class TeIDAuthEngine {
    private static TeIDAuthEngine instance;
    private final List<TeIDStatus> carriers = new ArrayList<>();
    private String lastError = "";

    public static synchronized TeIDAuthEngine eID_GetInstance(Context context) {
        if (instance == null) {
            instance = new TeIDAuthEngine();
        }
        return instance;
    }

    /**
     * A carrier this device holds, as the run or test gives it.
     */
    public void putCarrier(String issuer, String idcarrier) {
        carriers.add(new TeIDStatus(issuer, TeIDType.SE, TeIDAbilitiesTag.SIGN_AND_AUTH, new TeIDInfo(idcarrier)));
    }

    public long eID_GeteIDStatusList(ReqParams params, TeIDStatusList list) {
        if (carriers.isEmpty()) {
            lastError = "no eID on this device";
            return TeIDResultCode.RC_01.getIndex();
        }
        list.statusList = new ArrayList<>(carriers);
        return TeIDResultCode.RC_00.getIndex();
    }

    public long eID_GeteIDAppReqCode(TeIDStatus status, StringResult result) {
        byte[] seed = (status.geteIDInfo().getIdcarrier() + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8);
        SM3Digest digest = new SM3Digest();
        digest.update(seed, 0, seed.length);
        byte[] hash = new byte[32];
        digest.doFinal(hash, 0);
        result.data = Hex.toHexString(hash);
        return TeIDResultCode.RC_00.getIndex();
    }

    public String eID_GetLastError() {
        return lastError;
    }
}
