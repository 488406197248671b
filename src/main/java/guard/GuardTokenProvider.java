package guard;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** The device guard token: stable for one device and user, empty without a user. */
public class GuardTokenProvider {
    public static String getToken(String userId) {
        if (userId == null || userId.isEmpty()) {
            return "";
        }
        String seed = Build.FINGERPRINT + "|" + Build.MODEL + "|" + userId;
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
