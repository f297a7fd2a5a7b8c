/*
 * Loads a JSON object from a resource found through the context's class loader, reading the whole
 * stream into memory first.
 */
package com.calvevia.sdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class IOUtils {
    /**
     * Reads a file from the context's class path, e.g. "assets/sh_agreement.json", as UTF-8 JSON.
     */
    public static JSONObject readAssetsJson(Context context, String name) throws IOException, JSONException {
        try (InputStream in = context.getClassLoader().getResourceAsStream(name)) {
            // getResourceAsStream gives null for a missing resource; that case becomes a
            // FileNotFoundException naming it.
            if (in == null) {
                throw new FileNotFoundException(name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding only after the whole stream is read keeps a multi-byte character whole when
            // it is split across two 4096-byte reads.
            return new JSONObject(out.toString("UTF-8"));
        }
    }
}
