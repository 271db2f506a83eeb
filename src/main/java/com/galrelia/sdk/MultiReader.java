package com.galrelia.sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiReader implements Decoder {

	private Decoder[] readers;
	private Map<DecodeHintType, ?> hints;

	private ResourceEntry decodeInternal(BinaryBitmap image) throws FormatException {
		if (this.readers != null) {
			int length = this.readers.length;

			for (int i = 0; i < length; ++i) {
				Decoder reader = this.readers[i];

				try {
					return reader.decode(image, hints);
				} catch (ReaderException readerException) {
					// try the next reader
				}
			}
		}

		throw FormatException.getInstance();
	}

	@Override
	public final ResourceEntry decode(BinaryBitmap image) throws FormatException {
		this.setHints((Map) null);
		return this.decodeInternal(image);
	}

	@Override
	public final ResourceEntry decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws FormatException {
		this.setHints(hints);
		return this.decodeInternal(image);
	}

	@Override
	public final void reset() {
		if (this.readers != null) {
			Decoder[] readers = this.readers;

			for (Decoder aReader : readers) {
				aReader.reset();
			}
		}
	}

	public final void setHints(Map<DecodeHintType, ?> hints) {
		this.hints = hints;

		boolean usePureBarcode;
		usePureBarcode = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);

		Collection<BarcodeFormat> formats =
				hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
		ArrayList<Decoder> readers = new ArrayList<>();

		if (formats != null) {
			boolean addOneDReader =
					formats.contains(BarcodeFormat.UPC_A) || formats.contains(BarcodeFormat.UPC_E)
							|| formats.contains(BarcodeFormat.EAN_13) || formats.contains(BarcodeFormat.EAN_8)
							|| formats.contains(BarcodeFormat.CODABAR) || formats.contains(BarcodeFormat.CODE_39)
							|| formats.contains(BarcodeFormat.CODE_93) || formats.contains(BarcodeFormat.CODE_128)
							|| formats.contains(BarcodeFormat.ITF) || formats.contains(BarcodeFormat.RSS_14)
							|| formats.contains(BarcodeFormat.RSS_EXPANDED);

			if (addOneDReader && !usePureBarcode) {
				readers.add(new MultiFormatOneDReader(hints));
			}

			if (formats.contains(BarcodeFormat.QR_CODE)) {
				readers.add(new SampledGridReader());
			}

			if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
				readers.add(new DataMatrixReader());
			}

			if (formats.contains(BarcodeFormat.AZTEC)) {
				readers.add(new AztecReader());
			}

			if (formats.contains(BarcodeFormat.PDF_417)) {
				readers.add(new PDF417Reader());
			}

			if (formats.contains(BarcodeFormat.MAXICODE)) {
				readers.add(new MaxiCodeReader());
			}

			if (addOneDReader && usePureBarcode) {
				readers.add(new MultiFormatOneDReader(hints));
			}
		}

		if (readers.isEmpty()) {
			if (!usePureBarcode) {
				readers.add(new MultiFormatOneDReader(hints));
			}

			readers.add(new SampledGridReader());
			readers.add(new DataMatrixReader());
			readers.add(new AztecReader());
			readers.add(new PDF417Reader());
			readers.add(new MaxiCodeReader());
			if (usePureBarcode) {
				readers.add(new MultiFormatOneDReader(hints));
			}
		}

		this.readers = readers.toArray(new Decoder[readers.size()]);
	}

	public final ResourceEntry decodeWithState(BinaryBitmap image) throws FormatException {
		if (this.readers == null) {
			this.setHints((Map) null);
		}

		return this.decodeInternal(image);
	}
}
