/*
 * Holds four app-identity strings and merges them into another instance, copying only the
 * non-empty ones so values already set on the target survive blanks here; toString renders the
 * four fields through the formatter's map stringifier.
 */
package app.analytics;

import android.text.TextUtils;

import java.util.HashMap;

import measurement.ObjectFormatter;

public final class AppInfo extends ObjectFormatter {
    public String appId;
    public String appInstallerId;
    public String appName;
    public String appVersion;

    @Override
    public final void attach(ObjectFormatter obj) {
        // The cast means attach only accepts an AppInfo; any other ObjectFormatter subtype throws
        // ClassCastException.
        copyTo((AppInfo) obj);
    }

    /**
     * Null and empty strings both count as empty to TextUtils.isEmpty, so such fields leave the
     * target's value untouched rather than clearing it.
     */
    public final void copyTo(AppInfo appInfo) {
        if (!TextUtils.isEmpty(this.appName)) {
            appInfo.appName = this.appName;
        }
        if (!TextUtils.isEmpty(this.appVersion)) {
            appInfo.appVersion = this.appVersion;
        }
        if (!TextUtils.isEmpty(this.appId)) {
            appInfo.appId = this.appId;
        }
        if (!TextUtils.isEmpty(this.appInstallerId)) {
            appInfo.appInstallerId = this.appInstallerId;
        }
    }

    @Override
    public final String toString() {
        HashMap hashMap = new HashMap();
        hashMap.put("appName", this.appName);
        hashMap.put("appVersion", this.appVersion);
        hashMap.put("appId", this.appId);
        hashMap.put("appInstallerId", this.appInstallerId);
        return ObjectFormatter.stringify(0, hashMap);
    }
}
