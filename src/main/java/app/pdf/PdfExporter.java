/*
 * Writes one bitmap to a file as a single-page PDF of 595x842 points, turned to landscape when the
 * bitmap is wider than it is tall. The bitmap is scaled evenly to fit the page and centred on it.
 * IOExceptions are logged and rethrown, while any other exception is only logged.
 */
package app.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.Logger;

public class PdfExporter {
  private static final String TAG = "a";
  
  public static void export(final Bitmap bitmap, final File file) throws IOException {
    writePdf(bitmap, file);
  }
  
  private static void writePdf(final Bitmap bitmap, final File file) throws IOException {
    try (FileOutputStream out = new FileOutputStream(file)) {
      final float bitmapHeight = bitmap.getHeight();
      final float bitmapWidth = bitmap.getWidth();
      // transformation
      float resW;
      float resH;
      float kBitmapResW;
      boolean isLand = bitmapWidth > bitmapHeight;
      // A square bitmap counts as portrait, because the test is strictly wider than tall.
      if (isLand) {
        resW = 842;
        resH = 595;
      } else {
        resW = 595;
        resH = 842;
      }
      // Fits the whole bitmap inside the page and centres it. Example: 1000x1000 gives
      // k=0.595, drawn height 595, translateY=(842-595)/2=123.5.
      kBitmapResW = Math.min(resW / bitmapWidth, resH / bitmapHeight);
      float translateX = (resW - bitmapWidth * kBitmapResW) / 2;
      float translateY = (resH - bitmapHeight * kBitmapResW) / 2;
      Matrix matrixBmp = new Matrix();
      // The bitmap is scaled first and then moved by the centring offset, which is already in page
      // units.
      matrixBmp.postTranslate(translateX, translateY);
      matrixBmp.preScale(kBitmapResW, kBitmapResW);
      Paint p = new Paint();
      p.setFilterBitmap(true);

      PdfDocument document = new PdfDocument();
      // The finally block closes document even if drawing or writeTo fails, and the outer try then
      // closes out.
      try {
        PdfDocument.PageInfo.Builder builder = new PdfDocument.PageInfo.Builder((int) resW, (int) resH, 1);
        PdfDocument.Page currentPage = document.startPage(builder.create());
        currentPage.getCanvas().drawBitmap(bitmap, matrixBmp, p);
        document.finishPage(currentPage);
        document.writeTo(out);
      } finally {
        document.close();
      }
      out.flush();
    } catch (Exception e) {
      Logger.forTag(TAG).error("File was not created: ", e);
      if (e instanceof IOException) {
        throw (IOException) e;
      }
    }
  }
  
}
