/*
 * Turns the boolean result of a channel read into button feedback on the provider's layout: state
 * 4 with the success text or state 5 with the failure text.
 */
package com.fenterex;

class ButtonStateCallback implements ChannelReader.ResultCallback {
    final OaidProvider provider;

    ButtonStateCallback(OaidProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onResult(boolean isSuccess) {
        if(isSuccess) {
            OaidProvider.getButtonLayout(provider).setState(4, OaidProvider.getSuccessText(provider));
        } else {
            OaidProvider.getButtonLayout(provider).setState(5, OaidProvider.getFailureText(provider));
        }
        // Runs after either branch, so the button can be pressed again whatever the outcome.
        OaidProvider.getButtonLayout(provider).setEnabled(true);
    }
}
