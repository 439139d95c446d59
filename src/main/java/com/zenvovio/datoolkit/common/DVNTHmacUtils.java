package com.zenvovio.datoolkit.common;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class DVNTHmacUtils {

    /**
     * Appends the first 4 characters of the md5 of the raw query to the url as the x parameter.
     *
     * @param url the url to sign
     * @return the url with the x parameter appended
     * @throws URISyntaxException
     */
    public static String addHmacToUrl(String url) throws URISyntaxException {
        URI asUri = new URI(url);
        String queryParams = asUri.getRawQuery();
        // Precondition: the url already has a query, because the parameter is always joined with
        // "&".
        return url + "&x=" + md5Prefix(queryParams);

    }

    /**
     * Get the first 4 characters of the md5 for this string
     *
     * @param str the string to encode
     * @return The first 4  characters of the md5 for this string
     */
    public static String md5Prefix(String str) {
        // md5 yields 16 bytes, 32 hex characters, so taking four never runs short.
        return new String(Hex.encodeHex(DigestUtils.md5(str))).substring(0, 4);
    }
}
