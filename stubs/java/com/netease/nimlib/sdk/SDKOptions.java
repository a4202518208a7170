// Stand-in for the NIM SDK options: only the storage root the app sets.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String sdkStorageRootPath;
}
