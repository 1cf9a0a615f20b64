package com.belrebex.hospital.zhe2.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes a path or query part as UTF-8, without the checked exception of URLEncoder.
 */
public class UrlEncoder {
    public static String encode(String value) {
        try {
            // Spaces become '+', as in form encoding. UTF-8 is always supported, so the catch is
            // not reached.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
