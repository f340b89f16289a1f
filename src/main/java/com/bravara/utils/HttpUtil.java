package com.bravara.utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Blocking HTTP calls; run them off the main thread.
 */
public class HttpUtil {
    /** Posts entity as JSON and returns the response body, or 链接失败 when the call fails. */
    public static String sendPost(String url, StringEntity entity) {
        try {
            HttpPost post = new HttpPost(url);
            entity.setContentType("application/json;charset=utf-8");
            post.setEntity(entity);
            HttpResponse response = new DefaultHttpClient().execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {
                return EntityUtils.toString(response.getEntity(), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "链接失败";
    }
}
