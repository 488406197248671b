// Stand-in for the vivo push SDK's configuration (a vendor service that can't be had).
package com.vivo.push;

public class PushConfig {
    final boolean privacyAgreed;

    private PushConfig(boolean privacyAgreed) {
        this.privacyAgreed = privacyAgreed;
    }

    public static class Builder {
        private boolean privacyAgreed;

        public Builder agreePrivacyStatement(boolean agreed) {
            privacyAgreed = agreed;
            return this;
        }

        public PushConfig build() {
            return new PushConfig(privacyAgreed);
        }
    }
}
