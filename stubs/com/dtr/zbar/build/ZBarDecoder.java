/*
 * Stand-in for the ZBar barcode decoder (com.dtr.zbar.build.ZBarDecoder, a native library that is
 * not served): it hands the crop of the grey (Y) plane on to zxing core and returns what it reads.
 */
package com.dtr.zbar.build;

import java.util.EnumMap;
import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class ZBarDecoder {

	public ZBarDecoder() {
	}

	/**
	 * Decodes the box (cropLeft, cropTop, cropWidth, cropHeight) of a frame whose first
	 * width*height bytes are its luminance plane. The box is clipped to the frame. Returns the
	 * text of the first barcode found, or null when there is none.
	 */
	public String decodeCrop(byte[] data, int width, int height, int cropLeft, int cropTop,
			int cropWidth, int cropHeight) {
		if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
			return null;
		}
		int left = Math.max(0, cropLeft);
		int top = Math.max(0, cropTop);
		int right = Math.min(width, cropLeft + cropWidth);
		int bottom = Math.min(height, cropTop + cropHeight);
		if (right <= left || bottom <= top) {
			return null;
		}

		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
				left, top, right - left, bottom - top, false);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");

		MultiFormatReader reader = new MultiFormatReader();
		try {
			Result result = reader.decode(bitmap, hints);
			return result == null ? null : result.getText();
		} catch (ReaderException e) {
			return null;
		} finally {
			reader.reset();
		}
	}
}
