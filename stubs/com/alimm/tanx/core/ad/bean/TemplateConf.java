// Stand-in for the Tanx SDK's template settings of a bid: the action text it shows.
package com.alimm.tanx.core.ad.bean;

public class TemplateConf {
    public String actionText;

    public String getActionText() {
        return actionText;
    }
}
