// Stand-in for the ad SDK's mediation manager (the ad service is not rebuilt): every ad it hands
// out is an express (template) ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationNativeManager {
    public boolean isExpress() {
        return true;
    }
}
