/*
 * Keeps one process-wide cache of Stream objects keyed by their loader's id, so the same stream
 * can be fetched again later. Each key is also filed under a StreamCacheStrategy, whose ordered
 * key list caps how many streams it holds; registering past the cap drops that strategy's oldest
 * stream. The streams map, the strategies map and each strategy's key list together describe what
 * is cached.
 */
package com.zenvovio.android.damobile.stream;

import com.zenvovio.android.damobile.stream.loader.StreamLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Holds streams in memory, isolated from their activity / fragment lifecycle
 *
 * Maintains a cap on the number of streams held by each cache strategy
 *
 */
public class StreamCacher {
    public static final StreamCacher INSTANCE = new StreamCacher();

    private LinkedHashMap<String, Stream> streams;
    private LinkedHashMap<String, StreamCacheStrategy> strategies;

    private StreamCacher() {
        this.streams = new LinkedHashMap<>();
        this.strategies = new LinkedHashMap<>();
    }

    public static <T> Stream<T> get(StreamLoader streamLoader) {
        return get(streamLoader,null);
    }

    /**
     * Reuses the stream cached under the loader's id and moves it to the given strategy if one is
     * passed; otherwise builds a new stream, filed under OTHERS when no strategy is given.
     */
    public static <T> Stream<T> get(StreamLoader streamLoader, StreamCacheStrategy strategy) {
        String streamKey = streamLoader.getId();
        Stream<T> stream = INSTANCE.streams.get(streamKey);
        // Already loaded
        if (stream != null) {
            if (strategy != null)
                updateStrategy(streamKey, strategy);
        }else {
            // New stream
            if (strategy == null)
                strategy = StreamCacheStrategy.OTHERS;
            stream = new Stream<T>(streamLoader);
            // A loader with a null id gets a fresh, uncached stream on every call.
            if (streamKey != null) {
                put(streamKey,stream, strategy);
            }
        }
        return stream;
    }

    public static boolean contains(StreamLoader streamLoader){
        String streamKey = streamLoader.getId();
        return INSTANCE.streams.containsKey(streamKey);
    }

    public static void remove(StreamLoader streamLoader) {
        evict(streamLoader.getId());
    }

    public static void evict(String streamKey) {
        INSTANCE.streams.remove(streamKey);
        StreamCacheStrategy streamCacheStrategy = INSTANCE.strategies.get(streamKey);
        if (streamCacheStrategy != null)
            streamCacheStrategy.removeKey(streamKey);
    }

    public static void clear(){
        INSTANCE.streams.clear();
        StreamCacheStrategy.clearAll();
    }

    public static void evictStrategy(StreamCacheStrategy strategy) {
        // Keys are gathered first and removed after the loop, since removing from strategies while
        // walking its entry set would throw ConcurrentModificationException.
        LinkedList<String> keysToClear = new LinkedList<>();
        for (Map.Entry<String, StreamCacheStrategy> entry : INSTANCE.strategies.entrySet()) {
            if (entry.getValue().equals(strategy)) {
                keysToClear.add(entry.getKey());
                entry.getValue().removeKey(entry.getKey());
            }
        }
        for (String s : keysToClear) {
            INSTANCE.streams.remove(s);
            INSTANCE.strategies.remove(s);
        }
    }

    private static void updateStrategy(String streamKey, StreamCacheStrategy newStrategy) {
        StreamCacheStrategy currentStrategy = INSTANCE.strategies.get(streamKey);
        // Moving to a new strategy appends the key to that strategy's list, which can evict its
        // oldest stream.
        if (currentStrategy != newStrategy) {
            currentStrategy.getKeys().remove(streamKey);
            register(streamKey, newStrategy);
        }
    }

    private static void put(String streamKey, Stream stream, StreamCacheStrategy strategy) {
        register(streamKey, strategy);
        INSTANCE.streams.put(streamKey, stream);
    }

    /**
     * Evicts first-in, first-out: with BROWSE_PAGE holding 20 keys, registering a 21st drops the
     * key at index 0 and its stream from both maps before appending the new key at the end.
     */
    private static void register(String streamKey, StreamCacheStrategy strategy) {
        int limit = strategy.getLimit();
        ArrayList<String> keys = strategy.getKeys();
        if (keys.size() >= limit) {
            String keyToRemove = keys.get(0);
            INSTANCE.streams.remove(keyToRemove);
            INSTANCE.strategies.remove(keyToRemove);
            keys.remove(0);
        }
        keys.add(streamKey);
        INSTANCE.strategies.put(streamKey, strategy);
    }

    public static void resetLoading() {
        // Reset the "loading" state of every cached stream
        for (StreamCacheStrategy streamCacheStrategy : StreamCacheStrategy.values()) {
            // Walks the strategies' key lists, not the streams map, so only streams filed under a
            // strategy are reset.
            for (String streamKey : streamCacheStrategy.getKeys()) {
                INSTANCE.streams.get(streamKey).clearLoading();
            }
        }
    }
}
