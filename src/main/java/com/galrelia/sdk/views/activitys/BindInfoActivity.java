/*
 * Drives a multi-step binding dialog whose steps are a phone number form, a four-digit code form
 * and a name plus ID-number form, chosen at start from static flags in SdkReferHelper. onCreate
 * optionally asks the user to choose via an alert, then initViews binds only the views for the
 * steps those flags require and builds a StepIndicator in the matching order. onClick routes every
 * button to BindInfoHelper, which reports back through BindResultListener. On success the flags
 * are cleared and either the next form slides in or the page is closed. On destroy the activity
 * cancels the resend countdown and, when launched via newIntent, reports a login result.
 */
package com.galrelia.sdk.views.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrelia.sdk.callback.SdkResult;
import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.utils.ToastUtil;
import com.galrelia.sdk.views.weidgets.CodeEditView;
import com.galrelia.sdk.views.weidgets.ProgressWebView;
import com.galrelia.sdk.SdkReferHelper;
import com.galrelia.sdk.LoginManager2;
import com.galrelia.sdk.StringAppender;
import com.galrelia.sdk.UserInfo;
import com.galrelia.sdk.StepIndicator;
import com.galrelia.sdk.ShakeAnimation;
import com.galrelia.sdk.ResourceUtils;
import com.galrelia.sdk.DeviceInfo2;
import com.galrelia.sdk.BindInfoHelper;
import com.xingpan.sdk.XpJni;

import java.util.Locale;

/**
 * Views for a step whose flag is off are never looked up, so their fields stay null; onClick
 * compares the clicked view against them, which still works because a real view never equals null.
 */
public class BindInfoActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout phoneLayout, codeLayout, idCardLayout;
	private View backView;
	private TextView accountText;
	private RelativeLayout stepContainer;
	private StepIndicator stepIndicator;
	private Button phoneSubmitButton, codeSubmitButton;

	private EditText phoneEditText;
	private CodeEditView codeEditView;
	private TextView hintText, switchLink, sendCodeView;
	/**
	 * Resend countdown; its label text doubles as the record of how many seconds are left, which
	 * onClick parses back.
	 */
	private CountDownTimer countDownTimer;

	private EditText realNameEditText, idCardEditText;
	private Button idCardSubmitButton;
	private TextView errorText;
	/**
	 * Read from the launching Intent in onCreate; only when true does onDestroy report a login
	 * outcome.
	 */
	private boolean needsLoginResult;

	private BindInfoHelper  bindHelper;
	/**
	 * Created lazily on first use and then reused, so each keeps the width measured at that
	 * moment.
	 */
	private TranslateAnimation slideInAnimation, slideBackAnimation;
	/**
	 * Set only by finish(), letting onDestroy tell an explicit finish apart from any other
	 * teardown.
	 */
	private boolean finishCalled;
	/**
	 * Phone number the last code was requested for; the resend link, the code hint and the
	 * same-number check all use it.
	 */
	private String pendingPhone;
	/**
	 * One shared instance started on stepContainer for every validation or server error.
	 */
	private final ShakeAnimation shakeAnimation = new ShakeAnimation();

	/**
	 * Puts a boolean extra set to true; onCreate reads a boolean extra (default false) into
	 * needsLoginResult.
	 */
	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, BindInfoActivity.class);
		intent.putExtra(XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}), true);
		return intent;
	}

	/**
	 * Binds the phone and code forms and wires their enable rules: the phone button enables at
	 * exactly 11 characters and the code button at exactly 4 digits. Must run before any click on
	 * these views, and it creates countDownTimer.
	 */
	private void bindPhoneViews() {
		phoneSubmitButton = (Button) findViewById(ResourceUtils.getResourceId(BindInfoActivity.this,
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
		phoneSubmitButton.setOnClickListener(BindInfoActivity.this);

		codeSubmitButton = (Button) findViewById(ResourceUtils.getResourceId(BindInfoActivity.this,
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
		codeSubmitButton.setOnClickListener(BindInfoActivity.this);

		hintText = (TextView) findViewById(ResourceUtils.getResourceId(BindInfoActivity.this,
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));

		switchLink = (TextView) findViewById(ResourceUtils.getResourceId(BindInfoActivity.this,
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
		switchLink.setOnClickListener(BindInfoActivity.this);

		phoneEditText = (EditText) findViewById(ResourceUtils.getResourceId(BindInfoActivity.this,
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
		// Lets the keyboard's Next action submit the number, but only once the 11-character rule
		// has enabled the button.
		phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_NEXT && phoneSubmitButton.isEnabled()) {
							phoneSubmitButton.performClick();
							return true;
						}
						return false;
					}
				});
		sendCodeView = (TextView) findViewById(ResourceUtils.getResourceId(BindInfoActivity.this,
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
		sendCodeView.setOnClickListener(BindInfoActivity.this);

		// 60500 ms total with 1000 ms ticks. The first tick reports slightly under the total, and
		// integer division of a value just under 60500 still gives 60, so the label starts at 60
		// rather than 59.
		countDownTimer = new CountDownTimer(60500, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Disables the resend link once per run; later ticks find it already disabled and
				// only update the text.
				if (sendCodeView.isEnabled()) {
					sendCodeView.setEnabled(false);
					sendCodeView.setTextColor(ResourceUtils.getColorByName(BindInfoActivity.this,
							XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
				}
				// Label is the whole seconds left followed by a suffix string, e.g. 45300 ms gives
				// 45 plus the suffix.
				sendCodeView.setText( millisUntilFinished / 1000 + XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}));
			}

			@Override
			public void onFinish() {
				// Re-enables resending and swaps the number for a resource string. onClick then
				// fails to parse it, so its remaining seconds count as 0.
				sendCodeView.setEnabled(true);
				sendCodeView.setText(ResourceUtils.getStringByName(BindInfoActivity.this,
						XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}))
				);
				sendCodeView.setTextColor(ResourceUtils.getColorByName(BindInfoActivity.this,
						XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}))
				);
			}
		};

		phoneEditText.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Toggles the button only when the state changes, e.g. typing the 11th
						// digit enables it and deleting one disables it again.
						if (s.length() == 11 && !phoneSubmitButton.isEnabled()) {
							phoneSubmitButton.setBackgroundResource(ResourceUtils.queryResourceId(BindInfoActivity.this,
									XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
							phoneSubmitButton.setEnabled(true);
						} else if (s.length() != 11 && phoneSubmitButton.isEnabled()) {
							phoneSubmitButton.setBackgroundResource(ResourceUtils.queryResourceId(BindInfoActivity.this,
									XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
							phoneSubmitButton.setEnabled(false);
						}
					}
				});

		codeEditView = (CodeEditView) findViewById(ResourceUtils.getResourceId(BindInfoActivity.this,
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
		// Done submits the code; the no-extract flag keeps the keyboard from taking over the whole
		// screen in landscape.
		codeEditView.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		codeEditView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE
								&& codeSubmitButton.isEnabled()) {
							codeSubmitButton.performClick();
							return true;
						}
						return false;
					}
				});
		codeEditView.setOnInputEndCallBack(new CodeEditView.InputEndCallback() {
					@Override
					public void onInputEnd(String code) {
						// Any length other than 4, including a cleared field, disables the code
						// button.
						if (code.length() == 4) {
							codeSubmitButton.setBackgroundResource(ResourceUtils.queryResourceId(BindInfoActivity.this, XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
							codeSubmitButton.setEnabled(true);
						} else {
							codeSubmitButton.setBackgroundResource(ResourceUtils.queryResourceId(BindInfoActivity.this, XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
							codeSubmitButton.setEnabled(false);
						}
					}
				});
	}

	/**
	 * Binds the name and ID-number form. Its button is enabled only while both fields are
	 * non-empty, so each field's watcher checks the other field.
	 */
	private void bindIdCardViews() {
		((TextView) findViewById(ResourceUtils.getResourceId(BindInfoActivity.this,
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}))))
				.setText(DeviceInfo2.parseHtml(ResourceUtils.getStringByName(BindInfoActivity.this,
								XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})
						)));
		idCardSubmitButton = (Button) findViewById(ResourceUtils.getResourceId(
				BindInfoActivity.this,
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
		idCardSubmitButton.setOnClickListener(BindInfoActivity.this);
		realNameEditText = (EditText) findViewById(ResourceUtils.getResourceId(BindInfoActivity.this,
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
		realNameEditText.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Clearing either field disables the button, and filling the second one
						// re-enables it.
						if (s.length() > 0 && idCardEditText.getText().length() > 0) {
							if (!idCardSubmitButton.isEnabled()) {
								idCardSubmitButton.setBackgroundResource(ResourceUtils.queryResourceId(BindInfoActivity.this,
										XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}))
								);
								idCardSubmitButton.setEnabled(true);
							}
						} else if (idCardSubmitButton.isEnabled()) {
							idCardSubmitButton.setBackgroundResource(ResourceUtils.queryResourceId(BindInfoActivity.this,
									XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}))
							);
							idCardSubmitButton.setEnabled(false);
						}
					}
				});

		idCardEditText = (EditText) findViewById(ResourceUtils.getResourceId(BindInfoActivity.this,
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
		// Restricts the ID field to the characters in a resource string through DigitsKeyListener;
		// other keystrokes are dropped.
		idCardEditText.setKeyListener(DigitsKeyListener.getInstance(
				ResourceUtils.getStringByName(BindInfoActivity.this,
						XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})
				)
		));
		idCardEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE
								&& idCardSubmitButton.isEnabled()) {
							idCardSubmitButton.performClick();
							return true;
						}
						return false;
					}
				});
		idCardEditText.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
											  int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Mirror of the name watcher so the rule holds whichever field is edited
						// last.
						if (s.length() > 0 && realNameEditText.getText().length() > 0) {
							if (!idCardSubmitButton.isEnabled()) {
								idCardSubmitButton.setBackgroundResource(ResourceUtils.queryResourceId(BindInfoActivity.this,
										XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
								idCardSubmitButton.setEnabled(true);
							}
						} else {
							if (idCardSubmitButton.isEnabled()) {
								idCardSubmitButton.setBackgroundResource(ResourceUtils.queryResourceId(BindInfoActivity.this,
										XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
								idCardSubmitButton.setEnabled(false);
							}
						}
					}
				});
	}

	/**
	 * Forward transition: hides fromLayout, slides toLayout in from the right by the reference
	 * view's width, advances the indicator and clears any old error.
	 */
	private void switchLayout(LinearLayout fromLayout, LinearLayout toLayout,
			boolean isLoginOrAuth) {
		fromLayout.setVisibility(View.GONE);
		toLayout.setVisibility(View.VISIBLE);
		// When the flag is true the back control is hidden but keeps its space (INVISIBLE), so the
		// layout does not shift.
		backView.setVisibility(isLoginOrAuth ? View.INVISIBLE : View.VISIBLE);
		if (slideInAnimation == null) {
			slideInAnimation = new TranslateAnimation(findViewById(
					ResourceUtils.getResourceId(BindInfoActivity.this,
							XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})))
					.getWidth(), 0, 0, 0);
			slideInAnimation.setDuration(200);
		}
		toLayout.startAnimation(slideInAnimation);

		// No indicator exists when only the ID step is shown.
		if (stepIndicator != null) {
			stepIndicator.animateNext();
		}
		errorText.setText("");
	}

	/**
	 * Builds the indicator with the given step titles in display order and adds it to
	 * stepContainer below a reference view.
	 */
	private void setupStepIndicator(String... phases) {
		stepIndicator = new StepIndicator(this, phases);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(
				RelativeLayout.BELOW,
				ResourceUtils.getResourceId(
						BindInfoActivity.this,
						XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})
				)
		);
		// Margins of 27dp left, 14dp top, 27dp right and 0 bottom, converted to pixels; e.g. at
		// density 2.0 that is 54, 28, 54 and 0 px.
		params.setMargins((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 27f, getResources()
						.getDisplayMetrics()),
				(int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 14f, getResources()
								.getDisplayMetrics()),
				(int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 27f, getResources()
								.getDisplayMetrics()), 0
		);
		stepContainer.addView(stepIndicator, params);
	}

	/**
	 * Inflates the layout and picks the first visible form from SdkReferHelper flags. verified
	 * means the phone steps are shown, and paused means the ID step is shown. online and
	 * loginRequired decide the order and whether back is offered. Can run again from the alert in
	 * onCreate.
	 */
	private void initViews() {
		setContentView(ResourceUtils.lookupResourceId(BindInfoActivity.this,
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
		// Touches outside the dialog-style window do not close it, so only the back handling can
		// leave.
		setFinishOnTouchOutside(false);

		phoneLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(BindInfoActivity.this,
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
		codeLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(BindInfoActivity.this,
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
		idCardLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(BindInfoActivity.this,
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
		accountText = (TextView) findViewById(ResourceUtils.getResourceId(BindInfoActivity.this,
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
		// Account label stays as laid out when no user is stored.
		UserInfo userInfo = CoreData.getInstance().getUser();
		if (userInfo != null) {
			accountText.setText(userInfo.getAccount());
		}
		backView = findViewById(ResourceUtils.getResourceId(BindInfoActivity.this,
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
		backView.setOnClickListener(BindInfoActivity.this);
		stepContainer = (RelativeLayout) findViewById(ResourceUtils.getResourceId(BindInfoActivity.this,
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
		errorText = (TextView) findViewById(ResourceUtils.getResourceId(BindInfoActivity.this,
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
		// Both flows: phone views and ID views are both bound so switchLayout can move between
		// them.
		if (SdkReferHelper.verified && SdkReferHelper.paused) {
			bindPhoneViews();
			bindIdCardViews();
			String phoneStep = getString(ResourceUtils.findResourceId(BindInfoActivity.this,
					XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}))
			);
			String codeStep = getString(ResourceUtils.findResourceId(BindInfoActivity.this,
					XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}))
			);
			String idCardStep = getString(ResourceUtils.findResourceId(BindInfoActivity.this,
					XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
			// online puts the phone steps first with no back control.
			if (SdkReferHelper.online) {
				phoneLayout.setVisibility(View.VISIBLE);
				backView.setVisibility(View.INVISIBLE);
				setupStepIndicator(phoneStep, codeStep, idCardStep);
			} else if (SdkReferHelper.loginRequired) {
				idCardLayout.setVisibility(View.VISIBLE);
				backView.setVisibility(View.INVISIBLE);
				setupStepIndicator(idCardStep, phoneStep, codeStep);
			} else {
				phoneLayout.setVisibility(View.VISIBLE);
				backView.setVisibility(View.VISIBLE);
				setupStepIndicator(phoneStep, codeStep, idCardStep);
			}
		} else if (SdkReferHelper.verified) {
			phoneLayout.setVisibility(View.VISIBLE);
			bindPhoneViews();
			setupStepIndicator(
					getString(
							ResourceUtils.findResourceId(
									BindInfoActivity.this,
									XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})
							)
					),
					getString(
							ResourceUtils.findResourceId(
									BindInfoActivity.this,
									XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})
							)
					)
			);
			// online decides whether back is offered here too, matching onBackPressed, which
			// blocks back on these forms when online is set.
			if (SdkReferHelper.online) {
				backView.setVisibility(View.INVISIBLE);
			} else {
				backView.setVisibility(View.VISIBLE);
			}
		} else if (SdkReferHelper.paused) {
			idCardLayout.setVisibility(View.VISIBLE);
			bindIdCardViews();
			if (SdkReferHelper.loginRequired) {
				backView.setVisibility(View.INVISIBLE);
			} else {
				backView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * If payReady is set, the user chooses the flow in a non-cancelable alert, and views are built
	 * only after the choice. Otherwise views are built at once.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard in whatever state it already had when the window opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		bindHelper = new BindInfoHelper(this);
		// Read before initViews so onDestroy has it even if the alert is never answered.
		needsLoginResult = getIntent().getBooleanExtra(
				XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})
				, false);
		if (SdkReferHelper.payReady) {
			new AlertDialog.Builder(this)
					.setMessage(ResourceUtils.getStringByName(
							this,
							XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})
					))
					.setCancelable(false)
					.setPositiveButton(
							XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Positive choice keeps only the ID step (verified false,
									// paused true).
									SdkReferHelper.verified = false;
									SdkReferHelper.paused = true;
									initViews();
								}
							})
					.setNegativeButton(
							XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Negative choice keeps only the phone steps (verified true,
									// paused false).
									SdkReferHelper.verified = true;
									SdkReferHelper.paused = false;
									initViews();
								}
							}).show();
		} else {
			initViews();
		}
	}

	/**
	 * Single handler for all clickable views, told apart by identity. Each server call reports
	 * back through a BindResultListener that updates views, flags or the step transition.
	 */
	@Override
	public void onClick(View v) {
		final ShakeAnimation shakeAni = shakeAnimation;
		// Clicks are ignored while the indicator animates, so a fast second tap cannot start a
		// second transition mid-slide.
		if (stepIndicator != null && stepIndicator.isAnimating()) {
			return;
		}
		if (v == phoneSubmitButton) {
			final String phone = phoneEditText.getText().toString();
			int countdownSeconds = 0;
			if (countDownTimer != null) {
				// remaining seconds of a running resend countdown, read back from its label
				String text = sendCodeView.getText().toString();
				try {
					// Drops exactly one trailing character and parses the rest. A label that is
					// not a number plus one character throws, the trace is printed and the value
					// stays 0.
					countdownSeconds = Integer.parseInt(text.substring(0, text.length() - 1));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// While a countdown runs, no new code is requested. The same number just returns to
			// the code form; a different one gets a toast with the seconds left and a shake.
			if (countdownSeconds > 0) {
				if (phone.equals(pendingPhone)) {
					switchLayout(phoneLayout, codeLayout, SdkReferHelper.online);
				} else {
					ToastUtil.toast(BindInfoActivity.this,
							StringAppender.append(new byte[] {}, new byte[] {}, new StringBuilder(), countdownSeconds)
									.append(XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}))
									.toString()
					);
					stepContainer.startAnimation(shakeAni);
				}
			} else {
				// With no countdown, an empty number is rejected locally; otherwise a code is
				// requested and the code form shows only on success.
				if (TextUtils.isEmpty(phone)) {
					ToastUtil.toast(BindInfoActivity.this,
							ResourceUtils.getStringByName(
									BindInfoActivity.this,
									XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}))
					);
					stepContainer.startAnimation(shakeAni);
				} else {
					bindHelper.submitInfo(phone, new BindInfoHelper.BindResultListener() {
								@Override
								public void onSuccess() {
									switchLayout(phoneLayout, codeLayout, SdkReferHelper.online);
									codeEditView.getEditText().setFocusable(true);
									codeEditView.getEditText().setFocusableInTouchMode(true);
									codeEditView.getEditText().requestFocus();
									// Recorded only after the request succeeds, so the same-number
									// check and resend use a number that was accepted.
									pendingPhone = phone;
									// Hint is a format string from resources with the number
									// substituted; Locale.CHINA fixes the formatting locale.
									hintText.setText(
											String.format(
													Locale.CHINA,
													getString(
															ResourceUtils.findResourceId(
																	BindInfoActivity.this,
																	XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})
															)
													),
													pendingPhone
											)
									);
									sendCodeView.setEnabled(false);
									sendCodeView.setTextColor(ResourceUtils.getColorByName(BindInfoActivity.this,
											XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
									// Starts the 60-second lockout; sendCodeView is disabled just
									// before so it cannot be tapped in the gap before the first
									// tick.
									countDownTimer.start();
								}

								@Override
								public void onError(String errorMsg) {
									errorText.setText(errorMsg);
									stepContainer.startAnimation(shakeAni);
								}
							}
					);
				}
			}
		} else if (v == codeSubmitButton) {
			// Verifies the typed code against the number now in the phone field.
			bindHelper.submitPhone(phoneEditText.getText().toString(), codeEditView.getText(), new BindInfoHelper.BindResultListener() {
						@Override
						public void onSuccess() {
							// The registry is told about pendingPhone, which the countdown check
							// keeps equal to the phone field when the code form was reached.
							ProgressWebView.CallbackRegistry.getInstance().notifyInfo(BindInfoActivity.this, pendingPhone);
							// Clears the phone-step flags and payReady so a later launch does not
							// ask for this step again.
							SdkReferHelper.verified = false;
							SdkReferHelper.online = false;
							SdkReferHelper.payReady = false;
							// If the ID step is still pending, it follows; back is hidden there
							// when loginRequired is set. Otherwise the page closes.
							if (SdkReferHelper.paused) {
								switchLayout(codeLayout, idCardLayout, SdkReferHelper.loginRequired);
								realNameEditText.setFocusable(true);
								realNameEditText.setFocusableInTouchMode(true);
								realNameEditText.requestFocus();
							} else {
								bindHelper.closePage();
							}
						}

						@Override
						public void onError(String errorMsg) {
							// The code field is emptied on failure, which also disables the code
							// button through the 4-digit rule.
							codeEditView.clear();
							stepContainer.startAnimation(shakeAni);
							errorText.setText(errorMsg);
						}
					}
			);
		} else if (v == idCardSubmitButton) {
			final String name = realNameEditText.getText().toString();
			final String idCard = idCardEditText.getText().toString();
			// Values are captured before the call so the success callback reports what was
			// submitted, not later edits.
			bindHelper.submitIdcard(name, idCard, new BindInfoHelper.BindResultListener() {
						@Override
						public void onSuccess() {
							ProgressWebView.CallbackRegistry.getInstance().notifyEvent(BindInfoActivity.this, idCard, name);
							// Clears the ID-step flags and payReady.
							SdkReferHelper.paused = false;
							SdkReferHelper.loginRequired = false;
							SdkReferHelper.payReady = false;
							// When the phone step is still required it comes next; otherwise the
							// page is closed.
							if (SdkReferHelper.verified) {
								switchLayout(idCardLayout, phoneLayout, SdkReferHelper.online);
							} else {
								bindHelper.closePage();
							}
						}

						@Override
						public void onError(String errorMsg) {
							errorText.setText(errorMsg);
							stepContainer.startAnimation(shakeAni);
						}
					}
			);
		} else if (v == backView) {
			// Routed through onBackPressed so the same blocking rules apply as for the system back
			// key.
			onBackPressed();
		} else if (v == switchLink) {
			codeEditView.clear();
			codeLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.VISIBLE);
			// Backward transition: slides the phone form in from the left by the reference width
			// and moves the indicator back a step. The code is cleared and the countdown keeps
			// running.
			if (slideBackAnimation == null) {
				slideBackAnimation = new TranslateAnimation(-findViewById(
						ResourceUtils
								.getResourceId(
										BindInfoActivity.this,
										XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}))
								)
						.getWidth(), 0.0f, 0.0f, 0.0f
				);
				slideBackAnimation.setDuration(200L);
			}
			phoneLayout.startAnimation(slideBackAnimation);
			if (stepIndicator != null) {
				stepIndicator.animatePrevious();
			}
			errorText.setText("");
			phoneEditText.setFocusable(true);
			phoneEditText.setFocusableInTouchMode(true);
			phoneEditText.requestFocus();
		} else if (v == sendCodeView) {
			// Disabled before the request so repeated taps cannot send several requests; onError
			// re-enables it.
			sendCodeView.setEnabled(false);
			// Resends to pendingPhone, not to the phone field's current text.
			bindHelper.submitInfo(pendingPhone, new BindInfoHelper.BindResultListener() {
						@Override
						public void onSuccess() {
							sendCodeView.setTextColor(ResourceUtils.getColorByName(BindInfoActivity.this,
									XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})));
							// Restarting replaces any countdown already in progress with a fresh
							// 60 seconds.
							countDownTimer.start();
						}

						@Override
						public void onError(String errorMsg) {
							sendCodeView.setEnabled(true);
							errorText.setText(errorMsg);
						}
						}
			);
		}
	}

	/**
	 * Marks an explicit finish before delegating, so onDestroy skips the failure result for this
	 * case.
	 */
	@Override
	public final void finish() {
		finishCalled = true;
		super.finish();
	}

	/**
	 * Back is refused with a toast while the phone or code form is showing and online is set, or
	 * while the ID form is showing and loginRequired is set. Otherwise default back handling
	 * applies.
	 */
	@Override
	public final void onBackPressed() {
		boolean blockBackOnLogin = false;
		// isShown also needs every ancestor to be visible, not just the form itself.
		if (codeLayout.isShown() || phoneLayout.isShown()) {
			if (SdkReferHelper.online) {
				blockBackOnLogin = true;
			}
		}
		if (idCardLayout.isShown()) {
			if (SdkReferHelper.loginRequired) {
				blockBackOnLogin = true;
			}
		}
		if (blockBackOnLogin) {
			ToastUtil.toast(BindInfoActivity.this,
					ResourceUtils.getStringByName(BindInfoActivity.this,
							XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}))
			);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Cancels the countdown so no tick touches views after destruction, then reports the login
	 * outcome when needed.
	 */
	@Override
	protected final void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (needsLoginResult) {
			ActivityInfo activityInfo = DeviceInfo2.getOwnActivityInfo(this);
			// Only when the activity was not closed through finish() and its declared launch mode
			// is singleTask does the listener get a failed result with code -1. Every other case
			// goes to LoginManager2 instead.
			if (!finishCalled && activityInfo != null
					&& activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
				SdkResult.LoginResult result = new SdkResult.LoginResult(-1,
						XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}));
				CoreData.getInstance().getListener().onLogin(result);
			} else {
				LoginManager2.getInstance().notifyLoginResult();
			}
		}
	}
}
