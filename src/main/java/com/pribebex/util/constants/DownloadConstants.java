package com.pribebex.util.constants;

public class DownloadConstants {

    public static final CharSequence downloadLabel = "Download";

    public static final  Integer firstCode = 143924;
    public static final  Integer secondCode  = 8996;
    public static final  Integer thirdCode  = 561;
}
