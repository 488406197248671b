package sdkcore;

import com.veldavan.face.api.IDTUIListener;

/** The SDK's own UI choices, used when the caller gives none. */
public class DefaultUIListener implements IDTUIListener {
    @Override
    public boolean onIsPageScanCloseImageLeft() {
        return true;
    }
}
