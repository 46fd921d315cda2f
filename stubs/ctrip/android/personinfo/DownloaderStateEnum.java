// Stand-in for the host app's personal info service: whether a list download is running.
package ctrip.android.personinfo;

public enum DownloaderStateEnum {
    notLoading, isLoading
}
