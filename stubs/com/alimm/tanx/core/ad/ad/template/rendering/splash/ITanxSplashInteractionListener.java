// Stand-in for the Tanx SDK's splash interaction listener type; the splash template only keeps one.
package com.alimm.tanx.core.ad.ad.template.rendering.splash;

public interface ITanxSplashInteractionListener {
}
