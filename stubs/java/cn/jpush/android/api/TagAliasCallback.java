package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush push SDK, which no registry serves: the answer to setAliasAndTags.
 * code 0 means the alias and tags were set.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
