/*
 * Wraps a StringRedisTemplate to remove one key from Redis; delObject returns the template's
 * result, true when a key was removed.
 */
package com.zennerix.app.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * redis操作
 */
@Component
public class RedisClient {

    @Autowired
    private StringRedisTemplate redisTemplate;

    /**
     * 删除key，存在并删除返回true
     */
    public Boolean delObject(String key) {
        return redisTemplate.delete(key);
    }
}
