// Stand-in for the Tanx SDK's splash cache: keeps, in memory, the last response stored for each
// pid and the creative paths whose assets are stored.
package com.alimm.tanx.core.ad.ad.splash.cache;

import com.alimm.tanx.core.ad.bean.AdInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SplashCacheManager {
    private final Map<String, AdInfo> adInfos = Collections.synchronizedMap(new HashMap<>());
    private final Set<String> assets = Collections.synchronizedSet(new HashSet<>());

    public void putAdInfo(String pid, AdInfo adInfo) {
        adInfos.put(pid, adInfo);
    }

    public AdInfo getAdInfo(String pid) {
        return adInfos.get(pid);
    }

    public void putAsset(String creativePath) {
        assets.add(creativePath);
    }

    public boolean hasAsset(String creativePath) {
        return creativePath != null && assets.contains(creativePath);
    }
}
