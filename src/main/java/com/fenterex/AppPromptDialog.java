package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.strings.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class AppPromptDialog extends Dialog {

    private Button confirmButton;
    private ViewGroup infoContainer;
    private Button infoButton;
    private Button cancelButton;

    private TargetApp targetApp = null;

    public AppPromptDialog(Context context) {
        super(context, ResourceHelper.getStyleId(
                context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        registerTargetApps();
    }

    private static final List<TargetApp> targetApps = new ArrayList<>();

    private static void registerTargetApps() {
        targetApps.add(new TargetApp(
            StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), new Filter<String>() {
            @Override public boolean accepts(String packageName) {
                return packageName.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }));
        targetApps.add(new TargetApp(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
                Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? StringDecoder.decode(new byte[]{}, new byte[]{95, 96}) : StringDecoder.decode(new byte[]{}, new byte[]{-75, 27}),
                new Filter<String>() {
                    @Override public boolean accepts(String packageName) {
                        return packageName.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }));
        targetApps.add(new TargetApp(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
                new Filter<String>() {
                    @Override public boolean accepts(String packageName) {
                        return packageName.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }));
        targetApps.add(new TargetApp(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
                new Filter<String>() {
                    @Override public boolean accepts(String packageName) {
                        return packageName.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }));
        targetApps.add(new TargetApp(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
                new Filter<String>() {
                    @Override public boolean accepts(String packageName) {
                        return packageName.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }));
        targetApps.add(new TargetApp(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
                new Filter<String>() {
                    @Override public boolean accepts(String packageName) {
                        return packageName.endsWith(StringDecoder.decode(new byte[]{},
                                                        new byte[]{}));
                    }
                }));
        targetApps.add(new TargetApp(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
                new Filter<String>() {
                    @Override public boolean accepts(String packageName) {
                        return packageName.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }));

    }

    public AppPromptDialog buildContent() {
        View contentView = View.inflate(getContext(), ResourceHelper.getLayoutId(
                getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})), null);

        confirmButton = contentView.findViewById(ResourceHelper.getViewId(
                getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        confirmButton.setBackground(DrawableFactory.createBackground());

        infoContainer = contentView.findViewById(ResourceHelper.getViewId(
                getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));

        infoButton = contentView.findViewById(ResourceHelper.getViewId(
                getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        infoButton.setBackground(DrawableFactory.createBackground());

        cancelButton = contentView.findViewById(ResourceHelper.getViewId(
                getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        cancelButton.setBackground(DrawableFactory.createBackground());

        TextView contentTitle = contentView.findViewById(ResourceHelper.getViewId(
                getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        contentTitle.setText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getAppName(getContext())));

        /* Set click listeners */
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override public void onClick(View view) {
                openTargetApp(AppPromptDialog.this);
                AppPromptDialog.this.dismiss();
            }
        };

        confirmButton.setOnClickListener(confirmListener);

        View.OnClickListener cancelButtonListener = new View.OnClickListener() {
            @Override public void onClick(View view) {
                AppPromptDialog.this.dismiss();
            }
        };

        cancelButton.setOnClickListener(cancelButtonListener);

        setContentView(contentView);
        return this;
    }

    static void openTargetApp(AppPromptDialog dialog) {
        Context context = dialog.getContext();
        Context activity = dialog.getContext();
        TargetApp targetApp = dialog.targetApp;
        if (targetApp == null) {
            String packageName = activity.getPackageName();
            for (TargetApp candidate : targetApps) {
                if (candidate.matches(packageName)) {
                    targetApp = candidate;
                    break;
                }
            }
        }


        String packageName = dialog.getContext().getPackageName();

        try {
            if (targetApp == null) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            String link = targetApp.getUri();
            if (TextUtils.isEmpty(link)) {
                link = StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName;
            }

            Intent targetIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(targetApp.getPackageName2())) {
                targetIntent.setPackage(targetApp.getPackageName2());
            }
            targetIntent.setData(Uri.parse(link));
            context.startActivity(targetIntent);
            PrefsUtils.putBoolean(context, StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        } catch (Exception e) {
            e.printStackTrace();

            String message = targetApp != null && !TextUtils.isEmpty(targetApp.getMessage())
                    ? targetApp.getMessage() : StringDecoder.decode(new byte[]{}, new byte[]{});

            new MessageDialog2(context).build()
                    .setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setMessage(StringDecoder.decode(new byte[]{}, new byte[]{})
                            + message + StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .centerMessage()
                    .setButtonText(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setListener(new DismissCallback())
                    .show();
        }
    }

    public static void showIfEligible(final Context context, final JSONObject info) {
        try {
            JSONObject config = NetConfig.config;
            JSONObject message = config.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String messageContent = message.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            final String wrapped = wrapText(messageContent);
            final long code = info.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
            final long minCode = message.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppPromptDialog.TargetApp targetApp;
            try {
                JSONObject target = message.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));

                String msg = target.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String pkg2 = target.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String uri = target.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                targetApp = new AppPromptDialog.TargetApp(msg, pkg2, uri, null);
            } catch (JSONException e) {
                targetApp = null;
            }
            final AtomicInteger displayCount = new AtomicInteger(PrefsUtils.getInt2(
                    context, StringDecoder.decode(new byte[]{}, new byte[]{}), 0));
            final boolean newCode = PrefsUtils.getLong2(
                    context, StringDecoder.decode(new byte[]{}, new byte[]{}), 0L) != code;
            // Shown at most three times and not twice on the same day
            boolean valid = newCode && code >= minCode
                    && !PrefsUtils.getBoolean2(context, StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                    && displayCount.intValue() < 3
                    && !DateUtils.isToday(PrefsUtils.getLong2(context, StringDecoder.decode(new byte[]{}, new byte[]{}), 0L));
            
            if (!valid) {
                return;
            }
            final AppPromptDialog dialog = new AppPromptDialog(context).buildContent();
            dialog.targetApp = targetApp;
            if (!messageContent.isEmpty()) {
                dialog.infoContainer.setVisibility(View.VISIBLE);
            } else {
                dialog.infoContainer.setVisibility(View.GONE);
            }

            View.OnClickListener infoListener = new View.OnClickListener() {
                @Override public void onClick(View view) {
                    new MessageDialog2(context).build()
                                                       .setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                                       .setMessage(wrapped)
                                                       .centerMessage()
                                                       .setButtonText(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                                       .setListener(new MessageDialog2.ButtonClickListener() {
                                                           @Override public void onButtonClick(MessageDialog2 dialog) {
                                                               dialog.dismiss();
                                                           }
                                                       })
                                                       .show();
                }
            };

            dialog.infoButton.setOnClickListener(new DismissOnClickListener(dialog, infoListener));

            final Runnable updateState = new Runnable() {
                @Override public void run() {
                    PrefsUtils.putLong(context, StringDecoder.decode(new byte[]{}, new byte[]{}), code);
                    displayCount.incrementAndGet();
                    PrefsUtils.putLong(context, StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
                    PrefsUtils.putInt(context, StringDecoder.decode(new byte[]{}, new byte[]{}), displayCount.intValue());
                }
            };
            dialog.show();
            updateState.run();
        } catch (NullPointerException | JSONException e) {
            e.printStackTrace();
        }
    }

    private static String wrapText(String text) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + text + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public interface Filter<T> {

        boolean accepts(T target);
    }

    public static class TargetApp {
        private final String packageName2;
        private final String message;
        private final Filter<String> filter;
        private String uri;

        public TargetApp(String message, String packageName2, Filter<String> filter) {
            super();
            this.message = message;
            this.packageName2 = packageName2;
            this.filter = filter;
        }

        public TargetApp(String message, String packageName2, String uri, Filter<String> filter) {
            this(message, packageName2, null);
            this.uri = uri;
        }

        public String getPackageName2() {
            return packageName2;
        }

        public String getMessage() {
            return message;
        }


        public boolean matches(String packageName) {
            return filter != null && filter.accepts(packageName);
        }

        public String getUri() {
            return uri;
        }
    }
}
