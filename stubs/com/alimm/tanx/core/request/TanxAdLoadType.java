// Stand-in for the Tanx ad SDK's TanxAdLoadType: how a splash slot is loaded.
package com.alimm.tanx.core.request;

public enum TanxAdLoadType {
    LOAD
}
