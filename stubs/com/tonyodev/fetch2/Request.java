// Stand-in for the Fetch2 download library (com.tonyodev:fetch2, not served here): what to download
// and where to. The id is worked out from url and file, so the same pair always has the same id.
package com.tonyodev.fetch2;

/**
 * Holds no headers, group id, extras or enqueue action, unlike Fetch2's Request.
 */
public class Request {

    private final String url;
    private final String file;
    private final int id;
    private NetworkType networkType = NetworkType.ALL;
    private Priority priority = Priority.NORMAL;
    private String tag;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
        this.id = 31 * url.hashCode() + file.hashCode();
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public Priority getPriority() {
        return priority;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
