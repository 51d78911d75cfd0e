// Stand-in for the Kuaishou ad SDK's load request: the position id to load for.
package com.kwad.sdk.api;

public class KsScene {

    private final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {

        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        /** The stand-in answers one ad, whatever number is asked for. */
        public Builder adNum(int adNum) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
