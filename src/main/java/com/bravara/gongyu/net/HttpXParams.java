package com.bravara.gongyu.net;

import org.xutils.http.RequestParams;

import java.util.Map;

/**
 * A request to the rating server: its address plus the path, with the map's entries as parameters.
 */
public class HttpXParams extends RequestParams {
    /** The rating server's address: the setting rating.server, which runs and tests point here. */
    public static final String SERVER = System.getProperty("rating.server", "http://203.0.113.10");

    public HttpXParams(String path, Map<String, String> params) {
        super(SERVER + path);
        for (Map.Entry<String, String> e : params.entrySet()) {
            addParameter(e.getKey(), e.getValue());
        }
    }
}
