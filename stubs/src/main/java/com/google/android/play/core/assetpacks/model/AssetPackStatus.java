// Stands in for Play Core's AssetPackStatus: the download status values of an asset pack.
package com.google.android.play.core.assetpacks.model;

public @interface AssetPackStatus {
    int PENDING = 1;
    int DOWNLOADING = 2;
    int TRANSFERRING = 3;
    int COMPLETED = 4;
    int FAILED = 5;
    int CANCELED = 6;
}
