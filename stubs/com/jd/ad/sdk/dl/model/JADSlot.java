// Stand-in for the JD ad SDK's ad request: the slot id, the image size in dp and the ad type.
package com.jd.ad.sdk.dl.model;

public class JADSlot {

    public String slotID;
    public float width;
    public float height;
    public int adType;

    public static class Builder {

        private final JADSlot slot = new JADSlot();

        public Builder setSlotID(String slotID) {
            slot.slotID = slotID;
            return this;
        }

        public Builder setImageSize(float width, float height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setAdType(int adType) {
            slot.adType = adType;
            return this;
        }

        public JADSlot build() {
            return slot;
        }
    }
}
