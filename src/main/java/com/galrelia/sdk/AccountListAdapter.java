package com.galrelia.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xingpan.sdk.XpJni;

import java.util.Collections;
import java.util.List;

/**
 * 帐号列表适配器
 */
public final class AccountListAdapter extends BaseAdapter {

    private ConfirmDialog2 confirmDialog;
    private final LayoutInflater inflater;

    private final PopupWindow popupWindow;
    // 回调
    private final ResultCallback callback;
    private final String currentAccount;
    private List<UserInfo> accounts;
    private final Context context;


    /**
     * 构造
     */
    public AccountListAdapter(Context context, PopupWindow popupWindow, LayoutInflater inflater, List<UserInfo> accounts, String currentAccount, ResultCallback callback) {
        super();
        this.context = context;
        this.popupWindow = popupWindow;
        // inflater
        this.inflater = inflater;

        // 倒序
        if (accounts != null && accounts.size() > 0) {
            Collections.reverse(accounts);
        }

        this.accounts = accounts;
        this.callback = callback;
        this.currentAccount = currentAccount;
    }

    @Override
    public final int getCount() {
        return (accounts != null) ? accounts.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return accounts != null ? accounts.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // 初始化
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(ResourceUtils.lookupResourceId(context, currentAccount), null);
            viewHolder = new ViewHolder();
            viewHolder.accountText = (TextView) ViewFinder.findView(new byte[]{}, new byte[]{}, context, convertView);
            viewHolder.timeText = (TextView) ViewFinder.findView(new byte[]{}, new byte[]{}, context, convertView);
            viewHolder.deleteButton = ViewFinder.findView(new byte[]{}, new byte[]{}, context, convertView);
            viewHolder.platformIcon = (ImageView) ViewFinder.findView(new byte[]{}, new byte[]{}, context, convertView);
            // 保存
            convertView.setTag(viewHolder);
        } else {
            // 获取
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 帐号信息
        UserInfo accountInfo = accounts.get(position);
        // ICON
        if (viewHolder.platformIcon != null) {
            int platform = accountInfo.getPlatform();
            int resourceId;
            switch (platform) {
                case 2:
                    resourceId = ResourceUtils.queryResourceId(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    break;
                case 3:
                    resourceId = ResourceUtils.queryResourceId(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    break;
                case 4:
                    resourceId = ResourceUtils.queryResourceId(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    break;
                case 5:
                default:
                    resourceId = ResourceUtils.queryResourceId(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    break;
                case 6:
                    resourceId = ResourceUtils.queryResourceId(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    break;
            }
            viewHolder.platformIcon.setImageResource(resourceId);
        }

        // 帐号名称
        viewHolder.accountText.setText(accountInfo.getAccount());
        // 登录时间
        if (viewHolder.timeText != null) {
            viewHolder.timeText.setText(DeviceInfo2.formatTimeAgo(context, accountInfo.getLoginTime()));
        }

        // 切换登录
        viewHolder.accountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // 回调
                if (callback != null) {
                    UserInfo accountInfo = accounts.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), accountInfo.getAccount());
                    bundle.putString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), accountInfo.getPassword());
                    bundle.putLong(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), accountInfo.getLoginTime());
                    callback.onSuccess(bundle);

                    // 隐藏列表
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            }
        });

        // 删除
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // dialog
                showConfirmDialog(AccountListAdapter.this, context, new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        try {
                            // 帐号
                            UserInfo accountInfo = accounts.get(position);
                            // 清除当前帐号
                            boolean clear = false;
                            if (accountInfo.getAccount().equals(AccountStore.getCurrentAccount(context))) {
                                clear = true;
                                AccountStore.setCurrentAccount(context, "");
                            }

                            // 移除
                            AccountStore2.getInstance().remove(accountInfo);
                            accounts.remove(position);
                            notifyDataSetChanged();

                            // 当前帐号
                            if (clear && !accounts.isEmpty()) {
                                String account = accounts.get(0).getAccount();
                                String password = accounts.get(0).getPassword();
                                long loginTime = accounts.get(0).getLoginTime();

                                callback.onRetry(account, password, loginTime);
                            }

                            // 空帐号
                            if (accounts.isEmpty()) {
                                callback.onRetry("", "", 0);
                            }

                            // 少于两个帐号
                            if (accounts.size() < 2) {
                                callback.onError();
                            }

                            // 关闭
                            confirmDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        return convertView;
    }

    static void showConfirmDialog(AccountListAdapter adapter, Context context, View.OnClickListener okListener) {
        if (adapter.confirmDialog == null) {
            adapter.confirmDialog = new ConfirmDialog2(context);
        }
        adapter.confirmDialog.showWithConfirm(okListener);
    }

    /**
     * ViewHolder
     */
    public final class ViewHolder {
        private View deleteButton;
        private ImageView platformIcon;
        public TextView accountText;
        public TextView timeText;
    }
}
