/*
 * Decodes an Aztec symbol from a binarized image. The detector works on the image's black matrix,
 * first unmirrored and, if no data was decoded, mirrored, and the decoder turns the detection into
 * text and raw bytes. The result points of the successful pass go to any point callback found in
 * the hints. The result is then built from text, raw bytes, points and the Aztec format, with byte
 * segments and error-correction level added as metadata only when present. reset has nothing to
 * clear, since no state is kept between calls.
 */
package app.decode;

import app.decode.data.DecodedData;
import app.decode.decode.AztecDecoder;
import app.decode.detect.AztecDetector;
import app.scan.BarcodeFormat;
import app.scan.BinaryBitmap;
import app.scan.DecodeHintType;
import app.scan.Reader;
import app.scan.ResultMetadataType;
import app.scan.ResultPoint;
import app.scan.ResultPointCallback;
import app.scan.ScanResult;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.ArrayList;
import java.util.EnumMap;

public final class AztecReader implements Reader {
    @Override
    public final ScanResult decode(BinaryBitmap image, EnumMap hints) throws NotFoundException, FormatException {
        // The detection object carries its result points in its scratch field, which is why points
        // is read from there after each detect call.
        OggPacketReader aztecResult = null;
        DecodedData decoded = null;
        ScanResult result;
        ResultPoint[] points = null;
        NotFoundException nfe = null;
        FormatException fe = null;
        AztecDetector detector = new AztecDetector(image.getBlackMatrix());
        try {
            aztecResult = detector.detect(false);
            points = (ResultPoint[]) aztecResult.scratch;
            decoded = new AztecDecoder().decode(aztecResult);
        } catch (NotFoundException e) {
            nfe = e;
        } catch (FormatException e) {
            fe = e;
        }
        if (decoded == null) {
            // Retry with the mirrored detection; report the first failure if both fail.
            try {
                aztecResult = detector.detect(true);
                points = (ResultPoint[]) aztecResult.scratch;
                decoded = new AztecDecoder().decode(aztecResult);
            } catch (NotFoundException | FormatException e) {
                // The first pass's exception wins, NotFoundException before FormatException, so
                // the mirrored pass's own exception surfaces only when the first pass threw
                // nothing.
                if (nfe != null) {
                    throw nfe;
                } else {
                    if (fe != null) {
                        throw fe;
                    } else {
                        throw e;
                    }
                }
            }
        }

        if (hints != null) {
            ResultPointCallback callback = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (callback != null) {
                // Points are reported only after a successful decode, so a callback never sees
                // points from a pass that failed.
                int length = points.length;
                for (int i = 0; i < length; i++) {
                    callback.foundPossibleResultPoint(points[i]);
                }
            }
        }
        BarcodeFormat barcodeFormat = BarcodeFormat.AZTEC;
        System.currentTimeMillis();
        result = new ScanResult((String) decoded.text, (byte[]) decoded.rawBytes, points, barcodeFormat, 0);
        ArrayList byteSegments = (ArrayList) decoded.byteSegments;
        // Metadata keys are added only for values the decoder supplied, so absent segments or
        // level leave no entry.
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = (String) decoded.ecLevel;
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public final void reset() {
    }
}
