// Stand-in for the Gism SDK (com.gism.sdk): builds the pay and register events GismSDK.onEvent takes.
package com.gism.sdk;

public class GismEventBuilder {
    public static PayEventBuilder onPayEvent() {
        return new PayEventBuilder();
    }

    public static RegisterEventBuilder onRegisterEvent() {
        return new RegisterEventBuilder();
    }

    public static class PayEventBuilder {
        public PayEventBuilder isPaySuccess(boolean success) {
            return this;
        }

        public PayEventBuilder payAmount(float amount) {
            return this;
        }

        public Object build() {
            return this;
        }
    }

    public static class RegisterEventBuilder {
        public RegisterEventBuilder isRegisterSuccess(boolean success) {
            return this;
        }

        public RegisterEventBuilder registerType(String type) {
            return this;
        }

        public Object build() {
            return this;
        }
    }
}
