/*
 * Builds an ItemDecoder around a MultiFormatDecoder configured with merged hints. The caller's
 * hints go in first, extras override them, and headers and token override both under their own
 * keys. With secure set, the reader is wrapped in ImageSourceFactory instead. The no-argument
 * constructor leaves everything null and false.
 */
package com.fenterex;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public class RequestBuilder implements vwwwwwvvvv {

    private Collection<vwvwwwvvvw> headers;
    private Map<vwvvvwwvvv,?> extras;
    private String token;
    private boolean secure;

    public RequestBuilder(){
    }

    public RequestBuilder(Collection<vwvwwwvvvw> headers, Map<vwvvvwwvvv,?> extras, String token, boolean secure){
        this.headers = headers;
        this.extras = extras;
        this.token = token;
        this.secure = secure;
    }

    public ItemDecoder wvvvwvvwww(Map<vwvvvwwvvv, ?> hints) {
        // An EnumMap, so keys must be non-null constants of vwvvvwwvvv.
        Map<vwvvvwwvvv, Object> hints2 = new EnumMap<>(vwvvvwwvvv.class);
        hints2.putAll(hints);
        if (extras != null) hints2.putAll(extras);

        if (headers != null) hints2.put(vwvvvwwvvv.vwwvvvvwwv, headers);
        if (token != null) hints2.put(vwvvvwwvvv.vwvwwwwwvw, token);
        MultiFormatDecoder multiFormatReader = new MultiFormatDecoder();
        multiFormatReader.setHints(hints2);
        if (secure) {
            return new ImageSourceFactory(multiFormatReader);
        } else {
            return new ItemDecoder(multiFormatReader);
        }
    }
}
