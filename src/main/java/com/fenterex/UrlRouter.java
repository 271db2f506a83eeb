/*
 * Builds the SDK's URLs on top of a rotating domain suffix. A host list, loaded from preferences
 * as a JSON array or built from the config default, is reduced to one two-part suffix per host;
 * activeDomain holds the current suffix and hostIndex its position. The nested URL holders keep
 * Uri values, and on each read rewriteHost swaps their suffix for activeDomain, so a switch made
 * by nextHost shows up in every later getter. init must run before rewriteHost or nextHost,
 * because rebuilding the suffix list walks hostList.
 */
package com.fenterex;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterex.lib.model.init.GameData;
import com.nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;

public final class UrlRouter {

    /**
     * Prepended to the config domain in init when neither a stored nor a set host list is
     * available.
     */
    private static final String hostPrefix = NativeBridge.decode(new byte[]{}, new byte[]{});
    public static String defaultHost;
    public static String JAVASCRIPT_URL = "";
    /**
     * Null until init or setHostList; every entry must split into at least two parts, since
     * rebuildSuffixList reads the last two.
     */
    private static List<String> hostList;
    /**
     * Starts from a decoded default so URIs built at class load have a domain; init replaces it
     * with the first suffix.
     */
    private static String activeDomain = NativeBridge.decode(new byte[]{}, new byte[]{});
    /**
     * Position in suffixList of the suffix nextHost last selected; reset to 0 by init and on
     * wrap-around.
     */
    private static final AtomicInteger hostIndex = new AtomicInteger();
    /**
     * Cleared and refilled in place, one suffix per hostList entry in the same order, so
     * references held to it stay current.
     */
    private static final ArrayList<String> suffixList = new ArrayList<>();
    public static final class ConfigUrls {
        public static String getConfigEndpoint() {
            // Uses the domain active at call time, unlike configUri, which is fixed at
            // construction and rewritten on read.
            StringBuilder sb = new StringBuilder().append(buildBase());
            return DecodeUtil.decodeAppend(new byte[]{}, new byte[]{}, sb);
        }

        private ConfigUrls() {}

        private static String buildBase() {
            return NativeBridge.decode(new byte[]{}, new byte[]{}) + getActiveDomain();
        }
        private static final class Holder {
            private static final ConfigUrls instance = new ConfigUrls();
        }
        /**
         * Built once from the domain active when the holder is created; getConfigUri corrects its
         * suffix on every call.
         */
        private Uri configUri = Uri.parse(buildBase() + NativeBridge.decode(new byte[]{}, new byte[]{}));

        public final String getConfigUri() {
            return rewriteHost(configUri, getActiveDomain()).toString();
        }
        public final void setConfigUri(Uri uri) {
            this.configUri = uri;
        }
    }
    public static final class Paths {

        private static final class Holder {
            private static final Paths instance = new Paths();
        }
        public static String getBasePath() {
            return NativeBridge.decode(new byte[]{}, new byte[]{}) + getActiveDomain();
        }

    }
    /**
     * The agreement, privacy and account pages: their paths are on the SDK's web server under the base path.
     */
    public static final class PrivacyText {
        public static final PrivacyText INSTANCE = new PrivacyText();

        /**
         * Every URL here, static or instance, resolves to the same base path for the current
         * domain.
         */
        public static String getUrl() {
            return Paths.getBasePath();
        }

        public static String getServiceUrl() {
            return Paths.getBasePath();
        }

        public static String getPrivacyUrl() {
            return Paths.getBasePath();
        }

        public static String getLoginUrl() {
            return Paths.getBasePath();
        }

        public String getPrivacyUrlOne() {
            return getServiceUrl();
        }

        public String getPrivacyUrlTwo() {
            return getPrivacyUrl();
        }
    }

    public static final class ServerUrls {

        private static final class Holder {
            private static final ServerUrls instance = new ServerUrls();
        }
        /**
         * Each numbered endpoint appends its own path to a base rebuilt from the current domain,
         * so no host rewrite is needed.
         */
        public static String getEndpoint1() {
            StringBuilder sb = new StringBuilder().append(buildBase());
            return DecodeUtil.decodeAppend(new byte[]{}, new byte[]{}, sb);
        }
        public static String getEndpoint2() {
            StringBuilder sb = new StringBuilder().append(buildBase());
            return DecodeUtil.decodeAppend(new byte[]{}, new byte[]{}, sb);
        }
        public static String getEndpoint3() {
            StringBuilder sb = new StringBuilder().append(buildBase());
            return DecodeUtil.decodeAppend(new byte[]{}, new byte[]{}, sb);
        }
        public static String getEndpoint4() {
            StringBuilder sb = new StringBuilder().append(buildBase());
            return DecodeUtil.decodeAppend(new byte[]{}, new byte[]{}, sb);
        }
        public static String getEndpoint5() {
            StringBuilder sb = new StringBuilder().append(buildBase());
            return DecodeUtil.decodeAppend(new byte[]{}, new byte[]{}, sb);
        }
        public static String getEndpoint6() {
            StringBuilder sb = new StringBuilder().append(buildBase());
            return DecodeUtil.decodeAppend(new byte[]{}, new byte[]{}, sb);
        }
        public static String getEndpoint7() {
            StringBuilder sb = new StringBuilder().append(buildBase());
            return DecodeUtil.decodeAppend(new byte[]{}, new byte[]{}, sb);
        }
        public static String getEndpoint8() {
            StringBuilder sb = new StringBuilder().append(buildBase());
            return DecodeUtil.decodeAppend(new byte[]{}, new byte[]{}, sb);
        }
        public static String buildBase() {
            return NativeBridge.decode(new byte[]{}, new byte[]{}) + getActiveDomain();
        }
        private ServerUrls() {}
        /**
         * These four URIs capture the startup domain; their getters pass them through rewriteHost,
         * and a Uri given to a setter is rewritten only if its suffix is in suffixList.
         */
        private Uri apiUri  = Uri.parse(buildBase() + NativeBridge.decode(new byte[]{}, new byte[]{}));
        private Uri cdnUri  = Uri.parse(buildBase() + NativeBridge.decode(new byte[]{}, new byte[]{}));
        private Uri wsUri   = Uri.parse(buildBase() + NativeBridge.decode(new byte[]{}, new byte[]{}));
        private Uri webUri  = Uri.parse(buildBase() + NativeBridge.decode(new byte[]{}, new byte[]{}));

        public final String getWsUri() {
            return rewriteHost(wsUri, getActiveDomain()).toString();
        }
        public final String getWebUri() {
            return rewriteHost(webUri, getActiveDomain()).toString();
        }
        public final String getApiUri() {
            return rewriteHost(apiUri, getActiveDomain()).toString();
        }

        public final void setCdnUri(Uri uri) { this.cdnUri = uri; }
        public final void setWebUri(Uri uri) { this.webUri = uri; }
        public final void setApiUri(Uri uri) { this.apiUri = uri; }
        public final void setWsUri(Uri uri) { this.wsUri = uri; }


        public final String getCdnUri() {
            return rewriteHost(cdnUri, getActiveDomain()).toString();
        }
    }
    public static final class UrlSet {

        /**
         * Login and logout start from the startup domain; pending and custom stay null until init
         * sets them, and their getters then return null.
         */
        private Uri loginUri    = Uri.parse(buildBase() + NativeBridge.decode(new byte[]{}, new byte[]{}));
        private Uri logoutUri   = Uri.parse(buildBase() + NativeBridge.decode(new byte[]{}, new byte[]{}));
        private Uri pendingUri;
        private Uri customUri;


        public final String getLogoutUri() {
            return rewriteHost(logoutUri, getActiveDomain()).toString();
        }

        public final void setLogoutUri(Uri uri) { this.logoutUri = uri; }

        public final String getLoginUri() {
            return rewriteHost(loginUri, getActiveDomain()).toString();
        }
        public final void setLoginUri(Uri uri) { this.loginUri = uri; }

        @Nullable
        public final String getCustomUri() {
            Uri uri = rewriteHost(customUri, getActiveDomain());
            return uri != null ? uri.toString() : null;
        }
        public final void setCustomUri(Uri uri) { this.customUri = uri; }

        @Nullable
        public final String getPendingUri() {
            Uri uri = rewriteHost(pendingUri, getActiveDomain());
            return uri != null ? uri.toString() : null;
        }
        public final void setPendingUri(Uri uri) { this.pendingUri = uri; }

        private static String buildBase() {
            return NativeBridge.decode(new byte[]{}, new byte[]{}) + getActiveDomain();
        }
        private static final class Holder {
            private static final UrlSet instance = new UrlSet();
        }
    }

    public static String buildKey() {
        // Read once, so both occurrences in the key come from a single value.
        String domain = getActiveDomain();
        return NativeBridge.decode(new byte[]{}, new byte[]{}) + domain + NativeBridge.decode(new byte[]{}, new byte[]{}) + domain;
    }

    // Moves to the next known domain suffix; when the list is exhausted it wraps back to the first and returns null.
    @Nullable
    public static String nextHost(String currentHost) {
        // Advances first: with three suffixes and index 0, calls select suffix 1, then 2, then the
        // third call resets to 0, makes suffix 0 active and returns null.
        int next = hostIndex.incrementAndGet();
        // Alias of suffixList; rebuildSuffixList refills this same list, so size checks after a
        // rebuild see the new entries.
        ArrayList<String> list = suffixList;
        if (list.isEmpty()) {
            rebuildSuffixList();
        }
        if (next < list.size()) {
            String nextSuffix = list.get(next);
            int index = hostIndex.get();
            if (list.isEmpty()) {
                rebuildSuffixList();
            }
            if (index < list.size()) {
                activeDomain = list.get(index);
            }
            // If the suffix of currentHost is not in suffixList, the URL comes back unchanged
            // apart from parsing.
            Uri uri = rewriteHost(Uri.parse(currentHost), nextSuffix);
            return uri.toString();
        } else {
            // Wrap-around: the first suffix becomes active again and null tells the caller every
            // suffix has been tried.
            hostIndex.set(0);
            int index = hostIndex.get();
            if (suffixList.isEmpty()) {
                rebuildSuffixList();
            }
            if (index < suffixList.size()) {
                activeDomain = suffixList.get(index);
                return null;
            }
            return null;
        }
    }


    public static void init(Context ctx) {
        GameData cfg = GameData.get(ctx);
        // Config value, falling back to the current activeDomain, trimmed before it forms the
        // default host.
        String domain = cfg.getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}), activeDomain).trim();
        // A stored list is loaded only while hostList is unset; after setHostList or an earlier
        // successful load it is kept as is.
        if (hostList == null) {
            String stored = PreferenceStore.getString(ActivityCallbackHost.getInstance().getContext(), NativeBridge.decode(new byte[]{}, new byte[]{}), null);
            if (stored != null) {
                // A malformed stored value throws in the JSONArray constructor before hostList is
                // assigned, so the default below applies.
                try {
                    JSONArray arr = new JSONArray(stored);
                    int len = arr.length();
                    hostList = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        String host = arr.optString(i);
                        // Blank entries are dropped; a list that ends up empty also falls back to
                        // the default host.
                        if (!host.isEmpty()) hostList.add(host);
                    }
                } catch (JSONException ignored) {}
            }
        }
        if (hostList == null || hostList.isEmpty()) {
            // Single-entry immutable list; replacing it goes through setHostList rather than
            // editing it.
            hostList = Collections.singletonList(hostPrefix + domain);
        }
        rebuildSuffixList();
        if (suffixList.isEmpty()) {
            rebuildSuffixList();
        }
        // hostList has at least one entry here, so suffixList does too, and its first suffix
        // becomes active.
        activeDomain = suffixList.get(0);
        hostIndex.set(0);

        // Config overrides for the pending and custom URIs; a missing or empty value falls back to
        // the current base plus a fixed path.
        String pendingUrl = cfg.getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(pendingUrl)) {
            pendingUrl = UrlSet.buildBase() + NativeBridge.decode(new byte[]{}, new byte[]{});
        }
        urlSet.setPendingUri(Uri.parse(pendingUrl));

        String customUrl = cfg.getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(customUrl)) {
            customUrl = UrlSet.buildBase() + NativeBridge.decode(new byte[]{}, new byte[]{});
        }
        urlSet.setCustomUri(Uri.parse(customUrl));
    }

    // Swaps the last two labels of the authority for newHost when they form a known suffix.
    @Nullable
    public static Uri rewriteHost(@Nullable Uri uri, String newHost) {
        if (uri == null) return null;
        String authority = uri.getAuthority();
        if (authority == null) return uri;
        // With parts a, b, c the suffix is b and c joined; if it is listed and differs from
        // newHost, the authority text before the last suffix-length characters is kept and newHost
        // is appended to it.
        String[] parts = authority.split(NativeBridge.decode(new byte[]{}, new byte[]{}));
        // A single-part authority has no two-part suffix to compare, so the Uri is returned as is.
        if (parts.length < 2) return uri;
        String suffix = parts[parts.length - 2] + NativeBridge.decode(new byte[]{}, new byte[]{}) + parts[parts.length - 1];
        // An authority already on newHost, or on a suffix outside the list, is returned unchanged;
        // when rewritten, buildUpon keeps scheme, path and query.
        if (!suffix.equals(newHost)) {

            if (suffixList.isEmpty()) {
                rebuildSuffixList();
            }
            if (suffixList.contains(suffix)) {
                String head = authority.substring(0, authority.length() - suffix.length());
                return uri.buildUpon().authority(head + newHost).build();
            }
        }
        return uri;
    }

    public static String getActiveDomain() {
        return activeDomain;
    }
    public static void setHostList(@NonNull ArrayList<String> newList) {
        // Replaces hosts and suffixes but leaves activeDomain and hostIndex as they were; the list
        // is also persisted so a later load with no hostList set restores it.
        hostList = newList;
        rebuildSuffixList();
        PreferenceStore.putString(ActivityCallbackHost.getInstance().getContext(), NativeBridge.decode(new byte[]{}, new byte[]{}), new JSONArray(newList).toString());
    }

    /**
     * These holder instances are created during UrlRouter's static initialization, after
     * activeDomain's initializer, so their startup URIs use that default domain.
     */
    public static final ServerUrls serverUrls = ServerUrls.Holder.instance;
    public static final Paths paths = Paths.Holder.instance;
    public static final UrlSet urlSet = UrlSet.Holder.instance;
    public static final ConfigUrls configUrls = ConfigUrls.Holder.instance;
    /**
     * Iterates hostList directly, so it must be non-null; each host contributes its last two parts
     * joined into one suffix.
     */
    private static void rebuildSuffixList() {
        suffixList.clear();
        for (String host : hostList) {
            String[] parts = host.split(NativeBridge.decode(new byte[]{}, new byte[]{}));
            suffixList.add(parts[parts.length - 2] + NativeBridge.decode(new byte[]{}, new byte[]{}) + parts[parts.length - 1]);
        }
    }
}
