// Stand-in for Huawei HiAI Vision (SISRConfiguration): super-resolution settings.
package com.huawei.hiai.vision.visionkit.image.sr;

public class SISRConfiguration {
    private int processMode;
    private float scale = 1.0f;
    private int quality;

    public int getProcessMode() { return processMode; }

    public float getScale() { return scale; }

    public void setScale(float scale) { this.scale = scale; }

    public int getQuality() { return quality; }

    public void setQuality(int quality) { this.quality = quality; }

    public static class Builder {
        private int processMode;

        public Builder setProcessMode(int mode) { processMode = mode; return this; }

        public SISRConfiguration build() {
            SISRConfiguration c = new SISRConfiguration();
            c.processMode = processMode;
            return c;
        }
    }
}
