/*
 * Callback pair for gated features: onSuccess grants use, and onFailure is fired by
 * AdXmlParser.release.
 */
package com.fentalix.ad.wrapper;

public interface AdListener {

    void onSuccess();

    void onFailure();

}
