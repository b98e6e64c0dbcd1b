/*
 * Stand-in for the Play Store's install-referrer service, which the installreferrer library binds
 * to: it answers the referrer it was given. Tests and RunApp register it with Robolectric as the
 * installed Play Store's service.
 */
package com.google.android.finsky.externalreferrer;

import android.os.Bundle;

public class GetInstallReferrerService extends IGetInstallReferrerService.Stub {
    private final String referrer;
    private final long clickSeconds;
    private final long installSeconds;

    public GetInstallReferrerService(String referrer, long clickSeconds, long installSeconds) {
        this.referrer = referrer;
        this.clickSeconds = clickSeconds;
        this.installSeconds = installSeconds;
    }

    /** Answers the library's referrer request. */
    @Override
    public Bundle c(Bundle request) {
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        details.putLong("referrer_click_timestamp_seconds", clickSeconds);
        details.putLong("install_begin_timestamp_seconds", installSeconds);
        return details;
    }
}
