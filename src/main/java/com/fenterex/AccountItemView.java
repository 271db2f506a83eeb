/*
 * Shows one account with its last login time and passes taps on its controls to a LoginPresenter.
 * setupViews binds the child views by ids from ResourceUtils, then fills the account and password
 * fields from the stored user name and AppPrefs.getConfig, or, when either is empty, from the last
 * entry of AccountStorage.readAccounts. initViews gives five controls one shared listener, and
 * every branch of it calls presenter, so setPresenter must run before the first tap. setAccount
 * and the popup's onSelect later overwrite the same fields that the login button sends.
 */
package com.fenterex;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.TextView;

import com.decoder.StringDecoder;

import java.util.ArrayList;

public class AccountItemView extends BaseLinearView {
    private View moreButton;
    private View switchButton;
    private CheckBox accountCheckBox;
    private TextView accountView;
    private TextView loginTimeView;
    private TextView loginButton;
    private TextView removeButton;
    private View deleteButton;
    /**
     * Sent by the login button; left null when setupViews returns early with no stored accounts
     * and nothing else sets them.
     */
    private String account;
    private String password;
    private LoginPresenter presenter;
    @Override
    public void setupViews(Context context) {
        moreButton = findViewById(ResourceUtils.getViewId(getContext(),
                StringDecoder.decode(
                        new byte[]{}, new byte[]{})));
        switchButton = findViewById(ResourceUtils.getViewId(getContext(),
                StringDecoder.decode(
                        new byte[]{}, new byte[]{})));
        accountCheckBox = findViewById(ResourceUtils.getViewId(getContext(),
                StringDecoder.decode(
                        new byte[]{}, new byte[]{})));
        accountView = findViewById(ResourceUtils.getViewId(getContext(),
                StringDecoder.decode(
                        new byte[]{}, new byte[]{})));
        loginTimeView = findViewById(ResourceUtils.getViewId(getContext(),
                StringDecoder.decode(
                        new byte[]{}, new byte[]{})));
        removeButton = findViewById(ResourceUtils.getViewId(getContext(),
                StringDecoder.decode(
                        new byte[]{}, new byte[]{})));
        loginButton = findViewById(ResourceUtils.getViewId(getContext(),
                StringDecoder.decode(
                        new byte[]{}, new byte[]{})));
        deleteButton = findViewById(ResourceUtils.getViewId(context,
                StringDecoder.decode(
                        new byte[]{}, new byte[]{})));
        String userName = AppPrefs.getUserName(this.context);
        // The local password shadows the field, which is why the field is written through
        // this.password below.
        String password = AppPrefs.getConfig(this.context);
        ArrayList<UpdateManager> accounts = (ArrayList) AccountStorage.readAccounts(this.context);
        // With zero or one stored account the checkbox, whose click opens the account popup, is
        // hidden; INVISIBLE still keeps its layout space.
        if (accounts.size() < 2) {
            accountCheckBox.setVisibility(INVISIBLE);
        }
        if (userName.equals("") || "".equals(password)) {
            // fall back to the most recently stored account
            int size = accounts.size();
            if (size > 0) {
                // With three stored accounts this reads index 2.
                UpdateManager accountModel = accounts.get(accounts.size() - 1);
                account = accountModel.getAccount();
                accountView.setText(account);
                this.password = accountModel.getPassword();
                loginTimeView.setText(ActivityUtil.formatTimeAgo(this.context, accountModel.getLoginTime()));
            } else {
                // No current user and no stored accounts: the account, password and both text
                // views stay unset.
                return;
            }
        } else {
            accountView.setText(userName);
            account = userName;
            this.password = password;
            // The long preference key is a decoded prefix followed by the user name; a missing
            // entry reads as 0.
            loginTimeView.setText(ActivityUtil.formatTimeAgo(this.context, PrefsUtils.getLong2(this.context,
                    StringDecoder.decode(
                            new byte[]{}, new byte[]{}) + userName, 0L)));
        }
    }

    public AccountItemView(Context context) {
        super(context, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
    }
    public void setPresenter(LoginPresenter presenter){
        this.presenter = presenter;
    }
    /**
     * Takes an untyped presenter and casts it; a non-null object that is not a LoginPresenter
     * fails with ClassCastException.
     */
    public void setPresenter(Object presenter){
        setPresenter((LoginPresenter) presenter);
    }
    @Override
    public void initViews() {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped while an animation set on this view has not ended.
                Animation animation = getAnimation();
                if(animation != null && !animation.hasEnded()){
                    return;
                }
                if(v == switchButton){
                    presenter.showLoadingDialog();
                }else if(v == accountCheckBox){
                     // onCancel hides the checkbox; onSelect copies the chosen account into the
                     // text views and into the fields the login button sends.
                     presenter.showAgreement(moreButton, accountCheckBox, new AccountPopupMenu.Listener() {
                         @Override
                         public void onCancel() {
                             accountCheckBox.setVisibility(INVISIBLE);
                         }

                         @Override
                         public void onSelect(String account, String password, long loginTime) {
                             accountView.setText(account);
                             AccountItemView.this.account = account;
                             AccountItemView.this.password = password;
                             loginTimeView.setText(ActivityUtil.formatTimeAgo(AccountItemView.this.context, loginTime));
                         }
                     });
                }else if(v == loginButton){
                    // Sends whatever the fields last held, which can be null if setupViews
                    // returned early.
                    presenter.login(account,password);
                }else if(v == removeButton){
                    presenter.gotoPage();
                }else if(v == deleteButton){
                    presenter.close();
                }
            }
        };
        // moreButton, accountView and loginTimeView get no listener, so taps on them do nothing
        // here.
        switchButton.setOnClickListener(listener);
        accountCheckBox.setOnClickListener(listener);
        loginButton.setOnClickListener(listener);
        removeButton.setOnClickListener(listener);
        deleteButton.setOnClickListener(listener);
    }
    public void setAccount(String account,String password){
        accountView.setText(account);
        this.account = account;
        this.password = password;
    }
    /**
     * The null check covers a delete button that setupViews could not find; INVISIBLE keeps its
     * space in the layout.
     */
    public void setDeleteVisible(boolean visibility){
        if(deleteButton != null){
            deleteButton.setVisibility(visibility?VISIBLE:INVISIBLE);
        }
    }
}
