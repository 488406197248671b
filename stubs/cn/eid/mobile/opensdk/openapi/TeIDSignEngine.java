package cn.eid.mobile.opensdk.openapi;

import android.content.Context;

import cn.eid.mobile.opensdk.openapi.req.ReqParams;
import cn.eid.mobile.opensdk.openapi.resp.StringResult;
import cn.eid.mobile.opensdk.openapi.resp.TeIDResultCode;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.asn1.gm.GMNamedCurves;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * Stands for the device's eID sign service (outside SDK, not to be had). A plain replacement:
 * this device's eID is an SM2 key pair made once; its info is the public key, and a sign is an
 * SM2 signature of the packet (Bouncy Castle).
 */
public class TeIDSignEngine {
    private static TeIDSignEngine instance;
    private final AsymmetricCipherKeyPair keys;
    private String lastError = "";

    private TeIDSignEngine() {
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(new ECDomainParameters(curve), new SecureRandom()));
        keys = generator.generateKeyPair();
    }

    public static synchronized TeIDSignEngine eID_GetInstance(Context context) {
        if (instance == null) {
            instance = new TeIDSignEngine();
        }
        return instance;
    }

    public long eID_GetInfo(ReqParams params, StringResult result) {
        result.data = Base64.getEncoder().encodeToString(((ECPublicKeyParameters) keys.getPublic()).getQ().getEncoded(false));
        return TeIDResultCode.RC_00.getIndex();
    }

    public long eID_PerformSign(String packet, StringResult result) {
        if (packet == null || packet.isEmpty()) {
            lastError = "nothing to sign";
            return TeIDResultCode.RC_01.getIndex();
        }
        try {
            SM2Signer signer = new SM2Signer();
            signer.init(true, new ParametersWithRandom(keys.getPrivate(), new SecureRandom()));
            byte[] data = packet.getBytes(StandardCharsets.UTF_8);
            signer.update(data, 0, data.length);
            result.data = Base64.getEncoder().encodeToString(signer.generateSignature());
            return TeIDResultCode.RC_00.getIndex();
        } catch (Exception e) {
            lastError = e.toString();
            return TeIDResultCode.RC_01.getIndex();
        }
    }

    public String eID_GetLastError() {
        return lastError;
    }
}
