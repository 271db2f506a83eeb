package com.fenterex;

import com.nativebridge.NativeBridge;

class IOaidService$SuffixCheckE implements IOaidService.Matcher<String> {
        @Override
        public boolean test(String input) {
            return input.endsWith(NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
    }
