/*
 * Builds two fixed sets of ZXing formats once, in a static initializer. One set joins the retail
 * product symbologies with the general linear codes, and the other holds only QR code.
 */
package barcode;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;

public abstract class BarcodeFormats {

	public static final EnumSet PRODUCT_FORMATS;
	public static final EnumSet QR_CODE_FORMATS;

	static {
		EnumSet productFormats = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
				BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14,
				BarcodeFormat.RSS_EXPANDED);
		EnumSet oneDReaderFormats = EnumSet.of(BarcodeFormat.CODE_39,
				BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
				BarcodeFormat.ITF, BarcodeFormat.CODABAR);
		PRODUCT_FORMATS = EnumSet.copyOf(productFormats);
		// Adding to the copy changes only the new set, so the two formats are merged without
		// changing productFormats.
		PRODUCT_FORMATS.addAll(oneDReaderFormats);
		QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);
	}
}
