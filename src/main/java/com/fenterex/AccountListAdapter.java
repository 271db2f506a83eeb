/*
 * Shows saved accounts as rows inside a popup window, each with the account name and, when the row
 * layout has one, an elapsed-since-login label. Tapping a name packs that account's fields into a
 * Bundle for the callback and then closes the popup. Tapping the delete button opens one
 * confirmation dialog shared by the adapter. Confirming clears the cached token and session if the
 * row is the current session, removes the account from AccountStore and from the list, refreshes
 * the rows and reports the new state through callback overloads. The list given to the constructor
 * is reversed in place and kept by reference, so the caller's list sees both the reversal and
 * later removals.
 */
package com.fenterex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nativebridge.NativeBridge;

import java.util.Collections;
import java.util.List;

public final class AccountListAdapter extends BaseAdapter {
    /**
     * Gets the Bundle for a chosen account and the notifications sent after a deletion.
     */
    private final EventListener callback; // 事件回调
    private final PopupWindow popupWindow; // 所在的弹出窗口
    private final Context context; // 上下文对象
    private final LayoutInflater inflater; // 创建视图布局实例
    /**
     * Created on first use by showConfirmDialog and then reused for every row. It is closed only
     * after a deletion completes.
     */
    private SimpleDialog confirmDialog; // 确认框对象
    /**
     * Rows index straight into this list by position, so removing an entry shifts every later row
     * up by one.
     */
    private List<UserInfo> accounts; // 用于存储账户留存list
    private final String resourceName;

    public final class ViewHolder {
        public TextView accountText;
        public TextView timeText;
        private View deleteButton;
    }

    /**
     * 构造方法
     *
     * @param context      上下文对象
     * @param popupWindow  弹出窗口对象
     * @param inflater     布局填充器对象
     * @param accounts     账户信息，非空时会被倒序
     * @param resourceName 列表项布局的资源名
     * @param callback     事件回调
     */
    public AccountListAdapter(Context context, PopupWindow popupWindow, LayoutInflater inflater,
                              List<UserInfo> accounts, String resourceName, EventListener callback) {
        this.context = context;
        this.popupWindow = popupWindow;
        this.inflater = inflater;
        // A null or empty list is left as is. For example, [a, b, c] becomes [c, b, a], so the
        // first row shows c.
        if (accounts != null && accounts.size() > 0) {
            Collections.reverse(accounts);
        }
        this.accounts = accounts;
        this.callback = callback;
        this.resourceName = resourceName;
    }

    @Override
    public final int getCount() {
        // 返回账户信息的大小
        if (accounts != null) {
            // A null list gives zero rows, so the list shows nothing.
            return accounts.size();
        } else {
            return 0;
        }
    }

    @Override
    public final Object getItem(int position) {
        // 根据位置获取账户信息对象
        if (accounts != null) {
            // Out-of-range positions throw, as List.get does.
            return accounts.get(position);
        } else {
            return null;
        }
    }

    @Override
    public final long getItemId(int position) {
        // 不使用 id，固定返回 0
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // 布局缓存，初始为null
        ViewHolder viewHolder = null;
        // A new row is inflated from the layout named by resourceName, and its views are looked up
        // once and kept in the tag. A recycled row reuses that holder and skips the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(ResourceHelper.getLayoutId(context, resourceName), null);
            viewHolder = new ViewHolder();
            viewHolder.accountText = (TextView) ViewUtils.findView(new byte[]{}, new byte[]{}, context, convertView);
            viewHolder.timeText = (TextView) ViewUtils.findView(new byte[]{}, new byte[]{}, context, convertView);
            viewHolder.deleteButton = ViewUtils.findView(new byte[]{}, new byte[]{}, context, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 设置账户信息
        viewHolder.accountText.setText(accounts.get(position).getAccount());
        // The time label is optional. When it is null, only the account name is bound.
        if (viewHolder.timeText != null) {
            viewHolder.timeText.setText(DeviceUtils.formatElapsedTime(context, accounts.get(position).getLoginTime()));
        }

        // 设置点击事件
        viewHolder.accountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    Bundle bundle = new Bundle();
                    // The Bundle carries four fields of the tapped account: name, password, app
                    // name and login time.
                    bundle.putString(NativeBridge.decode(new byte[]{}, new byte[]{}), accounts.get(position).getAccount());
                    bundle.putString(NativeBridge.decode(new byte[]{}, new byte[]{}), accounts.get(position).getPassword());
                    bundle.putString(NativeBridge.decode(new byte[]{}, new byte[]{}), accounts.get(position).getAppname());
                    bundle.putLong(NativeBridge.decode(new byte[]{}, new byte[]{}), accounts.get(position).getLoginTime());
                    callback.onEvent(bundle);

                    // The popup is closed only when a callback exists, since this block sits
                    // inside the callback null check.
                    if (popupWindow != null) {
                        popupWindow.dismiss(); // 关闭PopupWindow
                    }
                }
            }
        });

        // 设置删除按钮的点击事件
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            boolean isCurrentAccount = false;
                            // Matching the cached session id means the active account is being
                            // deleted, so its auth token and session id are blanked before
                            // removal.
                            if (accounts.get(position).getAccount().equals(CacheStore.getSessionId(context))) {
                                // 检查当前账号
                                isCurrentAccount = true;
                                CacheStore.setAuthToken(context, "");
                                CacheStore.setSessionId(context, "");
                            }
                            // 删除数据库中的保存信息
                            AccountStore.removeAccount(context, accounts.get(position).getAccount());
                            accounts.remove(position); // 从列表中删除项目
                            notifyDataSetChanged(); // 通知适配器数据集已更改
                            // With three accounts, deleting the current one leaves two: the new
                            // first account is reported and nothing else. Deleting the last
                            // account fires both the empty-values overload and the no-argument
                            // overload.
                            if (isCurrentAccount && accounts.size() > 0) { // 当前账号被删除，列表中还有账号
                                callback.onEvent(accounts.get(0).getAccount(), accounts.get(0).getPassword(), accounts.get(0).getLoginTime()); // 通知列表中的第一个账号
                            }
                            if (accounts.size() == 0) {
                                callback.onEvent("", "", 0); // 没有可用账户
                            }
                            if (accounts.size() < 2) {
                                callback.onEvent(); // 账户少于两个
                            }
                            // If any earlier step throws, the trace is printed and the dialog
                            // stays open.
                            confirmDialog.dismiss(); // 关闭确认框
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * 显示确认对话框
     *
     * @param context        上下文对象
     * @param confirmAction  确认动作
     */
    private void showConfirmDialog(Context context, View.OnClickListener confirmAction) {
        // One dialog serves the whole adapter and is built with the context of its first use.
        if (confirmDialog == null) {
            confirmDialog = new SimpleDialog(context);
        }
        confirmDialog.showWithAction(confirmAction);
    }
}
