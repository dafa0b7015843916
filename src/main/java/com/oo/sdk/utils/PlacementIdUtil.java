package com.oo.sdk.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the placements file of the assets: a JSON object whose object members are the placement
 * groups (one per SDK) and whose plain members, such as "channel", are the other placements.
 */
public class PlacementIdUtil {
    private static final String PLACEMENTS_FILE = "placements.json";
    /**
     * Parsed once per process and then kept. Changes to the file are not read again.
     */
    private static JSONObject placements;

    /**
     * @return the group's entries, or null when the file has no such group
     */
    public static Map<String, String> getPlacements(Context context, String group) {
        // Only a JSON object member counts as a group. A string or number of that name gives null,
        // as a missing one does.
        JSONObject groupObject = load(context).optJSONObject(group);
        if (groupObject == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = groupObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns numbers and booleans into text; for example, 12345 becomes "12345".
            map.put(key, groupObject.optString(key));
        }
        return map;
    }

    /**
     * Only the plain members, with their JSON types kept. For example,
     * {"channel":"x","umeng":{...}} gives {channel=x}.
     */
    public static Map<String, Object> getOtherPlacements(Context context) {
        JSONObject root = load(context);
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = root.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = root.opt(key);
            if (!(value instanceof JSONObject)) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Synchronized, so concurrent first calls parse the file once. A missing or malformed file
     * throws on every call, because nothing is cached then.
     */
    private static synchronized JSONObject load(Context context) {
        if (placements == null) {
            try (InputStream in = context.getAssets().open(PLACEMENTS_FILE)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                placements = new JSONObject(out.toString("UTF-8"));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read " + PLACEMENTS_FILE, e);
            }
        }
        return placements;
    }
}
