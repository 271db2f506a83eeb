/*
 * Reads text by following a chain of labeled codes from the reader. Starting at code 5, each
 * read's label is decoded and appended, and its next code selects the following read. When a
 * result is flagged, its extra code is passed to the next read as text.
 */
package com.fenterex;

final class SegmentedTextReader extends TextReaderBase {

    SegmentedTextReader(RecordSource information) {
        super(information);
    }

    @Override
    public final String readText() throws FormatException, NoStackException {
        StringBuilder result = new StringBuilder();
        CodeFieldReader reader = getReader();
        // The chain always begins at code 5.
        int initialCodeword = 5;
        String endsWithPair = null;
        while (true) {
            LabeledCode lastPair = reader.readCode(initialCodeword, endsWithPair);
            String result1 = TextDecoder.decode(lastPair.getLabel());
            if (result1 != null) {
                result.append(result1);
            }
            // The extra code is passed on only when the result is flagged, otherwise null.
            endsWithPair = lastPair.isFlagged() ? String.valueOf(lastPair.getExtraCode()) : null;
            // Reading stops when a code's next code is itself; otherwise it continues until
            // readCode throws.
            if (initialCodeword == lastPair.getNextCode()) {
                return result.toString();
            }
            initialCodeword = lastPair.getNextCode();
        }
    }

}
