package com.galrelia.sdk;

import android.content.Intent;

import com.xingpan.sdk.XpJni;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

public final class FeatureSetParser {
    private static final Pattern separatorPattern = Pattern.compile(
        XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
    );
    private static final HashMap featureSets;

    static {
        EnumSet singleFormatSet = EnumSet.of(BarcodeFormat.vwwvvwwvvv);
        EnumSet secondSingleFormatSet = EnumSet.of(BarcodeFormat.vwvwwwwwvw);
        EnumSet thirdSingleFormatSet = EnumSet.of(BarcodeFormat.wvvvwvvwww);
        EnumSet fourthSingleFormatSet = EnumSet.of(BarcodeFormat.vwwvvwwvvw);
        
        EnumSet oneDFormats = EnumSet.of(
            BarcodeFormat.wwwvwvwwww, BarcodeFormat.wvwwvwvvwv, BarcodeFormat.vwvwwwvvwv, 
            BarcodeFormat.vwvwwwvvww, BarcodeFormat.wwwvwvwwwv, BarcodeFormat.vvwvwwwvvw
        );
        EnumSet twoDFormats = EnumSet.of(
            BarcodeFormat.wvwwvwvvvw, BarcodeFormat.vwwvvvvwwv, BarcodeFormat.vvwvwvvwvv, 
            BarcodeFormat.wvvwvvwvww, BarcodeFormat.wvvvwvvwwv
        );
        EnumSet allFormats = EnumSet.copyOf(oneDFormats);
        allFormats.addAll(twoDFormats);

        featureSets = new HashMap();
        featureSets.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), allFormats);
        featureSets.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), oneDFormats);
        featureSets.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), singleFormatSet);
        featureSets.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), secondSingleFormatSet);
        featureSets.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), thirdSingleFormatSet);
        featureSets.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), fourthSingleFormatSet);
    }

    // Explicit format names take precedence; otherwise a named preset is looked up
    public static Set<BarcodeFormat> parseFeatures(Intent intent) {
        Iterable formats = null;
        String formatsStr = intent.getStringExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        if (formatsStr != null) {
            formats = Arrays.asList(separatorPattern.split(formatsStr));
        }

        String featureStr = intent.getStringExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        if (formats != null) {
            EnumSet<BarcodeFormat> resultFormats = EnumSet.noneOf(BarcodeFormat.class);
            try {
                Iterator iter = formats.iterator();
                while (iter.hasNext()) {
                    String fmt = (String) iter.next();
                    resultFormats.add(BarcodeFormat.valueOf(fmt));
                }
                return resultFormats;
            } catch (IllegalArgumentException ignored) {}
        }
        
        Set result = null;
        if (featureStr != null) {
            result = (Set) featureSets.get(featureStr);
        }
        return result;
    }
}
