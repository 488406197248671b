package com.veltefen.idocr.reader;

import android.os.Looper;

import com.veltefen.idocr.sdk.VelteFenSE;
import com.veltefen.idocr.sdk.bean.VeltefenInitParams;
import com.veltefen.idocr.sdk.bean.VeltefenResult;
import com.veltefen.idocr.sdk.listener.OnEidInitListener;
import com.veltefen.idocr.sdk.listener.OnGetResultListener;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's example, playing its caller: init against the stand-in card-reading server on this
 * machine, then read an ID card through the caller's own transceiver (a stand-in card), printing
 * what the listeners get. Not a test of a job: run it with mvn -q test -Dtest=ReaderExample.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderExample {
    private final StringBuilder done = new StringBuilder();

    @Test
    public void run() throws Exception {
        try (CardServer server = new CardServer()) {
            server.replyHex("000000").replyText("C:0036000008\n", "D:" + ReaderSdkTest.identityHex() + "\n");
            StandInCard card = new StandInCard().on("0036000008", "01020304050607089000");

            VelteFenSE sdk = EidSdkImpl.getInstance().init(new VeltefenInitParams(RuntimeEnvironment.getApplication(),
                    "A1B2C3D4E5F6G7H8I9J0", "127.0.0.1", server.port(), 26814), new OnEidInitListener() {
                @Override
                public void onSuccess() {
                    System.out.println("init: ok");
                }

                @Override
                public void onFailed(int code) {
                    System.out.println("init: failed " + code);
                }
            });
            sdk.readIDCard(1, card, new OnGetResultListener() {
                @Override
                public void onStart() {
                    System.out.println("read: started");
                }

                @Override
                public void onApdu() {
                }

                @Override
                public void onCardState(int state) {
                }

                @Override
                public void onSuccess(VeltefenResult result) {
                    System.out.println("read: reqId " + result.getReqId());
                    System.out.println("read: " + result.getIdentity().getName() + " " + result.getIdentity().getSex() + " "
                            + result.getIdentity().getNation() + " " + result.getIdentity().getBirthDate() + " "
                            + result.getIdentity().getIdnum() + " " + result.getIdentity().getAddress());
                    done.append("ok");
                }

                @Override
                public void onFailed(int code, String msg, String reqId) {
                    System.out.println("read: failed " + code + " " + msg + " " + reqId);
                    done.append("failed");
                }
            });
            for (int i = 0; i < 500 && done.length() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            System.out.println("card got: " + card.received);
        }
    }
}
