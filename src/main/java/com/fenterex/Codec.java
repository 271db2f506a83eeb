package com.fenterex;

import com.fenterex.lib.utils.ZipString;

/**
 * The request bodies and answers of {@link HttpRequestTask}, sent as the SDK's zipped JSON.
 */
final class Codec {

    String encodeRequest(int mode, String body) {
        return ZipString.json2ZipString(body);
    }

    String decodeResponse(int mode, String text) {
        return ZipString.zipString2Json(text);
    }
}
