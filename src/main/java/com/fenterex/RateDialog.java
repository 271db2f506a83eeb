/*
 * Shows a rate-the-app prompt when the remote config in NetConfig.config allows it, and sends the
 * user to an app store when they choose to rate. showIfDue reads that config and the counters kept
 * in PreferenceStore, builds the dialog through setup, shows it, then saves the version, the show
 * count and the time. The rate button calls openStore. It uses the rule taken from config, or else
 * the first entry in the static rules list whose matcher accepts the app's package name, and
 * launches an intent for it. If no rule is found or the launch throws, a MessageDialog2 explains
 * the failure instead.
 */
package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class RateDialog extends Dialog {

    /**
     * Fallback store rules, searched in insertion order by openStore when no rule came from
     * config; filled by initRules, which every constructor call runs.
     */
    private final static ArrayList rules = new ArrayList();

    /**
     * Does nothing when config is absent. data supplies the current version through optLong, which
     * yields 0 when the key is missing, so a positive minimum version then blocks the dialog.
     * JSONException and NullPointerException are caught and printed rather than thrown to the
     * caller.
     */
    public static void showIfDue(final Context context, JSONObject data) {
        JSONObject config = NetConfig.config;
        if (config != null) {
            try {
                // getJSONObject and getString throw JSONException when their key is missing, which
                // ends the whole method through the outer catch; the optLong reads below fall back
                // to 0 instead.
                JSONObject rateConfig = config.getJSONObject(NativeBridge.decryptString(new byte[]{}, new byte[]{}));
                String keyText = rateConfig.getString(NativeBridge.decryptString(new byte[]{}, new byte[]{}));
                // Decoded once up front so the key click listener can capture it as a final local.
                final String keyMessage = decodeKey(keyText);
                final long version = data.optLong(NativeBridge.decryptString(new byte[]{}, new byte[]{}));
                long minVersion = rateConfig.optLong(NativeBridge.decryptString(new byte[]{}, new byte[]{}));
                RateDialog.Rule rule;
                // The store section is optional: if it or its required first field is missing,
                // rule stays null and openStore falls back to the package-name rules.
                try {
                    JSONObject storeConfig = rateConfig.getJSONObject(NativeBridge.decryptString(new byte[]{}, new byte[]{}));
                    // Uses the three-string constructor, so this rule carries a market URI and no
                    // matcher; it is used directly rather than matched.
                    rule = new RateDialog.Rule(storeConfig.getString(NativeBridge.decryptString(new byte[]{}, new byte[]{}))
                            , storeConfig.optString(NativeBridge.decryptString(new byte[]{}, new byte[]{}))
                            , storeConfig.optString(NativeBridge.decryptString(new byte[]{}, new byte[]{}))
                    );
                } catch (JSONException e) {
                    rule = null;
                }

                // Wrapped in an AtomicInteger so the anonymous Runnable below can increment it,
                // since captured locals must be effectively final.
                final AtomicInteger shownCount = new AtomicInteger(PreferenceStore.getInt(context
                        , NativeBridge.decryptString(new byte[]{}, new byte[]{})));
                // Skip if already shown for this version, already rated, shown three times or shown today
                if (PreferenceStore.getLong(context, NativeBridge.decryptString(new byte[]{}, new byte[]{})) != version
                        && version >= minVersion
                        && !PreferenceStore.getBoolean(context, NativeBridge.decryptString(new byte[]{}, new byte[]{})
                        , false
                )
                        && shownCount.intValue() < 3
                        && !DateUtils.isToday(PreferenceStore.getLong(context, NativeBridge.decryptString(new byte[]{}, new byte[]{})))
                ) {
                    // setup must run first because it assigns container and the buttons used
                    // below.
                    RateDialog dialog = (new RateDialog(context)).setup();
                    dialog.rule = rule;
                    // keyText comes from getString, so it is never null here; the container is
                    // shown only for non-empty text.
                    if (!keyText.isEmpty()) {
                        dialog.container.setVisibility(View.VISIBLE);
                    } else {
                        dialog.container.setVisibility(View.GONE);
                    }

                    // Opens a centered info dialog showing the decoded key message; it is handed
                    // to LaterClickListener together with the dialog.
                    android.view.View.OnClickListener keyClickListener = new android.view.View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            (new MessageDialog2(context)).build()
                                    .setTitle(NativeBridge.decryptString(new byte[]{}, new byte[]{}))
                                    .setMessage(keyMessage).centerMessage()
                                    .setButtonText(NativeBridge.decryptString(new byte[]{}, new byte[]{}))
                                    .setListener(new DismissListener()).show();
                        }
                    };
                    dialog.laterButton.setOnClickListener(new LaterClickListener(dialog, keyClickListener));
                    // Saves the current version, the incremented count and the current time in
                    // milliseconds, the same form that DateUtils.isToday reads in the check above.
                    Runnable recordShown = new Runnable() {
                        @Override
                        public final void run() {
                            PreferenceStore.putLong(context, NativeBridge.decryptString(new byte[]{}, new byte[]{}), version);
                            shownCount.incrementAndGet();
                            PreferenceStore.putLong(context, NativeBridge.decryptString(new byte[]{}, new byte[]{}), System.currentTimeMillis());
                            PreferenceStore.putInt(context, NativeBridge.decryptString(new byte[]{}, new byte[]{}), shownCount.intValue());
                        }
                    };
                    // Dialog.show returns at once, so the showing is recorded whether or not the
                    // user ever picks a button.
                    dialog.show();
                    recordShown.run();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Puts a fixed prefix in front of the configured key text and passes the builder to
     * DecodeUtil.decodeAppend, whose result becomes the key dialog's message.
     */
    private static String decodeKey(String keyText) {
        StringBuilder builder = (new StringBuilder()).append(NativeBridge.decryptString(new byte[]{}, new byte[]{})).append(keyText);
        return DecodeUtil.decodeAppend(new byte[]{}, new byte[]{}, builder);
    }

    // Store rules picked by the app's package name
    private static void initRules() {
        // Each rule pairs a web URL and a target package with a matcher; six test the package-name
        // suffix and one tests its prefix. Order matters because openStore takes the first match.
        rules.add(new RateDialog.Rule(
                NativeBridge.decryptString(new byte[]{}, new byte[]{})
                , NativeBridge.decryptString(new byte[]{}, new byte[]{})
                , new RateDialog.Matcher<String>() {
            @Override
            public final boolean test(String packageName) {
                return packageName.endsWith(NativeBridge.decryptString(new byte[]{}, new byte[]{}));
            }
        }
        )
        );
        // The target package argument depends on the platform: one value on API levels above 28,
        // another on 28 and below.
        rules.add(new RateDialog.Rule(
                NativeBridge.decryptString(new byte[]{}, new byte[]{})
                , NativeBridge.decryptString(new byte[]{}, Build.VERSION.SDK_INT > 28
                ? new byte[]{5, -39}
                : new byte[]{-51, -86})
                , new RateDialog.Matcher<String>() {
            @Override
            public final boolean test(String packageName) {
                return packageName.endsWith(NativeBridge.decryptString(new byte[]{}, new byte[]{}));
            }
        }
        )
        );
        rules.add(new RateDialog.Rule(
                NativeBridge.decryptString(new byte[]{}, new byte[]{})
                , NativeBridge.decryptString(new byte[]{}, new byte[]{})
                , new RateDialog.Matcher<String>() {
            @Override
            public final boolean test(String packageName) {
                return packageName.endsWith(NativeBridge.decryptString(new byte[]{}, new byte[]{}));
            }
        }
        )
        );
        rules.add(new RateDialog.Rule(
                NativeBridge.decryptString(new byte[]{}, new byte[]{})
                , NativeBridge.decryptString(new byte[]{}, new byte[]{})
                , new RateDialog.Matcher<String>() {
            @Override
            public final boolean test(String packageName) {
                return packageName.endsWith(NativeBridge.decryptString(new byte[]{}, new byte[]{}));
            }
        }
        )
        );
        // The only rule that matches on the package-name prefix rather than the suffix.
        rules.add(new RateDialog.Rule(
                NativeBridge.decryptString(new byte[]{}, new byte[]{})
                , NativeBridge.decryptString(new byte[]{}, new byte[]{})
                , new RateDialog.Matcher<String>() {
            @Override
            public final boolean test(String packageName) {
                return packageName.startsWith(NativeBridge.decryptString(new byte[]{}, new byte[]{}));
            }
        }
        )
        );
        rules.add(new RateDialog.Rule(
                NativeBridge.decryptString(new byte[]{}, new byte[]{})
                , NativeBridge.decryptString(new byte[]{}, new byte[]{})
                , new RateDialog.Matcher<String>() {
            @Override
            public final boolean test(String packageName) {
                return packageName.endsWith(NativeBridge.decryptString(new byte[]{}, new byte[]{}));
            }
        }
        )
        );
        rules.add(new RateDialog.Rule(
                NativeBridge.decryptString(new byte[]{}, new byte[]{})
                , NativeBridge.decryptString(new byte[]{}, new byte[]{})
                , new RateDialog.Matcher<String>() {
            @Override
            public final boolean test(String packageName) {
                return packageName.endsWith(NativeBridge.decryptString(new byte[]{}, new byte[]{}));
            }
        }
        )
        );
    }

    /**
     * The view fields are assigned by setup and stay null until it has run.
     */
    private ViewGroup container;
    private Button neverButton;
    private Button rateButton;
    /**
     * Rule from remote config, set by showIfDue; when null, openStore searches the static rules.
     */
    private Rule rule;
    private Button laterButton;

    /**
     * Applies a style looked up by name through ResourceHelper, then fills the shared rules list.
     */
    public RateDialog(Context context) {
        super(context, ResourceHelper.getStyleId(context
                , NativeBridge.decryptString(new byte[]{}, new byte[]{})
        )
        );
        this.rule = null;
        initRules();
    }

    /**
     * Builds the URI from the rule's market URI, or from a fixed prefix plus this app's package
     * when that is empty. For example, a rule with no market URI and app package a.b gives the
     * prefix followed by a.b. A missing rule, or an intent that no activity can handle
     * (startActivity throws), ends in the catch and shows an explanation dialog.
     */
    static void openStore(final RateDialog dialog) {
        final Context context = dialog.getContext();
        Context lookupContext = dialog.getContext();
        RateDialog.Rule rule = dialog.rule;
        // The config rule wins; only without it is the package name matched, taking the first hit
        // in list order.
        if (rule == null) {
            String packageName = lookupContext.getPackageName();
            Iterator iterator = rules.iterator();

            while (iterator.hasNext()) {
                RateDialog.Rule candidate = (RateDialog.Rule)iterator.next();
                if (candidate.matches(packageName)) {
                    rule = candidate;
                    break;
                }
            }
        }

        String appPackage = dialog.getContext().getPackageName();

        try {
            if (rule == null) {
                // Thrown on purpose so the no-rule case reaches the same fallback dialog as a
                // failed launch.
                throw new RuntimeException(NativeBridge.decryptString(new byte[]{}, new byte[]{}));
            } else {
                String uri = TextUtils.isEmpty(rule.getMarketUri()) ? NativeBridge.decryptString(new byte[]{}, new byte[]{}) + appPackage : rule.getMarketUri();
                Intent intent = new Intent(NativeBridge.decryptString(new byte[]{}, new byte[]{}));
                // setPackage limits the intent to that one app; an empty value leaves resolution
                // to the system.
                if (!TextUtils.isEmpty(rule.getTargetPackage())) {
                    intent.setPackage(rule.getTargetPackage());
                }

                intent.setData(Uri.parse(uri));
                context.startActivity(intent);
                // Written only after startActivity returns without throwing, so a failed launch
                // leaves the flag unset.
                PreferenceStore.putBoolean(context, NativeBridge.decryptString(new byte[]{}, new byte[]{}), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String storeName;
            // rule is null here when nothing matched; the message then uses a fixed fallback
            // instead of a web URL.
            if (rule != null && !TextUtils.isEmpty(rule.getWebUrl())) {
                storeName = rule.getWebUrl();
            } else {
                storeName = NativeBridge.decryptString(new byte[]{}, new byte[]{});
            }

            (new MessageDialog2(context)).build()
                    .setTitle(NativeBridge.decryptString(new byte[]{}, new byte[]{}))
                    .setMessage(NativeBridge.decryptString(new byte[]{}, new byte[]{}) + storeName + NativeBridge.decryptString(new byte[]{}, new byte[]{}))
                    .centerMessage()
                    .setButtonText(NativeBridge.decryptString(new byte[]{}, new byte[]{}))
                    .setListener(new DialogDismisser()).show();
        }

    }

    /**
     * Inflates the layout, finds the views through ViewUtils, gives each button its own background
     * from DrawableFactory and fills a text view with a format that includes the app name. It must
     * be called before show and before showIfDue sets the later button's listener. Returns this
     * for chaining.
     */
    public final RateDialog setup() {
        View root = View.inflate(this.getContext(), ResourceHelper.getLayoutId(this.getContext(), NativeBridge.decryptString(new byte[]{}, new byte[]{})), null);
        this.rateButton = (Button)ViewUtils.findView(new byte[]{}, new byte[]{}, this.getContext(), root);
        this.rateButton.setBackground(DrawableFactory.create());
        this.container = (ViewGroup)ViewUtils.findView(new byte[]{}, new byte[]{}, this.getContext(), root);
        this.laterButton = (Button)ViewUtils.findView(new byte[]{}, new byte[]{}, this.getContext(), root);
        this.laterButton.setBackground(DrawableFactory.create());
        this.neverButton = (Button)ViewUtils.findView(new byte[]{}, new byte[]{}, this.getContext(), root);
        this.neverButton.setBackground(DrawableFactory.create());
        ((TextView)ViewUtils.findView(new byte[]{}, new byte[]{}, this.getContext(), root)).setText(String.format(NativeBridge.decryptString(new byte[]{}, new byte[]{}), DeviceUtils.getAppName(this.getContext())));
        android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Opens the store first, then closes the dialog whether or not the launch worked,
                // since openStore handles its own failures.
                RateDialog.openStore(RateDialog.this);
                RateDialog.this.dismiss();
            }
        };
        this.rateButton.setOnClickListener(listener);
        listener = new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RateDialog.this.dismiss();
            }
        };
        this.neverButton.setOnClickListener(listener);
        this.setContentView(root);
        return this;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside touches can't close it, so only code such as the button handlers
        // dismisses the dialog.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Single-method predicate that Rule uses to test a package name.
     */
    public interface Matcher<T> {
        boolean test(T value);
    }

    /**
     * Store target: a web URL used in the failure message, an optional package for the intent, and
     * either a matcher for fallback rules or a market URI for the config rule.
     */
    public static final class Rule {
        /**
         * Not final because only the market-URI constructor sets it; it stays null for matcher
         * rules, and TextUtils.isEmpty counts null as empty.
         */
        private String marketUri;
        private final Matcher<String> matcher;
        private final String targetPackage;
        private final String webUrl;

        public Rule(String webUrl, String targetPackage, Matcher<String> matcher) {
            this.webUrl = webUrl;
            this.targetPackage = targetPackage;
            this.matcher = matcher;
        }

        public Rule(String webUrl, String targetPackage, String marketUri) {
            // Delegates with a null matcher, so matches returns false for rules built this way.
            this(webUrl, targetPackage, (RateDialog.Matcher<String>)null);
            this.marketUri = marketUri;
        }

        public final String getMarketUri() {
            return this.marketUri;
        }

        public final String getTargetPackage() {
            return this.targetPackage;
        }

        public final String getWebUrl() {
            return this.webUrl;
        }

        /**
         * Returns false instead of throwing when no matcher is set.
         */
        public final boolean matches(String packageName) {
            Matcher<String> current = this.matcher;
            if (current != null) {
                return current.test(packageName);
            } else {
                return false;
            }
        }
    }
}
