/*
 * Reads a stream fully into a StringBuilder in chunks of 4096 chars. The try-with-resources closes
 * the reader, and with it the stream, whether the read ends normally or with an error.
 */
package com.zenronor.answers.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Helper {

    /**
     * Reads the whole stream as UTF-8 text. A read error ends the text where it happened.
     */
    public static StringBuilder fromStream(InputStream in) {
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            char[] buffer = new char[4096];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                out.append(buffer, 0, read);
            }
        } catch (IOException e) {
        }
        // On a read error this returns the text read up to that point, never null.
        return out;
    }
}
