package com.fenterex;

import com.nativebridge.NativeBridge;

class IOaidService$PrefixMatcher implements IOaidService.Matcher<String> {
        @Override
        public boolean test(String input) {
            return input.startsWith(NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
    }
