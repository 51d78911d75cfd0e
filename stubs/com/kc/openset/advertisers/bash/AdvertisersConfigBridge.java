// Stand-in for the OSET ad host's registry of networks: keeps the init and load beans that the
// networks' configs register, in order.
package com.kc.openset.advertisers.bash;

import java.util.ArrayList;
import java.util.List;

public class AdvertisersConfigBridge {

    private static final List<OriginalInitConfigBeanBridge> INIT_BEANS = new ArrayList<>();
    private static final List<OriginalLoadConfigBeanBridge> LOAD_BEANS = new ArrayList<>();

    public static synchronized void addOriginalInitConfigBeanList(OriginalInitConfigBeanBridge bean) {
        INIT_BEANS.add(bean);
    }

    public static synchronized void addOriginalLoadConfigBeanList(OriginalLoadConfigBeanBridge bean) {
        LOAD_BEANS.add(bean);
    }

    public static synchronized List<OriginalInitConfigBeanBridge> getOriginalInitConfigBeanList() {
        return INIT_BEANS;
    }

    public static synchronized List<OriginalLoadConfigBeanBridge> getOriginalLoadConfigBeanList() {
        return LOAD_BEANS;
    }
}
